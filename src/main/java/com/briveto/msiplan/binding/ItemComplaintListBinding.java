/*
 * Binds one complaint-list row: the model's date goes into one text view, and the other shows a
 * fixed appeal string from resources. Dirty bits are shared under synchronized(this):
 * setComplaintList sets 0x1, invalidateAll sets 0x2, and executeBindings takes and clears them.
 * The date is rewritten for either bit, but the appeal text only for 0x2, since it does not depend
 * on the model.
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
import com.briveto.msiplan.model.mine.complaint.list.ComplaintListModel;

public class ItemComplaintListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits set at start, so the first pass writes both texts.
     */
    private long dirtyFlags = -1;

    private ComplaintListModel complaintModel;

    private final RelativeLayout rootLayout;

    private final TextView appealText;

    private final TextView dateText;

    public ItemComplaintListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Three tag-based slots: root at 0, appeal text at 1, date text at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.appealText = (TextView) bindings[1];
        this.appealText.setTag(null);

        this.dateText = (TextView) bindings[2];
        this.dateText.setTag(null);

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
            // Id 3 matches setComplaintList's notification; other ids return false.
            case 3:
                setComplaintList((ComplaintListModel) variable);
                variableSet = true;
                break;

            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setComplaintList(ComplaintListModel complaintList) {
        this.complaintModel = complaintList;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the same lock as the setters keeps a concurrent set from being lost.
            this.dirtyFlags = 0;
        }

        ComplaintListModel complaintList = this.complaintModel;
        String dateTextString = null;
        String appealTextString = null;

        if ((dirtyFlags & 0x3) != 0) {
            if (complaintList != null) {
                // 读取complaintList的属性
                dateTextString = complaintList.getDate();
            }
        }
        // Example: after only setComplaintList the word is 0x1, so this is skipped and the appeal
        // text keeps its earlier value; after construction or invalidateAll it holds 0x2 and the
        // string is loaded.
        if ((dirtyFlags & 0x2) != 0) {
            appealTextString = this.appealText.getResources().getString(R.string.mine_scan_appeal);
        }

        if ((dirtyFlags & 0x3) != 0) {
            // A null model writes a null date, clearing the view.
            TextViewBindingAdapter.setText(this.dateText, dateTextString);
        }
        if ((dirtyFlags & 0x2) != 0) {
            TextViewBindingAdapter.setText(this.appealText, appealTextString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemComplaintListBinding bind(View view, DataBindingComponent bindingComponent) {
        // 检查标签是否正确的视图类型
        if (!"layout/item_complaint_list_0".equals(view.getTag())) {
            // Guards against binding a view inflated from another layout.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemComplaintListBinding(bindingComponent, view);
    }

}
