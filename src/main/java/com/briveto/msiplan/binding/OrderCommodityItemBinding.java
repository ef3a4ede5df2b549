/*
 * Binds one commodity row of an order confirmation: a picture, a name text and a count text under
 * a RelativeLayout. bind checks the root's tag and builds the binding; setModel, or setVariable
 * with id 9, stores an OrderCommodityModel and marks it dirty. The next executeBindings reads
 * picture path, name and amount from that model, loads the picture through ImageLoader and writes
 * the two texts. mDirtyFlags, guarded by the binding's own lock, is the single link between the
 * setters and that pass. commodityImage is public so that callers can reach the image view
 * directly.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.briveto.msiplan.R;
import com.briveto.msiplan.model.gift.order.info.OrderCommodityModel;

public class OrderCommodityItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.ImageView commodityImage;
    private final android.widget.RelativeLayout mboundView0;
    private final android.widget.TextView commodityNameText;
    private final android.widget.TextView countText;
    private OrderCommodityModel mModel;

    public OrderCommodityItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has four slots: 0 the root, 1 the image, 2 the name text, 3 the count text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.commodityImage = (android.widget.ImageView) bindings[1];
        this.commodityImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.commodityNameText = (android.widget.TextView) bindings[2];
        this.commodityNameText.setTag(null);
        this.countText = (android.widget.TextView) bindings[3];
        this.countText.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are filled once even before a model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x2 alone; executeBindings treats 0x1 and 0x2 the
            // same, so nothing is lost by dropping 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero observed fields, so no field change can reach here and
        // false is always returned.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter call until executeBindings has taken and cleared the
            // flags.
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
            // 9 is this layout's model id; a value of another type fails the cast with
            // ClassCastException, and other ids return false.
            case 9 :
                setModel((com.briveto.msiplan.model.gift.order.info.OrderCommodityModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(com.briveto.msiplan.model.gift.order.info.OrderCommodityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable with id 9 changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed in one locked step, so changes made during the pass
            // raise new bits for a later pass.
            mDirtyFlags = 0;
        }
        // field/method values
        java.lang.String modelPicPath = null;
        java.lang.String countTextResourcesGetStringRInt = null;
        java.lang.String modelCommodityName = null;
        java.lang.String modelAmount = null;
        com.briveto.msiplan.model.gift.order.info.OrderCommodityModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all three values stay null; the count text then reads the
                // label followed by "null". With an amount of "3" it reads the label followed by
                // "3"; the label always comes first.
                if (model != null) {
                    // read model.picPath
                    modelPicPath = model.getPicPath();
                    // read model.commodityName
                    modelCommodityName = model.getCommodityName();
                    // read model.amount
                    modelAmount = model.getAmount();
                }

                // read countText.getResources().getString(R.string.order_confirm_count) + model.amount
                countTextResourcesGetStringRInt = countText.getResources().getString(R.string.order_confirm_count) + modelAmount;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image load runs on each pass, with whatever path the model gave, null included,
            // and the sizes 250 and 200.
            com.briveto.msiplan.util.glide.ImageLoader.load(this.commodityImage, modelPicPath, 250, 200);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commodityNameText, modelCommodityName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, countTextResourcesGetStringRInt);
        }
    }

    public static OrderCommodityItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries exactly this layout tag, so a view from another layout
        // cannot be bound.
        if (!"layout/item_order_confirm_commodity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderCommodityItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
