/*
 * Resolves Android data-binding requests for this app's layouts. getDataBinder looks a layout
 * resource id up in layoutIds to get a small index from 1 to 82. It then picks the binding class
 * whose tag literal exactly matches the root view's tag, so the default, layout-land and
 * layout-large variants of one layout get different classes. getLayoutId goes the other way, from
 * a tag string to a layout id, through InnerLayoutIdLookup, and convertBrIdToString turns a
 * binding variable id into its name through InnerBrLookup. All three tables are static, filled in
 * static initializers, and only read afterwards by the shown methods.
 */
package com.dallatia.smartcam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.base.videoviewer.live.LiveVideoControlsBindingImpl;
import com.dallatia.smartcam.base.videoviewer.playback.PlaybackControlBindingImpl;
import com.dallatia.smartcam.databinding.AboutBindingImpl;
import com.dallatia.smartcam.databinding.AboutBindingImpl2;
import com.dallatia.smartcam.databinding.AboutBindingImpl3;
import com.dallatia.smartcam.databinding.AboutShareBindingImpl;
import com.dallatia.smartcam.databinding.AlarmItemBindingImpl;
import com.dallatia.smartcam.databinding.DateItemBindingImpl;
import com.dallatia.smartcam.databinding.RemoteSettingBinding2;
import com.dallatia.smartcam.databinding.EventChannelItemBindingImpl;
import com.dallatia.smartcam.databinding.EventDeviceItemBindingImpl;
import com.dallatia.smartcam.databinding.EventIPCDeviceItemBindingImpl;
import com.dallatia.smartcam.databinding.EventItemBindingImpl;
import com.dallatia.smartcam.databinding.EventItemBindingImpl2;
import com.dallatia.smartcam.databinding.ChannelListBinding;
import com.dallatia.smartcam.databinding.FileItemBinding;
import com.dallatia.smartcam.databinding.FileItemBindingImpl;
import com.dallatia.smartcam.databinding.FileListFragmentBinding;
import com.dallatia.smartcam.databinding.FragmentLiveBindingImpl;
import com.dallatia.smartcam.databinding.GeneralSettingBinding2;
import com.dallatia.smartcam.databinding.HelpBindingImpl;
import com.dallatia.smartcam.databinding.ItemCameraOfflineBinding;
import com.dallatia.smartcam.databinding.ItemCameraPlainBinding;
import com.dallatia.smartcam.databinding.LivePlayToolbarBinding;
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
import com.dallatia.smartcam.databinding.LiveVideoSettingBindingImpl;
import com.dallatia.smartcam.databinding.LiveViewBindingImpl;
import com.dallatia.smartcam.databinding.LocalBindingImpl;
import com.dallatia.smartcam.databinding.LocalDetailBindingImpl;
import com.dallatia.smartcam.databinding.LocalSettingTextBindingImpl;
import com.dallatia.smartcam.databinding.LocalSwitchBindingImpl;
import com.dallatia.smartcam.databinding.LogManagerBinding2;
import com.dallatia.smartcam.databinding.MainActivityBindingImpl;
import com.dallatia.smartcam.databinding.NotificationSettingBindingImpl;
import com.dallatia.smartcam.databinding.NvrMotionZoneBindingImpl;
import com.dallatia.smartcam.databinding.PasswordBindingImpl;
import com.dallatia.smartcam.databinding.PlaybackControlsBinding;
import com.dallatia.smartcam.databinding.PlaybackItemBinding;
import com.dallatia.smartcam.databinding.PlaybackToolbarBinding;
import com.dallatia.smartcam.databinding.PrivacyBindingImpl;
import com.dallatia.smartcam.databinding.PtzPresetBinding;
import com.dallatia.smartcam.databinding.PtzPresetBinding2;
import com.dallatia.smartcam.databinding.RecSettingBinding2;
import com.dallatia.smartcam.databinding.RecordPlayBindingImpl;
import com.dallatia.smartcam.databinding.RecyclerTitleBindingImpl;
import com.dallatia.smartcam.databinding.RemoteEventItemBindingImpl;
import com.dallatia.smartcam.databinding.RemoteItemBindingImpl;
import com.dallatia.smartcam.databinding.RemotePlaybackToolbarBinding;
import com.dallatia.smartcam.databinding.PlayToolbarBindingImpl;
import com.dallatia.smartcam.databinding.ScheduleViewBinding;
import com.dallatia.smartcam.databinding.SchedulesTabItemBinding;
import com.dallatia.smartcam.databinding.SelectableItemBindingImpl;
import com.dallatia.smartcam.databinding.EventLevel1SwitchBinding;
import com.dallatia.smartcam.databinding.EventLevel2Type1SwitchBinding;
import com.dallatia.smartcam.databinding.EventLevel2Type2Binding;
import com.dallatia.smartcam.databinding.SettingEventLevel2Type3ItemBinding;
import com.dallatia.smartcam.databinding.SettingEventLevel2Type4ItemBinding;
import com.dallatia.smartcam.databinding.SettingEventLevel2Type5ItemBinding;
import com.dallatia.smartcam.databinding.SettingItemBindingImpl;
import com.dallatia.smartcam.databinding.SirenPanelBinding;
import com.dallatia.smartcam.databinding.SmartHomeItemBinding;
import com.dallatia.smartcam.databinding.SnapShotDisPlayBindingImpl;
import com.dallatia.smartcam.databinding.SplitSelectorBinding;
import com.dallatia.smartcam.databinding.StreamDialogBindingImpl;
import com.dallatia.smartcam.databinding.TalkRecordBindingImpl;
import com.dallatia.smartcam.databinding.TitleItemBinding;
import com.dallatia.smartcam.databinding.UserPlanBindingImpl;
import com.dallatia.smartcam.databinding.VideoFileItemBinding;
import com.dallatia.smartcam.databinding.WifiListBinding;
import com.dallatia.smartcam.databinding.ZoneSettingBindingImpl;
import com.dallatia.smartcam.ui.event.EventDetailsBindingImpl;
import com.dallatia.smartcam.ui.event.EventListBindingImpl;
import com.dallatia.smartcam.ui.event.EventPlayBindingImpl;
import com.dallatia.smartcam.ui.event.EventPlayBindingImpl2;
import com.dallatia.smartcam.ui.event.video.EventVideoViewBindingImpl;
import com.dallatia.smartcam.ui.remoteplayback.EventSelBindingImpl;
import com.dallatia.smartcam.ui.remoteplayback.EventSelListBindingImpl;
import com.dallatia.smartcam.ui.remoteplayback.RemotePlayBindingImpl;
import com.dallatia.smartcam.ui.remoteplayback.RemotePlayToolbarBinding;
import com.dallatia.smartcam.ui.remoteplayback.RemotePlayInfoBinding;
import com.dallatia.smartcam.ui.remotesetting.video.RemoteSettingVideoBindingImpl;
import com.dallatia.smartcam.widget.dialog.DialogRecyclerBindingImpl;
import com.dallatia.smartcam.widget.dialog.ImageTextDialogBinding;
import com.dallatia.smartcam.widget.dialog.AdjustDialogBinding;
import com.dallatia.smartcam.widget.dialog.calendar.CalendarDialogBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every method reads only the static tables or builds fresh objects, so
 * any instance behaves like any other and its methods can be called in any order. Three things
 * must agree: the indexes in layoutIds, the case labels in getDataBinder, and the tag strings in
 * InnerLayoutIdLookup. An index with no case makes getDataBinder return null, and a tag known to
 * InnerLayoutIdLookup but missing from its case makes getDataBinder throw
 * IllegalArgumentException.
 */
