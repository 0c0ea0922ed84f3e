/*
 * Implements AppComponent by delegating to static provider methods. Nothing is cached, so each
 * getService call builds a new ApiService from the stored AppModule and each getManager call a new
 * SessionManager. Instances come from AppComponentBuilder, whose build requires appModule to be
 * set first.
 */
package com.dallatia.smartcam.inject;

import com.dallatia.smartcam.util.ApiService;
import com.dallatia.smartcam.util.SessionManager;

import dagger.internal.Preconditions;

public final class AppComponentImpl implements AppComponent {
  private final AppModule appModule;

  private AppComponentImpl(AppModule appModuleParam) {
    this.appModule = appModuleParam;
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @Override
  public final ApiService getService() {
    return ServiceFactory.provideService(this.appModule);
  }

  @Override
  public final SessionManager getManager() {
    return SessionManagerFactory.provideSessionManager();
  }

  public static final class AppComponentBuilder {
    private AppModule appModule;

    private AppComponentBuilder() {
    }

    /**
     * A null module is rejected here at once through checkNotNull.
     */
    public final AppComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public final AppComponent build() {
      // Throws IllegalStateException if appModule was never set on this builder.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new AppComponentImpl(appModule);
    }
  }
}
