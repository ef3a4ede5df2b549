package android.databinding;

import android.view.View;

import com.briveto.msiplan.R;

/**
 * Maps the app's item layouts to their binding classes in com.briveto.msiplan.binding, as
 * DataBindingUtil asks for them (the data binding compiler is not run on this build).
 */
class DataBinderMapper {
    /** The app's minSdkVersion, which ViewDataBinding reads. */
    final static int TARGET_MIN_SDK = 19;

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        switch (layoutId) {
            case R.layout.item_scan_report_list:
                return com.briveto.msiplan.binding.ScanReportItemBinding.bind(view, component);
            case R.layout.item_complaint_info_list:
                return com.briveto.msiplan.binding.ItemComplaintInfoListBinding.bind(view, component);
            case R.layout.item_complaint_list:
                return com.briveto.msiplan.binding.ItemComplaintListBinding.bind(view, component);
            case R.layout.item_comment_list:
                return com.briveto.msiplan.binding.ItemCommentListBinding.bind(view, component);
            case R.layout.item_feedback_list:
                return com.briveto.msiplan.binding.ItemFeedbackListBinding.bind(view, component);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/item_scan_report_list_0":
                return R.layout.item_scan_report_list;
            case "layout/item_complaint_info_list_0":
                return R.layout.item_complaint_info_list;
            case "layout/item_complaint_list_0":
                return R.layout.item_complaint_list;
            case "layout/item_comment_list_0":
                return R.layout.item_comment_list;
            case "layout/item_feedback_list_0":
                return R.layout.item_feedback_list;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
