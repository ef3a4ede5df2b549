/*
 * Binds one points-record row: the model's creation time goes to one text, and its value followed
 * by a score unit string from resources goes to the other. setIntegralStatistics sets dirty bit
 * 0x1 and invalidateAll sets 0x2 under synchronized(this), each requesting a rebind;
 * executeBindings takes and clears the bits and writes both texts when either is set. bind()
 * rejects a view whose tag names another layout.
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
import com.briveto.msiplan.model.integral.center.IntegralStatisticsListModel;

public class ItemIntegralRecordListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All-ones start so the first pass fills both texts.
     */
    private long dirtyFlags = -1;

    private IntegralStatisticsListModel integralModel;

    private final RelativeLayout rootLayout;

    private final TextView createTimeText;

    private final TextView valueText;

    public ItemIntegralRecordListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Three tag-based slots: root 0, creation time 1, value 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.createTimeText = (TextView) bindings[1];
        this.createTimeText.setTag(null);

        this.valueText = (TextView) bindings[2];
        this.valueText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
            // Id 7 matches setIntegralStatistics' notification; other ids return false.
            case 7:
                setIntegralStatistics((IntegralStatisticsListModel) variable);
                variableSet = true;
                break;

            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setIntegralStatistics(IntegralStatisticsListModel integralStatistics) {
        this.integralModel = integralStatistics;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false; only the setter or invalidateAll marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock so a setter running mid-pass leaves bits for
            // another pass.
            this.dirtyFlags = 0;
        }

        IntegralStatisticsListModel integralStatistics = this.integralModel;
        String createTimeTextString = null;
        String valueTextString = null;

        if ((dirtyFlags & 0x3) != 0) {
            if (integralStatistics != null) {
                // 读取integralStatistics的属性
                createTimeTextString = integralStatistics.getCreateTime();
                valueTextString = integralStatistics.getValue();
            }
            // The unit string is appended on every dirty pass with no separator, so the text is
            // the value immediately followed by the unit resource.
            valueTextString = valueTextString +
                    valueText.getResources().getString(R.string.integral_unit_score);
        }

        if ((dirtyFlags & 0x3) != 0) {
            // A null model leaves the creation time null, clearing that text.
            TextViewBindingAdapter.setText(this.createTimeText, createTimeTextString);
            TextViewBindingAdapter.setText(this.valueText, valueTextString);
        }

    }

    public static ItemIntegralRecordListBinding bind(View view, DataBindingComponent bindingComponent) {
        // 检查标签是否正确的视图类型
        if (!"layout/item_integral_record_list_0".equals(view.getTag())) {
            // The message carries the tag actually found on the view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemIntegralRecordListBinding(bindingComponent, view);
    }

}
