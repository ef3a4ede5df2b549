/*
 * Binds one store photo list row, showing a PhotoNumModel's picture date and picture count in two
 * TextViews. The count is followed by the main_store_unit_zhang string resource. bind verifies the
 * root tag, and setPhotoNum or setVariable stores the model, marks it dirty and asks for a rebind.
 * executeBindings copies and clears the dirty flags under the lock, builds both strings and sets
 * them, so the views update only when that pass runs.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.store.photo.num.PhotoNumModel;

public class StorePhotoItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;
    private final TextView pictureDateView;
    private final TextView pictureNumView;
    private PhotoNumModel photoNumModel;

    /**
     * Bit 0x1 is set by setPhotoNum and 0x2 by invalidateAll. Either bit causes both texts to be
     * rewritten.
     */
    private long dirtyFlags = -1;

    public StorePhotoItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three bound views: index 0 is the root layout, 1 the picture date view, and 2 the
        // picture count view.
        final Object[] bindings = mapBindings(bindingComponent, root,
                3, sIncludes, sViewsWithIds);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        pictureDateView = (TextView) bindings[1];
        pictureDateView.setTag(null);
        pictureNumView = (TextView) bindings[2];
        pictureNumView.setTag(null);
        setRootTag(root);
        // Requests the initial bind, so the row is populated even if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites a pending 0x1 with 0x2. Since executeBindings tests the combined 0x3
            // mask, the result is the same full refresh.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than the photo model's returns false, letting the caller try another
        // binding.
        boolean variableSet = true;
        switch (variableId) {
            // id of the bound PhotoNumModel variable
            case 10:
                setPhotoNum((PhotoNumModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the model, then sets bit 0x1 under the lock and requests a rebind. The text views are
     * updated later, not here.
     */
    public void setPhotoNum(PhotoNumModel photoNum) {
        this.photoNumModel = photoNum;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed in one locked step, so a concurrent setPhotoNum sets fresh
        // bits for a following pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PhotoNumModel photoNum = this.photoNumModel;
        String pictureDateViewPictureDate = null;
        String photoNumPictureNumAndroidStringMainStoreUnitZhang = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // Both strings stay null when the model is null. The unit is still appended, so
                // Java concatenation shows "null" followed by the unit, while a count of "5" shows
                // "5" followed by the unit.
                if (photoNum != null) {
                    // read photoNum.PictureDate
                    pictureDateViewPictureDate = photoNum.getPictureDate();
                    // read photoNum.PictureNum
                    photoNumPictureNumAndroidStringMainStoreUnitZhang = photoNum.getPictureNum();
                }


                // read photoNum.PictureNum + R.string.main_store_unit_zhang
                photoNumPictureNumAndroidStringMainStoreUnitZhang = photoNumPictureNumAndroidStringMainStoreUnitZhang + pictureNumView.getResources().getString(R.string.main_store_unit_zhang);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.pictureDateView, pictureDateViewPictureDate);
            TextViewBindingAdapter.setText(this.pictureNumView, photoNumPictureNumAndroidStringMainStoreUnitZhang);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    public static StorePhotoItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without the store photo row layout tag, including an untagged one, raises a
        // RuntimeException instead of producing a binding.
        if (!"layout/item_store_photo_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StorePhotoItemBinding(bindingComponent, view);
    }
}
