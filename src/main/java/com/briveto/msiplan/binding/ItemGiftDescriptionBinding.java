/*
 * Binds one gift attribute row, writing the model's attribute name and attribute content into two
 * text views. The model field and a dirty-bit word guarded by synchronized(this) carry state
 * between calls: setGiftDescription sets 0x1, invalidateAll sets 0x2, both request a rebind, and
 * executeBindings takes and clears the bits before reading the model. bind() checks the view's
 * layout tag first and throws on a mismatch.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briveto.msiplan.model.gift.info.GiftDescriptionModel;

public class ItemGiftDescriptionBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All-ones at construction, so a pass is pending before any model is set.
     */
    private long dirtyFlags = -1;

    private GiftDescriptionModel giftDescription;

    private final LinearLayout rootLayout;
    private final TextView attrContentText;

    private final TextView attrNameText;

    public ItemGiftDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Three tag-based slots: root at 0, attribute name at 1, attribute content at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.attrNameText = (TextView) bindings[1];
        this.attrNameText.setTag(null);

        this.attrContentText = (TextView) bindings[2];
        this.attrContentText.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, so no observed-field change marks this binding dirty; updates come
        // through setGiftDescription or invalidateAll.
        return false;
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
            // Id 5 matches setGiftDescription's notification; other ids return false.
            case 5:
                setGiftDescription((GiftDescriptionModel) variable);
                variableSet = true;
                break;

            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setGiftDescription(GiftDescriptionModel giftDescription) {
        this.giftDescription = giftDescription;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing under the lock lets a concurrent setter leave bits for a later
            // pass.
            this.dirtyFlags = 0;
        }

        GiftDescriptionModel giftDescription = this.giftDescription;
        String giftDescriptionAttrContentJavaLangString = null;
        String giftDescriptionAttrNameJavaLangString = null;

        if ((dirtyFlags & 0x3) != 0) {

            if (giftDescription != null) {
                // 读取giftDescription的属性
                giftDescriptionAttrNameJavaLangString = giftDescription.getAttrName();
                // If the model is null both strings stay null and the two texts are cleared.
                giftDescriptionAttrContentJavaLangString = giftDescription.getAttrContent();
            }

        }

        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.attrNameText, giftDescriptionAttrNameJavaLangString);
            TextViewBindingAdapter.setText(this.attrContentText, giftDescriptionAttrContentJavaLangString);
        }
    }

    public static ItemGiftDescriptionBinding bind(View view, DataBindingComponent bindingComponent) {
        // 检查标签是否正确的视图类型
        if (!"layout/item_gift_description_0".equals(view.getTag())) {
            // The message includes the actual tag, showing which layout the view came from.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGiftDescriptionBinding(bindingComponent, view);
    }

}
