/*
 * Binds one integral-statistics row: a RelativeLayout root holding a creation-time text and a
 * score text. A caller gets an instance through bind, which checks the root's tag, then hands an
 * IntegralStatisticsListModel to setModel, either directly or through setVariable with id 8.
 * setModel and invalidateAll only set bits in mDirtyFlags and request a rebind; the views are
 * written later in executeBindings, which reads the model once and fills both texts. mDirtyFlags
 * is the only state shared between the setters and that pass, and every access to it holds the
 * lock on this binding.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.integral.center.IntegralStatisticsListModel;

public class IntegralStatisticsItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView scoreText;
    private final android.widget.TextView createTimeText;
    private IntegralStatisticsListModel mModel;

    public IntegralStatisticsItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns an array of length 3 ordered by the layout's binding indexes: 0 is
        // the root, 1 the creation-time text, 2 the score text, and the casts below rely on that
        // order.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The binding tags are only needed while mapping, so each mapped view has its tag cleared;
        // the root keeps this binding through setRootTag instead.
        this.mboundView0.setTag(null);
        this.createTimeText = (android.widget.TextView) bindings[1];
        this.createTimeText.setTag(null);
        this.scoreText = (android.widget.TextView) bindings[2];
        this.scoreText.setTag(null);
        setRootTag(root);
        // Ends construction by marking everything dirty, so the first pass runs even if setModel
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means rebind everything and bit 0x1 is set by setModel; executeBindings acts
            // on either through the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            // 8 is the id under which this layout takes its model; a value of another type fails
            // the cast with ClassCastException, and any other id returns false so the caller knows
            // the variable was not taken.
            case 8 :
                setModel((com.briveto.msiplan.model.integral.center.IntegralStatisticsListModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(com.briveto.msiplan.model.integral.center.IntegralStatisticsListModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock before the rebind request, so the pass it triggers is
            // certain to see the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Copying and clearing the flags under the lock means a setModel that lands during
            // this pass sets a fresh bit and gets its own later pass instead of being lost.
            mDirtyFlags = 0;
        }
        // field/method values
        java.lang.String modelValueScoreTextResourcesGetStringRInt = null;
        java.lang.String modelValue = null;
        java.lang.String modelCreateTime = null;
        com.briveto.msiplan.model.integral.center.IntegralStatisticsListModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model or a null value, Java string concatenation turns the null into
                // the text "null", so the score reads "null" followed by the unit string; a value
                // of "120" reads "120" followed by the unit.
                if (model != null) {
                    // read model.createTime
                    modelCreateTime = model.getCreateTime();
                    // read model.value
                    modelValue = model.getValue();
                }

                // read model.value + scoreText.getResources().getString(R.string.integral_unit_score)
                modelValueScoreTextResourcesGetStringRInt = modelValue + scoreText.getResources().getString(R.string.integral_unit_score);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written on every pass, since each of the two flag bits affects both
            // views.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeText, modelCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, modelValueScoreTextResourcesGetStringRInt);
        }
    }

    public static IntegralStatisticsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this layout string passes; any other tag, null included,
        // throws.
        if (!"layout/item_integral_statistics_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IntegralStatisticsItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
