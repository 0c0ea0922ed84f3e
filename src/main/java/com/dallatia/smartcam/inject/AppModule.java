/*
 * Holds a Context and creates a new ApiService from it on each call, and a new SessionManager on
 * each call.
 */
package com.dallatia.smartcam.inject;

import android.content.Context;

import com.dallatia.smartcam.util.ApiService;
import com.dallatia.smartcam.util.PreviewPane;
import com.dallatia.smartcam.util.SessionManager;

public class AppModule {

    Context context;

    public AppModule(Context context){
        this.context = context;
    }

    /**
     * The stored context must be a PreviewPane; any other Context makes this cast throw
     * ClassCastException.
     */
    public final ApiService createService(){
        return new ApiService((PreviewPane) context ) ;
    }

    public static SessionManager createManager(){
        return new SessionManager();
    }
}
