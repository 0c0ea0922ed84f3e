/*
 * Dagger factory that builds StreamDialogViewModel from the first context provider, then injects
 * the session manager and overwrites context with the second provider's value. The colours
 * therefore come from the first context, while later reads of context see the second.
 */
package com.dallatia.smartcam.ui.live.streamdialog;

import android.content.Context;

import com.dallatia.smartcam.util.SessionManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StreamDialogViewModelFactory implements Factory<StreamDialogViewModel> {
  private Provider<Context> contextProvider;

  private Provider<SessionManager> settingsProvider;

  private Provider<Context> outerContextProvider2;

  public StreamDialogViewModelFactory(Provider<Context> contextProvider, Provider<SessionManager> settingsProvider, Provider<Context> outerContextProvider2) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.outerContextProvider2 = outerContextProvider2;
  }

  /**
   * Leaves settings null, so saveStream does nothing on an instance made this way unless settings
   * is assigned afterwards.
   */
  public static StreamDialogViewModel create(Context context) {
    return new StreamDialogViewModel(context);
  }

  @Override
  public StreamDialogViewModel get() {
    StreamDialogViewModel instance = create(contextProvider.get());
    instance.settings = settingsProvider.get();
    instance.context = outerContextProvider2.get();
    return instance;
  }
}
