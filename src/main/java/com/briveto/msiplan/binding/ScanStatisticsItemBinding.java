/*
 * Binds one scan-statistics row: model name, chip, scan count and total points of a ScanDataModel,
 * shown as four texts under a LinearLayout. bind checks the root's tag and constructs the binding;
 * setModel, or setVariable with id 13, stores the model and marks it dirty. The later
 * executeBindings pass reads the four strings and writes each one unchanged to its view.
 * mDirtyFlags is shared by the setters and that pass, always under the binding's own lock, and is
 * the only record of pending work.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ScanStatisticsItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.TextView chipText;
    private final android.widget.TextView snScanAllPointText;
    private final android.widget.TextView snScanCountText;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView modelNameText;
    private com.briveto.msiplan.model.scan.statistics.ScanDataModel mModel;

    public ScanStatisticsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots by binding index: 0 root, 1 model name, 2 chip, 3 scan count, 4 total points;
        // the assignments below follow these indexes, not the field order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.chipText = (android.widget.TextView) bindings[2];
        this.chipText.setTag(null);
        this.snScanAllPointText = (android.widget.TextView) bindings[4];
        this.snScanAllPointText.setTag(null);
        this.snScanCountText = (android.widget.TextView) bindings[3];
        this.snScanCountText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.modelNameText = (android.widget.TextView) bindings[1];
        this.modelNameText.setTag(null);
        setRootTag(root);
        // Ends construction by scheduling the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-rebind bit; since executeBindings tests the mask 0x3, this
            // triggers the same work as setModel.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, until executeBindings has taken the flags.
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
            // 13 is the id this layout takes its model under; a wrong type fails the cast with
            // ClassCastException, and other ids return false.
            case 13 :
                setModel((com.briveto.msiplan.model.scan.statistics.ScanDataModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(com.briveto.msiplan.model.scan.statistics.ScanDataModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Marking under the lock before the rebind request guarantees the pass sees the new
            // model.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified that variable 13 changed.
        notifyPropertyChanged(13);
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
            // The flags are copied and zeroed under the lock, so changes during the pass set fresh
            // bits for a later pass.
            mDirtyFlags = 0;
        }
        // field/method values
        java.lang.String modelModelName = null;
        java.lang.String modelSnScanCount = null;
        java.lang.String modelChip = null;
        java.lang.String modelSnScanAllPoint = null;
        com.briveto.msiplan.model.scan.statistics.ScanDataModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves all four strings null, and the views get null text.
                if (model != null) {
                    // read model.modelName
                    modelModelName = model.getModelName();
                    // read model.snScanCount
                    modelSnScanCount = model.getSnScanCount();
                    // read model.chip
                    modelChip = model.getChip();
                    // read model.snScanAllPoint
                    modelSnScanAllPoint = model.getSnScanAllPoint();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Counts and points arrive as strings and are shown without formatting, in whatever
            // form the model holds them.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.chipText, modelChip);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.snScanAllPointText, modelSnScanAllPoint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.snScanCountText, modelSnScanCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.modelNameText, modelModelName);
        }
    }

    public static ScanStatisticsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root with exactly this layout tag is accepted; anything else throws.
        if (!"layout/item_scan_statistics_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScanStatisticsItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
