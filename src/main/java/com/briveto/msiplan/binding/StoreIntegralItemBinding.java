/*
 * Binds one store integral list row, showing a StoreIntegralModel's date and its integral value in
 * two TextViews. The integral value is followed by the integral_unit_score string resource. bind
 * checks the root tag and builds the binding, and setIntegralModel or setVariable stores the model
 * and requests a rebind. executeBindings then copies and clears the dirty flags under the lock and
 * writes both texts, so model changes reach the screen only through that pass.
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
import com.briveto.msiplan.model.store.integral.StoreIntegralModel;

public class StoreIntegralItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;
    private final TextView dateView;
    private final TextView integralView;
    private StoreIntegralModel integralModel;

    /**
     * Bit 0x1 means a new model and 0x2 means a full invalidation. Either bit makes
     * executeBindings rewrite both views.
     */
    private long dirtyFlags = -1;

    public StoreIntegralItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three bound views: index 0 is the root layout, 1 the date view, and 2 the integral view.
        final Object[] bindings = mapBindings(bindingComponent, root,
                3, sIncludes, sViewsWithIds);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        dateView = (TextView) bindings[1];
        dateView.setTag(null);
        integralView = (TextView) bindings[2];
        integralView.setTag(null);
        setRootTag(root);
        // Queues the first bind so the row is filled even before any model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending model bit with the invalidation bit. Both are inside the 0x3
            // mask, so nothing is skipped on the next pass.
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
        // Returns false for any id other than the integral model's, so the caller knows the
        // variable was not taken.
        boolean variableSet = true;
        switch (variableId) {
            // id of the bound StoreIntegralModel variable
            case 18:
                setIntegralModel((StoreIntegralModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The model reference is stored before the dirty bit is set, so the rebind this triggers reads
     * the new model.
     */
    public void setIntegralModel(StoreIntegralModel integralModel) {
        this.integralModel = integralModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock: a setter call made during this pass sets new bits and
        // schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StoreIntegralModel integralModel = this.integralModel;
        String dateView1 = null;
        String integralModelIntegralAndroidStringIntegralUnitScore = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model, both strings start as null. The unit is appended afterwards
                // anyway, and Java concatenation turns a null integral into the text "null". So
                // "120" shows as "120" plus the unit, and a missing model shows "null" plus the
                // unit.
                if (integralModel != null) {
                    // read integralModel.Date
                    dateView1 = integralModel.getDate();
                    // read integralModel.Integral
                    integralModelIntegralAndroidStringIntegralUnitScore = integralModel.getIntegral();
                }


                // read integralModel.Integral + R.string.integral_unit_score
                integralModelIntegralAndroidStringIntegralUnitScore = integralModelIntegralAndroidStringIntegralUnitScore + integralView.getResources().getString(R.string.integral_unit_score);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.dateView, dateView1);
            TextViewBindingAdapter.setText(this.integralView, integralModelIntegralAndroidStringIntegralUnitScore);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never start a rebind on their own.
        return false;
    }

    public static StoreIntegralItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with the store integral row layout is accepted. Any other tag, or
        // none, throws a RuntimeException.
        if (!"layout/item_store_integral_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StoreIntegralItemBinding(bindingComponent, view);
    }
}
