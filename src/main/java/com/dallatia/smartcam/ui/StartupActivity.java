/*
 * Decides where the app goes at launch. A launch from an alarm notification skips the splash and
 * goes straight to the guide or main screen, carrying the alarm record as JSON. Otherwise it shows
 * a full-screen splash and checks permissions through StartupPermissions, which calls showMainView
 * once permissions are granted. showMainView waits out a short splash delay, updates first-run
 * preferences and starts LoginActivity. The login result, request 101, then leads to the guide or
 * main screen, or exits the app. splashPending and splashTimer let a pause cancel the delay and a
 * later resume restart it.
 */
package com.dallatia.smartcam.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.dallatia.account.LoginActivity;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.common.rx.DelayedTask;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.db.entity.AlarmRecord;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.NotificationItem;
import com.dallatia.smartcam.pref.UserPrefs;
import com.dallatia.smartcam.ui.guide.GuidePageUtils;
import com.dallatia.smartcam.ui.guide.GuidePagerActivity;
import com.dallatia.smartcam.ui.remotesetting.notification.helper.AlarmNotifier;
import com.dallatia.smartcam.util.EvaluateUtils;
import com.dallatia.smartcam.util.FileUtil;

import java.util.concurrent.TimeUnit;

public class StartupActivity extends FragmentActivity {

    /**
     * Stays empty unless readAlarmIntent finds an alarm record, and is only applied to intents
     * when alarmExtras is set.
     */
    private String action = "";
    /**
     * Non-null only when the launch intent carried an alarm. It then holds the record as JSON
     * under "AlarmInfoModel".
     */
    private Bundle alarmExtras;
    /**
     * The scheduled splash delay. It is null before scheduling and after onPause cancels it.
     */
    private io.reactivex.disposables.Disposable splashTimer;
    /**
     * True from scheduling until the delayed callback runs. If onPause cancels the timer while
     * this is still true, onResume uses it to start the splash again.
     */
    private boolean splashPending;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readAlarmIntent();

