/*
 * Supplies the Context stored in a ContextModule, either through the static provideContext or as a
 * Dagger Factory. A null context is not returned: Preconditions.checkNotNull throws with the given
 * message.
 */
package com.dallatia.smartcam.ui.live.inject;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
    private ContextModule contextModule;

    public ContextProvider(ContextModule contextModule) {
        this.contextModule = contextModule;
    }

    public static Context provideContext(ContextModule module) {
        return Preconditions.checkNotNull(module.context, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Context get() {
        return provideContext(this.contextModule);
    }
}
