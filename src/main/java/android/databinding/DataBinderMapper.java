/*
 * Builds the binding object for a single-root item layout from its layout resource ID and inflated
 * root view, and maps a root view's tag back to its layout ID. getDataBinder switches on the ID.
 * Seven layouts go through their binding class's static bind. The other eleven first require the
 * root view's tag to equal "layout/<layout name>_0" and then construct the binding directly.
 * getLayoutId is the inverse for the same eighteen layouts. The multi-view lookup and the BR-name
 * lookup give null for every input, and no state is kept between calls.
 */
package android.databinding;

import android.view.View;

import com.briveto.msiplan.R;
import com.briveto.msiplan.binding.ItemAddPhotoListBinding;
import com.briveto.msiplan.binding.StorePhotoItemBinding;

/**
 * Maps the app's item layouts to their binding classes in com.briveto.msiplan.binding, as
 * DataBindingUtil asks for them (the data binding compiler is not run on this build).
 */
class DataBinderMapper {
    /** The app's minSdkVersion, which ViewDataBinding reads. */
    final static int TARGET_MIN_SDK = 19;

    /**
     * The case for layoutId decides which binding class is used, and an ID with no case falls out
     * of the switch to null. The component is passed unchanged to whichever bind or constructor is
     * chosen.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is read once here, but only the constructor-based cases compare it; the
        // bind-based cases pass the view on without looking at the tag in this method.
        Object tag = view.getTag();
        switch (layoutId) {
            // Cases that call a static bind skip the tag check, so a view with a wrong or missing
            // tag reaches bind without being checked here.
            case R.layout.item_scan_report_list:
                return com.briveto.msiplan.binding.ScanReportItemBinding.bind(view, component);
            case R.layout.item_complaint_info_list:
                return com.briveto.msiplan.binding.ItemComplaintInfoListBinding.bind(view, component);
            case R.layout.item_complaint_list:
                return com.briveto.msiplan.binding.ItemComplaintListBinding.bind(view, component);
            case R.layout.item_feedback_list:
                return com.briveto.msiplan.binding.ItemFeedbackListBinding.bind(view, component);
            case R.layout.item_integral_statistics_list:
                // equals is called on the literal, so a root view with no tag (null) fails the
                // match instead of throwing NullPointerException. For example, a root tagged
                // "layout/item_integral_statistics_list_0" gets an IntegralStatisticsItemBinding,
                // and any other tag gets the exception below.
                if ("layout/item_integral_statistics_list_0".equals(tag)) {
                    return new com.briveto.msiplan.binding.IntegralStatisticsItemBinding(component, view);
                }
                // The message carries the received tag, printed as "null" when the root view had
                // none, which tells a wrong layout apart from an untagged view.
                throw new IllegalArgumentException("The tag for item_integral_statistics_list is invalid. Received: " + tag);
            case R.layout.item_integral_record_list:
                if ("layout/item_integral_record_list_0".equals(tag)) {
                    return new com.briveto.msiplan.binding.ItemIntegralRecordListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_integral_record_list is invalid. Received: " + tag);
            case R.layout.item_point_list:
                if ("layout/item_point_list_0".equals(tag)) {
                    return new com.briveto.msiplan.binding.PointListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_point_list is invalid. Received: " + tag);
            case R.layout.item_scan_statistics_list:
                if ("layout/item_scan_statistics_list_0".equals(tag)) {
                    return new com.briveto.msiplan.binding.ScanStatisticsItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_scan_statistics_list is invalid. Received: " + tag);
            case R.layout.item_service_point_list:
                if ("layout/item_service_point_list_0".equals(tag)) {
                    return new com.briveto.msiplan.binding.ServicePointItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_service_point_list is invalid. Received: " + tag);
            case R.layout.item_comment_list:
                return com.briveto.msiplan.binding.ItemCommentListBinding.bind(view, component);
            case R.layout.item_staff_list:
                if ("layout/item_staff_list_0".equals(tag)) {
                    return new com.briveto.msiplan.binding.StaffListItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_staff_list is invalid. Received: " + tag);
            case R.layout.item_store_integral_list:
                if ("layout/item_store_integral_list_0".equals(tag)) {
                    return new com.briveto.msiplan.binding.StoreIntegralItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_store_integral_list is invalid. Received: " + tag);
            case R.layout.item_scan_result_list:
                if ("layout/item_scan_result_list_0".equals(tag)) {
                    return new com.briveto.msiplan.binding.UploadScanItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_scan_result_list is invalid. Received: " + tag);
            case R.layout.item_store_photo_list:
                return StorePhotoItemBinding.bind(view, component);
            case R.layout.item_add_photo_list:
                return ItemAddPhotoListBinding.bind(view, component);
            case R.layout.item_gift_description:
                if ("layout/item_gift_description_0".equals(tag)) {
                    return new com.briveto.msiplan.binding.ItemGiftDescriptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_gift_description is invalid. Received: " + tag);
            case R.layout.item_gift_info_pic:
                if ("layout/item_gift_info_pic_0".equals(tag)) {
                    return new com.briveto.msiplan.binding.ItemGiftInfoPicBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_gift_info_pic is invalid. Received: " + tag);
            case R.layout.item_order_confirm_commodity:
                if ("layout/item_order_confirm_commodity_0".equals(tag)) {
                    return new com.briveto.msiplan.binding.OrderCommodityItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_order_confirm_commodity is invalid. Received: " + tag);
        }
        // Layout IDs not listed above return null instead of throwing, so callers must handle a
        // missing binding.
        return null;
    }

    /**
     * The array overload returns null for every layout ID, so no layout here can be bound from
     * several root views this way.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tag-to-ID lookup over the same eighteen layouts as getDataBinder; for example,
     * "layout/item_point_list_0" gives R.layout.item_point_list.
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException in Java, so null is answered with
        // 0 before the switch.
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
            case "layout/item_feedback_list_0":
                return R.layout.item_feedback_list;
            case "layout/item_integral_statistics_list_0":
                return R.layout.item_integral_statistics_list;
            case "layout/item_integral_record_list_0":
                return R.layout.item_integral_record_list;
            case "layout/item_point_list_0":
                return R.layout.item_point_list;
            case "layout/item_scan_statistics_list_0":
                return R.layout.item_scan_statistics_list;
            case "layout/item_service_point_list_0":
                return R.layout.item_service_point_list;
            case "layout/item_comment_list_0":
                return R.layout.item_comment_list;
            case "layout/item_staff_list_0":
                return R.layout.item_staff_list;
            case "layout/item_store_integral_list_0":
                return R.layout.item_store_integral_list;
            case "layout/item_scan_result_list_0":
                return R.layout.item_scan_result_list;
            case "layout/item_store_photo_list_0":
                return R.layout.item_store_photo_list;
            case "layout/item_add_photo_list_0":
                return R.layout.item_add_photo_list;
            case "layout/item_gift_description_0":
                return R.layout.item_gift_description;
            case "layout/item_gift_info_pic_0":
                return R.layout.item_gift_info_pic;
            case "layout/item_order_confirm_commodity_0":
                return R.layout.item_order_confirm_commodity;
        }
        // Any other tag, including one with a different suffix such as "_1", yields 0, the same
        // answer as null.
        return 0;
    }

    /**
     * Returns null for every id, so no BR id is ever turned into a name here.
     */
    String convertBrIdToString(int id) {
        return null;
    }
}