        // Alarm launches bypass the splash, the permission check and login entirely.
        if (alarmExtras != null) {
            if (ActivityUtils.isActivityExistsInStack(GuidePagerActivity.class)) {
                Logger.info("StartupActivity", "goto GuidePagerActivity from StartupActivity # onCreate");
                Intent guideIntent = new Intent(this, GuidePagerActivity.class);
                if (alarmExtras != null) {
                    guideIntent.putExtras(alarmExtras);
                    guideIntent.setAction(action);
                }
                startActivity(guideIntent);
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtras(alarmExtras);
                intent.setAction(action);
                startActivity(intent);
                finish();
            }
        } else {
            // requestFeature has to come before setContentView, or Android rejects it once content
            // is added.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_startup);

            Window window = getWindow();
            // Clears translucent bars and lays content out under transparent status and navigation
            // bars for an edge-to-edge splash.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            StartupPermissions.checkPermissions(this);
        }
    }

    /**
     * Accepts two alarm sources: a bundle from the notification service holding a serialized
     * NotificationItem, or a push bundle with a non-empty "PushID" parsed by AlarmNotifier. Both
     * fields are set only when a record is actually found. Otherwise they keep their previous
     * values.
     */
    private void readAlarmIntent() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle b = mIntent.getExtras();
            if (b != null) {
                AlarmRecord alarmRecord = null;
                if (b.getBoolean("isFromPNotificationService", false)) {
                    NotificationItem item = (NotificationItem) b.getSerializable("RSAlarmInfo");
                    if (item != null) {
                        alarmRecord = item.alarmRecord;
                    }
                } else if (!TextUtils.isEmpty(b.getString("PushID"))) {
                    alarmRecord = AlarmNotifier.fromBundle(b);
                }

                if (alarmRecord != null) {
                    alarmExtras = new Bundle();
                    alarmExtras.putString("AlarmInfoModel", GsonUtils.toJson(alarmRecord));
                    action = DeviceEnums.ActionType.ProcessPlayBackgroudAlarmVideo.actionName;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("StartupActivity", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("StartupActivity", "onResume");
        // On the first resume this is false when permissions were already granted, because
        // showMainView has already set both fields. After a pause it reruns all of showMainView,
        // including temp cleanup and a fresh delay.
        if (splashPending && splashTimer == null) {
            showMainView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("StartupActivity", "onPause");
        DelayedTask.cancel(splashTimer);
        splashTimer = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Logger.debug("StartupActivity", "onActivityResult,  requestCode: " + requestCode + ", resultCode: " + resultCode);
        // 101 is the request code showMainView uses for LoginActivity.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // User directories are cleared only when login returned data and the app version
                // is known.
                if (data != null) {
                    String app_version = DallaTiaApplication.getInstance().appVersion;
                    if (!TextUtils.isEmpty(app_version)) {
                        FileUtil.clearUserDirs(app_version);
                        Logger.debug("StartupActivity", "init DB");
                    }
                }

                if (GuidePageUtils.shouldShowGuide(StartupActivity.this)) {
                    Logger.info("StartupActivity", "goto GuidePagerActivity from StartupActivity # finishLogin");
                    Intent guideIntent = new Intent(this, GuidePagerActivity.class);
                    if (alarmExtras != null) {
                        guideIntent.putExtras(alarmExtras);
                        guideIntent.setAction(action);
                    }
                    startActivity(guideIntent);
                    finish();
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    if (alarmExtras != null) {
                        intent.putExtras(alarmExtras);
                        intent.setAction(action);
                    }
                    startActivity(intent);
                    finish();
                }
            } else {
                // Any result other than OK from login, such as backing out, closes the whole app.
                AppUtils.exitApp();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StartupPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Package-private so StartupPermissions can call it. The delay is set so the cleanup plus the
     * wait lasts about 500 ms. If cleanup takes 120 ms, the delay is 380 ms. If it takes 600 ms,
     * the raw delay is -100 and becomes 1 ms.
     */
    final void showMainView() {
        Logger.debug("StartupActivity", "showMainView");
        long now = System.currentTimeMillis();
        FileUtil.deleteTempDirs();
        FileUtil.initLog();
        long fieldNow = System.currentTimeMillis();
        long delta = fieldNow - now;
        long delay = 500L - delta;
        if (delay <= 0) {
            delay = 1L;
        }
        Logger.debug("StartupActivity", "delay %d milliseconds to jumpNext", delay);

        DelayedTask.DelayedTaskCallback callback = new DelayedTask.DelayedTaskCallback() {
            @Override
            public void doNext(long number) {
                // Cleared first so a later onResume does not schedule the splash a second time.
                splashPending = false;
                Logger.debug("StartupActivity", "=======>jumpNext, number: %d", number);
                Logger.debug("StartupActivity", "jumpNextAcitivity");
                boolean isFirstInstallApp = PreferenceHelper.get(StartupActivity.this.getApplicationContext(), "firstInstallApp", true);
                // A missing "AppVersionCode" reads as 0, so a fresh install counts as older than
                // 24. It then gets an install date, and 24 is stored so this runs only once.
                boolean isUpdatedFromBeforeV240 =
                        24 > PreferenceHelper.get(StartupActivity.this.getApplicationContext(), "AppVersionCode", 0);

                if (isUpdatedFromBeforeV240) {
                    Context ctx = StartupActivity.this.getApplicationContext();
                    long now = System.currentTimeMillis();
                    if (ctx != null) {
                        ctx.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong("installDate", now).apply();
                    }
                    PreferenceHelper.put(StartupActivity.this.getApplicationContext(), "AppVersionCode", 24);
                }

                if (isFirstInstallApp) {
                    PreferenceHelper.put(StartupActivity.this.getApplicationContext(), "firstInstallApp", false);
                }

                // Seeds the next evaluation time only when none has been saved yet.
                if (TextUtils.isEmpty(UserPrefs.getNextEvaluateTime(StartupActivity.this.getApplicationContext()))) {
                    EvaluateUtils.saveNextEvaluateTime(StartupActivity.this.getApplicationContext());
                }

                Logger.debug("StartupActivity", "authenticate");
                AccountManager accountManager = AccountManager.get(StartupActivity.this.getApplicationContext());
                // The saved user name picks the matching account of the app's account type. The
                // first exact name match wins, and an empty saved name matches nothing.
                Account[] accounts = accountManager.getAccountsByType("com.dallatia.homecamera");
                String currentUserAccount = UserPrefs.getUserName(StartupActivity.this.getApplicationContext());
                Account account = null;
                if (!TextUtils.isEmpty(currentUserAccount)) {
                    for (Account acc : accounts) {
                        if (acc.name.equals(currentUserAccount)) {
                            account = acc;
                            break;
                        }
                    }
                }
                // With a known account, LoginActivity gets the cached "Full access" token if there
                // is one, and otherwise only the account name.
                if (account != null) {
                    String tokenFoo = accountManager.peekAuthToken(account, "Full access");
                    Intent loginIntent = new Intent(StartupActivity.this, LoginActivity.class);
                    loginIntent.putExtra("accountType", account.type);
                    loginIntent.putExtra("AUTH_TYPE", "Full access");
                    if (TextUtils.isEmpty(tokenFoo)) {
                        loginIntent.putExtra("authAccount", account.name);
                    } else {
                        loginIntent.putExtra("authtoken", tokenFoo);
                        // Rereads the launch intent so alarmExtras and action reflect any alarm
                        // record it now yields before login returns.
                        readAlarmIntent();
                    }
                    StartupActivity.this.startActivityForResult(loginIntent, 101);
                } else {
                    // No saved user or no matching account starts LoginActivity in add-account
                    // mode.
                    Logger.debug("StartupActivity", "to addAccount");
                    Intent loginIntent = new Intent(StartupActivity.this, LoginActivity.class);
                    loginIntent.putExtra("accountType", "com.dallatia.homecamera");
                    loginIntent.putExtra("AUTH_TYPE", "Full access");
                    loginIntent.putExtra("IS_ADDING_ACCOUNT", true);
                    StartupActivity.this.startActivityForResult(loginIntent, 101);
                }
            }
        };

        // Set before scheduling so a pause between now and the callback is noticed in onResume.
        splashPending = true;
        splashTimer = DelayedTask.schedule(delay, TimeUnit.MILLISECONDS, callback);
    }

}
