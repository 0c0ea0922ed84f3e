/*
 * Supplies a new SessionManager on each call, statically or through get. It needs no module
 * instance because AppModule.createManager is static, and a null result throws
 * NullPointerException.
 */
package com.dallatia.smartcam.inject;

import com.dallatia.smartcam.util.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionManagerFactory implements Factory<SessionManager> {

    public static SessionManager provideSessionManager(){
        return Preconditions.checkNotNull(AppModule.createManager() , "Cannot return null from a non-@Nullable @Provides method") ;
    }

    @Override
    public final SessionManager get() {
         return provideSessionManager();
    }
}