public final class BindingMapper extends DataBinderMapper {
  // Maps each layout resource to its internal index (1..82) used by getDataBinder.
  private static final SparseIntArray layoutIds;

  static {
    // The capacity of 82 equals the number of put calls that follow, one per layout that has a
    // binding. Indexes start at 1 rather than 0 because SparseIntArray.get returns 0 for an absent
    // key, and getDataBinder reads 0 as a layout this mapper does not handle.
    layoutIds = new SparseIntArray(82);
    // Indexes follow the alphabetical order of the layout names, not the numeric order of the
    // R.layout ids they are keyed by. So about_top_header gets 1 whatever integer
    // R.layout.about_top_header holds, and looking at an index tells nothing about the resource
    // id.
    layoutIds.put(R.layout.about_top_header, 1);
    layoutIds.put(R.layout.activity_eventdetails, 2);
    layoutIds.put(R.layout.activity_eventplay, 3);
    layoutIds.put(R.layout.activity_log_manager, 4);
    layoutIds.put(R.layout.activity_main, 5);
    layoutIds.put(R.layout.activity_privacy, 6);
    layoutIds.put(R.layout.activity_share, 7);
    layoutIds.put(R.layout.activity_user_plan, 8);
    // Indexes 9 to 12 cover the dialog layouts. Each has exactly one accepted tag in
    // getDataBinder, the plain layout/ form, so inflating any of them from a qualified resource
    // folder would reach the IllegalArgumentException branch.
    layoutIds.put(R.layout.dialog_calendar, 9);
    layoutIds.put(R.layout.dialog_eventtype, 10);
    layoutIds.put(R.layout.dialog_setting_menu_item, 11);
    layoutIds.put(R.layout.dialog_videosetting, 12);
    // Indexes 13 to 15 are the event-play pieces. Only 13 has a second, layout-land variant in
    // getDataBinder. 14 and 15 are distinct layouts whose cases both build
    // EventVideoViewBindingImpl.
    layoutIds.put(R.layout.eventplay_include_functionbar, 13);
    layoutIds.put(R.layout.eventplay_view_video, 14);
    layoutIds.put(R.layout.eventplay_view_videoviewer, 15);
    // Of indexes 16 to 18, both 16 and 18 accept a layout-land tag besides the default one, and
    // each variant yields a different binding class. 17 accepts only the default tag.
    layoutIds.put(R.layout.eventsel_rv_item_event, 16);
    layoutIds.put(R.layout.eventsel_rv_pager_item_event, 17);
    layoutIds.put(R.layout.eventsel_view, 18);
    layoutIds.put(R.layout.filelist_fragment, 19);
    layoutIds.put(R.layout.filelist_grid_item, 20);
    layoutIds.put(R.layout.filelist_item, 21);
    layoutIds.put(R.layout.fragment_about, 22);
    layoutIds.put(R.layout.fragment_add_card_setup_wifi, 23);
    layoutIds.put(R.layout.fragment_event, 24);
    layoutIds.put(R.layout.fragment_help, 25);
    layoutIds.put(R.layout.fragment_local, 26);
    // Indexes 27 to 30 are the home list rows for channel, group, ipc and nvr items. Each is
    // single-variant, so each id maps to exactly one binding class regardless of screen
    // orientation.
    layoutIds.put(R.layout.layout_home_item_channel, 27);
    layoutIds.put(R.layout.layout_home_item_group, 28);
    layoutIds.put(R.layout.layout_home_item_ipc, 29);
    layoutIds.put(R.layout.layout_home_item_nvr, 30);
    // Of the live layouts at indexes 31 to 42, numbers 31, 37, 38, 39, 41 and 42 each accept both
    // a default and a layout-land tag in getDataBinder and return a different class per tag. The
    // others, 32 to 36 and 40, accept only the default tag.
    layoutIds.put(R.layout.live_activity, 31);
    layoutIds.put(R.layout.live_alarm_item, 32);
    layoutIds.put(R.layout.live_alarm_list_view, 33);
    layoutIds.put(R.layout.live_alarm_sound_item, 34);
    layoutIds.put(R.layout.live_alarm_sound_view, 35);
    layoutIds.put(R.layout.live_alarm_view, 36);
    layoutIds.put(R.layout.live_channel_talk_half_duplex, 37);
    layoutIds.put(R.layout.live_ptz_view, 38);
    layoutIds.put(R.layout.live_split_tools, 39);
    layoutIds.put(R.layout.live_talk_view, 40);
    layoutIds.put(R.layout.live_tool, 41);
    layoutIds.put(R.layout.live_tool_bar, 42);
    // Indexes 43 to 45 are the local settings list rows. Each has a single default tag, bound by
    // LocalSettingTextBindingImpl, LocalDetailBindingImpl and LocalSwitchBindingImpl respectively.
    layoutIds.put(R.layout.local_recycle_item, 43);
    layoutIds.put(R.layout.local_recycle_item_config, 44);
    layoutIds.put(R.layout.local_recycle_item_type2, 45);
    layoutIds.put(R.layout.menu_item, 46);
    layoutIds.put(R.layout.playback_rv_item_eventtype, 47);
    layoutIds.put(R.layout.ptz_arrow_layout, 48);
    layoutIds.put(R.layout.record_play_activity, 49);
    layoutIds.put(R.layout.record_play_videoviewer, 50);
    // Among the remote-play layouts, 52 and 53 accept both a default and a layout-land tag. 51
    // accepts only its default tag.
    layoutIds.put(R.layout.remoteplay_activity, 51);
    layoutIds.put(R.layout.remoteplay_fragment, 52);
    layoutIds.put(R.layout.remoteplay_include_functionbar, 53);
    // Indexes 54 to 64 are the remote settings screens. Every one of them is single-variant, so a
    // layout-land or other qualified tag for them is rejected in getDataBinder.
    layoutIds.put(R.layout.remotesetting_email_setup_activity, 54);
    layoutIds.put(R.layout.remotesetting_event_activity, 55);
    layoutIds.put(R.layout.remotesetting_general_activity, 56);
    layoutIds.put(R.layout.remotesetting_livevideo_activity, 57);
    layoutIds.put(R.layout.remotesetting_motion_zone_activity, 58);
    layoutIds.put(R.layout.remotesetting_notification_activity, 59);
    layoutIds.put(R.layout.remotesetting_nvr_motion_zone_activity, 60);
    layoutIds.put(R.layout.remotesetting_rec_activity, 61);
    layoutIds.put(R.layout.remotesetting_schedule_activity, 62);
    layoutIds.put(R.layout.remotesetting_videoviewer, 63);
    layoutIds.put(R.layout.remotesetting_wifi_activity, 64);
    // Indexes 65 to 76 are recycler rows. All of them accept one default tag only. The six event
    // setting rows 70 to 75 each bind to their own class.
    layoutIds.put(R.layout.rv_item_date, 65);
    layoutIds.put(R.layout.rv_item_event, 66);
    layoutIds.put(R.layout.rv_item_event_channel, 67);
    layoutIds.put(R.layout.rv_item_event_device, 68);
    layoutIds.put(R.layout.rv_item_event_ipc_device, 69);
    layoutIds.put(R.layout.rv_item_setting_event_level1, 70);
    layoutIds.put(R.layout.rv_item_setting_event_level2_type1, 71);
    layoutIds.put(R.layout.rv_item_setting_event_level2_type2, 72);
    layoutIds.put(R.layout.rv_item_setting_event_level2_type3, 73);
    layoutIds.put(R.layout.rv_item_setting_event_level2_type4, 74);
    layoutIds.put(R.layout.rv_item_setting_event_level2_type5, 75);
    layoutIds.put(R.layout.rv_item_smart_home, 76);
    layoutIds.put(R.layout.schedules_tab_view, 77);
    layoutIds.put(R.layout.snapshot_display_activity, 78);
    // The last three entries bring the count to 82, the highest case label in getDataBinder and
    // the capacity given above. A layout added later would take the next free index only if its
    // case label in getDataBinder used the same number.
    layoutIds.put(R.layout.stream_type, 79);
    layoutIds.put(R.layout.video_live, 80);
    layoutIds.put(R.layout.video_playback, 81);
    layoutIds.put(R.layout.videosetting_rv_item, 82);
  }

