/*
 * Binds one scan-result row: serial number, bar code and check code of an UploadScanModel in three
 * texts, plus an edit image, under a LinearLayout. bind checks the root's tag and constructs the
 * binding; setModel, or setVariable with id 19, stores the model and sets a dirty bit, and
 * executeBindings later writes the three codes unchanged. editButton is found by its view id and
 * receives nothing from the model; it and the three texts are public for callers to use.
 * mDirtyFlags, used only under the binding's own lock, is the link between the setters and the
 * binding pass.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.scan.upload.UploadScanModel;

public class UploadScanItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Puts the view with id btn_edit at binding index 4, so mapBindings finds it by id
        // although it has no binding tag.
        sViewsWithIds.put(R.id.btn_edit, 4);
    }
    public final android.widget.TextView barCodeText;
    public final android.widget.ImageView editButton;
    public final android.widget.TextView checkCodeText;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView serialNumberText;
    private UploadScanModel mModel;

    public UploadScanItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 root, 1 serial number, 2 bar code, 3 check code, and 4 the edit image
        // found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.barCodeText = (android.widget.TextView) bindings[2];
        this.barCodeText.setTag(null);
        // Found by id rather than by binding tag, so its tag is not cleared.
        this.editButton = (android.widget.ImageView) bindings[4];
        this.checkCodeText = (android.widget.TextView) bindings[3];
        this.checkCodeText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.serialNumberText = (android.widget.TextView) bindings[1];
        this.serialNumberText.setTag(null);
        setRootTag(root);
        // The first pass is scheduled as the constructor's final step.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the full-rebind bit alone; executeBindings tests only 0x3, so this does the
            // same work as a model change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call until executeBindings has cleared the flags.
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
            // 19 is this layout's model id; a wrong type fails the cast with ClassCastException,
            // and any other id returns false.
            case 19 :
                setModel((com.briveto.msiplan.model.scan.upload.UploadScanModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(com.briveto.msiplan.model.scan.upload.UploadScanModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Setting the bit under the lock before the rebind request ensures the pass picks up
            // the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and zeroed in one locked step, so a setModel during the pass raises
            // a new bit and gets its own pass.
            mDirtyFlags = 0;
        }
        // field/method values
        java.lang.String modelCheckCode = null;
        java.lang.String modelSerialNumber = null;
        java.lang.String modelBarCode = null;
        com.briveto.msiplan.model.scan.upload.UploadScanModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves all three codes null, and the views get null text.
                if (model != null) {
                    // read model.checkCode
                    modelCheckCode = model.getCheckCode();
                    // read model.serialNumber
                    modelSerialNumber = model.getSerialNumber();
                    // read model.barCode
                    modelBarCode = model.getBarCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The edit image is not touched here; only the three texts follow the model.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.barCodeText, modelBarCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.checkCodeText, modelCheckCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.serialNumberText, modelSerialNumber);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static UploadScanItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this layout string passes; any other tag throws.
        if (!"layout/item_scan_result_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UploadScanItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
