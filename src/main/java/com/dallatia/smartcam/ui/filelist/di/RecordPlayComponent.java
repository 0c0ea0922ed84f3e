package com.dallatia.smartcam.ui.filelist.di;

import com.dallatia.smartcam.ui.filelist.RecordPlayActivity;
import com.dallatia.smartcam.ui.filelist.RecordPlayViewModel;

/**
 * Injects the record play screen: the activity gets its view model, the view model its player,
 * file and snapshot service.
 */
public interface RecordPlayComponent {
    void inject(RecordPlayActivity activity);

    void inject(RecordPlayViewModel model);
}
