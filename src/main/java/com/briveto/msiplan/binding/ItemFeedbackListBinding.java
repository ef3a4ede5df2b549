/*
 * Binds one feedback row: title and time are copied from the model, and the feedback type picks
 * both the status label and its color. setFeedback ORs bit 0x1 and invalidateAll sets bit 0x2
 * under synchronized(this); executeBindings takes and clears the word, then recomputes and writes
 * all four values when either bit is set. Only the type string "1" selects the red wait-for-reply
 * label; any other value, including a null type or null model, selects the green replied label.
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
import com.briveto.msiplan.model.feedback.list.FeedbackListModel;

public class ItemFeedbackListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts all-ones so the first executeBindings fills every view.
     */
    private long dirtyFlags = -1;

    private FeedbackListModel feedbackModel;

    private final LinearLayout rootLayout;

    private final TextView titleText;

    private final TextView timeText;

    private final TextView typeText;

    public ItemFeedbackListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Four tag-based slots: root 0, title 1, time 2, type label 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);

        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);

        this.typeText = (TextView) bindings[3];
        this.typeText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with only 0x2; since executeBindings tests 0x1 and 0x2
            // together, nothing is lost.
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
            // Id 4 matches setFeedback's notification; other ids return false.
            case 4:
                setFeedback((FeedbackListModel) variable);
                variableSet = true;
                break;

            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setFeedback(FeedbackListModel feedback) {
        this.feedbackModel = feedback;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear together so a setter racing this pass leaves bits for another
            // pass.
            this.dirtyFlags = 0;
        }

        FeedbackListModel feedback = this.feedbackModel;
        int typeTextFeedbackTypeJavaLangStringInt0colorRed = 0;
        String titleTextFeedbackTittle = null;
        String feedbackType = null;
        boolean feedbackTypeEqualsStringValueFeedback = false;
        String timeTextFeedbackTime = null;
        int typeTextFeedbackTypeJavaLangStringInt0colorGreen = 0;
        String typeTextFeedbackTypeInt0ResourceStringResource = null;

        if ((dirtyFlags & 0x3) != 0) {
            if (feedback != null) {
                // 读取feedback的属性
                titleTextFeedbackTittle = feedback.getFeedbackTittle();
                timeTextFeedbackTime = feedback.getFeedbackTime();
                feedbackType = feedback.getFeedbackType();
            }
            // Example: type "1" gives true; "2", an empty string or null gives false.
            feedbackTypeEqualsStringValueFeedback = feedbackType != null ? feedbackType.equals(String.valueOf(1)) : false;
            if ((dirtyFlags & 0x3) != 0) {
                if (feedbackTypeEqualsStringValueFeedback) {
                    dirtyFlags |= 0x8;
                    dirtyFlags |= 0x20;
                } else {
                    dirtyFlags |= 0x4;
                    dirtyFlags |= 0x10;
                }
            }

            // Only one of the two colors is resolved per pass; the other stays zero and is never
            // passed to setTextColor.
            typeTextFeedbackTypeJavaLangStringInt0colorRed = feedbackTypeEqualsStringValueFeedback ? getColorFromResource(typeText, R.color.red) : 0;
            typeTextFeedbackTypeJavaLangStringInt0colorGreen = feedbackTypeEqualsStringValueFeedback ? 0 : getColorFromResource(typeText, R.color.common_text_green);

            // Example: type "1" shows the wait-for-reply string in red; type "2" shows the replied
            // string in the common green.
            typeTextFeedbackTypeInt0ResourceStringResource = feedbackTypeEqualsStringValueFeedback ? typeText.getResources().getString(R.string.mine_feedback_wait_for_reply) :
                    typeText.getResources().getString(R.string.mine_feedback_replied);
        }

        if ((dirtyFlags & 0x3) != 0) {
            // With a null model title and time are cleared while the label still shows the replied
            // state in green.
            TextViewBindingAdapter.setText(this.titleText, titleTextFeedbackTittle);
            TextViewBindingAdapter.setText(this.timeText, timeTextFeedbackTime);
            TextViewBindingAdapter.setText(this.typeText, typeTextFeedbackTypeInt0ResourceStringResource);
            // The color is chosen with the same flag as the label, so text and color always agree.
            this.typeText.setTextColor(feedbackTypeEqualsStringValueFeedback? typeTextFeedbackTypeJavaLangStringInt0colorRed:
                    typeTextFeedbackTypeJavaLangStringInt0colorGreen);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemFeedbackListBinding bind(View view, DataBindingComponent bindingComponent) {
        // 检查标签是否正确的视图类型
        if (!"layout/item_feedback_list_0".equals(view.getTag())) {
            // Rejects views whose tag names a different layout.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedbackListBinding(bindingComponent, view);
    }

}
