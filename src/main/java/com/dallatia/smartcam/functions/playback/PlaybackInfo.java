package com.dallatia.smartcam.functions.playback;

import com.dallatia.smartcam.base.videoviewer.PlayParams;
import com.dallatia.smartcam.util.SearchDate;

/**
 * What a remote playback or record search asks for: the channel and stream of PlayParams, the
 * record type, the day, the time range "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm:ss", the time to
 * play from, whether records come with detail info, and how many records a search returns at most
 * (0: all).
 */
public class PlaybackInfo extends PlayParams {
    private SearchDate date;
    private int recordType;
    private String beginTime;
    private String endTime;
    private String currentTime;
    private boolean detailInfo;
    private int count;

    public SearchDate getDate() {
        return date;
    }

    public void setDate(SearchDate date) {
        this.date = date;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(boolean detailInfo) {
        this.detailInfo = detailInfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
