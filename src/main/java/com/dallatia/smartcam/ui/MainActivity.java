/*
 * Main screen that hosts a left navigation drawer and swaps page fragments in the content frame by
 * a title string, with one Home fragment kept across page changes. On create it builds the menu
 * and wires the push switch to Firebase token creation or deletion. It also starts P2P resource
 * setup for two types on an io thread and checks the stored credentials for a weak password. On
 * resume it handles one pending intent; for alarm-video actions it resolves the alarm's channels
 * and opens live or remote playback once the first channel plays. Helper classes in this package
 * handle drawer, menu, logout and exit callbacks by reading and writing its package-private
 * fields.
 */
package com.dallatia.smartcam.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.common.util.PasswordChecker;
import com.dallatia.common.util.ResourceStrings;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.adapter.MenuItemAdapter;
import com.dallatia.smartcam.base.BaseActivity;
import com.dallatia.smartcam.base.BaseFragment;
import com.dallatia.smartcam.base.BaseViewModel;
import com.dallatia.smartcam.databinding.MainActivityBinding;
import com.dallatia.smartcam.db.entity.AlarmRecord;
import com.dallatia.smartcam.functions.StatusCallback;
import com.dallatia.smartcam.model.ConfigItem;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.model.data.NotificationItem;
import com.dallatia.smartcam.model.event.ValueHolder;
import com.dallatia.smartcam.ui.account.ChangePasswordActivity;
import com.dallatia.smartcam.ui.account.EditAccountActivity;
import com.dallatia.smartcam.ui.about.AboutFragment;
import com.dallatia.smartcam.ui.devices.AddCardCameraActivity;
import com.dallatia.smartcam.ui.devices.DeviceChooseActivity;
import com.dallatia.smartcam.ui.devices.DeviceEditActivity;
import com.dallatia.smartcam.ui.event.EventFragment;
import com.dallatia.smartcam.ui.filelist.FileListFragment;
import com.dallatia.smartcam.ui.guide.GuidePageUtils;
import com.dallatia.smartcam.ui.guide.GuidePagerActivity;
import com.dallatia.smartcam.ui.help.HelpFragment;
import com.dallatia.smartcam.ui.home.HomeFragment;
import com.dallatia.smartcam.ui.live.LiveActivity;
import com.dallatia.smartcam.ui.local.LocalFragment;
import com.dallatia.smartcam.ui.refresh.RefreshListener;
import com.dallatia.smartcam.ui.remoteplayback.RemotePlayActivity;
import com.dallatia.smartcam.ui.remotesetting.notification.helper.AlarmNotifier;
import com.dallatia.smartcam.ui.remotesetting.notification.service.PNotificationService;
import com.dallatia.smartcam.ui.remotesetting.notification.service.PushRegisterIntentService;
import com.dallatia.smartcam.util.EvaluateUtils;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.TimeUtils;
import com.dallatia.smartcam.pref.UserPrefs;
import com.dallatia.smartcam.widget.dialog.DialogFactory;
import com.dallatia.smartcam.widget.dialog.Dialogs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页
 */
public class MainActivity extends BaseActivity<MainActivityBinding, BaseViewModel> implements BaseFragment.ToolBarCallback, StatusCallback, RefreshListener {

