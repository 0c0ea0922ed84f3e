/*
 * Manages push notifications for one camera device. subscribe gets a Firebase token and hands it
 * to the device, which returns an access token that is stored in the local push record. It then
 * reads the device's current alarm filter and subscribes with that filter plus the phone's token,
 * app id and language. deleteServerToken and registerWithServer remove the device at the push
 * service by trading a stored token for an access token at an auth host. The public callback and
 * device fields decide whether results go to the caller or into the local push and device records.
 * The record's kind field carries state from subscribe to syncRecord.
 */
package com.dallatia.smartcam.ui.remotesetting.notification.pushUtil;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.PushDatabaseProvider;
import com.dallatia.smartcam.db.dao.PushDeviceDao;
import com.dallatia.smartcam.db.entity.AccountEntity;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.functions.StatusCallback;
import com.dallatia.smartcam.model.bean.ChannelList;
import com.dallatia.smartcam.model.bean.DefaultBean;
import com.dallatia.smartcam.model.bean.FilterBean;
import com.dallatia.smartcam.model.bean.MobileBean;
import com.dallatia.smartcam.model.bean.OptionsBean;
import com.dallatia.smartcam.model.bean.StorageError;
import com.dallatia.smartcam.model.bean.request.RSPushQueryRequestBean;
import com.dallatia.smartcam.model.bean.request.RSPushSubscribeRequestBean;
import com.dallatia.smartcam.model.bean.request.RSPushTokenRequestBean;
import com.dallatia.smartcam.model.bean.response.RSPushQueryResponseBean;
import com.dallatia.smartcam.model.bean.response.RSPushTokenResponseBean;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.remotesetting.notification.pushUtil.request.DeleteDeviceApi;
import com.dallatia.smartcam.ui.remotesetting.notification.pushUtil.request.GetAccessTokenApi;
import com.dallatia.smartcam.ui.remotesetting.notification.pushUtil.request.ServerAccessToken;

