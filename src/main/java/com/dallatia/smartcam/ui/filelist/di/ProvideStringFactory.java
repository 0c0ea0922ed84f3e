/*
 * Supplies the module's fileName, which RecordPlayInjector stores as the view model's file path; a
 * null name throws a NullPointerException.
 */
package com.dallatia.smartcam.ui.filelist.di;

import dagger.internal.Preconditions;

public final class ProvideStringFactory implements dagger.internal.Factory<String> {
  private com.dallatia.smartcam.ui.filelist.di.RecordPlayModule module;

  @Override
  public final String get() {
    return provideString(module);
  }

  public static String provideString(RecordPlayModule module) {
    return Preconditions.checkNotNull(module.fileName, "Cannot return null from a non-@Nullable @Provides method");
  }
}
