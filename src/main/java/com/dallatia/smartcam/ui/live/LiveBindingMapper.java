package com.dallatia.smartcam.ui.live;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.videoviewer.live.LiveVideoControlsBindingImpl;
import com.dallatia.smartcam.databinding.AlarmItemBindingImpl;
import com.dallatia.smartcam.databinding.FragmentLiveBindingImpl;
import com.dallatia.smartcam.databinding.LiveAlarmItemBindingImpl;
import com.dallatia.smartcam.databinding.LiveAlarmSoundBindingImpl;
import com.dallatia.smartcam.databinding.LiveBottomBarBinding;
import com.dallatia.smartcam.databinding.LiveControlBarAltBindingImpl;
import com.dallatia.smartcam.databinding.LiveControlBarBindingImpl;
import com.dallatia.smartcam.databinding.LiveMusicBindingImpl;
import com.dallatia.smartcam.databinding.LiveOverlayControlsBinding;
import com.dallatia.smartcam.databinding.LiveOverlayTipsBinding;
import com.dallatia.smartcam.databinding.LiveSideBarBinding;
import com.dallatia.smartcam.databinding.LiveSplitBindingImpl;
import com.dallatia.smartcam.databinding.LiveToolbarBindingImpl;
import com.dallatia.smartcam.databinding.LiveToolbarBindingImpl2;
import com.dallatia.smartcam.databinding.LiveViewBindingImpl;
import com.dallatia.smartcam.databinding.PtzPresetBinding;
import com.dallatia.smartcam.databinding.PtzPresetBinding2;
import com.dallatia.smartcam.databinding.SplitSelectorBinding;
import com.dallatia.smartcam.databinding.StreamDialogBindingImpl;
import com.dallatia.smartcam.databinding.TalkRecordBindingImpl;

import java.util.HashMap;

/**
 * Binds the layouts of the live view (the screen, its bars and panels, the video and the alarm
 * lists) to the classes BindingMapper names for them, portrait and landscape, while BindingMapper,
 * which names every screen's binding, cannot join the build yet.
 */
public final class LiveBindingMapper extends DataBinderMapper {

    private interface Binder {
        ViewDataBinding bind(DataBindingComponent component, View view);
    }

    private static final SparseArray<String> NAMES = new SparseArray<>();
    private static final HashMap<String, Binder> BINDERS = new HashMap<>();
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        put(R.layout.live_activity, "live_activity", FragmentLiveBindingImpl::new, LiveViewBindingImpl::new);
        put(R.layout.live_tool_bar, "live_tool_bar", LiveBottomBarBinding::new, LiveSideBarBinding::new);
        put(R.layout.live_tool, "live_tool", LiveToolbarBindingImpl::new, LiveToolbarBindingImpl2::new);
        put(R.layout.live_ptz_view, "live_ptz_view", PtzPresetBinding::new, PtzPresetBinding2::new);
        put(R.layout.ptz_arrow_layout, "ptz_arrow_layout", LiveControlBarBindingImpl::new, LiveControlBarAltBindingImpl::new);
        put(R.layout.live_channel_talk_half_duplex, "live_channel_talk_half_duplex", LiveOverlayTipsBinding::new, LiveOverlayControlsBinding::new);
        put(R.layout.live_split_tools, "live_split_tools", SplitSelectorBinding::new, LiveSplitBindingImpl::new);
        put(R.layout.live_alarm_item, "live_alarm_item", AlarmItemBindingImpl::new, null);
        put(R.layout.live_alarm_list_view, "live_alarm_list_view", LiveMusicBindingImpl::new, null);
        put(R.layout.live_alarm_sound_item, "live_alarm_sound_item", LiveAlarmItemBindingImpl::new, null);
        put(R.layout.live_alarm_sound_view, "live_alarm_sound_view", LiveAlarmSoundBindingImpl::new, null);
        put(R.layout.live_talk_view, "live_talk_view", TalkRecordBindingImpl::new, null);
        put(R.layout.stream_type, "stream_type", StreamDialogBindingImpl::new, null);
        put(R.layout.video_live, "video_live", LiveVideoControlsBindingImpl::new, null);
    }

    private static void put(int layoutId, String name, Binder portrait, Binder landscape) {
        NAMES.put(layoutId, name);
        BINDERS.put("layout/" + name + "_0", portrait);
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
        if (landscape != null) {
            BINDERS.put("layout-land/" + name + "_0", landscape);
            LAYOUT_IDS.put("layout-land/" + name + "_0", layoutId);
        }
    }

    /**
     * Null for a layout of another mapper; a layout of this one must carry its own root tag, which
     * says which variant (default or landscape) was inflated.
     */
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
