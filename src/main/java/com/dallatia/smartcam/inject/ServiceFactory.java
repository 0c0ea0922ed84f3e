/*
 * Provides ApiService instances from an AppModule, through the static provideService that
 * AppComponentImpl calls and through get for Factory users. A null from createService throws
 * NullPointerException with the given message.
 */
package com.dallatia.smartcam.inject;

import com.dallatia.smartcam.util.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<ApiService> {

    private AppModule module ;

    public ServiceFactory(AppModule module) {
        this.module = module;
    }

    public static ApiService provideService(AppModule module){
        return Preconditions.checkNotNull(module.createService(), "Cannot return null from a non-@Nullable @Provides method") ;
    }

    @Override
    public final ApiService get() {
         return provideService(module);
    }
}
