package com.dallatia.smartcam.ui;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.AboutBindingImpl;
import com.dallatia.smartcam.databinding.AboutBindingImpl2;
import com.dallatia.smartcam.databinding.AboutShareBindingImpl;
import com.dallatia.smartcam.databinding.FileItemBinding;
import com.dallatia.smartcam.databinding.FileItemBindingImpl;
import com.dallatia.smartcam.databinding.FileListFragmentBinding;
import com.dallatia.smartcam.databinding.HelpBindingImpl;
import com.dallatia.smartcam.databinding.LocalBindingImpl;
import com.dallatia.smartcam.databinding.LocalDetailBindingImpl;
import com.dallatia.smartcam.databinding.LocalSettingTextBindingImpl;
import com.dallatia.smartcam.databinding.LocalSwitchBindingImpl;
import com.dallatia.smartcam.databinding.LogManagerBinding2;
import com.dallatia.smartcam.databinding.PlaybackControlsBinding;
import com.dallatia.smartcam.databinding.PrivacyBindingImpl;
import com.dallatia.smartcam.databinding.RecordPlayBindingImpl;
import com.dallatia.smartcam.databinding.SnapShotDisPlayBindingImpl;
import com.dallatia.smartcam.databinding.UserPlanBindingImpl;
import com.dallatia.smartcam.databinding.VideoFileItemBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * The entries of the app's BindingMapper for the screens under test, by layout tag. BindingMapper
 * joins the build only with the bindings of every screen, so until then the tests hand these to the
 * data-binding runtime the way BindingMapper does.
 */
public final class ScreenBindings extends DataBinderMapper {

    private static final Map<String, Integer> LAYOUTS = new HashMap<>();
    private static final Map<String, BiFunction<DataBindingComponent, View, ViewDataBinding>> BINDINGS = new HashMap<>();

    static {
        add("layout/filelist_fragment_0", R.layout.filelist_fragment, FileListFragmentBinding::new);
        add("layout/filelist_item_0", R.layout.filelist_item, FileItemBinding::new);
        add("layout/filelist_grid_item_0", R.layout.filelist_grid_item, VideoFileItemBinding::new);
        add("layout/snapshot_display_activity_0", R.layout.snapshot_display_activity, SnapShotDisPlayBindingImpl::new);
        add("layout/record_play_activity_0", R.layout.record_play_activity, PlaybackControlsBinding::new);
        add("layout-land/record_play_activity_0", R.layout.record_play_activity, RecordPlayBindingImpl::new);
        add("layout/record_play_videoviewer_0", R.layout.record_play_videoviewer, FileItemBindingImpl::new);
        add("layout/fragment_about_0", R.layout.fragment_about, AboutBindingImpl::new);
        add("layout/about_top_header_0", R.layout.about_top_header, AboutBindingImpl2::new);
        add("layout/activity_log_manager_0", R.layout.activity_log_manager, LogManagerBinding2::new);
        add("layout/activity_privacy_0", R.layout.activity_privacy, PrivacyBindingImpl::new);
        add("layout/activity_share_0", R.layout.activity_share, AboutShareBindingImpl::new);
        add("layout/activity_user_plan_0", R.layout.activity_user_plan, UserPlanBindingImpl::new);
        add("layout/fragment_help_0", R.layout.fragment_help, HelpBindingImpl::new);
        add("layout/fragment_local_0", R.layout.fragment_local, LocalBindingImpl::new);
        add("layout/local_recycle_item_0", R.layout.local_recycle_item, LocalSettingTextBindingImpl::new);
        add("layout/local_recycle_item_type2_0", R.layout.local_recycle_item_type2, LocalSwitchBindingImpl::new);
        add("layout/local_recycle_item_config_0", R.layout.local_recycle_item_config, LocalDetailBindingImpl::new);
    }

    private static void add(String tag, int layout, BiFunction<DataBindingComponent, View, ViewDataBinding> binding) {
        LAYOUTS.put(tag, layout);
        BINDINGS.put(tag, binding);
    }

    /** Adds these entries to the runtime's app mapper; idempotent. */
    public static void install() {
        try {
            Field field = DataBindingUtil.class.getDeclaredField("mapper");
            field.setAccessible(true);
            if (field.get(null) == null) {
                Constructor<?> constructor = Class.forName("androidx.databinding.DataBinderMapperImpl").getDeclaredConstructor();
                constructor.setAccessible(true);
                field.set(null, constructor.newInstance());
            }
            ((MergedDataBinderMapper) field.get(null)).addMapper(new ScreenBindings());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        BiFunction<DataBindingComponent, View, ViewDataBinding> binding = BINDINGS.get(tag);
        return binding != null && LAYOUTS.get(tag) == layoutId ? binding.apply(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer layout = LAYOUTS.get(tag);
        return layout == null ? 0 : layout;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
