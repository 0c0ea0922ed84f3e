/*
 * Fills LiveActivity's injected members from an AppComponent and a ContextModule. It sets the
 * snapshot helper from the app's service, builds a StreamDialogViewModel that gets the module's
 * context and uses the app's manager as its settings, and gives the activity a new
 * AlarmAudioViewModel. Each app component result is checked for null and throws with a fixed
 * message.
 */
package com.dallatia.smartcam.ui.live.inject;

import com.dallatia.smartcam.base.SnapshotActivityHelper;
import com.dallatia.smartcam.ui.live.LiveActivity;
import com.dallatia.smartcam.ui.live.streamdialog.StreamDialogViewModel;
import com.dallatia.smartcam.ui.live.streamdialog.StreamDialogViewModelFactory;
import com.dallatia.smartcam.ui.live.widget.AlarmAudioViewModel;
import com.dallatia.smartcam.inject.AppComponent;

import dagger.internal.Preconditions;

public final class LiveActivityComponent implements LiveActivityInjector {
    private final AppComponent appComponent;
    private final ContextModule contextModule;

    /**
     * Holds the two inputs in public fields only and has no build method; the byte constructor
     * just delegates to the private one.
     */
    public static final class Builder {
        public AppComponent appComponent;
        public ContextModule contextModule;

        public Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }

    private LiveActivityComponent(ContextModule contextModule, AppComponent appComponent) {
        this.appComponent = appComponent;
        this.contextModule = contextModule;
    }

    @Override
    public final void injectMembers(LiveActivity liveActivity) {
        SnapshotActivityHelper.setSnapshotHelper(liveActivity, (Preconditions.checkNotNull(this.appComponent.getService(), "Cannot return null from a non-@Nullable component method")));
        // The context is fetched twice, but both calls read the same module field, so the factory
        // and the context field receive the same object.
        StreamDialogViewModel streamTypeModel = StreamDialogViewModelFactory.create(ContextProvider.provideContext(this.contextModule));
        streamTypeModel.settings = (Preconditions.checkNotNull(this.appComponent.getManager(), "Cannot return null from a non-@Nullable component method"));
        streamTypeModel.context = ContextProvider.provideContext(this.contextModule);
        liveActivity.streamTypeModel = streamTypeModel;
        liveActivity.alarmViewHelper = new AlarmAudioViewModel();
    }

    public LiveActivityComponent(ContextModule contextModule, AppComponent appComponent, byte b) {
        this(contextModule, appComponent);
    }
}
