/*
 * Fills the record-play screen's dependencies from a RecordPlayModule and the app component.
 * Injecting the activity only gives it a new view model. A model gets its player, file path and
 * API service only when it is passed to inject(RecordPlayViewModel).
 */
package com.dallatia.smartcam.ui.filelist.di;

import com.dallatia.smartcam.inject.AppComponent;
import com.dallatia.smartcam.ui.filelist.RecordPlayActivity;
import com.dallatia.smartcam.ui.filelist.RecordPlayViewModel;

import dagger.internal.Preconditions;

public final class RecordPlayInjector implements RecordPlayComponent {
    public RecordPlayInjector(RecordPlayModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;

    }

    public static final class Builder {
        public RecordPlayModule module;
        public AppComponent appComponent;

        public Builder() {
        }
    }

    @Override
    public void inject(RecordPlayActivity activity) {
        // A fresh instance on each call; its fields are not filled here.
        activity.viewModel2 = ProvideViewModelFactory.provideRecordPlayViewModel();
    }

    private final RecordPlayModule module;
    private final AppComponent appComponent;

    @Override
    public void inject(RecordPlayViewModel model) {
        // The player and file path are the module's constructor arguments as given; the API
        // service is null-checked before it is stored.
        model.player = ProvidePlaybackControllerFactory.providePlaybackController(module);
        model.filePath = ProvideStringFactory.provideString(module);
        model.apiService = Preconditions.checkNotNull(appComponent.getService(), "Cannot return null from a non-@Nullable component method");
    }
}
