package com.dallatia.smartcam.base.video.controls;

/**
 * The actions of a playback toolbar, which its binding calls on the screen's view model.
 */
public interface VideoPlayer {

    void takeSnapshot();

    void toggleRecord();

    void slowDown();

    void speedUp();

    void toggleVolume();

    void togglePause();
}
