/*
 * Pager adapter for live video cells that creates LiveVideoViewer and LiveVideoViewModel pairs and
 * starts or stops streams as the base adapter attaches and detaches holders. A fresh holder is
 * started from scratch on attach and stopped on detach. A cached, dragged or swapped holder keeps
 * its player and only has its stream switched. pageMode 0 takes its stream type from preferences
 * through ChannelStreamUtils, and any other pageMode uses SubStream.
 */
package com.dallatia.smartcam.ui.live;

import android.content.Context;
import android.view.View;

import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.base.pager.BaseVideoPagerAdapter;
import com.dallatia.smartcam.base.videoviewer.VideoViewModel;
import com.dallatia.smartcam.base.videoviewer.VideoViewer;
import com.dallatia.smartcam.base.videoviewer.live.LiveVideoState;
import com.dallatia.smartcam.model.data.DeviceEnums.StreamType;
import com.dallatia.smartcam.ui.live.video.LiveVideoViewModel;
import com.dallatia.smartcam.ui.live.video.LiveVideoViewer;
import com.dallatia.smartcam.util.ChannelStreamUtils;
import com.dallatia.smartcam.environment.EnvironmentHolder;

public class LiveVideoAdapter extends BaseVideoPagerAdapter {

    private final Context context;

    public LiveVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void onViewHolderAttached(VideoInfo holder) {
        Logger.d("TAG", "onAttachedVideo  :  " + holder.toString());
        if (holder.model == null) {
            return;
        }
        ((LiveVideoViewModel) holder.model).resumeEnabled = true;

        if (!hasModel(holder.adapterPosition)) {
            return;
        }

        ((LiveVideoViewModel) holder.model).layoutMode.set(holder.pageMode);

        // A fresh holder gets its stream type written into playInfo before startLive, so the
        // stream starts with that type.
        if (!holder.cacheVideo && !holder.dragVideo && !holder.swapVideo) {
            StreamType streamType;
            // Only pageMode 0 also calls resetStream(true) after starting.
            if (holder.pageMode == 0) {
                streamType = resolveStreamType(((LiveVideoViewModel) holder.model));
                ((LiveVideoState) ((LiveVideoViewModel) holder.model).playInfo).setStreamType(streamType);

                ((LiveVideoViewModel) holder.model).startLive();
                ((LiveVideoViewModel) holder.model).resetStream(true);
            } else {
                streamType = StreamType.SubStream;
                ((LiveVideoState) ((LiveVideoViewModel) holder.model).playInfo).setStreamType(streamType);

                ((LiveVideoViewModel) holder.model).startLive();
            }

        } else {
            // cached, dragged or swapped video: switch the running stream
            StreamType streamType;
            // On this path the type is not written to playInfo, and resetStream gets true for
            // pageMode 0 and false otherwise.
            if (holder.pageMode == 0) {
                streamType = resolveStreamType(((LiveVideoViewModel) holder.model));
                ((LiveVideoViewModel) holder.model).resetStream(true);
            } else {
                streamType = StreamType.SubStream;
                ((LiveVideoViewModel) holder.model).resetStream(false);
            }

            // The stream switches only on a player that exists and is playing; otherwise the
            // computed type is dropped.
            if (((LiveVideoViewModel) holder.model).getPlayer() != null && ((LiveVideoViewModel) holder.model).getPlayer().isPlaying()) {
                ((LiveVideoViewModel) holder.model).changeStreamType(streamType);
            }
        }
    }

    @Override
    public final void onDetached(VideoInfo holder) {
        Logger.d("TAG", "onDetachedVideo  :  " + holder.toString());

        if (holder.model == null) {
            return;
        }

        ((LiveVideoViewModel) holder.model).resumeEnabled = false;
        // Only fresh holders are stopped, so cached, dragged or swapped ones keep playing across
        // the detach. The stop result is subscribed with no handlers.
        if (!holder.cacheVideo && !holder.dragVideo && !holder.swapVideo) {
            ((LiveVideoViewModel) holder.model).stop().subscribe();
        }
    }

    /**
     * 获取streamType
     * @return DeviceEnums.StreamType
     */
    private StreamType resolveStreamType(LiveVideoViewModel model) {
        // The value saved under configMaxSizeStreamType, or the environment's default when none is
        // saved, is mapped against the channel by ChannelStreamUtils.
        int streamTypeValue = PreferenceHelper.getInt(context, "configMaxSizeStreamType", EnvironmentHolder.current.getDefaultStreamType());
        StreamType streamType = ChannelStreamUtils.getStreamType(((LiveVideoState) model.playInfo).getRsChannel(), streamTypeValue);
        return streamType;
    }

    @Override
    public final boolean isValidItem(View view) {
        return view instanceof LiveVideoViewer;
    }

    @Override
    public final boolean isNotDragging(VideoViewer viewer) {
        // Returns true for any LiveVideoViewer, the same test isValidItem applies to views.
        return viewer instanceof LiveVideoViewer;
    }

    @Override
    public final VideoViewModel findModel(VideoViewer viewer) {
        // Casts without a check, so viewer must be a LiveVideoViewer.
        return ((LiveVideoViewer) viewer).getViewModel();
    }

    @Override
    public final VideoViewModel bindModel(VideoViewer viewer, VideoViewModel model) {
        ((LiveVideoViewer) viewer).setViewModel((LiveVideoViewModel) model);
        // Returns the same model object it bound.
        return (LiveVideoViewModel) model;
    }

    @Override
    public final VideoViewModel createDefaultModel() {
        return new LiveVideoViewModel();
    }

    @Override
    public final View createItemView() {
        return new LiveVideoViewer(context);
    }

}
