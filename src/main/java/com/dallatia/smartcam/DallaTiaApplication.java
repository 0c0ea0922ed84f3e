/*
 * Sets up process-wide state in onCreate: it picks a cloud environment, then sets up logging,
 * JSON, crash handling and reporting, audio, lifecycle and network monitoring, and initialises the
 * native SDK wrapper last. It also observes the process lifecycle. Going to background schedules a
 * device reset after one minute and a native P2P release after two; coming back cancels whatever
 * is still pending and logs devices in again. A network observer shares isInBackground and
 * lastNetworkState with these callbacks to decide when live native sessions need a connection
 * reset.
 */
package com.dallatia.smartcam;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.functions.DeviceLogin;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.util.CrashHandler;
import com.dallatia.smartcam.util.DeviceAddressUtil;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.NetworkMonitor;
import com.dallatia.smartcam.util.audio.AudioSessionManager;
import com.dallatia.smartcam.environment.DefaultCloudEnvironment;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.environment.SmartCamLiteEnvironment;
import com.dallatia.smartcam.environment.UdmsCloudEnvironment;
import com.dallatia.smartcam.pref.UserPrefs;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import ui.screen.adapter.config.ScreenAdapter;

public class DallaTiaApplication extends Application implements LifecycleObserver {

  private static final String TAG = "DallaTiaApplication";

  public String appVersion = "";
  public String appBuildId = "";

  /**
   * Assigned at the start of onCreate; getInstance returns null before that.
   */
  private static DallaTiaApplication instance;
  /**
   * Starts true, so network changes seen before the first ON_START are only recorded; the two
   * lifecycle callbacks flip it.
   */
  public static boolean isInBackground = true;

  /**
   * Built with the no-argument constructor, so it is bound to the looper of the thread that
   * constructs the application; both delayed tasks run on it and are cancelled through it by
   * reference.
   */
  private Handler handler = new Handler();
  /**
   * Runs 60 seconds after ON_STOP unless ON_START removes it first.
   */
  private Runnable logoutAllDevicesTask = new Runnable() {
    @Override
    public void run() {
      Logger.debug(TAG, "logoutAllDevices");
      DeviceRepository.INSTANCE.resetAllDevices();
    }
  };
  /**
   * Runs 120 seconds after ON_STOP, a minute after the device reset, so returning to foreground
   * between those points keeps the reset but cancels this release.
   */
  private Runnable releaseP2pTask = new Runnable() {
    @Override
    public void run() {
      Logger.debug(TAG, "releaseP2P");
      JniHandler.rs_destroy_p2p_resource_enter_background();
    }
  };
  /**
   * Last network type the observer stored; it starts empty, so the first non-null state is only
   * logged and stored.
   */
  String lastNetworkState = "";

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned first so getInstance works for anything called later in onCreate.
    instance = this;

    // 3.0 初始化屏幕适配
    initScreenAdapter();
    Utils.init(this);
    // 初始化环境
    String applicationId = "com.dallatia.homecamera";
    // Keeps an environment already set before onCreate; otherwise it maps applicationId, which
    // here takes the UdmsCloudEnvironment branch.
    if (EnvironmentHolder.current == null) {
      switch (applicationId) {
        case "com.techwin.smartcamlite":
          EnvironmentHolder.current = new SmartCamLiteEnvironment();
          break;
        case "com.dallatia.homecamera":
          EnvironmentHolder.current = new UdmsCloudEnvironment();
          break;
        default:
          EnvironmentHolder.current = new DefaultCloudEnvironment();
          break;
      }
    }

    FileUtil.deleteTempDirs();

    // 5.0 初始化日志相关
    Logger.init(this, AppUtils.getAppPackageName(), FileUtil.getLogDir());

    // On API 21 and later this uses SUPPORTED_ABIS; older releases fall back to CPU_ABI, adding
    // CPU_ABI2 only when it is non-empty.
    String[] abis = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS
        : TextUtils.isEmpty(Build.CPU_ABI2) ? new String[] { Build.CPU_ABI } : new String[] { Build.CPU_ABI, Build.CPU_ABI2 };

