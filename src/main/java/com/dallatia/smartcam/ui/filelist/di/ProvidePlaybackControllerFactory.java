/*
 * Supplies the PlaybackController held by a RecordPlayModule. RecordPlayInjector calls the static
 * method, and a null controller raises a NullPointerException with the given message instead of
 * being returned.
 */
package com.dallatia.smartcam.ui.filelist.di;

import com.dallatia.smartcam.ui.filelist.PlaybackController;

import dagger.internal.Preconditions;

public final class ProvidePlaybackControllerFactory implements dagger.internal.Factory<PlaybackController> {
  private com.dallatia.smartcam.ui.filelist.di.RecordPlayModule module;

  @Override
  public final PlaybackController get() {
    return providePlaybackController(module);
  }

  public static PlaybackController providePlaybackController(RecordPlayModule module) {
    return Preconditions.checkNotNull(module.controller, "Cannot return null from a non-@Nullable @Provides method");
  }
}
