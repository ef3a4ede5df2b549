/*
 * Binds one photo-type row: the constructor finds the row's views, then the model's picture type
 * name is written into typeNameText, while imageView and recyclerView are only exposed for callers
 * to fill. A dirty-bit word guarded by synchronized(this) links the steps: setPhotoType or
 * invalidateAll set bits and request a rebind, and executeBindings later takes and clears the bits
 * and pushes the text. bind() must be given the root of the matching layout, which is checked
 * through its tag.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.store.photo.type.PhotoTypeModel;

public class ItemAddPhotoListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps the image and list view ids to binding slots 2 and 3, matching the casts in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set; bit 0x1 marks a new model, bit 0x2 a full refresh, and any
     * nonzero value means a pass is pending.
     */
    private long dirtyFlags = -1;

    private PhotoTypeModel photoType;

    public final ImageView imageView;

    private final LinearLayout rootLayout;

    public final RecyclerView recyclerView;

    public final TextView typeNameText;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.photo_list_layout, 3);
    }

    public ItemAddPhotoListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.imageView = (ImageView) bindings[2];

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.recyclerView = (RecyclerView) bindings[3];

        this.typeNameText = (TextView) bindings[1];
        this.typeNameText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, leaving only the full-refresh bit, which executeBindings
            // handles just like 0x1.
            dirtyFlags = 2;
        }
        requestRebind();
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
            // Id 11 is the id setPhotoType reports; any other id returns false and changes
            // nothing.
            case 11:
                setPhotoType((PhotoTypeModel) variable);
                variableSet = true;
                break;

            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setPhotoType(PhotoTypeModel photoType) {
        this.photoType = photoType;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter running during the pass leaves fresh
            // bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        PhotoTypeModel photoType = this.photoType;
        String typeNameTextString = null;

        if ((dirtyFlags & 0x3) != 0) {
            // A null model leaves the text null, so the name from a previous model is cleared.
            if (photoType != null) {
                typeNameTextString = photoType.getPictureTypeName();
            }
        }
        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.typeNameText, typeNameTextString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemAddPhotoListBinding bind(View view, DataBindingComponent bindingComponent) {
        // 检查标签是否正确的视图类型
        if (!"layout/item_add_photo_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddPhotoListBinding(bindingComponent, view);
    }

}
