/*
 * Binds one gift picture row: the only output is an image load of the model's picture path into
 * picImage. setGiftInfoPic sets dirty bit 0x1 and invalidateAll sets 0x2, both under
 * synchronized(this) with a rebind request; executeBindings takes and clears the bits and starts
 * the load when either is set. bind() requires the root view to carry this layout's tag.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.briveto.msiplan.model.gift.info.GiftInfoPicModel;
import com.briveto.msiplan.util.glide.ImageLoader;

public class ItemGiftInfoPicBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All-ones start means hasPendingBindings is true until the first pass runs.
     */
    private long dirtyFlags = -1;

    private GiftInfoPicModel giftInfoPic;

    private final LinearLayout rootLayout;

    private final ImageView picImage;

    public ItemGiftInfoPicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Two tag-based slots: the root layout at 0 and the picture at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.picImage = (ImageView) bindings[1];
        this.picImage.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x2 alone, which executeBindings handles exactly like
            // 0x1.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so only the setter or invalidateAll can dirty this binding.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 6 matches setGiftInfoPic's notification; any other id returns false and changes
            // nothing.
            case 6:
                setGiftInfoPic((GiftInfoPicModel) variable);
                variableSet = true;
                break;

            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setGiftInfoPic(GiftInfoPicModel giftInfoPic) {
        this.giftInfoPic = giftInfoPic;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear together so a setter called during the pass is not lost.
            this.dirtyFlags = 0;
        }

        GiftInfoPicModel giftInfoPic = this.giftInfoPic;
        String picPath = null;

        if ((dirtyFlags & 0x3) != 0) {
            if (giftInfoPic != null) {
                // 读取giftInfoPic的属性
                picPath = giftInfoPic.getPicPath();

            }

        }

        if ((dirtyFlags & 0x3) != 0) {
            // The image is loaded at 1125 x 1200 on every pass where bit 0x1 or 0x2 is set, with a
            // null picPath when no model is set.
            ImageLoader.loadImage(picImage, picPath, 1125,
                    1200);
        }
    }

    public static ItemGiftInfoPicBinding bind(View view, DataBindingComponent bindingComponent) {
        // 检查标签是否正确的视图类型
        if (!"layout/item_gift_info_pic_0".equals(view.getTag())) {
            // Thrown for a view from another layout; the message carries its actual tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGiftInfoPicBinding(bindingComponent, view);
    }

}
