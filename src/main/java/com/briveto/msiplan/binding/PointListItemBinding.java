/*
 * Binds one point-list row: five texts under a LinearLayout showing model name, chip, start time,
 * end time and point of a PointListModel. bind checks the root's tag and builds the binding;
 * setModel, or setVariable with id 12, stores the model and sets a dirty bit. executeBindings
 * later copies the five strings out of the model and puts each one unchanged into its text view.
 * mDirtyFlags is the only state shared between the setters and that pass, and it is read and
 * written only under the binding's own lock.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class PointListItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.TextView modelNameText;
    private final android.widget.TextView pointText;
    private final android.widget.TextView chipText;
    private final android.widget.TextView endTimeText;
    private final android.widget.TextView startTimeText;
    private final android.widget.LinearLayout mboundView0;
    private com.briveto.msiplan.model.integral.point.PointListModel mModel;

    public PointListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots by binding index: 0 root, 1 model name, 2 chip, 3 start time, 4 end time, 5
        // point; the fields below are assigned out of declaration order to match these indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.modelNameText = (android.widget.TextView) bindings[1];
        this.modelNameText.setTag(null);
        this.pointText = (android.widget.TextView) bindings[5];
        this.pointText.setTag(null);
        this.chipText = (android.widget.TextView) bindings[2];
        this.chipText.setTag(null);
        this.endTimeText = (android.widget.TextView) bindings[4];
        this.endTimeText.setTag(null);
        this.startTimeText = (android.widget.TextView) bindings[3];
        this.startTimeText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The constructor's last step schedules the first pass, so the texts are written once even
        // with no model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit; it overwrites the flags rather than adding to them,
            // which is enough because executeBindings only tests the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings takes and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 12 is the id this layout uses for its model; a wrong type fails the cast with
            // ClassCastException, and any other id returns false.
            case 12 :
                setModel((com.briveto.msiplan.model.integral.point.PointListModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(com.briveto.msiplan.model.integral.point.PointListModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Setting the bit under the lock before requesting the rebind ensures the coming pass
            // reads the new model.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that variable 12 changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and zeroed together under the lock, so a setModel during the pass
            // sets a fresh bit and gets a pass of its own.
            mDirtyFlags = 0;
        }
        // field/method values
        java.lang.String modelPoint = null;
        java.lang.String modelAppStartTime = null;
        java.lang.String modelModelName = null;
        java.lang.String modelAppEndTime = null;
        java.lang.String modelChip = null;
        com.briveto.msiplan.model.integral.point.PointListModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all five strings stay null and the views get null text.
                if (model != null) {
                    // read model.point
                    modelPoint = model.getPoint();
                    // read model.appStartTime
                    modelAppStartTime = model.getAppStartTime();
                    // read model.modelName
                    modelModelName = model.getModelName();
                    // read model.appEndTime
                    modelAppEndTime = model.getAppEndTime();
                    // read model.chip
                    modelChip = model.getChip();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // No formatting is applied: each view gets the model's string exactly, so times and
            // points appear as the model supplies them.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.modelNameText, modelModelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pointText, modelPoint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chipText, modelChip);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeText, modelAppEndTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeText, modelAppStartTime);
        }
    }

    public static PointListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root's tag is exactly this layout string, null included.
        if (!"layout/item_point_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PointListItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