    StringBuilder builder = new StringBuilder();
    // Joins the ABIs with commas and then deletes the trailing one, so [arm64-v8a, armeabi-v7a]
    // gives arm64-v8a,armeabi-v7a; the length check avoids deleteCharAt(-1) on an empty array.
    if (abis != null && abis.length > 0) {
      for (String item : abis) {
        builder.append(item).append(",");
      }
      builder.deleteCharAt(builder.lastIndexOf(","));
    }
    // All whitespace is stripped from the model, so "Pixel 7 Pro" is logged as Pixel7Pro; a null
    // model is logged as empty.
    Logger.infof(TAG, "onCreate, AppVersion: %s, Device Manufacturer: %s, Model: %s", "1.0.4",
        Build.MANUFACTURER, Build.MODEL != null ? Build.MODEL.trim().replaceAll("\\s*", "") : "");
    Logger.infof(TAG, "onCreate, ABIs: [%s]", builder.toString());
    Logger.infof(TAG, "onCreate, APP svn version: [%s]", "865bb1d");
    Logger.infof(TAG, "onCreate, SDK svn version: [%s]", JniHandler.getSdkVersion());

    // 6.1 json.
    GsonUtils.setGsonDelegate(new GsonBuilder().create());
    // 6.2 异常处理
    CrashHandler crashHandler = CrashHandler.getInstance();
    crashHandler.application = this;
    // The current default handler is read before crashHandler is installed; reversing the two
    // lines would store crashHandler as its own predecessor.
    crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    // 6.3 Rxjava
    RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) {
        Logger.debug(TAG, throwable.getMessage());
      }
    });
    /**
     * 7.0 初始化异常上报bugly
     */
    initCrashLib();

    // 8.0 初始化AudioSessionManager
    AudioSessionManager.getInstance().init(getApplicationContext());
    // 9.0 初始化lifecycle
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    // 10.0 网络状态监控
    NetworkMonitor.INSTANCE.init(getApplicationContext());
    // observeForever has no lifecycle owner, so this observer stays registered for the life of the
    // process.
    NetworkMonitor.INSTANCE.getStateLiveData().observeForever(new Observer<NetworkMonitor.NetworkState>() {
      @Override public void onChanged(@Nullable NetworkMonitor.NetworkState networkState) {
        if (networkState != null) {
          // First non-null state: it is recorded without resetting any connection.
          if ("".equals(lastNetworkState)) {
            Logger.infof(TAG, "NetWork init state [%s] ", networkState.type);
            lastNetworkState = networkState.type;
          } else {
            // In background the new type is stored silently and no connection is reset.
            if (isInBackground) {
              Logger.infof(TAG, "NetWork app is background state [%s] ", networkState.type);
              lastNetworkState = networkState.type;
            } else {
              Logger.infof(TAG, "NetWork changed pre state [%s] changed state [%s] ", lastNetworkState, networkState.type);
              // A repeated type or "unknown" is stored without a reset. Because "unknown" is
              // stored, wifi to unknown to wifi resets on the second step, while wifi to mobile
              // resets at once.
              if (lastNetworkState.equals(networkState.type) || networkState.type.equals("unknown")) {
                lastNetworkState = networkState.type;
              } else {
                Logger.infof(TAG, "NetWork changed pre state [%s], call resetConnection", lastNetworkState);
                // Only devices that have a login session with a non-zero sessionId, and whose
                // address maps to tutk, lorex, vv or rsvv, get rs_reset_connection; all other
                // devices are left as they are.
                for (DeviceViewModel device : DeviceRepository.INSTANCE.devices) {
                  if (device.loginSession != null) {
                    DeviceLogin loginSession = device.loginSession;
                    if (loginSession.sessionId != 0) {
                      if (device != null) {
                        String deviceType = DeviceAddressUtil.getP2pType(device.dbDevice.address);
                        if (deviceType.equals("tutk")
                            || deviceType.equals("lorex")
                            || deviceType.equals("vv")
                            || deviceType.equals("rsvv")) {
                          JniHandler.rs_reset_connection(loginSession.sessionId);
                        }
                      }
                    }
                  }
                }
                // Stored after the loop, so the next change is compared against the new type.
                lastNetworkState = networkState.type;
              }
            }
          }
        }
      }
    });

    // The native SDK wrapper is initialised last, after logging, crash handling and crash
    // reporting are set up.
    JniHandler.rs_sdk_wrapper_init("");
  }

  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex.install runs in attachBaseContext so secondary dex files are loaded before onCreate
    // needs their classes on releases without built-in multidex.
    MultiDex.install(this);
  }

  public static DallaTiaApplication getInstance() {
    return instance;
  }

  /**
   * 3.0 初始化屏幕适配
   */
  private void initScreenAdapter() {
    ScreenAdapter.designWidth = 1080;
  }

  // 初始化异常上报bugly
  private void initCrashLib() {
    Logger.info(TAG, "initCrashLib");
    // 异常上报配置
    CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
    strategy.setAppChannel("camviewlite_release");
    // 监听异常上报结果
    strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
      @Override
      synchronized public Map<String, String> onCrashHandleStart(int i, String s, String s1, String s2) {
        String crashType = "";
        switch (i) {
          case 0:
            crashType = "Java Crash";
            break;
          case 1:
            crashType = "Java Caught Exception";
            break;
          case 2:
            crashType = "Native Crash";
            break;
          case 4:
            crashType = "ANR";
            break;
          case 7:
            crashType = "Block";
            break;
          default:
            crashType = "Unknown Crash";
        }
        Logger.debug(TAG, "onCrashHandleStart, crashType: " + crashType + "\n"
            + "onCrashHandleStart: errorMessage: " + s1 + "\n"
            + "errorStack: " + s2);
        // Flush the log so buffered lines are written; close it only when the process is about to die.
        Logger.flush();
        // Codes 0 and 2 are the Java and native crash cases; caught exceptions, ANR and block
        // leave the logger open.
        if (i == 0 || i == 2) {
          Logger.close();
        }
        return null;
      }
    });
    // sdk初始化
    CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
    // 设置用户id
    CrashReport.setUserId(UserPrefs.getUserId(this));
    // 设置是否为开发设备
    CrashReport.setIsDevelopmentDevice(this, false);
    // Cache size is 30 * 1024 = 30720.
    BuglyLog.setCache(30 * 1024);
    // 设置是否开启上报
    CrashReport.enableBugly(true);
  }

  @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
  public void onAppBackgrounded() {
    Logger.info(TAG, "App in background");
    isInBackground = true ;
    long delayMillis = 60000;
    // Each ON_STOP posts both tasks again, and postDelayed does not replace an earlier posting;
    // removeCallbacks in ON_START clears all pending copies of each.
    handler.postDelayed(logoutAllDevicesTask, delayMillis);
    handler.postDelayed(releaseP2pTask, 2 * delayMillis);
  }

  @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
  public void onAppForegrounded() {
    isInBackground = false ;
    Logger.info(TAG, "App in foreground");
    handler.removeCallbacks(logoutAllDevicesTask);
    handler.removeCallbacks(releaseP2pTask);
    // The preference defaults to true, so while firstInstallApp has never been written, no device
    // is logged in.
    if(!PreferenceHelper.getBoolean(getApplicationContext(), "firstInstallApp", true)) {
      Logger.debug(TAG, "loginAllDevices");
      // Calls login on every device in the repository, whether or not the delayed reset ran.
      for (DeviceViewModel device : DeviceRepository.INSTANCE.devices) {
        device.login();
      }
    }
  }

  public static void killApp() {
    // 退出程序，kill进程
    ActivityUtils.finishAllActivities();
    Process.killProcess(Process.myPid());
  }
}
