package com.dallatia.smartcam.ui.home;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.ItemCameraOfflineBinding;
import com.dallatia.smartcam.databinding.ItemCameraPlainBinding;
import com.dallatia.smartcam.databinding.MainActivityBindingImpl;
import com.dallatia.smartcam.databinding.PlaybackItemBinding;
import com.dallatia.smartcam.databinding.SelectableItemBindingImpl;
import com.dallatia.smartcam.databinding.TitleItemBinding;

import java.util.HashMap;

/**
 * Binds the main screen's layout, its drawer's menu rows and the home list rows to the classes BindingMapper names for
 * them, while BindingMapper, which names every screen's binding, cannot join the build yet.
 */
public final class HomeBindingMapper extends DataBinderMapper {

    private interface Binder {
        ViewDataBinding bind(DataBindingComponent component, View view);
    }

    private static final SparseArray<String> NAMES = new SparseArray<>();
    private static final HashMap<String, Binder> BINDERS = new HashMap<>();
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        put(R.layout.activity_main, "activity_main", MainActivityBindingImpl::new);
        put(R.layout.menu_item, "menu_item", SelectableItemBindingImpl::new);
        put(R.layout.layout_home_item_channel, "layout_home_item_channel", PlaybackItemBinding::new);
        put(R.layout.layout_home_item_group, "layout_home_item_group", TitleItemBinding::new);
        put(R.layout.layout_home_item_ipc, "layout_home_item_ipc", ItemCameraOfflineBinding::new);
        put(R.layout.layout_home_item_nvr, "layout_home_item_nvr", ItemCameraPlainBinding::new);
    }

    private static void put(int layoutId, String name, Binder binder) {
        NAMES.put(layoutId, name);
        BINDERS.put("layout/" + name + "_0", binder);
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    /** Null for a layout of another mapper; a layout of this one must carry its root tag. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = NAMES.get(layoutId);
        if (name == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        Binder binder = BINDERS.get(tag);
        if (binder == null || LAYOUT_IDS.get(tag) != layoutId) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        return binder.bind(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
