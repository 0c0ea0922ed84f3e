/*
 * Holds the observable state of one camera or recorder and keeps it in step with what the device
 * SDK reports. The SDK calls onConnectionStatus and onAlarmMessage, which wrap their payloads in
 * messages for messageHandler on the main looper, so all parsing and field updates happen there in
 * arrival order. Those updates drive the data-binding fields, the ChannelViewModel list, the
 * DeviceDao/ChannelDao rows and IndexedValue events on the default EventBus. login() opens a
 * DeviceLogin session with this object as its callback, and logout() ends it. A 30-second offline
 * timer (handler message 2) is scheduled when the connection drops and cancelled on reconnect or
 * on any status that already explains the state. dbDevice must be set, through the DeviceModel
 * constructor or setDevice, before login, logout or any callback runs.
 */
package com.dallatia.smartcam.model.data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.sdkwrapper.callbacks.DeviceCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.dao.ChannelDao;
import com.dallatia.smartcam.db.dao.DeviceDao;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.db.entity.ParamEntity;
import com.dallatia.smartcam.functions.DeviceLogin;
import com.dallatia.smartcam.model.bean.AlarmAudioInfoBean;
import com.dallatia.smartcam.model.bean.AlarmSoundAppealBean;
import com.dallatia.smartcam.model.event.IndexedValue;
import com.dallatia.smartcam.ui.remotesetting.notification.service.PushRegisterIntentService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DeviceCallback so a DeviceLogin session can deliver connection and alarm payloads;
 * the callback methods only enqueue messages and do no work on the calling thread.
 */
public final class DeviceViewModel extends BaseObservable implements DeviceCallback {

    /**
     * Only setConnected writes this flag. It decides whether the offline timer runs and whether
     * channels are marked as playing.
     */
    public final ObservableBoolean connected = new ObservableBoolean(false);
    /**
     * A non-null value means a login has been started and not yet logged out. login() returns
     * early while it is set, and the handler drops every message that arrives while it is null.
     */
    public DeviceLogin loginSession;
    /**
     * Filled from the SDK login response when the status is "success". Most of its getters are
     * used only after isInited() reports true, and the capability queries below ignore it while
     * disconnected.
     */
    public DeviceLoginInfo deviceInfo = new DeviceLoginInfo();
    /**
     * The alarm handlers index this list by position (channels.get(chn)), while
     * MsgRemoteCHStatusReq and findChannelByNo match on channelRecord.type. syncChannels appends
     * new channels with a type equal to their position, which keeps the two lookups aligned.
     */
    public List<ChannelViewModel> channels = new ArrayList<>();
    /**
     * The persisted device row. The handler changes it in place and writes it back through
     * updateDevice.
     */
    public DeviceModel dbDevice;
    /**
     * Decides when the device counts as connected. NVR and MDVR wait for MsgRemoteCHStatusReq, and
     * every other type is marked connected as soon as login succeeds.
     */
    public DeviceEnums.DeviceType deviceType;
    public Boolean doubleStreamRecord;
    /**
     * Transport mode reported by the "p2p mode", "relay mode" and "lan mode" statuses. login and
     * logout reset it to CONNECTION_NORMAL.
     */
    public final ObservableField<DeviceEnums.ConnectionType> connectionState = new ObservableField<>(DeviceEnums.ConnectionType.CONNECTION_NORMAL);
    /**
     * User-visible status string. setConnected, the status handlers, the upgrade handler and the
     * offline timer all overwrite it, so the last writer wins.
     */
    public final ObservableField<String> statusText = new ObservableField<>("Connecting");
    public final ObservableField<String> deviceName = new ObservableField<>("");
    /**
     * True when the stored device status equals 1; setDevice refreshes it.
     */
    public final ObservableField<Boolean> active = new ObservableField<>(false);

    /**
     * Set only by the "user or password error" status. Cleared by login() and when a connection is
     * established.
     */
    public final ObservableBoolean loginFailed = new ObservableBoolean(false);
    /**
     * Raw JSON text forwarded unparsed from MsgDevAllStatusReq for observers to decode.
     */
    public ObservableField<String> remoteStatus = new ObservableField<>("");
    /**
     * Raw JSON text forwarded unparsed from MsgDevParamChangeReport.
     */
    public ObservableField<String> paramsStatus = new ObservableField<>("");
    /**
     * Derived flag equal to firmwareUpgradable OR hddAbnormal. The change callbacks registered in
     * each constructor recompute it.
     */
    public ObservableBoolean needsAttention = new ObservableBoolean(false);
    public ObservableBoolean dogBarkingAlarm = new ObservableBoolean(false);
    /**
     * Set by comparing the reported old and new firmware versions as numbers, and cleared when the
     * device starts rebooting into an upgrade.
     */
    public ObservableBoolean firmwareUpgradable = new ObservableBoolean(false);
    /**
     * These four version strings are only overwritten by non-empty report values, so they keep the
     * last known versions. A later report is checked against them to tell whether a pending
     * upgrade took effect.
     */
    public String remoteFirmwareVersion = "";
    public String remoteFirmwareVersionEx = "";
    public String currentFirmwareVersion = "";
    public String currentFirmwareVersionEx = "";
    /**
     * Last status code from MsgFtpUpgradeAlarm. Values 1, 2 and 255 are handled by the firmware
     * version reports, which reset it to 0 once the upgrade outcome is known.
     */
    public ObservableInt upgradeStatus = new ObservableInt(0);
    /**
     * Progress value from the "pos" field of MsgFtpUpgradeAlarm. It is updated only while the
     * status is non-zero and reset to 0 once the outcome is resolved.
     */
    public ObservableInt upgradeProgress = new ObservableInt(0);
    /**
     * True after a version report shows the installed version equal to the previously advertised
     * remote version, and false when the old version is still installed or the upgrade failed.
     */
    public ObservableBoolean upgradeFinished = new ObservableBoolean(false);
    /**
     * True when any disk in the latest HDDStatus report has Status 1. It feeds needsAttention.
     */
    public ObservableBoolean hddAbnormal = new ObservableBoolean(false);
    /**
     * Analog channel count from the login response. For MDVR it splits the "Channel" names from
     * the "IP Channel" names and selects which channels follow video-loss state.
     */
    int analogChannelCount;
    private DeviceDao deviceDao;
    private ChannelDao channelDao;
    private boolean syncing;

