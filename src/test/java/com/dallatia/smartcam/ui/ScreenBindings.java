package com.dallatia.smartcam.ui;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.videoviewer.playback.PlaybackControlBindingImpl;
import com.dallatia.smartcam.databinding.EventChannelItemBindingImpl;
import com.dallatia.smartcam.databinding.EventDeviceItemBindingImpl;
import com.dallatia.smartcam.databinding.EventIPCDeviceItemBindingImpl;
import com.dallatia.smartcam.databinding.EventItemBindingImpl;
import com.dallatia.smartcam.databinding.EventItemBindingImpl2;
import com.dallatia.smartcam.databinding.LivePlayToolbarBinding;
import com.dallatia.smartcam.databinding.PlaybackToolbarBinding;
import com.dallatia.smartcam.databinding.PlayToolbarBindingImpl;
import com.dallatia.smartcam.databinding.RemoteEventItemBindingImpl;
import com.dallatia.smartcam.databinding.RemoteItemBindingImpl;
import com.dallatia.smartcam.databinding.RemotePlaybackToolbarBinding;
import com.dallatia.smartcam.ui.event.EventDetailsBindingImpl;
import com.dallatia.smartcam.ui.event.EventListBindingImpl;
import com.dallatia.smartcam.ui.event.EventPlayBindingImpl;
import com.dallatia.smartcam.ui.event.EventPlayBindingImpl2;
import com.dallatia.smartcam.ui.event.video.EventVideoViewBindingImpl;
import com.dallatia.smartcam.ui.remoteplayback.EventSelBindingImpl;
import com.dallatia.smartcam.ui.remoteplayback.EventSelListBindingImpl;
import com.dallatia.smartcam.ui.remoteplayback.RemotePlayBindingImpl;
import com.dallatia.smartcam.ui.remoteplayback.RemotePlayInfoBinding;
import com.dallatia.smartcam.ui.remoteplayback.RemotePlayToolbarBinding;
import com.dallatia.smartcam.widget.dialog.DialogRecyclerBindingImpl;
import com.dallatia.smartcam.widget.dialog.ImageTextDialogBinding;
import com.dallatia.smartcam.widget.dialog.calendar.CalendarDialogBinding;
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
        add("layout/remoteplay_activity_0", R.layout.remoteplay_activity, RemotePlayBindingImpl::new);
        add("layout/remoteplay_fragment_0", R.layout.remoteplay_fragment, RemotePlayToolbarBinding::new);
        add("layout-land/remoteplay_fragment_0", R.layout.remoteplay_fragment, RemotePlayInfoBinding::new);
        add("layout/remoteplay_include_functionbar_0", R.layout.remoteplay_include_functionbar, RemotePlaybackToolbarBinding::new);
        add("layout-land/remoteplay_include_functionbar_0", R.layout.remoteplay_include_functionbar, PlayToolbarBindingImpl::new);
        add("layout/eventsel_view_0", R.layout.eventsel_view, EventSelListBindingImpl::new);
        add("layout-land/eventsel_view_0", R.layout.eventsel_view, EventSelBindingImpl::new);
        add("layout/eventsel_rv_item_event_0", R.layout.eventsel_rv_item_event, RemoteEventItemBindingImpl::new);
        add("layout-land/eventsel_rv_item_event_0", R.layout.eventsel_rv_item_event, RemoteItemBindingImpl::new);
        add("layout/eventsel_rv_pager_item_event_0", R.layout.eventsel_rv_pager_item_event, EventItemBindingImpl2::new);
        add("layout/video_playback_0", R.layout.video_playback, PlaybackControlBindingImpl::new);
        add("layout/dialog_calendar_0", R.layout.dialog_calendar, CalendarDialogBinding::new);
        add("layout/dialog_eventtype_0", R.layout.dialog_eventtype, DialogRecyclerBindingImpl::new);
        add("layout/playback_rv_item_eventtype_0", R.layout.playback_rv_item_eventtype, ImageTextDialogBinding::new);
        add("layout/activity_eventdetails_0", R.layout.activity_eventdetails, EventDetailsBindingImpl::new);
        add("layout/rv_item_event_0", R.layout.rv_item_event, EventItemBindingImpl::new);
        add("layout/activity_eventplay_0", R.layout.activity_eventplay, EventPlayBindingImpl::new);
        add("layout-land/activity_eventplay_0", R.layout.activity_eventplay, EventPlayBindingImpl2::new);
        add("layout/eventplay_include_functionbar_0", R.layout.eventplay_include_functionbar, PlaybackToolbarBinding::new);
        add("layout-land/eventplay_include_functionbar_0", R.layout.eventplay_include_functionbar, LivePlayToolbarBinding::new);
        add("layout/eventplay_view_video_0", R.layout.eventplay_view_video, EventVideoViewBindingImpl::new);
        add("layout/fragment_event_0", R.layout.fragment_event, EventListBindingImpl::new);
        add("layout/rv_item_event_channel_0", R.layout.rv_item_event_channel, EventChannelItemBindingImpl::new);
        add("layout/rv_item_event_device_0", R.layout.rv_item_event_device, EventDeviceItemBindingImpl::new);
        add("layout/rv_item_event_ipc_device_0", R.layout.rv_item_event_ipc_device, EventIPCDeviceItemBindingImpl::new);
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
