/*
 * Feeds a time bar with markers built from the view model's recorded events. Each call reads
 * RemotePlayViewModel.getEvents() afresh, so the bar reflects whichever list is current. Marker
 * colors come from app color resources chosen by the record type, and resolved colors are kept in
 * fields so a resource is normally read once per instance.
 */
package com.dallatia.smartcam.ui.remoteplayback;

import com.dallatia.rsuisdk.scalebar.RSVideoTimeBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.ui.remoteplayback.widget.PlaybackVideoViewModel;

import java.util.List;

public final class TimeBarDataProvider implements RSVideoTimeBar.DataSource {
    private RemotePlayViewModel viewModel;
    /**
     * -1 means "not yet resolved". A resolved color of 0xFFFFFFFF (opaque white) also equals -1,
     * so it would be looked up again on every call, with the same result.
     */
    int colorNormal=-1;
    int colorSpare1=-1;
    int colorMotion=-1;
    int colorSpare2=-1;
    int colorPir=-1;
    int colorSpare3=-1;
    int colorSpare4=-1;

    int colorHuman=-1;
    int colorAudio =-1;
    int colorAlarmAssemble=-1;
    int colorOther=-1;

    public TimeBarDataProvider(RemotePlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public int getMarkerCount() {
        List<PlaybackVideoViewModel.RecordSegment> events = viewModel.getEvents();
        // A null or empty event list yields zero markers.
        if (com.blankj.utilcode.util.CollectionUtils.isEmpty(events)) return 0;
        return events.size();
    }

    @Override
    public long getMarkerStart(int index) {
        // The index must lie in 0 to getMarkerCount() - 1, otherwise List.get throws
        // IndexOutOfBoundsException.
        return viewModel.getEvents().get(index).startTime;
    }

    @Override
    public long getMarkerEnd(int index) {
        return viewModel.getEvents().get(index).endTime;
    }

    @Override
    public int getMarkerColor(int index) {
        int color;
        // event type of the record; colors are resolved once and cached
        switch (viewModel.getEvents().get(index).record.getType()) {
            // Integer.MAX_VALUE is matched exactly, so it selects the alarm-assemble color rather
            // than the default.
            case Integer.MAX_VALUE:{
                if (colorAlarmAssemble==-1){
                    colorAlarmAssemble = DallaTiaApplication.getInstance().getResources().getColor(R.color.timebar_time_color_alarm_assemble);
                }
                color=colorAlarmAssemble;

                break;
            }
            case 1:{
                if (colorNormal==-1){
                    colorNormal = DallaTiaApplication.getInstance().getResources().getColor(R.color.timebar_time_color_normal);
                }
                color=colorNormal;
                break;
            }
            case 4:{
                if (colorMotion==-1){
                    colorMotion = DallaTiaApplication.getInstance().getResources().getColor(R.color.timebar_time_color_motion);
                }
                color=colorMotion;
                break;
            }
            case 65536:{
                if (colorPir==-1){
                    colorPir = DallaTiaApplication.getInstance().getResources().getColor(R.color.timebar_time_color_pir);
                }
                color=colorPir;
                break;
            }
            case 4096:{
                if (colorHuman==-1){
                    colorHuman = DallaTiaApplication.getInstance().getResources().getColor(R.color.timebar_time_color_human);
                }
                color=colorHuman;
                break;
            }
            case 131072:{
                if (colorAudio==-1){
                    colorAudio = DallaTiaApplication.getInstance().getResources().getColor(R.color.timebar_time_color_audio);
                }
                color=colorAudio;
                break;
            }

            default:{
                if (colorOther==-1){
                    colorOther = DallaTiaApplication.getInstance().getResources().getColor(R.color.timebar_time_color_other);
                }
                color=colorOther;
                break;
            }
        }
        return color;
    }
}
