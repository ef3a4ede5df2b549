package android.databinding;

import android.view.View;

import com.briveto.msiplan.R;

/**
 * Maps the app's item layouts to their binding classes in com.briveto.msiplan.binding, as
 * DataBindingUtil asks for them (the data binding compiler is not run on this build).
 */
class DataBinderMapper {

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        switch (layoutId) {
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
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
