/*
 * Binds one comment row from a CommentListModel: discussion content, time, customer name, a sex
 * label and an avatar. setCommentList or invalidateAll mark dirty bits under synchronized(this)
 * and request a rebind; executeBindings then takes the bits and, when bit 0x1 or 0x2 is set, reads
 * the model and writes every view. The sex field alone picks the default avatar drawable and the
 * label, and the avatar is then loaded from the model's picture path with an 80 by 80 size.
 */
package com.briveto.msiplan.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.comment.list.CommentListModel;
import com.briveto.msiplan.util.glide.ImageLoader;

public class ItemCommentListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * With no id map, every slot comes from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long dirtyFlags = -1;

    private CommentListModel commentModel;

    public final TextView contentText;

    public final TextView timeText;

    private final LinearLayout rootLayout;

    private final RoundedImageView avatarImage;

    public final TextView nickNameText;

    public final TextView sexText;

    public ItemCommentListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Six slots: 0 is the root layout, 1 the avatar, 2 the name, 3 the time, 4 the sex label
        // and 5 the content.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.contentText = (TextView) bindings[5];
        this.contentText.setTag(null);

        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.avatarImage = (RoundedImageView) bindings[1];
        this.avatarImage.setTag(null);

        this.nickNameText = (TextView) bindings[2];
        this.nickNameText.setTag(null);

        this.sexText = (TextView) bindings[4];
        this.sexText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit; executeBindings treats 0x2 and 0x1 alike.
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
            // Id 1 matches the id reported by setCommentList; other ids return false.
            case 1:
                setCommentList((CommentListModel) variable);
                variableSet = true;
                break;

            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setCommentList(CommentListModel commentList) {
        this.commentModel = commentList;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Take and clear the bits under the lock so a model set during binding triggers
            // another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        CommentListModel commentList = this.commentModel;
        String contentTextString = null;
        boolean male = false;
        String customerSex = null;
        String picPath = null;
        Drawable avatarDrawable = null;
        String customerName = null;
        String sexTextString = null;
        String timeTextString = null;

        if ((dirtyFlags & 0x3) != 0) {
            if (commentList != null) {
                // 读取commentList的属性
                contentTextString = commentList.getDiscussContent();
                customerSex = commentList.getCustomerSex();
                picPath = commentList.getPicPath();
                customerName = commentList.getCustomerName();
                timeTextString = commentList.getDiscussTime();
            }

            // Only the exact string "1" counts as male; "2", an empty string or a null sex
            // (including a null model) all fall through to the woman drawable and label.
            male = customerSex != null ? customerSex.equals(String.valueOf(1)) : false;

            if ((dirtyFlags & 0x3) != 0) {
                if (male) {
                    dirtyFlags |= 0x8;
                    dirtyFlags |= 0x20;
                } else {
                    dirtyFlags |= 0x4;
                    dirtyFlags |= 0x10;
                }
            }

            // Both values are resolved from resources on every dirty pass, so a recycled row
            // switching from a man to a woman comment is fully reset.
            avatarDrawable = male ? getDrawableFromResource(avatarImage, R.drawable.man_head_image):
                    getDrawableFromResource(avatarImage, R.drawable.woman_head_image);
            sexTextString = male ? sexText.getResources().getString(R.string.man) :
                    sexText.getResources().getString(R.string.woman);
        }

        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.contentText, contentTextString);
            TextViewBindingAdapter.setText(this.timeText, timeTextString);
            // The gendered drawable is applied before the picture-path load is started, with an 80
            // by 80 size passed to the loader.
            ImageViewBindingAdapter.setImageDrawable(this.avatarImage, avatarDrawable);

            ImageLoader.loadImage(this.avatarImage, picPath, 80,
                    80);

            // A null model writes null to every text view, clearing the row's texts.
            TextViewBindingAdapter.setText(this.nickNameText, customerName);
            TextViewBindingAdapter.setText(this.sexText, sexTextString);

        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ItemCommentListBinding bind(View view, DataBindingComponent bindingComponent) {
        // 检查标签是否正确的视图类型
        if (!"layout/item_comment_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommentListBinding(bindingComponent, view);
    }

}
