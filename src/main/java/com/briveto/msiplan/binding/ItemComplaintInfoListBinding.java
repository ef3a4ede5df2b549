/*
 * Binds one complaint-info row, writing the model's serial code and status into two text views.
 * setComplaintInfo ORs bit 0x1 and invalidateAll sets bit 0x2, each under synchronized(this) and
 * followed by a rebind request; executeBindings takes and clears the bits and rewrites both texts
 * when either is set. bind() accepts only a view whose tag names this layout.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.msiplan.model.mine.complaint.info.ComplaintInfoModel;

public class ItemComplaintInfoListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits set at construction, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    private ComplaintInfoModel complaintInfo;

    private final LinearLayout rootLayout;

    private final TextView snCodeText;

    private final TextView statusText;

    public ItemComplaintInfoListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Three tag-based slots: the root at 0, the serial code text at 1 and the status text at
        // 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.snCodeText = (TextView) bindings[1];
        this.snCodeText.setTag(null);

        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);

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
            // Id 2 is the id setComplaintInfo reports; any other returns false and leaves state
            // unchanged.
            case 2:
                setComplaintInfo((ComplaintInfoModel) variable);
                variableSet = true;
                break;

            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setComplaintInfo(ComplaintInfoModel complaintInfo) {
        this.complaintInfo = complaintInfo;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing together under the lock means a setter that runs mid-pass leaves
            // a nonzero word and so gets a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ComplaintInfoModel complaintInfo = this.complaintInfo;
        String snCodeTextString = null;
        String statusTextString = null;

        if ((dirtyFlags & 0x3) != 0) {
            // 读取complaintInfo的属性
            if (complaintInfo != null) {
                // With a null model both strings stay null, so the two texts are cleared.
                statusTextString = complaintInfo.getStatus();
                snCodeTextString = complaintInfo.getSnCode();
            }
        }

        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.snCodeText, snCodeTextString);
            TextViewBindingAdapter.setText(this.statusText, statusTextString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemComplaintInfoListBinding bind(View view, DataBindingComponent bindingComponent) {
        // 检查标签是否正确的视图类型
        if (!"layout/item_complaint_info_list_0".equals(view.getTag())) {
            // Thrown when the view was inflated from another layout, carrying whatever tag it had.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemComplaintInfoListBinding(bindingComponent, view);
    }

}