    /**
     * Defaults to IPC and leaves dbDevice null. setDevice must be called before login, logout or
     * any SDK callback, because all of them read dbDevice.
     */
    public DeviceViewModel() {
        deviceType = DeviceEnums.DeviceType.IPC;
        doubleStreamRecord = true;

        deviceDao = DallaTiaDatabaseProvider.getDatabase().deviceDao();
        channelDao = DallaTiaDatabaseProvider.getDatabase().channelDao();
        syncing = false;
        // Both flags get the same listener, so needsAttention stays correct whichever one changes.
        // For example, firmwareUpgradable false and hddAbnormal set to true gives needsAttention
        // true. No initial computation is needed because all three start false.
        firmwareUpgradable.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                needsAttention.set(firmwareUpgradable.get() || hddAbnormal.get());
            }
        });
        hddAbnormal.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                needsAttention.set(firmwareUpgradable.get() || hddAbnormal.get());
            }
        });
    }

    /**
     * setDevice runs before the DAOs are fetched, which works because it only touches fields and
     * observables; deviceType comes from the entity instead of the IPC default.
     */
    public DeviceViewModel(DeviceModel device) {
        doubleStreamRecord = true;
        setDevice(device);
        deviceDao = DallaTiaDatabaseProvider.getDatabase().deviceDao();
        channelDao = DallaTiaDatabaseProvider.getDatabase().channelDao();
        syncing = false;
        // Same needsAttention wiring as the no-argument constructor; keep the two in step when
        // changing it.
        firmwareUpgradable.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                needsAttention.set(firmwareUpgradable.get() || hddAbnormal.get());
            }
        });
        hddAbnormal.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                needsAttention.set(firmwareUpgradable.get() || hddAbnormal.get());
            }
        });
    }

    /**
     * Copies the type, name and active status from the entity into the bindable fields. Channels
     * and connection state are left untouched.
     */
    public final void setDevice(DeviceModel device) {
        dbDevice = device;
        deviceType = device.deviceType;

        deviceName.set(device.devName);
        active.set(device.status == 1);
    }

    /**
     * Repeated calls with the current value return early. For example, a second "close" while
     * already disconnected neither restarts the 30-second offline countdown nor resets the channel
     * flags.
     */
    private void setConnected(boolean connected) {
        if (this.connected.get() == connected)
            return;

        // Connecting cancels the pending "Offline" message. Disconnecting starts a 30-second
        // countdown, after which handler message 2 shows "Offline" unless a reconnect or a
        // terminal status cancels it first.
        if (connected) {
            cancelOfflineTimeout();
            statusText.set("Connected");
        } else {
            scheduleOfflineTimeout();
            statusText.set("Connecting");
        }

        this.connected.set(connected);

        // On disconnect every channel stops playing. On connect only non-NVR/MDVR channels are
        // marked as playing here, because recorder channels get their state from
        // MsgRemoteCHStatusReq.
        for (ChannelViewModel channel : channels) {
            // the state of channels will be set asynchronously when login
            if (!connected) {
                channel.playing.set(false);
            } else if (deviceType != DeviceEnums.DeviceType.MDVR && deviceType != DeviceEnums.DeviceType.NVR) {
                // mark as playing immediately, details can be specified by onAlarmMessage
                channel.playing.set(true);
            }
        }
    }

    /**
     * Bound to the main looper, so every update to observables, channels and DAOs from SDK
     * callbacks runs on the main thread one message at a time. Message 0 comes from
     * onConnectionStatus, 1 from onAlarmMessage and 2 from the offline timer.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // The connection payload is a JSON object whose "status" string names the
                    // state.
                    String payload = (String) msg.obj;
                    try {
                        // Drops status messages that were queued before logout cleared the
                        // session; the return leaves handleMessage entirely.
                        if (loginSession == null)
                            return;

                        // A missing "status" key throws JSONException, which the catch below logs,
                        // and the message is then ignored.
                        String status = new JSONObject(payload).getString("status");
                        int code;
                        // Maps the status text to an internal code. Unrecognised text gives -1,
                        // which no case below handles, so the message only gets logged.
                        switch (status) {
                            case "success":
                                code = 0;
                                break;
                            case "connecting":
                                code = 1;
                                break;
                            case "ip filter":
                                code = 2;
                                break;
                            case "user disabled":
                                code = 3;
                                break;
                            case "force close brower":
                                code = 4;
                                break;
                            case "close":
                                code = 5;
                                break;
                            case "unknown error":
                                code = 6;
                                break;
                            case "user logined":
                                code = 7;
                                break;
                            case "user or password error":
                                code = 8;
                                break;
                            case "force change password":
                                code = 9;
                                break;
                            case "user no right":
                                code = 10;
                                break;
                            case "max user":
                                code = 11;
                                break;
                            case "forbidden ip":
                                code = 12;
                                break;
                            case "p2p mode":
                                code = 13;
                                break;
                            case "relay mode":
                                code = 14;
                                break;
                            case "lan mode":
                                code = 15;
                                break;
                            default:
                                code = -1;
                                break;
                        }

                        Logger.debug("RSDevice", "processConnectionStatus, primaryKey: %d, devName: %s, status: %s, address: %s",
                                dbDevice.id,
                                dbDevice.devName,
                                status,
                                dbDevice.address);

                        switch (code) {
                            case 0: // Success
                                // A session id of 0 is treated as having no login response, so
                                // null goes into setLoginRsp.
                                String loginRsp = loginSession.sessionId != 0 ? JniHandler.rs_get_login_rsp(loginSession.sessionId) : null;
                                deviceInfo.setLoginRsp(loginRsp);
                                // When the response could not be parsed, the database update is
                                // skipped, but the connection handling after this block still runs
                                // with the old deviceType.
                                if (!deviceInfo.isInited()) {
                                    Logger.info("RSDevice", "[%s] is unInited", dbDevice.address);
                                } else {
                                    Logger.info("RSDevice", "[%s] updateDeviceInfo", dbDevice.address);

                                    // Copies the device identity from the login response into the
                                    // entity and the bindable fields before persisting, so the
                                    // database row and the UI agree.
                                    deviceType = deviceInfo.getDeviceType();
                                    dbDevice.deviceType = deviceType;
                                    dbDevice.flags = deviceInfo.getPushType();
                                    dbDevice.devName = deviceInfo.getDeviceName();
                                    deviceName.set(dbDevice.devName);
                                    analogChannelCount = deviceInfo.getAnalogChNum();
                                    doubleStreamRecord = deviceInfo.isSupportDoubleStreamRecord();

                                    // The push address depends on the push type: BaiDu and
                                    // DallaTia push use the MAC address, GCM and Tutk push use the
                                    // P2P id, and any other flag value leaves ddnsAddress
                                    // unchanged.
                                    if (dbDevice.flags == DeviceEnums.PushType.BaiDuPush.pushCode) {
                                        dbDevice.ddnsAddress = deviceInfo.getMacAddr();
                                    } else if (dbDevice.flags == DeviceEnums.PushType.GCMPush.pushCode) {
                                        dbDevice.ddnsAddress = deviceInfo.getP2pId();
                                    } else if (dbDevice.flags == DeviceEnums.PushType.DallaTiaPush.pushCode) {
                                        dbDevice.ddnsAddress = deviceInfo.getMacAddr();
                                    } else if (dbDevice.flags == DeviceEnums.PushType.TutkPush.pushCode) {
                                        dbDevice.ddnsAddress = deviceInfo.getP2pId();
                                    }

                                    // Persists and resizes channels only while a row with this
                                    // uuid still exists, so a device removed during login is not
                                    // written back and gets no channel rows.
                                    if (deviceDao.existsByUuid(dbDevice.uuid)) {
                                        deviceDao.updateDevice(dbDevice);
                                        syncChannels(deviceInfo.getChannelNum());
                                    }
                                }

                                Logger.debug("RSDevice", "[%s] connected type: %s", dbDevice.address, deviceType);
                                // Recorders stay disconnected here, and MsgRemoteCHStatusReq later
                                // sets connected, so the offline timer keeps running until the
                                // channel status list arrives.
                                if (deviceType == DeviceEnums.DeviceType.NVR || deviceType == DeviceEnums.DeviceType.MDVR) {
                                    // channel server status will be served later
                                } else {
                                    setConnected(true);
                                    loginFailed.set(false);
                                }

                                // Push registration needs the preference switch (default true),
                                // the app in the foreground and a non-empty uuid. It starts
                                // PushRegisterIntentService with the connected-device action and
                                // the UUID extra.
                                if (PreferenceHelper.getBoolean(Utils.getApp(), "push_notification_switch", true)
                                        && !DallaTiaApplication.isInBackground && !TextUtils.isEmpty(dbDevice.uuid)) {
                                    Intent intent = new Intent(Utils.getApp(), PushRegisterIntentService.class);
                                    intent.setAction(DeviceEnums.ActionType.ProcessDeviceConnectedOpenDevicePush.actionName);
                                    intent.putExtra("UUID", dbDevice.uuid);
                                    Utils.getApp().startService(intent);
                                }
                                break;
                            case 1: // Connecting
                            {
                                break;
                            }
                            // setConnected(false) stops the channels and starts the 30-second
                            // offline countdown if the device was connected.
                            case 5: // Close
                                setConnected(false);
                                break;
                            // These failure statuses show their own text and cancel the offline
                            // timer, so the message is not replaced by "Offline" 30 seconds later.
                            case 6: // Unknown error
                                statusText.set("Unknown error");
                                cancelOfflineTimeout();
                                break;
                            case 7: // User logined
                                statusText.set("User logined");
                                cancelOfflineTimeout();
                                break;
                            case 8: // User or password error
                                // The flag is set before logout, and statusText is written after
                                // it, because logout's setConnected(false) writes "Connecting"
                                // when the device was connected.
                                loginFailed.set(true);
                                logout();
                                statusText.set("Password error");
                                break;
                            case 9: // Force change password
                                break;
                            case 10: // User no right
                                statusText.set("No permissions");
                                cancelOfflineTimeout();
                                break;
                            case 11: // Max user
                                statusText.set("Max user");
                                cancelOfflineTimeout();
                                break;
                            case 12: // Forbidden ip
                                statusText.set("forbidden ip");
                                cancelOfflineTimeout();
                                break;
                            // Transport-mode statuses change only connectionState, leaving the
                            // connected flag and statusText as they are.
                            case 13: // p2p mode
                                setConnectionState(DeviceEnums.ConnectionType.CONNECTION_P2P);
                                break;
                            case 14: // relay mode
                                setConnectionState(DeviceEnums.ConnectionType.CONNECTION_RELAY);
                                break;
                            case 15: // lan mode
                            {
                                setConnectionState(DeviceEnums.ConnectionType.CONNECTION_LAN);
                                break;
                            }
                            // "ip filter", "user disabled" and "force close brower" are recognised
                            // but change nothing, and neither does "force change password" above.
                            case 2: // Ip filter
                            case 3: // User Disable
                            case 4: // Force close brower
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 1: {
                    // The alarm payload is a Bundle holding the SDK message type and its parameter
                    // string.
                    Bundle payload = (Bundle) msg.obj;
                    String type = payload.getString("type");
                    String param = payload.getString("param");
                    try {
                        // As with status messages, alarms queued after logout are discarded.
                        if (loginSession == null) {
                            return;
                        }

                        switch (type) {
                            // Per-channel status report. "Channel" is a list position, and
                            // out-of-range values are ignored. Missing "Channel", "Status" or
                            // "ProtocolType" keys throw JSONException and abort the message, while
                            // the ability fields fall back to 0.
                            case "MsgDevStatReport": {
                                JSONObject jsonObj = new JSONObject(param);
                                Logger.info("RSDevice", "processAlarm [%s] type: %s, param: %s", dbDevice.address, type, param);
                                int channel = jsonObj.getInt("Channel");
                                if (channel >= 0 && channel < channels.size()) {
                                    ChannelViewModel channelVM = channels.get(channel);
                                    if (channelVM.channelInfo.isInited()) {
                                        channelVM.channelInfo.updateCurChnState(jsonObj.getInt("Status"));
                                        channelVM.channelInfo.updateProtocolType(jsonObj.getInt("ProtocolType"));
                                        channelVM.channelInfo.updateAbilities(jsonObj.optLong("Abilities"));
                                        channelVM.channelInfo.updateAbilitiesEx(jsonObj.optInt("AbilitiesEx"));
                                        channelVM.refreshChannelState();
                                    }
                                    // Channels reporting isLongPowerSupplyAvailable are announced
                                    // with event type 9 carrying the channel. notifyChange then
                                    // forces bound views to re-read playing even when its value
                                    // did not change.
                                    if (channelVM.isLongPowerSupplyAvailable()) {
                                        postEvent(9, channelVM);
                                    }
                                    channelVM.playing.notifyChange();
                                }
                                break;
                            }
                            case "RSSDKAlarmStatus": {
                                break;
                            }
                            case "MsgDevAllStatusReq": {
                                remoteStatus.set(param);
                                break;
                            }
                            case "MsgDevParamChangeReport": {
                                paramsStatus.set(param);
                                break;
                            }
                            case "MsgDevPreviewChangeReport": {
                                // All three keys are read with getInt, so a report missing any of
                                // them is dropped. Flood light and audio alarm are enabled only
                                // when their value is exactly 1.
                                JSONObject jsonObj = new JSONObject(param);
                                int chn = jsonObj.getInt("chn");
                                int audioAlarmSwitch = jsonObj.getInt("AudioAlarmSwitch");
                                int floodLightMode = jsonObj.getInt("FloodLightMode");
                                if (chn >= 0 && chn < channels.size()) {
                                    ChannelViewModel channel = channels.get(chn);
                                    channel.floodLightEnabled.set(floodLightMode == 1);
                                    channel.audioAlarmEnabled.set(audioAlarmSwitch == 1);
                                }
                                break;
                            }
                            case "MsgVLossAlarm": {
                                if (param == null) {
                                    return;
                                }

                                // Each element carries "ch" and "state", and a missing key reads
                                // as 0. Only MDVR analog channels follow the state. For example,
                                // with analogChannelCount 4, channel type 2 with state 1 stops
                                // playing, while type 5 only records the state.
                                JSONArray jsonArray = new JSONArray(param);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    int chn = jsonObject.optInt("ch");
                                    int state = jsonObject.optInt("state");
                                    if (chn >= 0 && chn < channels.size()) {
                                        ChannelViewModel channel = channels.get(chn);
                                        if (channel.channelInfo.isInited()) {
                                            channel.channelInfo.updateVLossState(state);
                                            Logger.warn("RSChannel", "video loss status: " +state+" ===channelNo: "+channel.channelRecord.type);
                                            if (channel.device.deviceType == DeviceEnums.DeviceType.MDVR) {
                                                if (channel.channelRecord.type < channel.device.analogChannelCount) {
                                                    channel.playing.set(state == 0);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            case "MsgDevNameChange": {
                                // An empty or missing name is ignored. Otherwise the new name is
                                // shown and persisted to the device row.
                                JSONObject jsonObject = new JSONObject(param);
                                String devName = jsonObject.optString("Name");
                                Logger.info("RSDevice", "processAlarm [%s] type :MsgDevNameChange, name: %s", dbDevice.address, devName);
                                if (!devName.isEmpty()) {
                                    dbDevice.devName = devName;
                                    deviceName.set(devName);
                                    DallaTiaDatabaseProvider.getDatabase().deviceDao().updateDevice(dbDevice);
                                }
                                break;
                            }
                            case "MsgChNameChange": {
                                JSONObject jsonObject = new JSONObject(param);
                                // A missing "chn" reads as channel 0, and an empty name ends
                                // handling before any channel is touched.
                                int chn = jsonObject.optInt("chn");
                                String name = jsonObject.optString("Name");
                                Logger.info("RSDevice", "processAlarm [%s], type: MsgChNameChange, chn: %d, name: %s", dbDevice.address, chn, name);
                                if (name == null || name.isEmpty()) {
                                    return;
                                }

                                if (chn >= 0 && chn < channels.size()) {
                                    channels.get(chn).setChannelName(name);
                                }
                                break;
                            }
                            // Firmware version report. Any pending upgrade is resolved first by
                            // comparing OldVersion with the previously stored versions, which is
                            // why the stored fields are overwritten only afterwards.
                            case "MsgGetRemoteParam": {
                                Logger.info("RSDevice", "processAlarm [%s] type: %s, param: %s", dbDevice.address, type, param);

                                JSONObject jsonObj = new JSONObject(param);
                                String newVersion = jsonObj.optString("NewVersion");
                                String newVersionEx = jsonObj.optString("NewVersionEX");
                                String oldVersion = jsonObj.optString("OldVersion");
                                String oldVersionEx = jsonObj.optString("OldVersionEX");

                                Logger.debug("RSDevice","oldVersion: %s, mCurrentFirmwareVersionCode: %s, " +
                                        "mRemoteFirmwareVersionCode: %s",oldVersion,currentFirmwareVersion,remoteFirmwareVersion);
                                // Resolution example: currentFirmwareVersion "100",
                                // remoteFirmwareVersion "101", upgradeStatus 2. A report with
                                // OldVersion "101" marks the upgrade finished, and "100" marks it
                                // failed. Either way the status and progress return to 0.
                                if(upgradeStatus.get() == 255){  // upgrade failed
                                    upgradeFinished.set(false);
                                    upgradeStatus.set(0);
                                    upgradeProgress.set(0);
                                }else if(upgradeStatus.get() == 2  // firmware downloading or rebooting
                                        || upgradeStatus.get() == 1){
                                    if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(currentFirmwareVersion)) {
                                        if(oldVersion.equals(currentFirmwareVersion)){
                                            upgradeFinished.set(false);
                                            // ObservableBoolean.set does not notify when the value
                                            // is unchanged, so notifyChange makes sure observers
                                            // see the outcome even if upgradeFinished already held
                                            // it.
                                            upgradeFinished.notifyChange();
                                            upgradeStatus.set(0);
                                            upgradeProgress.set(0);
                                            Logger.warn("RSDevice","upgrade failed");
                                        }else if(oldVersion.equals(remoteFirmwareVersion)){
                                            upgradeFinished.set(true);
                                            upgradeFinished.notifyChange();
                                            upgradeStatus.set(0);
                                            upgradeProgress.set(0);
                                        }
                                    }
                                }

                                // Versions are compared as numbers, so old "105" and new "110"
                                // gives upgradable true. Non-numeric text throws
                                // NumberFormatException, which is logged and leaves the flag
                                // unchanged. An empty new version clears the flag, and an empty
                                // old version leaves it alone.
                                if (!TextUtils.isEmpty(oldVersion)) {
                                    if (!TextUtils.isEmpty(newVersion)) {
                                        try {
                                            long oldVer = Long.parseLong(oldVersion);
                                            long newVer = Long.parseLong(newVersion);
                                            firmwareUpgradable.set(newVer > oldVer);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        firmwareUpgradable.set(false);
                                    }
                                }

                                // Only non-empty values replace the stored versions, so a partial
                                // report keeps the earlier ones.
                                if (!TextUtils.isEmpty(oldVersion)) {
                                    currentFirmwareVersion = oldVersion;
                                }
                                if (!TextUtils.isEmpty(oldVersionEx)) {
                                    currentFirmwareVersionEx = oldVersionEx;
                                }
                                if (!TextUtils.isEmpty(newVersion)) {
                                    remoteFirmwareVersion = newVersion;
                                }
                                if (!TextUtils.isEmpty(newVersionEx)) {
                                    remoteFirmwareVersionEx = newVersionEx;
                                }
                                break;
                            }
                            case "RSSDKChannelStatus":
                                break;
                            case "FtpUpgradeTest":
                                break;
                            // For NVR and MDVR this report is what marks the device connected.
                            // Other device types ignore the report entirely.
                            case "MsgRemoteCHStatusReq": {
                                Logger.info("RSDevice", "processAlarm [%s] type: %s, param: %s", dbDevice.address, type, param);

                                if (deviceType == DeviceEnums.DeviceType.NVR || deviceType == DeviceEnums.DeviceType.MDVR) {
                                    setConnected(true);
                                    loginFailed.set(false);

                                    // Gson parses the param into a list whose index is the channel
                                    // number. Channels whose type is past the end, or whose entry
                                    // is null, are skipped.
                                    List<JsonChannelStatus> channelStatusList = (List<JsonChannelStatus>) GsonUtils.fromJson(param, GsonUtils.getListType(JsonChannelStatus.class));
                                    int size = channelStatusList.size();
                                    for (ChannelViewModel channel : channels) {
                                        if (channel.channelRecord.type < size) {
                                            JsonChannelStatus status = channelStatusList.get(channel.channelRecord.type);
                                            if (status == null) {
                                                continue;
                                            }

                                            channel.channelInfo.setChannelStatus(status);
                                            // MDVR analog channels play only when their video-loss
                                            // state is 0, and all other channels recompute their
                                            // state from the new status.
                                            if (channel.device.deviceType == DeviceEnums.DeviceType.MDVR) {
                                                if (channel.channelRecord.type < channel.device.analogChannelCount) {
                                                    channel.playing.set(channel.channelInfo.getVLossState() == 0);
                                                } else {
                                                    channel.refreshChannelState();
                                                }
                                            } else {
                                                channel.refreshChannelState();
                                            }

                                            // A non-empty extended channel name from the device
                                            // replaces the local channel name.
                                            String name = channel.channelInfo.getChannelNameEx();
                                            if (!TextUtils.isEmpty(name)) {
                                                channel.setChannelName(name);
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            // Generic JSON alarm with a nested "msgType". Several sub-types write
                            // to channels.get(0), which is why an empty channel list ends handling
                            // here.
                            case "MsgAlarmJsonInfo": {
                                Logger.info("RSDevice", "processAlarm [%s] type: %s, param: %s", dbDevice.address, type, param);
                                if (param == null) {
                                    return;
                                }

                                if (channels.isEmpty())
                                    return;

                                JSONObject jsonObject = new JSONObject(param);
                                String msgType = jsonObject.optString("msgType");
                                switch (msgType) {
                                    // Exactly one of the four flags becomes true for the four
                                    // known SubType values, and any other value clears all four.
                                    case "setAlarmAudio": {
                                        JSONObject dataObject = jsonObject.optJSONObject("data");
                                        if (dataObject == null)
                                            return;

                                        ChannelViewModel channel = channels.get(0);
                                        String subType = dataObject.optString("SubType");
                                        channel.soundEnabled.set("Alarm-Siren".equals(subType));
                                        channel.motionEnabled.set("Police-Siren".equals(subType));
                                        channel.cloudEnabled.set("Dog-Barking".equals(subType));
                                        channel.privacyEnabled.set("AlarmAudioEnd".equals(subType));

                                        // The whole "data" object is also deserialized into the
                                        // alarm appeal bean for observers.
                                        channel.alarmAppeal.set(GsonUtils.fromJson(dataObject.toString(), AlarmSoundAppealBean.DataBean.class));
                                        break;
                                    }
                                    case "getAudioList": {
                                        JSONObject dataObject = jsonObject.optJSONObject("data");
                                        if (dataObject == null)
                                            return;

                                        ChannelViewModel channel = channels.get(0);
                                        channel.alarmAudio.set(GsonUtils.fromJson(dataObject.toString(), AlarmAudioInfoBean.DataBean.class));
                                        break;
                                    }
                                    // Renames the device itself, not a channel, and persists it.
                                    // An empty CameraName is ignored.
                                    case "CameraNameChanged": {
                                        // update local db
                                        JSONObject dataObject = jsonObject.optJSONObject("data");
                                        if (dataObject == null)
                                            return;

                                        String CameraName = dataObject.optString("CameraName");
                                        int ChannelNo = dataObject.optInt("ChannelNo");
                                        if (!CameraName.isEmpty()) {
                                            dbDevice.devName = CameraName;
                                            deviceName.set(CameraName);
                                            DallaTiaDatabaseProvider.getDatabase().deviceDao().updateDevice(dbDevice);
                                        }
                                        break;
                                    }
                                    // Copies the four preset strings into channel 0's observables,
                                    // and a missing key gives an empty string.
                                    case "PresetName": {
                                        JSONObject dataObject = jsonObject.optJSONObject("data");
                                        if (dataObject == null)
                                            return;

                                        String preset1 = dataObject.optString("preset1");
                                        String preset2 = dataObject.optString("preset2");
                                        String preset3 = dataObject.optString("preset3");
                                        String preset4 = dataObject.optString("preset4");
                                        channels.get(0).homeTitle.set(preset1);
                                        channels.get(0).subtitle.set(preset2);
                                        channels.get(0).statusText.set(preset3);
                                        channels.get(0).sourceName.set(preset4);
                                        break;
                                    }
                                    // A missing "Channel" reads as 0, and an out-of-range one only
                                    // ends this sub-type. Only "On" and "Off" change talkEnabled;
                                    // any other value leaves it as it is.
                                    case "IsTraceMode":
                                    {
                                        JSONObject dataObject = jsonObject.optJSONObject("data");
                                        if (dataObject == null)
                                            return;

                                        int channelNo = dataObject.optInt("Channel");
                                        if (channelNo < 0 || channelNo >= channels.size())
                                            break;

                                        ChannelViewModel channel = channels.get(channelNo);
                                        String traceMode = dataObject.optString("TraceMode");
                                        if (traceMode.equals("On")) {
                                            channel.talkEnabled.set(true);
                                        } else if (traceMode.equals("Off")) {
                                            channel.talkEnabled.set(false);
                                        }
                                        break;
                                    }
                                    // Same channel rules as IsTraceMode, but the "PrivacyMode"
                                    // value drives audioEnabled.
                                    case "IsPrivacyMode":
                                    {
                                        JSONObject dataObject = jsonObject.optJSONObject("data");
                                        if (dataObject == null)
                                            return;

                                        int channelNo = dataObject.optInt("Channel");
                                        if (channelNo < 0 || channelNo >= channels.size())
                                            break;

                                        ChannelViewModel channel = channels.get(channelNo);
                                        String privacyMode = dataObject.optString("PrivacyMode");
                                        if (privacyMode.equals("On")) {
                                            channel.audioEnabled.set(true);
                                        } else if (privacyMode.equals("Off")) {
                                            channel.audioEnabled.set(false);
                                        }
                                        break;
                                    }
                                    // The device counts as abnormal if any disk has Status 1, and
                                    // an empty HDDInfo array gives false. A missing HDDInfo or
                                    // Status key throws, so hddAbnormal keeps its previous value.
                                    case "HDDStatus": {
                                        JSONObject jsonObj = new JSONObject(param);
                                        JSONObject dataObject = jsonObj.optJSONObject("data");
                                        if (dataObject == null)
                                            return;

                                        boolean abnormal = false;
                                        JSONArray hddArray = dataObject.getJSONArray("HDDInfo");
                                        for (int i = 0; i < hddArray.length(); i++) {
                                            JSONObject hddObject = (JSONObject) hddArray.get(i);
                                            int status = hddObject.getInt("Status");
                                            if (status == 1) {
                                                abnormal = true;
                                                break;
                                            }
                                        }

                                        hddAbnormal.set(abnormal);
                                        break;
                                    }
                                    // Same upgrade resolution and version bookkeeping as
                                    // MsgGetRemoteParam, read from the "data" object. Keep the two
                                    // blocks in step when changing either.
                                    case "HttpFirmwareVesion": {
                                        JSONObject jsonObj = new JSONObject(param);
                                        JSONObject dataObject = jsonObj.optJSONObject("data");
                                        if (dataObject == null)
                                            return;

                                        String newVersion = dataObject.optString("NewVersion");
                                        String newVersionEx = dataObject.optString("NewVersionEX");
                                        String oldVersion = dataObject.optString("OldVersion");
                                        String oldVersionEx = dataObject.optString("OldVersionEX");

                                        Logger.debug("RSDevice","oldVersion: %s, mCurrentFirmwareVersionCode: %s, " +
                                                "mRemoteFirmwareVersionCode: %s",oldVersion,currentFirmwareVersion,remoteFirmwareVersion);
                                        if(upgradeStatus.get() == 255){  // upgrade failed
                                            upgradeFinished.set(false);
                                            upgradeStatus.set(0);
                                            upgradeProgress.set(0);
                                        }else if(upgradeStatus.get() == 2  // firmware downloading or rebooting
                                                || upgradeStatus.get() == 1){
                                            if (!TextUtils.isEmpty(oldVersion) && !TextUtils.isEmpty(currentFirmwareVersion)) {
                                                if(oldVersion.equals(currentFirmwareVersion)){
                                                    upgradeFinished.set(false);
                                                    upgradeFinished.notifyChange();
                                                    upgradeStatus.set(0);
                                                    upgradeProgress.set(0);
                                                    Logger.warn("RSDevice","upgrade failed");
                                                }else if(oldVersion.equals(remoteFirmwareVersion)){
                                                    upgradeFinished.set(true);
                                                    upgradeFinished.notifyChange();
                                                    upgradeStatus.set(0);
                                                    upgradeProgress.set(0);
                                                }
                                            }
                                        }

                                        if (!TextUtils.isEmpty(oldVersion)) {
                                            if (!TextUtils.isEmpty(newVersion)) {
                                                try {
                                                    long oldVer = Long.parseLong(oldVersion);
                                                    long newVer = Long.parseLong(newVersion);
                                                    firmwareUpgradable.set(newVer > oldVer);
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                firmwareUpgradable.set(false);
                                            }
                                        }

                                        if (!TextUtils.isEmpty(oldVersion)) {
                                            currentFirmwareVersion = oldVersion;
                                        }
                                        if (!TextUtils.isEmpty(oldVersionEx)) {
                                            currentFirmwareVersionEx = oldVersionEx;
                                        }
                                        if (!TextUtils.isEmpty(newVersion)) {
                                            remoteFirmwareVersion = newVersion;
                                        }
                                        if (!TextUtils.isEmpty(newVersionEx)) {
                                            remoteFirmwareVersionEx = newVersionEx;
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                break;
                            }
                            // Upgrade progress alarm. For statuses 1 and 2 the device goes
                            // offline, and the timer is cancelled after setConnected(false)
                            // schedules it, so "Offline" never replaces the upgrade text.
                            // statusText is also written after setConnected, which writes
                            // "Connecting".
                            case "MsgFtpUpgradeAlarm": {
                                JSONObject jsonObj = new JSONObject(param);

                                Logger.info("RSDevice", "processAlarm [%s] type: %s, param: %s", dbDevice.address, type, jsonObj.toString());

                                int upgradeStatusCode = jsonObj.getInt("status");
                                int upgradeProgressCode = jsonObj.getInt("pos");
                                if (upgradeStatusCode == 1) {
                                    setConnected(false);
                                    statusText.set("firmware downloading");
                                    cancelOfflineTimeout();
                                } else if (upgradeStatusCode == 2) {
                                    setConnected(false);
                                    firmwareUpgradable.set(false);
                                    statusText.set("rebooting");
                                    cancelOfflineTimeout();
                                } else if (upgradeStatusCode == 255) {
                                    statusText.set("Upgrade failed");
                                }

                                // Progress is updated only while an upgrade is active (status
                                // non-zero). The status is stored last so later version reports
                                // can resolve it.
                                if (upgradeStatusCode != 0) {
                                    upgradeProgress.set(upgradeProgressCode);
                                }

                                upgradeStatus.set(upgradeStatusCode);
                                break;
                            }
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // The offline timer only changes the text; connected is already false when it
                // fires.
                case 2: //timeout
                {
                    statusText.set("Offline");
                    cancelOfflineTimeout();
                    break;
                }
            }
        }
    };

    /**
     * May be called on an SDK thread. Enqueueing keeps all parsing on the main looper and
     * preserves arrival order with alarm messages.
     */
    @Override
    public final void onConnectionStatus(String payload) {
        Message message = Message.obtain();
        message.what = 0;
        message.obj = payload;
        messageHandler.sendMessage(message);
    }

    /**
     * Packs the type and param into a Bundle under the keys that handler message 1 reads back.
     */
    @Override
    public final void onAlarmMessage(String type, String param) {
        Message message = Message.obtain();
        message.what = 1;

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("param", param);
        message.obj = bundle;

        messageHandler.sendMessage(message);
    }

    /**
     * Returns success without a new login while a session exists. On a failed result or a
     * JSONException the session is cleared, so the next call retries. A JSONException returns
     * rs_parse_json_error.
     */
    public final DeviceEnums.ResultCode login() {
        if (loginSession != null) {
            return DeviceEnums.ResultCode.rs_success;
        }

        // reset login failed flag
        loginFailed.set(false);

        // The uuid is only used in the log line, with null shown as an empty string.
        String uuid = dbDevice.uuid != null ? dbDevice.uuid : "";

        Logger.debug("RSDevice", "===>>  login dev: %s id: %s thread: %s", dbDevice.address, uuid, Thread.currentThread().toString());

        setConnectionState(DeviceEnums.ConnectionType.CONNECTION_NORMAL);

        loginSession = new DeviceLogin();
        try {
            // A successful login starts the 30-second countdown, so a device that never reports
            // "success" ends up showing "Offline".
            DeviceEnums.ResultCode result = loginSession.login(DeviceViewModel.this);
            if (result.resultCode == DeviceEnums.ResultCode.rs_success.resultCode) {
                statusText.set("Connecting");
                scheduleOfflineTimeout();
            } else {
                loginSession = null;
            }

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            loginSession = null;
        }

        return DeviceEnums.ResultCode.rs_parse_json_error;
    }

    /**
     * Always cancels the timer, resets the transport mode and returns success. Only with an active
     * session does it close the SDK login, clear the session so queued messages are dropped, mark
     * the device disconnected and post event type 0.
     */
    public final DeviceEnums.ResultCode logout() {
        cancelOfflineTimeout();

        if (loginSession != null) {
            Logger.debug("RSDevice", "===>>  logout dev: %s  thread: %s", dbDevice.address, Thread.currentThread().toString());

            loginSession.logout();
            loginSession = null;

            setConnected(false);
            postEvent(0, null);
        }

        setConnectionState(DeviceEnums.ConnectionType.CONNECTION_NORMAL);

        return DeviceEnums.ResultCode.rs_success;
    }

    public final DeviceEnums.ConnectionType getConnectionState() {
        return connectionState.get();
    }

    /**
     * Skips the write when the state is unchanged, so observers are notified only on real
     * transitions.
     */
    private void setConnectionState(DeviceEnums.ConnectionType state) {
        if (connectionState.get() == state) {
            return;
        }

        connectionState.set(state);
    }

    /**
     * Wraps the event type, this device and an optional object in an IndexedValue. A null object
     * uses the two-argument constructor.
     */
    private void postEvent(int type, Object object) {
        IndexedValue entity = object == null ? new IndexedValue(type, DeviceViewModel.this) :
                new IndexedValue(type, DeviceViewModel.this, object);
        EventBus.getDefault().post(entity);
    }

    /**
     * Resizes the channel list to the count reported by the device, keeping the database in step.
     * Equal sizes return before any event, so event type 1 is posted only after a real change.
     */
    private void syncChannels(int channelCount) {
        if (channels.size() == channelCount)
            return;

        // Removal goes by channel number, not position. For example, 4 channels and a count of 2
        // deletes types 2 and 3, posting event type 2 for each before its row is deleted.
        if (channels.size() > channelCount) {
            Iterator<ChannelViewModel> iter = channels.iterator();
            while (iter.hasNext()) {
                ChannelViewModel channel = iter.next();
                if (channel.channelRecord.type >= channelCount) {
                    postEvent(2, channel);
                    channelDao.deleteChannel(channel.channelRecord);
                    iter.remove();
                }
            }
        } else if (channels.size() < channelCount) {
            // insert missing channels
            int i = channels.size();
            while (i < channelCount) {
                // Names are numbered from 1. For MDVR, channels past the analog count become "IP
                // Channel" numbered again from 1: with analogChannelCount 4, i=5 gives "IP
                // Channel02", while other types get "Channel06".
                String channelName = String.format("Channel%02d", i + 1);
                if (deviceType == DeviceEnums.DeviceType.MDVR) {
                    if (i < analogChannelCount) {
                        channelName = String.format("Channel%02d", i + 1);
                    } else {
                        channelName = String.format("IP Channel%02d", i + 1 - analogChannelCount);
                    }
                }

                ParamEntity channelRecord = new ParamEntity();
                channelRecord.type = i;
                // default name, may be changed by channel update
                channelRecord.name = channelName;
                // populate reference column
                channelRecord.time = dbDevice.id;
                ChannelViewModel channel = new ChannelViewModel(channelRecord);
                channel.setDevice(this);
                // The row is inserted before the key is read back, because findLatestKey fetches
                // the newest key for this device; findChannelById depends on that id.
                channelDao.insertChannels(channelRecord);
                // retrieve generated column (aka primary key)
                channelRecord.id = channelDao.findLatestKey(dbDevice.id);
                channels.add(channel);
                i++;
            }
        }

        postEvent(1, null);
    }

    /**
     * Linear search by database key; returns null when no channel matches.
     */
    public final ChannelViewModel findChannelById(long id) {
        for (ChannelViewModel channel : channels) {
            if (channel.channelRecord.id == id) {
                return channel;
            }
        }

        return null;
    }

    /**
     * Matches the channel number stored in channelRecord.type, not the list position; returns null
     * when absent.
     */
    public final ChannelViewModel findChannelByNo(int type) {
        for (ChannelViewModel channel : channels) {
            if (channel.channelRecord.type == type) {
                return channel;
            }
        }

        return null;
    }

    /**
     * Reports false while disconnected, rather than reading deviceInfo.
     */
    public final boolean isWireless() {
        if (!connected.get()) {
            return false;
        }

        return deviceInfo.isWirelessDevice();
    }

    public final boolean isLiteWireless() {
        if (!connected.get()) {
            return false;
        }
        return deviceInfo.isLiteWirelessDevice();
    }

    /**
     * IPC devices always count as supporting the new email settings, and other types take the flag
     * from the login response.
     */
    public final boolean isNewEmailSupported() {
        if (deviceType == DeviceEnums.DeviceType.IPC) {
            return true;
        }


        return deviceInfo.isUseNewEmail();
    }

    /**
     * IPC devices never report PIR motion support, whatever deviceInfo says.
     */
    public final boolean isPirMotionSupported() {
        if (deviceType == DeviceEnums.DeviceType.IPC) {
            return false;
        }

        return deviceInfo.isSupportPirMotion();
    }

    /**
     * Every permission reads as denied while disconnected, and otherwise comes from the login
     * response.
     */
    public final boolean hasPermission(int index) {
        if (!connected.get()) {
            return false;
        }
        return deviceInfo.hasPermission(index);
    }

    /**
     * Based on deviceType, which the login response updates on success.
     */
    public final boolean isIpc() {
        return deviceType == DeviceEnums.DeviceType.IPC;
    }

    /**
     * True when no channel is paired yet (each reports isLongPowerSupplyAvailable, the state of a
     * wireless channel without a camera); the settings screens then show IDS_DEVICE_CHANNEL_NOT_PAIR.
     * True for an empty channel list.
     */
    public final boolean allChannelsUnpaired() {
        for (ChannelViewModel channel : channels) {
            if (!channel.isLongPowerSupplyAvailable()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Cancelling first keeps at most one pending timeout. Scheduling at t=0 shows "Offline" at
     * t=30 s unless a connect, logout or terminal status cancels it sooner.
     */
    private void scheduleOfflineTimeout() {
        cancelOfflineTimeout();

        Message message = Message.obtain();
        message.what = 2;
        message.obj = null;
        messageHandler.sendMessageDelayed(message, TimeUnit.SECONDS.toMillis(30));
    }

    /**
     * Removes every pending message 2, so any scheduled "Offline" text is dropped.
     */
    private void cancelOfflineTimeout() {
        messageHandler.removeMessages(2);
    }

}
