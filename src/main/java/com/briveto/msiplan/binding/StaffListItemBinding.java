/*
 * Binds one staff list row by writing a StaffInfoModel's name, role and phone into three TextViews
 * of the row layout. A caller gets the binding from bind, which checks the root view's tag, and
 * then passes the model through setStaffInfo or setVariable. Each of those calls marks the binding
 * dirty and requests a rebind. executeBindings later takes the dirty flags under the object lock,
 * clears them, and pushes the model values into the views, so the views change only when a rebind
 * pass runs.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.store.staff.list.StaffInfoModel;

public class StaffListItemBinding extends ViewDataBinding {

    /**
     * Both lookup tables are null, so mapBindings receives no included layouts and no id-based
     * view lookups.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final TextView customerNameView;
    private final TextView roleView;
    private final TextView customerPhoneView;
    private StaffInfoModel staffInfo;

    /**
     * Bit 0x1 marks a new staff model and bit 0x2 marks a full invalidation. executeBindings
     * refreshes the views when either bit is set, and hasPendingBindings treats any non-zero value
     * as pending.
     */
    private long dirtyFlags = -1;

    public StaffListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four bound views: index 0 is the root layout, and 1 to 3 are the name, role and phone
        // views, in the order the casts below expect.
        final Object[] bindings = mapBindings(bindingComponent, root,
                4, sIncludes, sViewsWithIds);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        customerNameView = (TextView) bindings[1];
        customerNameView.setTag(null);
        roleView = (TextView) bindings[2];
        roleView.setTag(null);
        customerPhoneView = (TextView) bindings[3];
        customerPhoneView.setTag(null);
        setRootTag(root);
        // Schedules the first bind before any model is set. With no model, the name and phone get
        // null and the role view shows the staff label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending model bit is replaced by the full-invalidation
            // bit. Both fall under the 0x3 mask, so the next pass still refreshes every view.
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
        // Any id other than the staff model's returns false, which tells the caller this binding
        // does not own that variable.
        boolean variableSet = true;
        switch (variableId) {
            // id of the bound StaffInfoModel variable
            case 17:
                setStaffInfo((StaffInfoModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the model first, then sets bit 0x1 under the lock and requests a rebind. The views
     * are not touched until executeBindings runs.
     */
    public void setStaffInfo(StaffInfoModel staffInfo) {
        this.staffInfo = staffInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setter call made while this pass
        // runs sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StaffInfoModel staffInfo = this.staffInfo;
        String customerName = null;
        String customerAttribute = null;
        String customerPhone = null;
        // Stays false when the model or its attribute is null, which selects the staff label.
        boolean isShopkeeper = false;
        String roleViewAndroidStringStaffListStaffLabelRoleViewAndroidStringStaffListShopkeeperLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (staffInfo != null) {
                    // read staffInfo.CustomerName
                    customerName = staffInfo.getCustomerName();
                    // read staffInfo.CustomerAttribute
                    customerAttribute = staffInfo.getCustomerAttribute();

                    customerPhone = staffInfo.getCustomerPhone();
                }


                // read staffInfo.CustomerAttribute.equals("1")
                if (customerAttribute != null) {
                    // Only the exact string "1" matches. For example, "1" gives the shopkeeper
                    // label, while "01", "2" or a null attribute give the staff label.
                    isShopkeeper = customerAttribute.equals(String.valueOf(1));
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(isShopkeeper) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // shopkeeper label when the attribute is "1", staff label otherwise
                roleViewAndroidStringStaffListStaffLabelRoleViewAndroidStringStaffListShopkeeperLabel = isShopkeeper ? roleView.getResources().getString(R.string.staff_list_shopkeeper_label) : roleView.getResources().getString(R.string.staff_list_staff_label);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.customerNameView, customerName);
            TextViewBindingAdapter.setText(this.roleView, roleViewAndroidStringStaffListStaffLabelRoleViewAndroidStringStaffListShopkeeperLabel);
            TextViewBindingAdapter.setText(this.customerPhoneView, customerPhone);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind by itself.
        return false;
    }

    public static StaffListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the staff list row layout tag. Any other view, including one with no
        // tag, raises a RuntimeException before a binding is built.
        if (!"layout/item_staff_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new StaffListItemBinding(bindingComponent, view);
    }
}