  /**
   * Builds the binding for a single inflated root in three steps: layout id to index through
   * layoutIds, a check that the root has a tag, then an exact match of that tag against the
   * literals listed for the index. It returns null only for a layout id absent from layoutIds. For
   * a known id it either returns a new binding built from the given component and view, or throws.
   * Trace: R.layout.ptz_arrow_layout gives 48, and a root tagged "layout-land/ptz_arrow_layout_0"
   * yields a LiveControlBarAltBindingImpl.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a key that was never put. A layout id from another module,
    // or one without a binding, therefore gives 0 and skips straight to the final null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the index lookup succeeds, so roots of layouts this mapper does
      // not know are never required to carry a tag. view itself is dereferenced here without a
      // check, so a null view with a known layout id fails with NullPointerException.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error rather than as an unhandled
      // layout, because the binding class can only be chosen from that tag. The generic
      // RuntimeException here is distinct from the IllegalArgumentException thrown for a tag that
      // is present but unrecognised.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case ends in a return or a throw, so no case needs a break and none can fall through
      // into the next. Tags are compared with the literal's equals. A tag object that is not a
      // String, or a String differing in any character, never matches and reaches that case's
      // throw.
      switch(localizedLayoutId) {
        case  1:
          // about_top_header has a default and a layout-large variant, each with its own binding
          // class. The folder prefix in the tag is what separates them, so the same layout id can
          // yield AboutBindingImpl2 or AboutBindingImpl3 depending on which resource was inflated.
          if ("layout/about_top_header_0".equals(tag)) {
            return new AboutBindingImpl2(component, view);
          }
          if ("layout-large/about_top_header_0".equals(tag)) {
            return new AboutBindingImpl3(component, view);
          }
          // The message names the layout and includes the received tag through string
          // concatenation. A tag of the right layout but from a folder with no case, such as a
          // layout-land form here, is reported this way.
          throw new IllegalArgumentException("The tag for about_top_header is invalid. Received: " + tag);
        case  2:
          if ("layout/activity_eventdetails_0".equals(tag)) {
            return new EventDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eventdetails is invalid. Received: " + tag);
        case  3:
          // activity_eventplay has a portrait and a landscape form, returning EventPlayBindingImpl
          // and EventPlayBindingImpl2. A caller holding the binding must not assume one concrete
          // class, since rotation changes which one comes back.
          if ("layout/activity_eventplay_0".equals(tag)) {
            return new EventPlayBindingImpl(component, view);
          }
          if ("layout-land/activity_eventplay_0".equals(tag)) {
            return new EventPlayBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eventplay is invalid. Received: " + tag);
        case  4:
          if ("layout/activity_log_manager_0".equals(tag)) {
            return new LogManagerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_log_manager is invalid. Received: " + tag);
        case  5:
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        case  6:
          if ("layout/activity_privacy_0".equals(tag)) {
            return new PrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        case  7:
          if ("layout/activity_share_0".equals(tag)) {
            return new AboutShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        case  8:
          if ("layout/activity_user_plan_0".equals(tag)) {
            return new UserPlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_plan is invalid. Received: " + tag);
        case  9:
          if ("layout/dialog_calendar_0".equals(tag)) {
            return new CalendarDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_calendar is invalid. Received: " + tag);
        case  10:
          if ("layout/dialog_eventtype_0".equals(tag)) {
            return new DialogRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_eventtype is invalid. Received: " + tag);
        case  11:
          if ("layout/dialog_setting_menu_item_0".equals(tag)) {
            return new SettingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_setting_menu_item is invalid. Received: " + tag);
        case  12:
          if ("layout/dialog_videosetting_0".equals(tag)) {
            return new RecyclerTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_videosetting is invalid. Received: " + tag);
        case  13:
          // The layout-land literal is tested before the default one here, the reverse of case 3.
          // Because each literal is distinct and matched with equals, the order of the two tests
          // never changes which class is returned.
          if ("layout-land/eventplay_include_functionbar_0".equals(tag)) {
            return new LivePlayToolbarBinding(component, view);
          }
          if ("layout/eventplay_include_functionbar_0".equals(tag)) {
            return new PlaybackToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for eventplay_include_functionbar is invalid. Received: " + tag);
        case  14:
          // Cases 14 and 15 are different layouts, eventplay_view_video and
          // eventplay_view_videoviewer, yet both return an EventVideoViewBindingImpl. That class
          // is therefore constructed over roots from either layout.
          if ("layout/eventplay_view_video_0".equals(tag)) {
            return new EventVideoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eventplay_view_video is invalid. Received: " + tag);
        case  15:
          if ("layout/eventplay_view_videoviewer_0".equals(tag)) {
            return new EventVideoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eventplay_view_videoviewer is invalid. Received: " + tag);
        case  16:
          // For eventsel_rv_item_event the landscape row binds to RemoteItemBindingImpl and the
          // default row to RemoteEventItemBindingImpl. The two variants share the layout id but
          // not the binding class.
          if ("layout-land/eventsel_rv_item_event_0".equals(tag)) {
            return new RemoteItemBindingImpl(component, view);
          }
          if ("layout/eventsel_rv_item_event_0".equals(tag)) {
            return new RemoteEventItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eventsel_rv_item_event is invalid. Received: " + tag);
        case  17:
          if ("layout/eventsel_rv_pager_item_event_0".equals(tag)) {
            return new EventItemBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for eventsel_rv_pager_item_event is invalid. Received: " + tag);
        case  18:
          if ("layout/eventsel_view_0".equals(tag)) {
            return new EventSelListBindingImpl(component, view);
          }
          if ("layout-land/eventsel_view_0".equals(tag)) {
            return new EventSelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eventsel_view is invalid. Received: " + tag);
        case  19:
          if ("layout/filelist_fragment_0".equals(tag)) {
            return new FileListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filelist_fragment is invalid. Received: " + tag);
        case  20:
          if ("layout/filelist_grid_item_0".equals(tag)) {
            return new VideoFileItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filelist_grid_item is invalid. Received: " + tag);
        case  21:
          if ("layout/filelist_item_0".equals(tag)) {
            return new FileItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for filelist_item is invalid. Received: " + tag);
        case  22:
          // fragment_about at index 22 returns AboutBindingImpl, a different class from the two
          // returned for about_top_header in case 1.
          if ("layout/fragment_about_0".equals(tag)) {
            return new AboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        case  23:
          if ("layout/fragment_add_card_setup_wifi_0".equals(tag)) {
            return new PasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_card_setup_wifi is invalid. Received: " + tag);
        case  24:
          if ("layout/fragment_event_0".equals(tag)) {
            return new EventListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event is invalid. Received: " + tag);
        case  25:
          if ("layout/fragment_help_0".equals(tag)) {
            return new HelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        case  26:
          if ("layout/fragment_local_0".equals(tag)) {
            return new LocalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local is invalid. Received: " + tag);
        case  27:
          if ("layout/layout_home_item_channel_0".equals(tag)) {
            return new PlaybackItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_item_channel is invalid. Received: " + tag);
        case  28:
          if ("layout/layout_home_item_group_0".equals(tag)) {
            return new TitleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_item_group is invalid. Received: " + tag);
        case  29:
          if ("layout/layout_home_item_ipc_0".equals(tag)) {
            return new ItemCameraOfflineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_item_ipc is invalid. Received: " + tag);
        case  30:
          if ("layout/layout_home_item_nvr_0".equals(tag)) {
            return new ItemCameraPlainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_item_nvr is invalid. Received: " + tag);
        case  31:
          // live_activity is resolved by tag alone. "layout-land/live_activity_0" gives
          // LiveViewBindingImpl and "layout/live_activity_0" gives FragmentLiveBindingImpl, both
          // reached through R.layout.live_activity and index 31.
          if ("layout-land/live_activity_0".equals(tag)) {
            return new LiveViewBindingImpl(component, view);
          }
          if ("layout/live_activity_0".equals(tag)) {
            return new FragmentLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_activity is invalid. Received: " + tag);
        case  32:
          if ("layout/live_alarm_item_0".equals(tag)) {
            return new AlarmItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_alarm_item is invalid. Received: " + tag);
        case  33:
          if ("layout/live_alarm_list_view_0".equals(tag)) {
            return new LiveMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_alarm_list_view is invalid. Received: " + tag);
        case  34:
          if ("layout/live_alarm_sound_item_0".equals(tag)) {
            return new LiveAlarmItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_alarm_sound_item is invalid. Received: " + tag);
        case  35:
          if ("layout/live_alarm_sound_view_0".equals(tag)) {
            return new LiveAlarmSoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_alarm_sound_view is invalid. Received: " + tag);
        case  36:
          if ("layout/live_alarm_view_0".equals(tag)) {
            return new SirenPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_alarm_view is invalid. Received: " + tag);
        case  37:
          if ("layout-land/live_channel_talk_half_duplex_0".equals(tag)) {
            return new LiveOverlayControlsBinding(component, view);
          }
          if ("layout/live_channel_talk_half_duplex_0".equals(tag)) {
            return new LiveOverlayTipsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_channel_talk_half_duplex is invalid. Received: " + tag);
        case  38:
          if ("layout-land/live_ptz_view_0".equals(tag)) {
            return new PtzPresetBinding2(component, view);
          }
          if ("layout/live_ptz_view_0".equals(tag)) {
            return new PtzPresetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_ptz_view is invalid. Received: " + tag);
        case  39:
          if ("layout-land/live_split_tools_0".equals(tag)) {
            return new LiveSplitBindingImpl(component, view);
          }
          if ("layout/live_split_tools_0".equals(tag)) {
            return new SplitSelectorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_split_tools is invalid. Received: " + tag);
        case  40:
          if ("layout/live_talk_view_0".equals(tag)) {
            return new TalkRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_talk_view is invalid. Received: " + tag);
        case  41:
          // Trace through the whole class: getLayoutId("layout-land/live_tool_0") returns
          // R.layout.live_tool. That id gives index 41 in layoutIds, and a root carrying the same
          // tag lands here and yields LiveToolbarBindingImpl2.
          if ("layout-land/live_tool_0".equals(tag)) {
            return new LiveToolbarBindingImpl2(component, view);
          }
          if ("layout/live_tool_0".equals(tag)) {
            return new LiveToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_tool is invalid. Received: " + tag);
        case  42:
          // live_tool_bar returns LiveBottomBarBinding for the default tag and LiveSideBarBinding
          // for the landscape one. The default literal is checked first, but as elsewhere the
          // order does not affect the outcome.
          if ("layout/live_tool_bar_0".equals(tag)) {
            return new LiveBottomBarBinding(component, view);
          }
          if ("layout-land/live_tool_bar_0".equals(tag)) {
            return new LiveSideBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_tool_bar is invalid. Received: " + tag);
        case  43:
          if ("layout/local_recycle_item_0".equals(tag)) {
            return new LocalSettingTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_recycle_item is invalid. Received: " + tag);
        case  44:
          if ("layout/local_recycle_item_config_0".equals(tag)) {
            return new LocalDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_recycle_item_config is invalid. Received: " + tag);
        case  45:
          if ("layout/local_recycle_item_type2_0".equals(tag)) {
            return new LocalSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_recycle_item_type2 is invalid. Received: " + tag);
        case  46:
          if ("layout/menu_item_0".equals(tag)) {
            return new SelectableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_item is invalid. Received: " + tag);
        case  47:
          if ("layout/playback_rv_item_eventtype_0".equals(tag)) {
            return new ImageTextDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for playback_rv_item_eventtype is invalid. Received: " + tag);
        case  48:
          if ("layout-land/ptz_arrow_layout_0".equals(tag)) {
            return new LiveControlBarAltBindingImpl(component, view);
          }
          if ("layout/ptz_arrow_layout_0".equals(tag)) {
            return new LiveControlBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ptz_arrow_layout is invalid. Received: " + tag);
        case  49:
          // record_play_activity returns PlaybackControlsBinding for the default tag and
          // RecordPlayBindingImpl for the layout-land tag.
          if ("layout/record_play_activity_0".equals(tag)) {
            return new PlaybackControlsBinding(component, view);
          }
          if ("layout-land/record_play_activity_0".equals(tag)) {
            return new RecordPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for record_play_activity is invalid. Received: " + tag);
        case  50:
          if ("layout/record_play_videoviewer_0".equals(tag)) {
            return new FileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for record_play_videoviewer is invalid. Received: " + tag);
        case  51:
          if ("layout/remoteplay_activity_0".equals(tag)) {
            return new RemotePlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remoteplay_activity is invalid. Received: " + tag);
        case  52:
          if ("layout-land/remoteplay_fragment_0".equals(tag)) {
            return new RemotePlayInfoBinding(component, view);
          }
          if ("layout/remoteplay_fragment_0".equals(tag)) {
            return new RemotePlayToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for remoteplay_fragment is invalid. Received: " + tag);
        case  53:
          // remoteplay_include_functionbar gives RemotePlaybackToolbarBinding for the default tag
          // and PlayToolbarBindingImpl for the landscape tag.
          if ("layout/remoteplay_include_functionbar_0".equals(tag)) {
            return new RemotePlaybackToolbarBinding(component, view);
          }
          if ("layout-land/remoteplay_include_functionbar_0".equals(tag)) {
            return new PlayToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remoteplay_include_functionbar is invalid. Received: " + tag);
        case  54:
          if ("layout/remotesetting_email_setup_activity_0".equals(tag)) {
            return new RemoteSettingBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for remotesetting_email_setup_activity is invalid. Received: " + tag);
        case  55:
          if ("layout/remotesetting_event_activity_0".equals(tag)) {
            return new ChannelListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for remotesetting_event_activity is invalid. Received: " + tag);
        case  56:
          if ("layout/remotesetting_general_activity_0".equals(tag)) {
            return new GeneralSettingBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for remotesetting_general_activity is invalid. Received: " + tag);
        case  57:
          if ("layout/remotesetting_livevideo_activity_0".equals(tag)) {
            return new LiveVideoSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remotesetting_livevideo_activity is invalid. Received: " + tag);
        case  58:
          if ("layout/remotesetting_motion_zone_activity_0".equals(tag)) {
            return new ZoneSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remotesetting_motion_zone_activity is invalid. Received: " + tag);
        case  59:
          if ("layout/remotesetting_notification_activity_0".equals(tag)) {
            return new NotificationSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remotesetting_notification_activity is invalid. Received: " + tag);
        case  60:
          if ("layout/remotesetting_nvr_motion_zone_activity_0".equals(tag)) {
            return new NvrMotionZoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remotesetting_nvr_motion_zone_activity is invalid. Received: " + tag);
        case  61:
          if ("layout/remotesetting_rec_activity_0".equals(tag)) {
            return new RecSettingBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for remotesetting_rec_activity is invalid. Received: " + tag);
        case  62:
          if ("layout/remotesetting_schedule_activity_0".equals(tag)) {
            return new ScheduleViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for remotesetting_schedule_activity is invalid. Received: " + tag);
        case  63:
          if ("layout/remotesetting_videoviewer_0".equals(tag)) {
            return new RemoteSettingVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remotesetting_videoviewer is invalid. Received: " + tag);
        case  64:
          if ("layout/remotesetting_wifi_activity_0".equals(tag)) {
            return new WifiListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for remotesetting_wifi_activity is invalid. Received: " + tag);
        case  65:
          if ("layout/rv_item_date_0".equals(tag)) {
            return new DateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_date is invalid. Received: " + tag);
        case  66:
          if ("layout/rv_item_event_0".equals(tag)) {
            return new EventItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_event is invalid. Received: " + tag);
        case  67:
          if ("layout/rv_item_event_channel_0".equals(tag)) {
            return new EventChannelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_event_channel is invalid. Received: " + tag);
        case  68:
          if ("layout/rv_item_event_device_0".equals(tag)) {
            return new EventDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_event_device is invalid. Received: " + tag);
        case  69:
          if ("layout/rv_item_event_ipc_device_0".equals(tag)) {
            return new EventIPCDeviceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_event_ipc_device is invalid. Received: " + tag);
        case  70:
          if ("layout/rv_item_setting_event_level1_0".equals(tag)) {
            return new EventLevel1SwitchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_setting_event_level1 is invalid. Received: " + tag);
        case  71:
          if ("layout/rv_item_setting_event_level2_type1_0".equals(tag)) {
            return new EventLevel2Type1SwitchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_setting_event_level2_type1 is invalid. Received: " + tag);
        case  72:
          if ("layout/rv_item_setting_event_level2_type2_0".equals(tag)) {
            return new EventLevel2Type2Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_setting_event_level2_type2 is invalid. Received: " + tag);
        case  73:
          if ("layout/rv_item_setting_event_level2_type3_0".equals(tag)) {
            return new SettingEventLevel2Type3ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_setting_event_level2_type3 is invalid. Received: " + tag);
        case  74:
          if ("layout/rv_item_setting_event_level2_type4_0".equals(tag)) {
            return new SettingEventLevel2Type4ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_setting_event_level2_type4 is invalid. Received: " + tag);
        case  75:
          if ("layout/rv_item_setting_event_level2_type5_0".equals(tag)) {
            return new SettingEventLevel2Type5ItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_setting_event_level2_type5 is invalid. Received: " + tag);
        case  76:
          if ("layout/rv_item_smart_home_0".equals(tag)) {
            return new SmartHomeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_smart_home is invalid. Received: " + tag);
        case  77:
          if ("layout/schedules_tab_view_0".equals(tag)) {
            return new SchedulesTabItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for schedules_tab_view is invalid. Received: " + tag);
        case  78:
          if ("layout/snapshot_display_activity_0".equals(tag)) {
            return new SnapShotDisPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for snapshot_display_activity is invalid. Received: " + tag);
        case  79:
          if ("layout/stream_type_0".equals(tag)) {
            return new StreamDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stream_type is invalid. Received: " + tag);
        case  80:
          if ("layout/video_live_0".equals(tag)) {
            return new LiveVideoControlsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_live is invalid. Received: " + tag);
        case  81:
          if ("layout/video_playback_0".equals(tag)) {
            return new PlaybackControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_playback is invalid. Received: " + tag);
        case  82:
          // Index 82 is the highest label. Its layout accepts only the default tag and yields
          // AdjustDialogBinding.
          if ("layout/videosetting_rv_item_0".equals(tag)) {
            return new AdjustDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for videosetting_rv_item is invalid. Received: " + tag);
      }
    }
    // Reached only when the index is 0, meaning the layout id is not in layoutIds. Every known
    // index returns or throws inside the switch, and the 82 labels cover every value stored in
    // layoutIds.
    return null;
  }

  /**
   * Handles the multi-root form of the request. It accepts the same layout ids, and its tag checks
   * mirror the single-view overload, but it has no case labels.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is read, and only for a layout known to layoutIds. A null
      // views[0] here throws NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, any known layout whose first root is tagged falls out of the switch
      // to the null return. For known layouts this overload therefore only ever returns null, or
      // throws when the tag is missing.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag such as "layout/menu_item_0" back to its R.layout id, and returns 0 for
   * any tag it does not know. Because both variant tags of a layout map to the same id, the result
   * does not tell which folder the view came from; getDataBinder recovers that from the tag again.
   */
  @Override
  public final int getLayoutId(String tag) {
    // HashMap.get(null) would also return null here and so give 0. The explicit check just returns
    // early, with the same result.
    if (tag == null) {
      return 0;
    }
    // Trace: "layout-large/about_top_header_0" returns R.layout.about_top_header, the same id as
    // "layout/about_top_header_0". A tag for a folder not listed, such as
    // "layout-land/about_top_header_0", gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null case becomes 0 before unboxing, so an unknown tag cannot cause a
    // NullPointerException. 0 is never a valid Android resource id, so callers can test the result
    // against 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a binding variable id, or null when the id has no entry. For
   * example, 12 gives "vm", while 16 or any negative id gives null, since SparseArray.get returns
   * null for absent keys.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with two fresh mapper instances on every call, with nothing cached. The list
   * is an ArrayList created here, so the caller may change it without affecting later calls.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two add calls that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dallatia.rsuisdk.RsuiDataBinderMapper());
    return result;
  }

  /**
   * Being a separate nested class, its static table is filled when InnerBrLookup is first used,
   * which happens on the first convertBrIdToString call rather than when BindingMapper itself is
   * loaded.
   */
  static final class InnerBrLookup {
    /**
     * Keys are binding variable ids from 0 to 15, each put exactly once, so a lookup for any of
     * them returns its name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Id 0 maps to "_all". Every later id maps to a variable name used by the layouts; for
      // example, "viewmodel" at 3 and "viewModel" at 13 are separate entries because the keys
      // differ in case.
      sKeys.put(0, "_all");
      sKeys.put(1, "aboutViewModel");
      sKeys.put(2, "data");
      sKeys.put(3, "viewmodel");
      sKeys.put(4, "functionViewModel");
      sKeys.put(5, "recordType");
      sKeys.put(6, "localmodel");
      sKeys.put(7, "eventPlayViewModel");
      sKeys.put(8, "click");
      sKeys.put(9, "remoteViewModel");
      sKeys.put(10, "liveViewModel");
      sKeys.put(11, "view");
      sKeys.put(12, "vm");
      sKeys.put(13, "viewModel");
      sKeys.put(14, "model");
      sKeys.put(15, "wifiViewModel");
    }
  }

  /**
   * Like InnerBrLookup, it is initialised lazily: the map is filled on the first getLayoutId call
   * with a non-null tag, since that call is the only one that touches it.
   */
  static final class InnerLayoutIdLookup {
    /**
     * The map holds 97 entries: one tag for each of the 82 layouts, plus a second tag for the 15
     * layouts that have a landscape or large variant (indexes 1, 3, 13, 16, 18, 31, 37, 38, 39,
     * 41, 42, 48, 49, 52 and 53). Each of those second tags also has its own literal in
     * getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(97);

    static {
      // Both about_top_header tags point to the same layout id. The layout-large distinction
      // survives only in the tag string and is resolved in case 1 of getDataBinder.
      sKeys.put("layout/about_top_header_0", R.layout.about_top_header);
      sKeys.put("layout-large/about_top_header_0", R.layout.about_top_header);
      sKeys.put("layout/activity_eventdetails_0", R.layout.activity_eventdetails);
      sKeys.put("layout/activity_eventplay_0", R.layout.activity_eventplay);
      sKeys.put("layout-land/activity_eventplay_0", R.layout.activity_eventplay);
      sKeys.put("layout/activity_log_manager_0", R.layout.activity_log_manager);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_privacy_0", R.layout.activity_privacy);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_user_plan_0", R.layout.activity_user_plan);
      sKeys.put("layout/dialog_calendar_0", R.layout.dialog_calendar);
      sKeys.put("layout/dialog_eventtype_0", R.layout.dialog_eventtype);
      sKeys.put("layout/dialog_setting_menu_item_0", R.layout.dialog_setting_menu_item);
      sKeys.put("layout/dialog_videosetting_0", R.layout.dialog_videosetting);
      // A landscape tag and its default tag always map to the same R.layout id. Here, both
      // eventplay_include_functionbar tags resolve to R.layout.eventplay_include_functionbar.
      sKeys.put("layout-land/eventplay_include_functionbar_0", R.layout.eventplay_include_functionbar);
      sKeys.put("layout/eventplay_include_functionbar_0", R.layout.eventplay_include_functionbar);
      // These two tags belong to different layouts, so they map to different ids. getDataBinder
      // nonetheless returns the same binding class for both.
      sKeys.put("layout/eventplay_view_video_0", R.layout.eventplay_view_video);
      sKeys.put("layout/eventplay_view_videoviewer_0", R.layout.eventplay_view_videoviewer);
      sKeys.put("layout-land/eventsel_rv_item_event_0", R.layout.eventsel_rv_item_event);
      sKeys.put("layout/eventsel_rv_item_event_0", R.layout.eventsel_rv_item_event);
      sKeys.put("layout/eventsel_rv_pager_item_event_0", R.layout.eventsel_rv_pager_item_event);
      sKeys.put("layout/eventsel_view_0", R.layout.eventsel_view);
      sKeys.put("layout-land/eventsel_view_0", R.layout.eventsel_view);
      sKeys.put("layout/filelist_fragment_0", R.layout.filelist_fragment);
      sKeys.put("layout/filelist_grid_item_0", R.layout.filelist_grid_item);
      sKeys.put("layout/filelist_item_0", R.layout.filelist_item);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_add_card_setup_wifi_0", R.layout.fragment_add_card_setup_wifi);
      sKeys.put("layout/fragment_event_0", R.layout.fragment_event);
      sKeys.put("layout/fragment_help_0", R.layout.fragment_help);
      sKeys.put("layout/fragment_local_0", R.layout.fragment_local);
      sKeys.put("layout/layout_home_item_channel_0", R.layout.layout_home_item_channel);
      sKeys.put("layout/layout_home_item_group_0", R.layout.layout_home_item_group);
      sKeys.put("layout/layout_home_item_ipc_0", R.layout.layout_home_item_ipc);
      sKeys.put("layout/layout_home_item_nvr_0", R.layout.layout_home_item_nvr);
      // Both live_activity tags give R.layout.live_activity, which layoutIds turns into index 31.
      // There the two tags select LiveViewBindingImpl or FragmentLiveBindingImpl.
      sKeys.put("layout-land/live_activity_0", R.layout.live_activity);
      sKeys.put("layout/live_activity_0", R.layout.live_activity);
      sKeys.put("layout/live_alarm_item_0", R.layout.live_alarm_item);
      sKeys.put("layout/live_alarm_list_view_0", R.layout.live_alarm_list_view);
      sKeys.put("layout/live_alarm_sound_item_0", R.layout.live_alarm_sound_item);
      sKeys.put("layout/live_alarm_sound_view_0", R.layout.live_alarm_sound_view);
      sKeys.put("layout/live_alarm_view_0", R.layout.live_alarm_view);
      sKeys.put("layout-land/live_channel_talk_half_duplex_0", R.layout.live_channel_talk_half_duplex);
      sKeys.put("layout/live_channel_talk_half_duplex_0", R.layout.live_channel_talk_half_duplex);
      sKeys.put("layout-land/live_ptz_view_0", R.layout.live_ptz_view);
      sKeys.put("layout/live_ptz_view_0", R.layout.live_ptz_view);
      sKeys.put("layout-land/live_split_tools_0", R.layout.live_split_tools);
      sKeys.put("layout/live_split_tools_0", R.layout.live_split_tools);
      sKeys.put("layout/live_talk_view_0", R.layout.live_talk_view);
      sKeys.put("layout-land/live_tool_0", R.layout.live_tool);
      sKeys.put("layout/live_tool_0", R.layout.live_tool);
      sKeys.put("layout/live_tool_bar_0", R.layout.live_tool_bar);
      sKeys.put("layout-land/live_tool_bar_0", R.layout.live_tool_bar);
      sKeys.put("layout/local_recycle_item_0", R.layout.local_recycle_item);
      sKeys.put("layout/local_recycle_item_config_0", R.layout.local_recycle_item_config);
      sKeys.put("layout/local_recycle_item_type2_0", R.layout.local_recycle_item_type2);
      sKeys.put("layout/menu_item_0", R.layout.menu_item);
      sKeys.put("layout/playback_rv_item_eventtype_0", R.layout.playback_rv_item_eventtype);
      sKeys.put("layout-land/ptz_arrow_layout_0", R.layout.ptz_arrow_layout);
      sKeys.put("layout/ptz_arrow_layout_0", R.layout.ptz_arrow_layout);
      sKeys.put("layout/record_play_activity_0", R.layout.record_play_activity);
      sKeys.put("layout-land/record_play_activity_0", R.layout.record_play_activity);
      sKeys.put("layout/record_play_videoviewer_0", R.layout.record_play_videoviewer);
      sKeys.put("layout/remoteplay_activity_0", R.layout.remoteplay_activity);
      sKeys.put("layout-land/remoteplay_fragment_0", R.layout.remoteplay_fragment);
      sKeys.put("layout/remoteplay_fragment_0", R.layout.remoteplay_fragment);
      sKeys.put("layout/remoteplay_include_functionbar_0", R.layout.remoteplay_include_functionbar);
      sKeys.put("layout-land/remoteplay_include_functionbar_0", R.layout.remoteplay_include_functionbar);
      sKeys.put("layout/remotesetting_email_setup_activity_0", R.layout.remotesetting_email_setup_activity);
      sKeys.put("layout/remotesetting_event_activity_0", R.layout.remotesetting_event_activity);
      sKeys.put("layout/remotesetting_general_activity_0", R.layout.remotesetting_general_activity);
      sKeys.put("layout/remotesetting_livevideo_activity_0", R.layout.remotesetting_livevideo_activity);
      sKeys.put("layout/remotesetting_motion_zone_activity_0", R.layout.remotesetting_motion_zone_activity);
      sKeys.put("layout/remotesetting_notification_activity_0", R.layout.remotesetting_notification_activity);
      sKeys.put("layout/remotesetting_nvr_motion_zone_activity_0", R.layout.remotesetting_nvr_motion_zone_activity);
      sKeys.put("layout/remotesetting_rec_activity_0", R.layout.remotesetting_rec_activity);
      sKeys.put("layout/remotesetting_schedule_activity_0", R.layout.remotesetting_schedule_activity);
      sKeys.put("layout/remotesetting_videoviewer_0", R.layout.remotesetting_videoviewer);
      sKeys.put("layout/remotesetting_wifi_activity_0", R.layout.remotesetting_wifi_activity);
      sKeys.put("layout/rv_item_date_0", R.layout.rv_item_date);
      sKeys.put("layout/rv_item_event_0", R.layout.rv_item_event);
      sKeys.put("layout/rv_item_event_channel_0", R.layout.rv_item_event_channel);
      sKeys.put("layout/rv_item_event_device_0", R.layout.rv_item_event_device);
      sKeys.put("layout/rv_item_event_ipc_device_0", R.layout.rv_item_event_ipc_device);
      sKeys.put("layout/rv_item_setting_event_level1_0", R.layout.rv_item_setting_event_level1);
      sKeys.put("layout/rv_item_setting_event_level2_type1_0", R.layout.rv_item_setting_event_level2_type1);
      sKeys.put("layout/rv_item_setting_event_level2_type2_0", R.layout.rv_item_setting_event_level2_type2);
      sKeys.put("layout/rv_item_setting_event_level2_type3_0", R.layout.rv_item_setting_event_level2_type3);
      sKeys.put("layout/rv_item_setting_event_level2_type4_0", R.layout.rv_item_setting_event_level2_type4);
      sKeys.put("layout/rv_item_setting_event_level2_type5_0", R.layout.rv_item_setting_event_level2_type5);
      sKeys.put("layout/rv_item_smart_home_0", R.layout.rv_item_smart_home);
      sKeys.put("layout/schedules_tab_view_0", R.layout.schedules_tab_view);
      sKeys.put("layout/snapshot_display_activity_0", R.layout.snapshot_display_activity);
      sKeys.put("layout/stream_type_0", R.layout.stream_type);
      sKeys.put("layout/video_live_0", R.layout.video_live);
      sKeys.put("layout/video_playback_0", R.layout.video_playback);
      // This is the last of the 97 entries. Its id leads to index 82 in layoutIds, and its tag is
      // the only literal accepted by case 82.
      sKeys.put("layout/videosetting_rv_item_0", R.layout.videosetting_rv_item);
    }
  }
}