    /**
     * Used directly by MainDrawerListener and NavItemClickListener to close the drawer and to add
     * or remove mDrawerListener.
     */
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_list)
    ListView mNavListView;
    @BindView(R.id.contentFrame)
    FrameLayout mContentLayout;
    @BindView(R.id.menu_layout_left)
    RelativeLayout mMenuLeftLayout;
    @BindView(R.id.tbtn_pushon)
    ToggleButton mTbtnPushSwitch;
    @BindView(R.id.img_user)
    ImageView mIvUserImg;
    @BindView(R.id.tv_username)
    TextView mTvUserName;
    /**
     * Added by NavItemClickListener on each menu tap and removed by MainDrawerListener after it
     * acts once, so a tap opens its page only when the drawer finishes closing.
     */
    DrawerLayout.DrawerListener mDrawerListener;
    private DrawerLayout.SimpleDrawerListener mDrawerSimpleListener;

    private MenuItemAdapter mNavAdapter;
    /**
     * Drawer entries shared with the adapter and with NavItemClickListener, which maps a tapped
     * position back to one of these items.
     */
    List<ConfigItem> mMenuItems = new ArrayList<>();
    private AdapterView.OnItemClickListener mNavItemClickListener;
    /**
     * Title key of the page to show. It is the tag used by showFragment, the key of
     * getFragmentClass and createFragment, and the value updateMenuSelection compares with
     * ConfigItem.summary.
     */
    String mCurrentTitle = "Home";

    /**
     * Channels resolved for a pending alarm-video request. Only element 0 is used to wait for
     * playback and to open LiveActivity.
     */
    private List<ChannelViewModel> mRSChannels = null;
    private NotificationItem mAlarmInfo = null;
    /**
     * "Live" opens LiveActivity and "remote_playback" opens RemotePlayActivity in
     * intentToPlayVideo; null or any other value opens nothing.
     */
    private String mPlayModel;
    /**
     * Intent received in onNewIntent, kept for the next onResume, which uses it in place of
     * getIntent.
     */
    private Intent mPendingIntent = null;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final BaseViewModel createViewModel() {
        return null;
    }

    /**
     * Waits on the first alarm channel's playing flag and opens the alarm video as soon as that
     * flag turns true; it reacts to no other observable.
     */
    OnPropertyChangedCallback mPropertyChangedCallback = new OnPropertyChangedCallback() {
        @Override
        public final void onPropertyChanged(androidx.databinding.Observable observable, int i) {
            if (observable == mRSChannels.get(0).playing && mRSChannels.get(0).playing.get()) {
                intentToPlayVideo();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDrawerLayout.setStatusBarBackground(R.color.colorPrimaryDark);
        // A scrim color of 0 is fully transparent, so the content is not dimmed while the drawer
        // is open.
        mDrawerLayout.setScrimColor(0);
        mDrawerLayout.setClickable(true);
        // Only the simple listener is attached here; mDrawerListener is created now but attached
        // later by NavItemClickListener.
        mDrawerSimpleListener = new DrawerSimpleListener(this);
        mDrawerListener = new MainDrawerListener(this);
        mDrawerLayout.addDrawerListener(mDrawerSimpleListener);

        // In landscape the menu view is taken out of the drawer. In portrait it is added back only
        // when it has no parent, since adding a view that already has a parent throws
        // IllegalStateException.
        if (ScreenUtils.isLandscape()) {
            //remove layout
            mDrawerLayout.removeView(mMenuLeftLayout);
        } else if (mMenuLeftLayout.getParent() == null) {
            mDrawerLayout.addView(mMenuLeftLayout);
        }

        // Each ConfigItem holds a normal icon, a selected icon, a label and a title key.
        // NavItemClickListener matches taps by the normal icon and updateMenuSelection matches by
        // the title key, so both must agree with the switches there.
        mMenuItems.clear();
        mMenuItems.add(new ConfigItem(R.drawable.menu_home_ic_normal, R.drawable.menu_home_ic_selected, getString(R.string.IDS_MENU_HOMEPAGE), "Home"));
        mMenuItems.add(new ConfigItem(R.drawable.menu_setting_ic_normal, R.drawable.menu_setting_ic_selected, getString(R.string.IDS_MENU_LOCAL_SETTING), "local_setting"));
        mMenuItems.add(new ConfigItem(R.drawable.menu_file_ic_normal, R.drawable.menu_file_ic_selected, getString(R.string.IDS_MENU_FILE), "file"));
        mMenuItems.add(new ConfigItem(R.drawable.menu_help_ic_normal, R.drawable.menu_help_ic_selected, getString(R.string.IDS_MENU_HELP), "help"));
        mMenuItems.add(new ConfigItem(R.drawable.menu_about_ic_normal, R.drawable.menu_about_ic_selected, getString(R.string.IDS_MENU_INFO), "about"));
        mNavAdapter = new MenuItemAdapter(this);
        // The adapter is given this list itself rather than a copy, so the items it draws are the
        // ones updateMenuSelection changes.
        mNavAdapter.items = mMenuItems;
        mNavAdapter.notifyDataSetChanged();
        mNavListView.setAdapter(mNavAdapter);
        // Runs before any page is shown and marks the Home entry, because mCurrentTitle starts as
        // "Home".
        updateMenuSelection();

        mNavItemClickListener = new NavItemClickListener(this);
        mNavListView.setOnItemClickListener(mNavItemClickListener);
        // On a recreated activity, onRestoreInstanceState puts back appVersion, starts
        // StartupActivity in a cleared task and finishes this activity.
        if (savedInstanceState != null) {
            Logger.i("MainActivity", "MainActivity onCreate, saveInstanceState not null");
            onRestoreInstanceState(savedInstanceState);
        }
        // If Home is already the top shown fragment, showFragment returns without changes.
        showFragment("Home");

        mTbtnPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on while system notifications are blocked does not touch the
                // stored preference. Android O and later use the APP_PACKAGE extra; Lollipop up to
                // O use the app_package and app_uid extras; below Lollipop nothing is opened.
                if (isChecked && !NotificationUtils.areNotificationsEnabled()) {
                    // Open the system notification settings of this app
                    Context context = MainActivity.this;
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                        context.startActivity(intent);
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", context.getPackageName());
                        intent.putExtra("app_uid", context.getApplicationInfo().uid);
                        context.startActivity(intent);
                    }
                    return;
                }
                // onResume turns the switch off while notifications are blocked; that keeps the
                // stored preference too.
                if (!isChecked && !NotificationUtils.areNotificationsEnabled()) {
                    return;
                }
                // The default true matches the one onResume uses, so an unset preference counts as
                // enabled.
                boolean lastSetting = PreferenceHelper.get(MainActivity.this, "push_notification_switch", true);
                // A value equal to the stored one comes from onResume setting the switch from the
                // preference, so no token work is started.
                if (lastSetting == isChecked) {
                    return;
                } else {
                    // The Firebase token calls throw IOException and run on an io thread. The
                    // preference and the toast are written on the main thread only after the token
                    // step succeeds; a failure is only logged and the stored setting stays as it
                    // was.
                    Observable.just(isChecked).subscribeOn(Schedulers.io()).flatMap(new Function<Boolean, Observable<Boolean>>() {
                        @Override
                        public final Observable<Boolean> apply(Boolean o) throws IOException {
                            String token;
                            boolean force = (boolean) o;
                            if (force) {
                                FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
                                String senderId = StringUtils.getString(R.string.gcm_defaultSenderId);
                                token = instanceId.getToken(senderId, "FCM");
                                Logger.i("MainActivity", "open push, getToken success ? %b", !TextUtils.isEmpty(token));
                                // One PushRegisterIntentService start is sent for each repository
                                // device whose connected flag is set, keyed by the device's UUID.
                                for (DeviceViewModel rsDevice : DeviceRepository.INSTANCE.devices) {
                                    // Open push after the device is login.
                                    if (rsDevice.connected.get()) {
                                        Intent intent = new Intent(Utils.getApp(), PushRegisterIntentService.class);
                                        intent.setAction(DeviceEnums.ActionType.ProcessDeviceConnectedOpenDevicePush.actionName);
                                        intent.putExtra("UUID", rsDevice.dbDevice.uuid);
                                        Utils.getApp().startService(intent);
                                    }
                                }
                            } else {
                                Logger.w("MainActivity", "close push, delete token");
                                FirebaseInstanceId.getInstance().deleteToken(getString(R.string.gcm_defaultSenderId), "FCM");
                            }
                            return Observable.just(force);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public final void accept(Boolean o) {
                            Boolean value = (Boolean) o;
                            PreferenceHelper.put(MainActivity.this, "push_notification_switch", value.booleanValue());
                            ToastUtils.showShort(value ? R.string.IDS_TIP_ENABLE_NOTIFICATION : R.string.IDS_TIP_DISABLE_NOTIFICATION);
                        }
                    }, throwable -> Logger.w("MainActivity", "push switch token step failed: %s", throwable.getMessage()));
                }
            }
        });

        // Each of the two type strings is handed to P2pInitCallback. observeOn moves only the
        // consumer calls onto an io thread; emission happens during subscribe.
        Observable.fromArray("tutk", "rsvv").observeOn(Schedulers.io()).subscribe(new P2pInitCallback(this));
        Locale loc;
        // From Android N on, the first locale of the user's list is used; older versions have a
        // single default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            loc = LocaleList.getDefault().get(0);
        } else {
            loc = Locale.getDefault();
        }
        // Example: English in the US gives "en-US"; a locale without a country gives "en-".
        String current = String.format("%s-%s", loc.getLanguage(), loc.getCountry());
        boolean changed = false;
        String lastLanguage = PreferenceHelper.get(this, "lastLanguage", "");
        // The first run stores the tag without treating it as a change. Later, any different tag
        // is stored and the alarm notifier labels are reloaded.
        if (TextUtils.isEmpty(lastLanguage)) {
            PreferenceHelper.put(this, "lastLanguage", current);
        } else if (!lastLanguage.equals(current)) {
            changed = true;
            PreferenceHelper.put(this, "lastLanguage", current);
        }
        if (changed) {
            Logger.w("MainActivity", "=============>> LANGUAGE CHANGE");
            AlarmNotifier.loadLabels();
        }

        // Credentials are checked only on a fresh start; a restored activity is sent to
        // StartupActivity instead.
        if (savedInstanceState == null) {
            checkCredentials();
        }
    }

    /**
     * Restores appVersion from the "UserId" value saved in onSaveInstanceState, then replaces the
     * task with StartupActivity and finishes, so the restored main screen is not kept.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        DallaTiaApplication.getInstance().appVersion = savedInstanceState.getString("UserId");
        Intent intent = new Intent(this, StartupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Stores appVersion under "UserId" before the superclass saves view and fragment state;
     * onRestoreInstanceState reads it back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("UserId", DallaTiaApplication.getInstance().appVersion);
        super.onSaveInstanceState(outState);
    }


    @Override
    public final void onToolBarReady(RSToolBar toolBar) {
        // Fragments hand in their toolbar, which becomes this activity's action bar.
        setSupportActionBar(toolBar);
    }

    /**
     * A refresh request opens the navigation drawer from the start edge; it does nothing while the
     * drawer view is not bound.
     */
    @Override
    public final void onRefresh() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i("MainActivity", "onNewIntent");
        // onResume runs after this and reads mPendingIntent instead of getIntent, which still
        // returns the intent the activity was started with.
        mPendingIntent = intent;
        FragmentManager manager = getSupportFragmentManager();
        // With "constant" set, an existing Home fragment is kept. Otherwise every current fragment
        // is removed and a new Home fragment is added.
        if (intent.getBooleanExtra("constant", false)) {
            HomeFragment f = (HomeFragment) FragmentUtils.findFragment(manager, "Home");
            if (f == null) {
                FragmentUtils.add(manager, HomeFragment.newInstance(), R.id.contentFrame, "Home");
            }
        } else {
            FragmentUtils.removeAll(manager);
            FragmentUtils.add(manager, HomeFragment.newInstance(), R.id.contentFrame, "Home");
        }
        // Credentials are checked again on every new intent, so the weak-password or rating dialog
        // can reappear.
        checkCredentials();
    }


    /**
     * Marks as selected each menu entry whose summary equals mCurrentTitle and clears all others.
     * A title with no entry, such as "Notifications" or "add_device", leaves nothing selected.
     */
    private void updateMenuSelection() {
        if (mMenuItems == null) {
            return;
        }
        for (int i = 0; i < mMenuItems.size(); i++) {
            if (mMenuItems.get(i).summary.equals(mCurrentTitle)) {
                mMenuItems.get(i).selected.set(true);
            } else {
                mMenuItems.get(i).selected.set(false);
            }
        }
    }


    /**
     * Maps a title to the class that showFragment compares with the top fragment. Unknown titles
     * log a warning and give Fragment.class.
     */
    private static Class getFragmentClass(String title) {
        Class ret;
        switch (title) {
            case "Home":
                ret = HomeFragment.class;
                break;
            case "local_setting":
                ret = LocalFragment.class;
                break;
            case "about":
                ret = AboutFragment.class;
                break;
            case "file":
                ret = FileListFragment.class;
                break;
            case "help":
                ret = HelpFragment.class;
                break;
            case "Notifications":
                ret = EventFragment.class;
                break;
            default:
                ret = Fragment.class;
                Logger.w("MainActivity", "UNKnown intent, title: %s", title);
                break;
        }
        return ret;
    }

    /**
     * Builds a new page for a non-Home title. Home gives null because showFragment creates it in
     * its own branch; unknown titles also give null.
     */
    private static BaseFragment createFragment(String title) {
        BaseFragment ret;
        switch (title) {
            case "Home":
                ret = null;
                break;
            case "local_setting":
                ret = LocalFragment.newInstance();
                break;
            case "about":
                ret = AboutFragment.newInstance();
                break;
            case "file":
                ret = FileListFragment.newInstance();
                break;
            case "help":
                ret = HelpFragment.newInstance();
                break;
            case "Notifications":
                ret = EventFragment.newInstance();
                break;
            default:
                ret = null;
                Logger.w("MainActivity", "UNKnown intent, title: %s", title);
                break;
        }
        return ret;
    }


    /**
     * Shows the page for a title and returns early when the top shown fragment already has the
     * target class. Home is added once and later re-shown after hiding the others. Other titles go
     * through FragmentUtils.replace, reusing a fragment found by that tag. The method ends by
     * refreshing the menu selection from mCurrentTitle, which callers set before calling.
     */
    final void showFragment(String title) {
        FragmentManager manager = getSupportFragmentManager();
        // getTopShow gives the topmost visible fragment, or null when none is shown, as on the
        // first call from onCreate.
        Fragment currentFragment = FragmentUtils.getTopShow(manager);
        boolean hidePrevious = false;
        Class fragmentClass = getFragmentClass(title);
        if (currentFragment != null) {
            if (currentFragment.getClass() == fragmentClass) {
                Logger.i("MainActivity", "the same fragment, so return.");
                return;
            }
            // When leaving Home, the Home fragment is not removed below; any other current
            // page is.
            if (currentFragment instanceof HomeFragment) {
                hidePrevious = true;
            }
        }
        if (title.equals("Home")) {
            HomeFragment f = (HomeFragment) FragmentUtils.findFragment(manager, title);
            if (f == null) {
                FragmentUtils.add(manager, HomeFragment.newInstance(), R.id.contentFrame, title);
            } else {
                FragmentUtils.hide(manager);
                FragmentUtils.show(f);
            }
        } else {
            BaseFragment fragment = (BaseFragment) FragmentUtils.findFragment(manager, title);
            if (fragment == null) {
                fragment = createFragment(title);
            }
            FragmentUtils.replace(manager, fragment, R.id.contentFrame, title);
            if (!hidePrevious && currentFragment != null) {
                FragmentUtils.remove(currentFragment);
            }
        }
        updateMenuSelection();
    }

    /**
     * Registers for EventBus events, then refreshes the user name and the push switch, then
     * handles at most one pending intent.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerEventBus();
        Logger.d("MainActivity", "onResume");
        mTvUserName.setText(UserPrefs.getUserName(this));
        if (!NotificationUtils.areNotificationsEnabled()) {
            mTbtnPushSwitch.setChecked(false);
        } else {
            mTbtnPushSwitch.setChecked(PreferenceHelper.get(MainActivity.this, "push_notification_switch", true));
        }
        // An intent stored by onNewIntent wins over the one returned by getIntent.
        mPendingIntent = mPendingIntent == null ? getIntent() : mPendingIntent;
        if (mPendingIntent != null) {
            Logger.d("MainActivity", "action: %s", mPendingIntent.getAction());
            // A background alarm arrives as AlarmRecord JSON. It is marked read and forwarded to
            // PNotificationService as a ProcessPlayAlarmVideo request instead of being played
            // here.
            if (DeviceEnums.ActionType.ProcessPlayBackgroudAlarmVideo.actionName.equals(mPendingIntent.getAction())) {
                String alarmInfoModel = mPendingIntent.getStringExtra("AlarmInfoModel");
                if (!TextUtils.isEmpty(alarmInfoModel)) {
                    Gson gson = new Gson();
                    // Gson throws JsonSyntaxException on malformed JSON, which is not caught here.
                    AlarmRecord alarmRecord = gson.fromJson(alarmInfoModel, AlarmRecord.class);
                    if (alarmRecord != null) {
                        NotificationItem alarmInfo = new NotificationItem(alarmRecord);
                        if (alarmInfo.alarmRecord != null) {
                            alarmInfo.alarmRecord.isRead = true;
                            alarmInfo.read.set(Boolean.TRUE);
                        }
                        // process play alarm video
                        Bundle bundle = new Bundle();
                        // RSAlarmInfo is the same key the ProcessPlayAlarmVideo branch below reads
                        // from the extras.
                        bundle.putSerializable("RSAlarmInfo", alarmInfo);
                        bundle.putBoolean("isFromMainActivity", true);

                        Logger.d("MainActivity", "startPlayAlarmVideoService and to startService [PNotificationService]");
                        Intent alarmIntent = new Intent(getBaseContext(), PNotificationService.class);
                        alarmIntent.setAction(DeviceEnums.ActionType.ProcessPlayAlarmVideo.actionName);
                        alarmIntent.putExtras(bundle);
                        startService(alarmIntent);
                    }
                }
            } else if (DeviceEnums.ActionType.ProcessPlayAlarmVideo.actionName.equals(mPendingIntent.getAction())) {
                Bundle bundle = mPendingIntent.getExtras();
                if (bundle != null && !bundle.isEmpty()) {
                    mPlayModel = bundle.getString("playModel");
                    // playModel may be absent; intentToPlayVideo then opens nothing.
                    mAlarmInfo = (NotificationItem) bundle.getSerializable("RSAlarmInfo");
                    if (mAlarmInfo == null) {
                        Log.e("MainActivity", "======>: no alarm record to show");
                    } else if (mAlarmInfo.alarmRecord.channelIds != null) {
                        // For DallaTia pushes and face or human-vehicle alarms, channelIds must
                        // hold one decimal channel number; Integer.valueOf throws on anything
                        // else. Other alarms use AlarmNotifier.parseChannelIds, which allows a
                        // list.
                        if (DeviceEnums.PushType.DallaTiaPush.pushCode == mAlarmInfo.alarmRecord.pushType
                                || DeviceEnums.AlarmType.INTF_FACE_ALARM_E.alarmCode == mAlarmInfo.alarmRecord.alarmType
                                || DeviceEnums.AlarmType.INTF_HUMANVEHICLE_ALARM_E.alarmCode == mAlarmInfo.alarmRecord.alarmType) {
                            AlarmRecord record = mAlarmInfo.alarmRecord;
                            List<ChannelViewModel> channels;
                            if (record == null) {
                                channels = Collections.emptyList();
                            } else {
                                // The device is looked up by the record's pushId. An unknown
                                // device or channel number gives an empty list, which leads to the
                                // not-this-account dialog.
                                DeviceViewModel device = DeviceRepository.INSTANCE.findDeviceByAddress(record.pushId);
                                if (device == null) {
                                    channels = Collections.emptyList();
                                } else {
                                    channels = new ArrayList<>();
                                    ChannelViewModel channel = device.findChannelByNo(Integer.valueOf(record.channelIds).intValue());
                                    if (channel != null) {
                                        channels.add(channel);
                                    }
                                }
                            }
                            mRSChannels = channels;
                        } else {
                            mRSChannels = getChannelsForAlarm(mAlarmInfo.alarmRecord);
                        }
                        // CollectionUtils.isEmpty is true for a null list as well as an empty one.
                        if (CollectionUtils.isEmpty(mRSChannels)) {
                            Logger.w("MainActivity", "processPlayAlarmVideo mRSChannels is null");
                            DialogFactory.showDialog(this, getString(R.string.IDS_DIALOG_NOTIFICATION_NOT_BELONG_THIS_ACCOUNT),
                                    getString(R.string.IDS_DIALOG_BTN_CONFIRM), new NotBelongClickListener(this));
                        } else if (mRSChannels.get(0).playing.get()) {
                            intentToPlayVideo();
                        } else {
                            // opened by mPropertyChangedCallback once the channel plays
                            mRSChannels.get(0).playing.addOnPropertyChangedCallback(mPropertyChangedCallback);
                        }
                    }
                }
            }
        }
        // Both the activity's intent and the pending one are cleared, so a later resume without a
        // new intent handles no action.
        setIntent(null);
        mPendingIntent = null;
    }

    /**
     * EventBus is unregistered here but registered in onResume, so events still reach the activity
     * while it is paused.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus();
    }

    /**
     * Stops waiting for the first alarm channel to play. onResume adds the callback again only
     * when another alarm intent arrives.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (CollectionUtils.isNotEmpty(mRSChannels)) {
            mRSChannels.get(0).playing.removeOnPropertyChangedCallback(mPropertyChangedCallback);
        }
    }


    @OnClick({R.id.img_logout, R.id.img_user, R.id.tv_username, R.id.tbtn_pushon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_logout:
                DialogFactory.showDialog(this, getString(R.string.IDS_ACCOUNT_MANAGER_PROMPT_LOGOUT),
                        getString(R.string.IDS_DIALOG_BTN_CONFIRM),
                        getString(R.string.IDS_DIALOG_BTN_CANCEL),
                        true, new Dialogs.ButtonClickListener() {
                            @Override
                            public final void onPositive(Dialog dialog) {
                                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                                    mDrawerLayout.closeDrawer(Gravity.START);
                                }
                                // The stream emits one TRUE even when token deletion throws
                                // IOException, so the local logout in LogoutObserver still runs.
                                Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                                    try {
                                        FirebaseInstanceId.getInstance().deleteToken(ResourceStrings.getString(R.string.gcm_defaultSenderId), "FCM");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    emitter.onNext(Boolean.TRUE);
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LogoutObserver(MainActivity.this));
                            }

                            @Override
                            public final void onNegative(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                break;
            // The switch is handled by the change listener set in onCreate, so its click does
            // nothing here.
            case R.id.tbtn_pushon:
                break;
            case R.id.tv_username:
            // The avatar and the user name both close the drawer and open EditAccountActivity.
            case R.id.img_user:
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
                Intent intent = new Intent(MainActivity.this, EditAccountActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the alarm video for the resolved channels. "Live" starts LiveActivity on the first
     * channel with isSplit1 true. "remote_playback" posts a sticky event with all channels, the
     * formatted alarm time and the alarm type, then starts RemotePlayActivity. Starts go through
     * the application context, which needs FLAG_ACTIVITY_NEW_TASK.
     */
    private void intentToPlayVideo() {
        Logger.i("MainActivity", "intentToPlayVideo, mPlayModel: %s", mPlayModel);
        if ("Live".equals(mPlayModel)) {
            Intent intent = new Intent(this, LiveActivity.class);
            ChannelViewModel channel = mRSChannels.get(0);
            intent.putExtra("DevicePrimaryKey", channel.device.dbDevice.id);
            intent.putExtra("ChannelNo", channel.channelRecord.type);
            intent.putExtra("isSplit1", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplicationContext().startActivity(intent);
        } else if ("remote_playback".equals(mPlayModel)) {
            // Posted as sticky before RemotePlayActivity starts, so the event is still delivered
            // when that activity registers later. The count field carries the alarm type.
            com.dallatia.smartcam.ui.remoteplayback.ValueHolder<List<ChannelViewModel>> event = new com.dallatia.smartcam.ui.remoteplayback.ValueHolder<>(7);
            event.value = mRSChannels;
            event.label = TimeUtils.formatTimestamp(mAlarmInfo.alarmRecord.alarmTime);
            event.count = mAlarmInfo.alarmRecord.alarmType;
            EventBus.getDefault().postSticky(event);
            Intent intent = new Intent(this, RemotePlayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Looks up each channel number parsed from channelIds on the device whose address equals
     * pushId. Numbers with no channel are skipped and an unknown device gives an empty list.
     * Example: ids 1 and 4 on a device with only channel 1 give a one-element list.
     */
    private static List<ChannelViewModel> getChannelsForAlarm(@NonNull final AlarmRecord record) {
        final DeviceViewModel device = DeviceRepository.INSTANCE.findDeviceByAddress(record.pushId);
        if (device == null) {
            return Collections.emptyList();
        }
        final List<Integer> ids = AlarmNotifier.parseChannelIds(record.channelIds);
        List<ChannelViewModel> result = new ArrayList<>();
        for (Integer id : ids) {
            final ChannelViewModel channel = device.findChannelByNo(id);
            if (channel != null) {
                result.add(channel);
            }
        }
        return result;
    }


    /**
     * EventBus handler for home-screen actions: channel or device preview, adding a device, and
     * switching to Home or Notifications. With no threadMode given, it runs on the posting thread.
     */
    @Subscribe
    public void onEvent(final ValueHolder holder) {
        final DeviceEnums.ActionType type = holder.type;
        if (type.equals(DeviceEnums.ActionType.StartPreview)) {
            if (holder.parent.equals(DeviceEnums.ActionType.StartChannelPreview)) {
                // For a channel preview the data is a channel record id, searched across all
                // devices; the two breaks stop at the first match.
                final long channelId = (Long) holder.data;
                ChannelViewModel channel = null;
                for (DeviceViewModel device : DeviceRepository.INSTANCE.devices) {
                    for (ChannelViewModel channelViewModel : device.channels) {
                        if (channelViewModel.channelRecord.id == channelId) {
                            channel = channelViewModel;
                            break;
                        }
                    }
                    if (channel != null) {
                        break;
                    }
                }
                // Live view opens only for a channel whose playing flag is set; a missing channel
                // gets the same not-connected toast.
                if (channel == null || !channel.playing.get()) {
                    ToastUtils.showShort("the device is not connected yet, please try later ");
                } else {
                    final DeviceViewModel device = channel.device;
                    Intent intent = new Intent(this, LiveActivity.class);
                    intent.putExtra("DevicePrimaryKey", device.dbDevice.id);
                    intent.putExtra("ChannelNo", channel.channelRecord.type);
                    intent.putExtra("isSplit1", true);
                    startActivity(intent);
                }
            } else if (holder.parent.equals(DeviceEnums.ActionType.StartDevicePreview)) {
                // For a device preview the data is a device id; live view opens at channel 0 with
                // isSplit1 false, unlike the single-channel case.
                final long deviceId = (Long) holder.data;
                final DeviceViewModel device = DeviceRepository.INSTANCE.getDeviceById(deviceId);
                if (device == null || !device.connected.get()) {
                    ToastUtils.showShort("the device is not connected yet, please try later ");
                } else {
                    Intent intent = new Intent(this, LiveActivity.class);
                    intent.putExtra("DevicePrimaryKey", device.dbDevice.id);
                    intent.putExtra("ChannelNo", 0);
                    intent.putExtra("isSplit1", false);
                    startActivity(intent);
                }
            }
        } else if (type.equals(DeviceEnums.ActionType.HomeEditDevice)) {
            ToastUtils.showLong("HomeEditDevice");
        } else if (type.equals(DeviceEnums.ActionType.HomeSetDevice)) {
            ToastUtils.showLong("HomeSetDevice");
        } else if (type.equals(DeviceEnums.ActionType.HomeAddDevice)) {
            // Request code 1 comes back to onActivityResult, which picks the add screen from the
            // returned device type.
            MainActivity.this.startActivityForResult(new Intent(MainActivity.this, DeviceChooseActivity.class), 1);
        } else if (type.equals(DeviceEnums.ActionType.EnterHome)) {
            // mCurrentTitle is set before showFragment, so updateMenuSelection marks the matching
            // entry.
            mCurrentTitle = "Home";
            showFragment("Home");
        } else if (type.equals(DeviceEnums.ActionType.IntentToEvents)) {
            mCurrentTitle = "Notifications";
            showFragment("Notifications");
        }
    }


    /**
     * Request code 1 carries the device-choice result from DeviceChooseActivity; request code 2
     * carries the login result from LoginActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String p2pId = data.getStringExtra("SCAN_RESULT");
                // A missing device type defaults to 0x02 and goes to AddCardCameraActivity; 0x01
                // goes to DeviceEditActivity; any other value opens nothing.
                int deviceType = data.getIntExtra("result_device_type", 0x02);
                if (deviceType == 0x02) {
                    Intent intent = new Intent(this, AddCardCameraActivity.class);
                    intent.putExtra("p2pId", p2pId);
                    ActivityUtils.startActivity(intent);
                } else if (deviceType == 0x01) {
                    Intent intent = new Intent(this, DeviceEditActivity.class);
                    intent.putExtra("p2pId", p2pId);
                    ActivityUtils.startActivity(intent);
                }
            }
        } else if (requestCode == 2) {
            // Any login result other than RESULT_OK exits the app.
            if (resultCode != Activity.RESULT_OK) {
                AppUtils.exitApp();
                return;
            } else if (data != null) {
                // appVersion is read as the user id; when set, that user's directories are cleared
                // before the next screen starts.
                String userId = DallaTiaApplication.getInstance().appVersion;
                if (!TextUtils.isEmpty(userId)) {
                    FileUtil.clearUserDirs(userId);
                    Logger.i("MainActivity", "init DB");
                }

                // Only the play mode and the alarm item are copied from the login result, together
                // with its action, so an alarm handed to login can still be played afterwards.
                Bundle bundle = null;
                if (data.getExtras() != null) {
                    bundle = new Bundle();
                    String playModel = data.getStringExtra("playModel");
                    if (!TextUtils.isEmpty(playModel)) {
                        bundle.putString("playModel", playModel);
                    }
                    NotificationItem alarmInfo = (NotificationItem) data.getSerializableExtra("RSAlarmInfo");
                    if (alarmInfo != null) {
                        bundle.putSerializable("RSAlarmInfo", alarmInfo);
                    }
                }

                // After login the flow goes to the guide pages when they are due, and otherwise to
                // a new MainActivity start carrying the same extras.
                if (GuidePageUtils.shouldShowGuide(this)) {
                    Logger.d("MainActivity", "goto GuidePagerActivity from MainActivity # finishLogin");
                    Intent intent = new Intent(this, GuidePagerActivity.class);
                    if (bundle != null) {
                        intent.putExtras(bundle);
                        intent.setAction(data.getAction());
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    if (bundle != null) {
                        intent.putExtras(bundle);
                        intent.setAction(data.getAction());
                    }
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Closes an open drawer first. Otherwise it counts fragments whose arguments set
     * args_is_add_stack: with none it shows the exit dialog; with some it resets the menu
     * selection to Home and pops the top one.
     */
    @Override
    public void onBackPressed() {

        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = FragmentUtils.getFragments(manager);
        List<Fragment> validFragments = new ArrayList<>();
        for (Fragment f : fragments) {
            if (f == null) {
                continue;
            }
            Bundle args = f.getArguments();
            if (args != null && args.getBoolean("args_is_add_stack")) {
                validFragments.add(f);
            }

        }
        if (validFragments.isEmpty()) {
            DialogFactory.showDialog(this, getString(R.string.IDS_DIALOG_CONTENT_EXIT_APPLICATION),
                    getString(R.string.IDS_DIALOG_BTN_CONFIRM), getString(R.string.IDS_DIALOG_BTN_CANCEL), true,
                    new ExitDialogCallback(this));
        } else {
            mCurrentTitle = "Home";
            updateMenuSelection();
            FragmentUtils.pop(getSupportFragmentManager());
        }
    }

    /**
     * Peeks at the cached "Full access" token for the saved user without prompting. If a token
     * exists and decodes, a weak password opens a dialog leading to ChangePasswordActivity;
     * otherwise the rating prompt may appear. No token, or one that fails to decode, shows
     * nothing.
     */
    private void checkCredentials() {
        String userName = UserPrefs.getUserName(this);
        Account account = new Account(userName, "com.dallatia.homecamera");
        String authToken = AccountManager.get(getApplicationContext()).peekAuthToken(account, "Full access");
        if (!TextUtils.isEmpty(authToken)) {
            final String[] credentials = ResourceStrings.decodeFromCredentials(authToken);
            if (credentials == null) {
                Logger.w("MainActivity", "decodeFromCredentials failed");
                return;
            }
            if (!PasswordChecker.isStrong(credentials[1])) {
                Dialogs.ButtonClickListener changePasswordListener = new Dialogs.ButtonClickListener() {
                    @Override
                    public final void onPositive(Dialog dialog) {
                        ActivityUtils.startActivity(ChangePasswordActivity.class);
                    }

                    @Override
                    public final void onNegative(Dialog dialog) {
                        dialog.dismiss();
                    }
                };
                //Show dialog to modify the password.
                DialogFactory.showDialog(MainActivity.this, getString(R.string.IDS_ACCOUNT_MANAGER_DIALOG_CONTENT_PASSWORD_WEAK),
                        getString(R.string.IDS_DIALOG_BTN_CONFIRM), getString(R.string.IDS_DIALOG_BTN_CANCEL),
                        changePasswordListener);
            } else {
                showEvaluateDialog();
            }
        }
    }

    /**
     * Shows the rating prompt only when EvaluateUtils reports it due.
     */
    private void showEvaluateDialog() {
        if (EvaluateUtils.isEvaluationDue(this)) {
            DialogFactory.showDialog(this, getString(R.string.IDS_HOMEPAGE_EVALUATE_CONTENT),
                    getString(R.string.IDS_HOMEPAGE_EVALUATE_OK),
                    getString(R.string.IDS_HOMEPAGE_EVALUATE_LATER),
                    new Dialogs.ButtonClickListener() {
                        @Override
                        public final void onPositive(Dialog dialog) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.dallatia.homecamera"));
                            // resolveActivity returns null when no installed app can show the
                            // store page, and then nothing is started. evaluateState is stored as
                            // true either way.
                            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                try {
                                    ActivityUtils.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            PreferenceHelper.put(MainActivity.this, "evaluateState", true);
                        }

                        @Override
                        public final void onNegative(Dialog dialog) {
                            // Choosing later stores the next prompt time through EvaluateUtils.
                            dialog.dismiss();
                            EvaluateUtils.saveNextEvaluateTime(MainActivity.this);
                        }
                    });
        }
    }

    /**
     * StatusCallback results are only logged: onStatusFor as a push-close success and onStatus as
     * a failure.
     */
    @Override
    public final void onStatusFor(DeviceViewModel device, int status) {
        Logger.i("MainActivity", "close Push success");
    }

    @Override
    public final void onStatus(int status) {
        Logger.e("MainActivity", "close Push failed");
    }

}
