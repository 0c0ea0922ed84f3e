/*
 * Supplies a RecordPlayViewModel through RecordPlayModule.provideViewModel, so each call yields a
 * new instance, checked against null.
 */
package com.dallatia.smartcam.ui.filelist.di;

import com.dallatia.smartcam.ui.filelist.RecordPlayViewModel;

import dagger.internal.Preconditions;

public final class ProvideViewModelFactory implements dagger.internal.Factory<RecordPlayViewModel> {
  @Override
  public final RecordPlayViewModel get() {
    return provideRecordPlayViewModel();
  }

  public static RecordPlayViewModel provideRecordPlayViewModel() {
    return Preconditions.checkNotNull(RecordPlayModule.provideViewModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
