/*
 * Holds the Context that ContextProvider hands out for the live screen's injection.
 */
package com.dallatia.smartcam.ui.live.inject;

import android.content.Context;

public class ContextModule {
    Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
