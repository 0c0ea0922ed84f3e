/*
 * Holds the controller and file name given to its constructor for the factories to hand out, and
 * builds a new RecordPlayViewModel on each provideViewModel call.
 */
package com.dallatia.smartcam.ui.filelist.di;

import com.dallatia.smartcam.ui.filelist.PlaybackController;
import com.dallatia.smartcam.ui.filelist.RecordPlayViewModel;

public class RecordPlayModule {

    PlaybackController controller;
    String fileName;

    public RecordPlayModule(PlaybackController controller,String fileName) {
        this.controller = controller;
        this.fileName = fileName;
    }

    public static RecordPlayViewModel provideViewModel() {
        return new RecordPlayViewModel();
    }

}
