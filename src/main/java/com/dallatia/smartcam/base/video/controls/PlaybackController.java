package com.dallatia.smartcam.base.video.controls;

/**
 * Basic transport controls. seekTo receives the target time point, not a relative offset.
 */
public interface PlaybackController {

    /**
     * 定位
     *
     * @param toSeek 定位到该时间点
     */
    void seekTo(long toSeek);

    /**
     * 停止
     */
    void pause();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 停止当前播放
     */
    void stop();
}