import retrofit2.Retrofit;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public final class PushUtil {

    /**
     * When non-null, receives results instead of local record updates. subscribe reports status 1
     * and deleteServerToken reports status 0, through onStatusFor on success and onStatus
     * otherwise. deleteServerToken uses it only when the device field is also set.
     */
    public StatusCallback callback;
    /**
     * Read only by deleteServerToken's consumers, which need it together with callback.
     * subscribe's parameter of the same name shadows this field inside its anonymous functions.
     */
    public DeviceViewModel device;
    /**
     * Reset at the start of every registerWithServer call and set to true only by its success
     * consumer. The method returns this value, so the address fallback loop reads it to stop at
     * the first working address.
     */
    boolean registered = false;
    private static Gson gson;

    public PushUtil() {
        gson = new Gson();
    }

    /**
     * Builds the list [0]: the loop runs once, for i = 0, and adds the channel index 0. Each alarm
     * type that the device enables by default gets this list, so it covers channel 0 only.
     */
    static List<Integer> defaultChannels() {
        List<Integer> def = new ArrayList<>(1);
        for (int i = 0; i <= 0; i++) {
            def.add(0);
        }
        return def;
    }

    /**
     * Removes the local push record whose value is this uuid. fetchAccessToken and subscribe store
     * the device uuid in the value field when they insert a record.
     */
    static void removeLocalToken(String uuid) {
        PushDeviceDao pushDeviceDao = PushDatabaseProvider.getDatabase().getDeviceDao();
        pushDeviceDao.deleteByUuid(uuid);
    }

    /**
     * Nothing here switches threads, so the token fetch, query and subscribe requests block the
     * calling thread. The chain has three steps: check the access token, query the device, build
     * the filter, then subscribe. An error in the first or second step skips the rest and reaches
     * the error consumer, which reports onStatus(1) when a callback is set. A failure in the third
     * step emits false instead.
     */
    public final void subscribe(final DeviceViewModel device) {
        // fetchAccessToken runs here, before the chain is built, because just takes an already
        // computed value. Only its boolean reaches the first step.
        Observable.just(fetchAccessToken(device))
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object o) {
                        RSPushQueryResponseBean bean = null;
                        boolean hasToken = (Boolean) o;
                        Logger.info("DallaTiaPushUtil", "obtain accessToken success? " + hasToken);
                        // A false result ends the chain with an error. The device is never queried
                        // and no subscription is sent.
                        if (!hasToken) {
                            return Observable.error(new Throwable("Obtain accessToken Failed"));
                        }
                        final DeviceViewModel deviceViewModel = device;
                        Logger.info("DallaTiaPushUtil", "query, firstQuery: true");
                        // With a sessionId of 0 no query is sent, bean stays null and the chain
                        // fails just below. The subscribe step uses the same session check.
                        if (deviceViewModel.loginSession.sessionId != 0) {
                            RSPushQueryRequestBean.RequestParam param = new RSPushQueryRequestBean.RequestParam();
                            final String token = "";
                            if (!TextUtils.isEmpty(token)) {
                                param.setToken(token);
                            }
                            String result = ParamHelper.getParameter(deviceViewModel,
                                    429,
                                    900,
                                    new RSPushQueryRequestBean(param).toJson());
                            // A ParamHelper result fails when it is empty or exactly "err"; any
                            // other text is treated as JSON. The subscribe step and
                            // fetchAccessToken use the same rule.
                            if (!TextUtils.isEmpty(result) && !"err".equals(result)) {
                                Logger.info("DallaTiaPushUtil", "execute query success");
                                bean = RSPushQueryResponseBean.fromJson(result);
                            }
                        }

                        if (bean == null) {
                            return Observable.error(new Throwable("execute query Failed"));
                        }
                        return Observable.just(bean);
                    }
                }).flatMap(new Function() {
            @Override
            public final Object apply(Object o) {
                // Builds the filter to send. When the device has no stored filter, its default
                // flags choose it. Example: Motion true and Sound false give Motion [0] and an
                // empty Sound list.
                RSPushQueryResponseBean bean = (RSPushQueryResponseBean) o;
                PushDatabaseProvider.getDatabase().getDeviceDao().findByUuid(device.dbDevice.uuid);
                Logger.info("DallaTiaPushUtil", "======getSubscribeFilterBean=====");
                FilterBean filterBean = new FilterBean();
                DefaultBean defaultBean;
                if (bean.getData().getFilter() == null) {
                    defaultBean = bean.getData().getDefault();
                    if (defaultBean.Motion) {
                        filterBean.setMotion(new ChannelList(defaultChannels()));
                    } else {
                        filterBean.setMotion(new ChannelList());
                    }
                    if (defaultBean.IOAlarm) {
                        filterBean.setIOAlarm(new ChannelList(defaultChannels()));
                    } else {
                        filterBean.setIOAlarm(new ChannelList());
                    }
                    if (defaultBean.PIRAlarm) {
                        filterBean.setPIRAlarm(new ChannelList(defaultChannels()));
                    } else {
                        filterBean.setPIRAlarm(new ChannelList());
                    }
                    if (defaultBean.VideoLoss) {
                        filterBean.setVideoLoss(new ChannelList(defaultChannels()));
                    } else {
                        filterBean.setVideoLoss(new ChannelList());
                    }
                    if (defaultBean.Intellect) {
                        filterBean.setIntellect(new ChannelList(defaultChannels()));
                    } else {
                        filterBean.setIntellect(new ChannelList());
                    }
                    if (defaultBean.LowBattery) {
                        filterBean.setLowBattery(new ChannelList(defaultChannels()));
                    } else {
                        filterBean.setLowBattery(new ChannelList());
                    }
                    if (defaultBean.Sound) {
                        filterBean.setSound(new ChannelList(defaultChannels()));
                    } else {
                        filterBean.setSound(new ChannelList());
                    }
                    if (defaultBean.StorageError) {
                        // Storage types have no channel list. A flagged type gets an empty
                        // StorageError, and an unflagged type is left unset rather than given an
                        // empty value.
                        filterBean.setStorageError(new StorageError());
                    }
                    if (defaultBean.StorageFull) {
                        filterBean.setStorageFull(new StorageError());
                    }
                    if (defaultBean.StorageUnformatted) {
                        filterBean.setStorageUnformatted(new StorageError());
                    }
                    if (defaultBean.StorageNull) {
                        filterBean.setStorageNull(new StorageError());
                    }
                    if (defaultBean.StorageReadOnly) {
                        filterBean.setStorageReadOnly(new StorageError());
                    }
                    if (defaultBean.StorageLimit) {
                        filterBean.setStorageLimit(new StorageError());
                    }
                } else {
                    // With a stored filter, each of the thirteen fields is copied as is, so the
                    // subscription keeps the device's current choices.
                    FilterBean f = bean.getData().getFilter();
                    filterBean.setMotion(f.getMotion());
                    filterBean.setIOAlarm(f.getIOAlarm());
                    filterBean.setPIRAlarm(f.getPIRAlarm());
                    filterBean.setVideoLoss(f.getVideoLoss());
                    filterBean.setIntellect(f.getIntellect());
                    filterBean.setLowBattery(f.getLowBattery());
                    filterBean.setSound(f.getSound());
                    filterBean.setStorageError(f.getStorageError());
                    filterBean.setStorageFull(f.getStorageFull());
                    filterBean.setStorageUnformatted(f.getStorageUnformatted());
                    filterBean.setStorageNull(f.getStorageNull());
                    filterBean.setStorageReadOnly(f.getStorageReadOnly());
                    filterBean.setStorageLimit(f.getStorageLimit());
                }

                return Observable.just(filterBean);
            }
        }).flatMap(new Function() {
            @Override
            public final Object apply(Object o) {
                // Failures in this step emit false rather than an error. The success consumer then
                // runs and, with a callback, reports onStatus(1), as the error path does.
                final FilterBean filterBean = (FilterBean) o;
                final DeviceViewModel deviceViewModel = device;
                Logger.info("DallaTiaPushUtil", "execute subscribe");
                boolean success = false;
                if (deviceViewModel.loginSession.sessionId != 0) {
                    Locale locale;
                    // On API 24 and later the first entry of the user's locale list wins. Chinese
                    // is split by country: zh-CN becomes "zh-Hans", and any other zh locale, such
                    // as zh-TW, becomes "zh-Hant". Other languages pass as the bare code, for
                    // example "en".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        locale = LocaleList.getDefault().get(0);
                    } else {
                        locale = Locale.getDefault();
                    }
                    String lan = locale.getLanguage();
                    if (lan.equals("zh")) {
                        if (locale.getCountry().equals("CN")) {
                            lan = "zh-Hans";
                        } else {
                            lan = "zh-Hant";
                        }
                    }

                    MobileBean mobileBean = new MobileBean();
                    // The access token that fetchAccessToken stored in the record's key is sent as
                    // the mobile token on the "FCM" channel. Without a record or key the step
                    // emits false and nothing is sent.
                    final AccountEntity pushDb = PushDatabaseProvider.getDatabase().getDeviceDao().findByUuid(deviceViewModel.dbDevice.uuid);
                    if (pushDb != null && !TextUtils.isEmpty(pushDb.key)) {
                        mobileBean.setToken(pushDb.key);
                        mobileBean.setPushChannel("FCM");
                    } else {
                        Logger.error("DallaTiaPushUtil", "AccessToken is empty");
                        return Observable.just(false);
                    }
                    mobileBean.setAppID(AppUtils.getAppPackageName());
                    mobileBean.setLanguage(lan);
                    OptionsBean optionsBean = new OptionsBean();
                    optionsBean.setOnlyData(false);
                    mobileBean.setOptions(optionsBean);
                    RSPushSubscribeRequestBean.RequestParam param =
                            new RSPushSubscribeRequestBean.RequestParam();
                    param.setMobile(mobileBean);
                    param.setFilter(filterBean);
                    final String result = ParamHelper.getParameter(deviceViewModel,
                            429,
                            900,
                            new RSPushSubscribeRequestBean(param).toJson());
                    // After a successful subscribe, the filter JSON goes into the record's extra.
                    // An existing record is updated in place. Otherwise a record is inserted with
                    // the uuid as value and the app version as name, the same shape
                    // fetchAccessToken writes.
                    if (!TextUtils.isEmpty(result) && !"err".equals(result)) {
                        Logger.info("DallaTiaPushUtil", "subscribe success: " + pushDb.value);
                        PushDeviceDao pushDeviceDao = PushDatabaseProvider.getDatabase().getDeviceDao();
                        AccountEntity deviceModel = pushDeviceDao.findByUuid(deviceViewModel.dbDevice.uuid);
                        if (deviceModel != null) {
                            deviceModel.extra = new Gson().toJson(filterBean);
                            pushDeviceDao.update(deviceModel);
                        } else {
                            String json = new Gson().toJson(filterBean);
                            AccountEntity entity = new AccountEntity();
                            entity.extra = json;
                            entity.value = deviceViewModel.dbDevice.uuid;
                            entity.name = DallaTiaApplication.getInstance().appVersion;
                            pushDeviceDao.insert(new AccountEntity[]{entity});
                        }
                        success = true;
                    } else {
                        Logger.error("DallaTiaPushUtil", "subscribe failed");
                    }
                }
                return Observable.just(success);
            }
        }).subscribe(new Consumer() {
            @Override
            public final void accept(Object o) throws Exception {
                Boolean success = (Boolean) o;
                // With a callback, the outcome only goes to it with status 1 and the database is
                // left alone. Without one, success marks the record with kind 1 and the device with
                // status 1, as onStatusFor does. syncRecord later reads the kind, and deleting the
                // device the status, as a subscription that must be deleted on the server.
                if (callback != null) {
                    if (success) {
                        callback.onStatusFor(device, 1);
                    } else {
                        callback.onStatus(1);
                    }
                } else {
                    if (success) {
                        if (device != null) {
                            DeviceModel deviceModel = device.dbDevice;
                            if (deviceModel != null) {
                                PushDeviceDao pushDeviceDao = PushDatabaseProvider.getDatabase().getDeviceDao();
                                AccountEntity record = pushDeviceDao.findByUuid(deviceModel.uuid);
                                if (record != null) {
                                    record.kind = 1;
                                    pushDeviceDao.update(record);
                                }
                                deviceModel.status = 1;
                                DallaTiaDatabaseProvider.getDatabase().deviceDao().updateDevice(deviceModel);
                            }
                        }
                    }
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object o) {
                if (callback != null) {
                    callback.onStatus(1);
                }
            }
        });
    }

    /**
     * Asks the auth host at one given IP for an access token, then deletes the device at the push
     * host. The call adapter comes from create(), which makes synchronous observables, and no
     * scheduler is set. So both requests block the caller and the consumers finish before the
     * return. Any error lands in the empty error consumer and leaves the result false.
     */
    public final boolean registerWithServer(final String hostname, final DeviceViewModel viewModel, String ip) {
        // Needs a push record for the device's uuid, because its key is sent as the Bearer
        // credential.
        final String mAuthToken = "Bearer " + PushDatabaseProvider.getDatabase().getDeviceDao().findByUuid(viewModel.dbDevice.uuid).key;
        // The base URL holds the bare IP on port 443, so this attempt reaches exactly one resolved
        // address. The host name is passed as the call's first argument.
        String mBaseUrl = "https://" + ip + ":443/";
        // The 15 second connect, read and write limits apply only to the token request. The delete
        // request goes through mRetrofit2, which uses Retrofit's default client.
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS);
        // The token request goes to a resolved address, so the certificate is checked against the host name.
        mBuilder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String host, SSLSession session) {
                // OkHttp passes the IP from the base URL as host, so that argument is ignored. The
                // platform default verifier checks the session against the given host name
                // instead.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
        final OkHttpClient httpClient2 = mBuilder.build();
        Retrofit mRetrofit = new Retrofit.Builder().baseUrl(mBaseUrl).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).client(httpClient2).build();
        // The device is deleted at the push host, by its name, as deleteServerToken does.
        Retrofit mRetrofit2 = new Retrofit.Builder().baseUrl("https://ps.pushservice.example:443/").addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).build();
        final GetAccessTokenApi mTokenAPI = mRetrofit.create(GetAccessTokenApi.class);
        final DeleteDeviceApi mDeviceAPI = mRetrofit2.create(DeleteDeviceApi.class);
        registered = false;
        // A new random UUID goes with each request. An empty access token becomes an error and
        // follows the same silent path as a network failure.
        mTokenAPI.getAccessToken(hostname, mAuthToken, UUID.randomUUID().toString())
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object o) {
                        ServerAccessToken mAuthResp2 = (ServerAccessToken) o;
                        String mAccessToken = mAuthResp2.AccessToken;
                        if (TextUtils.isEmpty(mAccessToken)) {
                            return Observable.error(new Throwable("Obtain AccessToken Failed"));
                        }
                        String token = "Bearer " + mAccessToken;
                        return mDeviceAPI.deleteDevice("ps.pushservice.example", token, UUID.randomUUID().toString());
                    }
                }).subscribe(new Consumer() {
            @Override
            public final void accept(Object o) throws Exception {
                // The body is read as a string. Success means the text contains "ok" anywhere.
                String json = ((ResponseBody) o).string();
                if (callback != null) {
                    if (json.contains("ok")) {
                        callback.onStatusFor(viewModel, 0);
                        registered = true;
                    } else {
                        callback.onStatus(0);
                    }
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object o) {
            }
        });
        // registered is cleared for each attempt and set only in the success consumer, and only
        // when a callback is present.
        return registered;
    }

    /**
     * Gets the Firebase token for the app's sender id and sends it to the device. It stores the
     * access token the device returns in the push record's key. Returns true only when every stage
     * succeeds. A null session is logged, and a sessionId of 0 returns false without a log.
     */
    private static boolean fetchAccessToken(DeviceViewModel deviceViewModel) {
        boolean success = false;
        Logger.debug("DallaTiaPushUtil", "getAccessToken");
        if (deviceViewModel.loginSession == null) {
            Logger.error("DallaTiaPushUtil", "device[%s] Connection is NULL", deviceViewModel.dbDevice.address);
        } else if (deviceViewModel.loginSession.sessionId != 0) {
            String token = "";
            try {
                token = FirebaseInstanceId.getInstance().getToken(
                        StringUtils.getString(R.string.gcm_defaultSenderId), "FCM");
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(token)) {
                RSPushTokenRequestBean.RequestParam param = new RSPushTokenRequestBean.RequestParam();
                param.setToken(token);
                String result = ParamHelper.getParameter(deviceViewModel,
                        429,
                        900,
                        new RSPushTokenRequestBean(param).toJson());
                if (!TextUtils.isEmpty(result) && !"err".equals(result)) {
                    RSPushTokenResponseBean bean = RSPushTokenResponseBean.fromJson(result);
                    final String accessToken = bean.getData().getAccessToken();
                    if (!TextUtils.isEmpty(accessToken)) {
                        PushDeviceDao pushDeviceDao = PushDatabaseProvider.getDatabase().getDeviceDao();
                        AccountEntity accountEntity = pushDeviceDao.findByUuid(deviceViewModel.dbDevice.uuid);
                        // Only the key is replaced on an existing record, so its extra and kind
                        // stay as they were. A new record uses the uuid as value and the app
                        // version as name.
                        if (accountEntity != null) {
                            accountEntity.key = accessToken;
                            pushDeviceDao.update(accountEntity);
                        } else {
                            AccountEntity entity = new AccountEntity();
                            entity.key = accessToken;
                            entity.value = deviceViewModel.dbDevice.uuid;
                            entity.name = DallaTiaApplication.getInstance().appVersion;
                            pushDeviceDao.insert(new AccountEntity[]{entity});
                        }
                        success = true;
                    }
                }
            } else {
                Logger.error("DallaTiaPushUtil", "firebase token failed");
            }
        }
        return success;
    }

    /**
     * Reconciles a stored record. A non-zero kind, such as the 1 that subscribe sets without a
     * callback, marks a subscription held on the server. Example: kind 1 leads to
     * deleteServerToken(key, value, true), and the local record is dropped only after the server
     * answers "ok". With kind 0 only the local record is removed.
     */
    public final void syncRecord(final AccountEntity remoteRecord) {
        if (remoteRecord.kind != 0) {
            Logger.error("DallaTiaPushUtil", "clear dirty data");
            deleteServerToken(remoteRecord.key, remoteRecord.value, true);
        } else {
            PushUtil.removeLocalToken(remoteRecord.value);
        }
    }

    /**
     * Trades the stored token at the auth host for an access token, then deletes the device at the
     * push host. subscribeOn moves both requests and both consumers to the io scheduler, so this
     * returns at once. deleteSub decides the local effect of a success: remove the record, or
     * reset its kind to 0.
     */
    public final void deleteServerToken(String token, final String uuid, final boolean deleteSub) {
        final String mAuthToken = "Bearer " + token;
        final String mAuthHost = "devauth.pushservice.example";
        final String mPushHost = "ps.pushservice.example";
        Retrofit mRetrofit = new Retrofit.Builder().baseUrl("https://" + mAuthHost + ":443/").addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).build();
        Retrofit mRetrofit2 = new Retrofit.Builder().baseUrl("https://" + mPushHost + ":443/")
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).build();
        final GetAccessTokenApi mTokenAPI = mRetrofit.create(GetAccessTokenApi.class);
        final DeleteDeviceApi mDeviceAPI = mRetrofit2.create(DeleteDeviceApi.class);

        mTokenAPI.getAccessToken(mAuthHost, mAuthToken, UUID.randomUUID().toString())
                .flatMap(new Function() {
                    @Override
                    public final Object apply(Object o) {
                        ServerAccessToken mAuthResp2 = (ServerAccessToken) o;
                        String mAccessToken = mAuthResp2.AccessToken;
                        // An empty access token becomes an error and reaches the fallback
                        // consumer, just like a network failure.
                        if (TextUtils.isEmpty(mAccessToken)) {
                            return Observable.error(new Throwable("Fail"));
                        }
                        String token = "Bearer " + mAccessToken;
                        return mDeviceAPI.deleteDevice(mPushHost, token, UUID.randomUUID().toString());
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object o) throws Exception {
                        String json = ((ResponseBody) o).string();
                        // With both callback and device set, the result only goes to the callback
                        // and local records are untouched. Otherwise an "ok" response changes the
                        // records. Example: with deleteSub false the kind is reset to 0, so a
                        // later syncRecord removes the record locally only.
                        if (callback != null && device != null) {
                            if (json.contains("ok")) {
                                callback.onStatusFor(device, 0);
                            } else {
                                callback.onStatus(0);
                            }
                        } else {
                            if (json.contains("ok")) {
                                Logger.info("DallaTiaPushUtil", "delServerToken success: %s  ", uuid);
                                if (deleteSub) {
                                    removeLocalToken(uuid);
                                } else {
                                    PushDeviceDao pushDeviceDao = PushDatabaseProvider.getDatabase().getDeviceDao();
                                    AccountEntity accountEntity = pushDeviceDao.findByUuid(uuid);
                                    if (accountEntity != null) {
                                        accountEntity.kind = 0;
                                        pushDeviceDao.update(accountEntity);
                                    }
                                }
                            } else {
                                Logger.error("DallaTiaPushUtil", "delete server token failed");
                            }
                        }
                    }
                }, new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        // On failure, retry against each resolved address of the auth hosts. This runs
                        // on the io thread, since the lookups and the calls block.
                        if (callback != null && device != null) {
                            // Each address of the first auth host is tried in resolved order.
                            // registerWithServer returns true only when the delete response
                            // contains "ok", and that ends the search.
                            boolean registerSuccess = false;
                            final InetAddress[] inetAddresses = resolveHost("devauth.pushservice.example");
                            if (inetAddresses != null && inetAddresses.length > 0) {
                                int i = 0;
                                while (true) {
                                    if (i >= inetAddresses.length) {
                                        break;
                                    }
                                    String ip = inetAddresses[i].getHostAddress();
                                    if (registerWithServer("devauth.pushservice.example", device, ip)) {
                                        registerSuccess = true;
                                        break;
                                    }
                                    i++;
                                }
                            }
                            // The second auth host is tried only when no address of the first
                            // succeeded. A failed lookup gives an empty array, so its loop does
                            // not run.
                            if (!registerSuccess) {
                                InetAddress[] inetAddresses2 = resolveHost("devauth2.pushservice.example");
                                if (inetAddresses2 != null && inetAddresses2.length > 0) {
                                    for (int i = 0; i < inetAddresses2.length; i++) {
                                        String ip = inetAddresses2[i].getHostAddress();
                                        if (registerWithServer("devauth2.pushservice.example", device, ip)) {
                                            registerSuccess = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // onStatus(0) comes here only after every address on both hosts has
                            // failed. Attempts that got a response without "ok" have already
                            // reported onStatus(0) from inside registerWithServer.
                            if (!registerSuccess) {
                                callback.onStatus(0);
                            }
                        }
                    }
                });
    }

    /**
     * Resolves every address of the host with a blocking lookup. An unknown host prints the stack
     * trace and returns an empty array, so callers' loops make no attempts.
     */
    static InetAddress[] resolveHost(String hostname) {
        InetAddress[] inetAddresses = new InetAddress[0];
        try {
            inetAddresses = InetAddress.getAllByName(hostname);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return inetAddresses;
    }

    public enum AccountAction {
        LoginAccount,
        LogoutAccount,
        DeleteAccount
    }
}
