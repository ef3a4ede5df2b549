/*
 * Binds one scan-record row: model name, serial code and creation date of a ScanRecordModel, each
 * in its own text under a LinearLayout. bind verifies the root's tag and constructs the binding;
 * setModel, or setVariable with id 14, stores the model and marks it dirty. executeBindings later
 * copies the three strings out and writes them to their views unchanged. mDirtyFlags, used only
 * under the binding's own lock, carries the pending work from the setters to that pass.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ScanRecordItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.TextView modelNameText;
    private final android.widget.TextView snCodeText;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView createDateText;
    private com.briveto.msiplan.model.scan.record.ScanRecordModel mModel;

    public ScanRecordItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots by binding index: 0 root, 1 model name, 2 serial code, 3 creation date.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.modelNameText = (android.widget.TextView) bindings[1];
        this.modelNameText.setTag(null);
        this.snCodeText = (android.widget.TextView) bindings[2];
        this.snCodeText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.createDateText = (android.widget.TextView) bindings[3];
        this.createDateText.setTag(null);
        setRootTag(root);
        // Schedules the first pass as the constructor's final step.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The full-rebind bit 0x2 replaces whatever was pending; executeBindings tests only
            // the mask 0x3, so either bit triggers the same work.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call until executeBindings clears the flags.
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
            // 14 is the model id for this layout; a wrong type fails the cast with
            // ClassCastException, and other ids return false.
            case 14 :
                setModel((com.briveto.msiplan.model.scan.record.ScanRecordModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(com.briveto.msiplan.model.scan.record.ScanRecordModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock before the rebind request, so the pass sees the new
            // model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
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
            // Taking and clearing the flags in one locked step keeps a change made during this
            // pass from being lost.
            mDirtyFlags = 0;
        }
        // field/method values
        java.lang.String modelCreateDate = null;
        java.lang.String modelModelName = null;
        java.lang.String modelSnCode = null;
        com.briveto.msiplan.model.scan.record.ScanRecordModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves all three strings null, and the views get null text.
                if (model != null) {
                    // read model.createDate
                    modelCreateDate = model.getCreateDate();
                    // read model.modelName
                    modelModelName = model.getModelName();
                    // read model.snCode
                    modelSnCode = model.getSnCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views are written on every pass; the model's strings go in as they are.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.modelNameText, modelModelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.snCodeText, modelSnCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createDateText, modelCreateDate);
        }
    }

    public static ScanRecordItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without exactly this layout tag, null included, makes bind throw.
        if (!"layout/item_scan_record_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScanRecordItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
