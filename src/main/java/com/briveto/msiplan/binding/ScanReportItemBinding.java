/*
 * Binds one scan-report row: serial code, app time and a status text under a LinearLayout, for a
 * ScanReportListModel. bind checks the root's tag; setModel, or setVariable with id 15, stores the
 * model and sets a dirty bit. executeBindings reads isCheck, app time and serial code, then
 * derives both the status wording and its colour from whether isCheck is the string "0".
 * mDirtyFlags, touched only under the binding's own lock, is the one piece of state linking the
 * setters to that pass.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.report.list.ScanReportListModel;

public class ScanReportItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.TextView appTimeText;
    private final android.widget.TextView snCodeText;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView statusText;
    private ScanReportListModel mModel;

    public ScanReportItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots by binding index: 0 root, 1 serial code, 2 app time, 3 status text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.appTimeText = (android.widget.TextView) bindings[2];
        this.appTimeText.setTag(null);
        this.snCodeText = (android.widget.TextView) bindings[1];
        this.snCodeText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusText = (android.widget.TextView) bindings[3];
        this.statusText.setTag(null);
        setRootTag(root);
        // The first pass is scheduled here, so the status text gets a value even before a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 overwrites the pending flags; executeBindings treats it like the model bit 0x1
            // through the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending until executeBindings clears the flags.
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
            // 15 is this layout's model id; a value of another type fails the cast with
            // ClassCastException, and other ids return false.
            case 15 :
                setModel((ScanReportListModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(ScanReportListModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock before the rebind request, so the pass reads the new
            // model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step means a setModel arriving mid-pass raises a
            // new bit and gets its own pass.
            mDirtyFlags = 0;
        }
        // field/method values
        boolean modelIsCheckEqualsStringValueOf0 = false;
        java.lang.String modelAppTime = null;
        int statusTextAndroidColorRed = 0;
        java.lang.String modelIsCheck = null;
        java.lang.String modelSnCode = null;
        com.briveto.msiplan.model.report.list.ScanReportListModel model = mModel;

        java.lang.String statusTextResourcesGetStringRStringMineFeedbackWaitForReply = null;
        // The literal compared against isCheck is the string "0".
        java.lang.String stringValueOf0 = String.valueOf(0);

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model isCheck stays null, the test below is skipped, and the flag
                // keeps its default false.
                if (model != null) {
                    // read model.isCheck
                    modelIsCheck = model.getIsCheck();
                    // read model.appTime
                    modelAppTime = model.getAppTime();
                    // read model.snCode
                    modelSnCode = model.getSnCode();
                }

                // read model.isCheck.equals(String.valueOf(0))
                if (modelIsCheck != null) {
                    // equals is called on isCheck, so a null isCheck never reaches it; only an
                    // exact "0" gives true, while "1", "00" or " 0" all give false.
                    modelIsCheckEqualsStringValueOf0 = modelIsCheck.equals(stringValueOf0);
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelIsCheckEqualsStringValueOf0) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read model.isCheck.equals(String.valueOf(0)) ? R.color.red : R.color.common_text_green
                statusTextAndroidColorRed = modelIsCheckEqualsStringValueOf0 ? getColorFromResource(statusText, R.color.red) : getColorFromResource(statusText, R.color.common_text_green);
                // read model.isCheck.equals(String.valueOf(0)) ? statusText.getResources().getString(R.string.mine_feedback_wait_for_reply) : statusText.getResources().getString(R.string.mine_feedback_replied)
                statusTextResourcesGetStringRStringMineFeedbackWaitForReply = modelIsCheckEqualsStringValueOf0 ? statusText.getResources().getString(R.string.mine_feedback_wait_for_reply) : statusText.getResources().getString(R.string.mine_feedback_replied);
        }
        // Example: isCheck "0" shows the wait-for-reply wording in the red colour; isCheck "1" or
        // null shows the replied wording in the common green colour.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.appTimeText, modelAppTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.snCodeText, modelSnCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusTextResourcesGetStringRStringMineFeedbackWaitForReply);
            // The colour is set on each pass alongside the text, so a recycled row never keeps the
            // previous model's colour.
            this.statusText.setTextColor(statusTextAndroidColorRed);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ScanReportItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root's tag is exactly this layout string.
        if (!"layout/item_scan_report_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScanReportItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
