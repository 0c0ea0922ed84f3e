/*
 * Observer for the logout stream that MainActivity starts once the user confirms logout. It shows
 * a progress dialog on subscribe. On the emitted value it empties the device repository, resets
 * the database provider and clears the saved password of the current account. It then opens
 * LoginActivity for result with request code 2, which MainActivity.onActivityResult handles as the
 * login result. An error is only logged and closes the progress dialog, so none of the logout
 * steps run.
 */
package com.dallatia.smartcam.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.dallatia.account.LoginActivity;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.pref.UserPrefs;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

final class LogoutObserver implements Observer<Object> {
    final MainActivity activity;

    LogoutObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        ProgressDialog.showProgress(activity);
    }

    @Override
    public final void onError(Throwable e) {
        Logger.e("MainActivity", e, "onError: %s", e.getMessage());
        ProgressDialog.dismissProgress();
    }

    @Override
    public final void onComplete() {
        ProgressDialog.dismissProgress();
    }

    @Override
    public final void onNext(Object o) {
        DeviceRepository.INSTANCE.resetAllDevices();
        DeviceRepository.INSTANCE.devices.clear();
        DallaTiaDatabaseProvider.reset();
        // Copies appVersion into appBuildId. MainActivity saves appVersion as "UserId" and reads
        // it as the user id after login.
        DallaTiaApplication.getInstance().appBuildId = DallaTiaApplication.getInstance().appVersion;
        String userName = UserPrefs.getUserName(activity);
        // The account is built from the saved user name and the same type as in
        // MainActivity.checkCredentials, so this clears the password of the logged-in user.
        Account pendingAccount = new Account(userName, "com.dallatia.homecamera");
        AccountManager.get(activity.getApplicationContext()).clearPassword(pendingAccount);
        Intent relogin = new Intent(activity, LoginActivity.class);
        // "accountType" and "authAccount" are the key strings AccountManager uses for account type
        // and account name.
        relogin.putExtra("accountType", pendingAccount.type);
        relogin.putExtra("AUTH_TYPE", "Full access");
        relogin.putExtra("authAccount", pendingAccount.name);
        activity.startActivityForResult(relogin, 2);
        // The source stream only calls onNext and never completes, so the progress dialog is
        // closed here by calling onComplete directly.
        onComplete();
    }
}
