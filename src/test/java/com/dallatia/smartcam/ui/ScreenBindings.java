package com.dallatia.smartcam.ui;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.videoviewer.playback.PlaybackControlBindingImpl;
import com.dallatia.smartcam.databinding.EventItemBindingImpl;
import com.dallatia.smartcam.databinding.EventItemBindingImpl2;
import com.dallatia.smartcam.databinding.LivePlayToolbarBinding;
import com.dallatia.smartcam.databinding.PlaybackToolbarBinding;
import com.dallatia.smartcam.databinding.PlayToolbarBindingImpl;
import com.dallatia.smartcam.databinding.RemoteEventItemBindingImpl;
import com.dallatia.smartcam.databinding.RemoteItemBindingImpl;
import com.dallatia.smartcam.databinding.RemotePlaybackToolbarBinding;
import com.dallatia.smartcam.ui.event.EventDetailsBindingImpl;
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

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * The app mapper's (BindingMapper's) cases for the layouts of the playback and event screens,
 * joined to the mapper DataBindingUtil asks. BindingMapper comes into the build with the last
 * screen binding it names; until then the screens bind through this. Delete it then.
 */
public final class ScreenBindings extends DataBinderMapper {

    public static void install() throws Exception {
        Field field = DataBindingUtil.class.getDeclaredField("mapper");
        field.setAccessible(true);
        if (field.get(null) == null) {
            Constructor<?> constructor = Class.forName("androidx.databinding.DataBinderMapperImpl").getDeclaredConstructor();
            constructor.setAccessible(true);
            field.set(null, constructor.newInstance());
        }
        ((MergedDataBinderMapper) field.get(null)).addMapper(new ScreenBindings());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View view, int layoutId) {
        boolean land = String.valueOf(view.getTag()).startsWith("layout-land/");
        if (layoutId == R.layout.remoteplay_activity) return new RemotePlayBindingImpl(c, view);
        if (layoutId == R.layout.remoteplay_fragment) return land ? new RemotePlayInfoBinding(c, view) : new RemotePlayToolbarBinding(c, view);
        if (layoutId == R.layout.remoteplay_include_functionbar) return land ? new PlayToolbarBindingImpl(c, view) : new RemotePlaybackToolbarBinding(c, view);
        if (layoutId == R.layout.eventsel_view) return land ? new EventSelBindingImpl(c, view) : new EventSelListBindingImpl(c, view);
        if (layoutId == R.layout.eventsel_rv_item_event) return land ? new RemoteItemBindingImpl(c, view) : new RemoteEventItemBindingImpl(c, view);
        if (layoutId == R.layout.eventsel_rv_pager_item_event) return new EventItemBindingImpl2(c, view);
        if (layoutId == R.layout.video_playback) return new PlaybackControlBindingImpl(c, view);
        if (layoutId == R.layout.activity_eventdetails) return new EventDetailsBindingImpl(c, view);
        if (layoutId == R.layout.rv_item_event) return new EventItemBindingImpl(c, view);
        if (layoutId == R.layout.activity_eventplay) return land ? new EventPlayBindingImpl2(c, view) : new EventPlayBindingImpl(c, view);
        if (layoutId == R.layout.eventplay_include_functionbar) return land ? new LivePlayToolbarBinding(c, view) : new PlaybackToolbarBinding(c, view);
        if (layoutId == R.layout.eventplay_view_video) return new EventVideoViewBindingImpl(c, view);
        if (layoutId == R.layout.dialog_calendar) return new CalendarDialogBinding(c, view);
        if (layoutId == R.layout.dialog_eventtype) return new DialogRecyclerBindingImpl(c, view);
        if (layoutId == R.layout.playback_rv_item_eventtype) return new ImageTextDialogBinding(c, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        try {
            return R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'))).getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
