/*
 * Stand-in for the MDDialog library (a working replacement written from the app's callers): a
 * Material-style dialog with a title, messages or a custom content view, and two buttons.
 */
package cn.carbs.android.library;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MDDialog {

    public interface ContentViewOperator {
        void operate(View contentView);
    }

    private final Dialog dialog;

    private MDDialog(Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(builder.cancelable);
        int padding = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        if (builder.showTitle && builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(18);
            root.addView(title);
        }
        if (builder.contentViewId != 0) {
            View content = LayoutInflater.from(context).inflate(builder.contentViewId, root, false);
            root.addView(content);
            if (builder.operator != null) {
                builder.operator.operate(content);
            }
        } else if (builder.messages != null) {
            for (CharSequence message : builder.messages) {
                TextView text = new TextView(context);
                text.setText(message);
                root.addView(text);
            }
        }
        if (builder.showButtons) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(android.view.Gravity.END);
            if (builder.showNegative) {
                buttons.addView(button(context, "取消", builder.negative));
            }
            buttons.addView(button(context, "确定", builder.positive));
            root.addView(buttons);
        }
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                Math.min(dp(context, builder.widthMaxDp), context.getResources().getDisplayMetrics().widthPixels),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private Button button(Context context, String text, final View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return button;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence[] messages;
        private int contentViewId;
        private ContentViewOperator operator;
        private View.OnClickListener positive;
        private View.OnClickListener negative;
        private boolean showNegative = true;
        private boolean showTitle = true;
        private boolean showButtons = true;
        private boolean cancelable = true;
        private int widthMaxDp = 600;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessages(CharSequence[] messages) {
            this.messages = messages;
            return this;
        }

        public Builder setContentView(int layoutId) {
            this.contentViewId = layoutId;
            return this;
        }

        public Builder setContentViewOperator(ContentViewOperator operator) {
            this.operator = operator;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            this.positive = listener;
            return this;
        }

        public Builder setNegativeButton(View.OnClickListener listener) {
            this.negative = listener;
            return this;
        }

        public Builder setShowNegativeButton(boolean show) {
            this.showNegative = show;
            return this;
        }

        public Builder setShowTitle(boolean show) {
            this.showTitle = show;
            return this;
        }

        public Builder setShowButtons(boolean show) {
            this.showButtons = show;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setWidthMaxDp(int widthMaxDp) {
            this.widthMaxDp = widthMaxDp;
            return this;
        }

        public MDDialog create() {
            return new MDDialog(this);
        }
    }
}
