package com.dallatia.smartcam.ui.remotesetting;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.ChannelListBinding;
import com.dallatia.smartcam.databinding.EventLevel1SwitchBinding;
import com.dallatia.smartcam.databinding.EventLevel2Type1SwitchBinding;
import com.dallatia.smartcam.databinding.EventLevel2Type2Binding;
import com.dallatia.smartcam.databinding.GeneralSettingBinding2;
import com.dallatia.smartcam.databinding.LiveVideoSettingBindingImpl;
import com.dallatia.smartcam.databinding.NotificationSettingBindingImpl;
import com.dallatia.smartcam.databinding.NvrMotionZoneBindingImpl;
import com.dallatia.smartcam.databinding.RecSettingBinding2;
import com.dallatia.smartcam.databinding.RecyclerTitleBindingImpl;
import com.dallatia.smartcam.databinding.RemoteSettingBinding2;
import com.dallatia.smartcam.databinding.ScheduleViewBinding;
import com.dallatia.smartcam.databinding.SchedulesTabItemBinding;
import com.dallatia.smartcam.databinding.SettingEventLevel2Type3ItemBinding;
import com.dallatia.smartcam.databinding.SettingEventLevel2Type4ItemBinding;
import com.dallatia.smartcam.databinding.SettingEventLevel2Type5ItemBinding;
import com.dallatia.smartcam.databinding.SettingItemBindingImpl;
import com.dallatia.smartcam.databinding.WifiListBinding;
import com.dallatia.smartcam.databinding.ZoneSettingBindingImpl;
import com.dallatia.smartcam.ui.remotesetting.video.RemoteSettingVideoBindingImpl;
import com.dallatia.smartcam.widget.dialog.AdjustDialogBinding;

import java.util.HashMap;

/**
 * Binds the layouts of the device settings (their screens, the event rows, the schedule tabs, the
 * setting menu and the level-adjust dialog) to the classes BindingMapper names for them, while
 * BindingMapper, which names every screen's binding, cannot join the build yet.
 */
public final class RemoteSettingBindingMapper extends DataBinderMapper {

    private interface Binder {
        ViewDataBinding bind(DataBindingComponent component, View view);
    }

    private static final SparseArray<String> NAMES = new SparseArray<>();
    private static final SparseArray<Binder> BINDERS = new SparseArray<>();
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        put(R.layout.dialog_setting_menu_item, "dialog_setting_menu_item", SettingItemBindingImpl::new);
        put(R.layout.dialog_videosetting, "dialog_videosetting", RecyclerTitleBindingImpl::new);
        put(R.layout.videosetting_rv_item, "videosetting_rv_item", AdjustDialogBinding::new);
        put(R.layout.remotesetting_email_setup_activity, "remotesetting_email_setup_activity", RemoteSettingBinding2::new);
        put(R.layout.remotesetting_event_activity, "remotesetting_event_activity", ChannelListBinding::new);
        put(R.layout.remotesetting_general_activity, "remotesetting_general_activity", GeneralSettingBinding2::new);
        put(R.layout.remotesetting_livevideo_activity, "remotesetting_livevideo_activity", LiveVideoSettingBindingImpl::new);
        put(R.layout.remotesetting_motion_zone_activity, "remotesetting_motion_zone_activity", ZoneSettingBindingImpl::new);
        put(R.layout.remotesetting_notification_activity, "remotesetting_notification_activity", NotificationSettingBindingImpl::new);
        put(R.layout.remotesetting_nvr_motion_zone_activity, "remotesetting_nvr_motion_zone_activity", NvrMotionZoneBindingImpl::new);
        put(R.layout.remotesetting_rec_activity, "remotesetting_rec_activity", RecSettingBinding2::new);
        put(R.layout.remotesetting_schedule_activity, "remotesetting_schedule_activity", ScheduleViewBinding::new);
        put(R.layout.remotesetting_videoviewer, "remotesetting_videoviewer", RemoteSettingVideoBindingImpl::new);
        put(R.layout.remotesetting_wifi_activity, "remotesetting_wifi_activity", WifiListBinding::new);
        put(R.layout.rv_item_setting_event_level1, "rv_item_setting_event_level1", EventLevel1SwitchBinding::new);
        put(R.layout.rv_item_setting_event_level2_type1, "rv_item_setting_event_level2_type1", EventLevel2Type1SwitchBinding::new);
        put(R.layout.rv_item_setting_event_level2_type2, "rv_item_setting_event_level2_type2", EventLevel2Type2Binding::new);
        put(R.layout.rv_item_setting_event_level2_type3, "rv_item_setting_event_level2_type3", SettingEventLevel2Type3ItemBinding::new);
        put(R.layout.rv_item_setting_event_level2_type4, "rv_item_setting_event_level2_type4", SettingEventLevel2Type4ItemBinding::new);
        put(R.layout.rv_item_setting_event_level2_type5, "rv_item_setting_event_level2_type5", SettingEventLevel2Type5ItemBinding::new);
        put(R.layout.schedules_tab_view, "schedules_tab_view", SchedulesTabItemBinding::new);
    }

    private static void put(int layoutId, String name, Binder binder) {
        NAMES.put(layoutId, name);
        BINDERS.put(layoutId, binder);
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    /**
     * Null for a layout of another mapper; a layout of this one must carry its own root tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Binder binder = BINDERS.get(layoutId);
        if (binder == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (!("layout/" + NAMES.get(layoutId) + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + NAMES.get(layoutId) + " is invalid. Received: " + tag);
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
