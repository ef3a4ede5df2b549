/*
 * Binds one service-point row: province, city and service-centre texts plus a point text under a
 * RelativeLayout, for a ServicePointModel. bind checks the root's tag; setModel, or setVariable
 * with id 16, stores the model and sets a dirty bit, and executeBindings later writes province,
 * city and service centre. pointText gets no model value; it is found by its view id and left
 * public, like cityText and provinceText, so callers can work with it directly. mDirtyFlags,
 * guarded by the binding's own lock, carries pending work from the setters to the binding pass.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.briveto.msiplan.R;

public class ServicePointItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Registers the view with id point at binding index 4, so mapBindings places it in
        // bindings[4] even though it carries no binding tag.
        sViewsWithIds.put(R.id.point, 4);
    }
    public final android.widget.TextView cityText;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView pointText;
    public final android.widget.TextView provinceText;
    private final android.widget.TextView serviceCenterText;
    private com.briveto.msiplan.model.aftersales.ServicePointModel mModel;

    public ServicePointItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 root, 1 province, 2 city, 3 service centre, and 4 the point view found
        // through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cityText = (android.widget.TextView) bindings[2];
        this.cityText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Unlike the others, this view was located by id rather than by a binding tag, so its tag
        // is left alone.
        this.pointText = (android.widget.TextView) bindings[4];
        this.provinceText = (android.widget.TextView) bindings[1];
        this.provinceText.setTag(null);
        this.serviceCenterText = (android.widget.TextView) bindings[3];
        this.serviceCenterText.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the three bound texts are written once even without a model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 replaces the pending bits; executeBindings reacts to it exactly as to the model
            // bit 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending until executeBindings takes and clears the flags.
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
            // 16 is the model id for this layout; a wrong type fails the cast with
            // ClassCastException, and other ids return false.
            case 16 :
                setModel((com.briveto.msiplan.model.aftersales.ServicePointModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(com.briveto.msiplan.model.aftersales.ServicePointModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit goes in under the lock before the rebind request, so the pass reads the new
            // model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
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
            // Copying and clearing the flags in one locked step keeps a change made during this
            // pass from being lost.
            mDirtyFlags = 0;
        }
        // field/method values
        java.lang.String modelCity = null;
        java.lang.String modelProvince = null;
        java.lang.String modelServiceCenter = null;
        com.briveto.msiplan.model.aftersales.ServicePointModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the three strings stay null, and the views get null text.
                if (model != null) {
                    // read model.city
                    modelCity = model.getCity();
                    // read model.province
                    modelProvince = model.getProvince();
                    // read model.serviceCenter
                    modelServiceCenter = model.getServiceCenter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // pointText is not written here, so whatever a caller puts in it survives rebinds.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.cityText, modelCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.provinceText, modelProvince);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.serviceCenterText, modelServiceCenter);
        }
    }

    public static ServicePointItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root's tag is exactly this layout string, null included.
        if (!"layout/item_service_point_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ServicePointItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
