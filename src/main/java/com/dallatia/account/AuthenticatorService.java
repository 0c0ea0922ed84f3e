/*
 * onCreate runs before any onBind in a Service's lifecycle, so onBind can hand out the binder of
 * the AccountAuthenticator made there.
 */
package com.dallatia.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The bound service through which Android's account system reaches AccountAuthenticator.
 */
public final class AuthenticatorService extends Service {

    private AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
