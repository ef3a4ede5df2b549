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

    /** Read by ViewDataBinding when it loads: the app's minSdkVersion. */
    static final int TARGET_MIN_SDK = 19;

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        switch (layoutId) {
            case R.layout.item_store_photo_list:
                return StorePhotoItemBinding.bind(view, component);
            case R.layout.item_add_photo_list:
                return ItemAddPhotoListBinding.bind(view, component);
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
            case "layout/item_store_photo_list_0":
                return R.layout.item_store_photo_list;
            case "layout/item_add_photo_list_0":
                return R.layout.item_add_photo_list;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
