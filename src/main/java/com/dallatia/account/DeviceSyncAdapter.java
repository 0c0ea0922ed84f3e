/*
 * Works out how the device list stored on the user's account differs from the devices saved in the
 * local database, without writing either side. fetchDevices builds an Rx chain: check the saved
 * user name and cached auth token, request the list from the server, turn entries into DeviceModel
 * objects, then compare them with the database rows. The outcome is left in the three public
 * pending lists of the single enum instance, which callers read once sync reports success. Because
 * these lists are shared, each fetch clears them first and then fills them on the io thread.
 */
package com.dallatia.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.account.api.AccountServiceFactory;
import com.dallatia.account.model.DeviceGetDevList;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.pref.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single-value enum gives one shared instance, so the pending lists below survive between a sync
 * and the code that applies its result.
 */
public enum DeviceSyncAdapter {

    INSTANCE;

    @NonNull
    public List<DeviceModel> newDevices = new ArrayList<>();

    @NonNull
    public List<DeviceModel> updatedDevices = new ArrayList<>();

    @NonNull
    public List<DeviceModel> removedDevices = new ArrayList<>();

    /**
     * True when the last fetch found anything to add, update or remove.
     */
    public final boolean hasPendingChanges() {
        return !newDevices.isEmpty() || !updatedDevices.isEmpty() || !removedDevices.isEmpty();
    }

    public final void clearPending() {
        newDevices.clear();
        updatedDevices.clear();
        removedDevices.clear();
    }

    public final Observable<Boolean> fetchDevices(@NonNull Context context) {
        // Runs when the Observable is built, not when it is subscribed to, so the lists are
        // emptied even if the result is never subscribed.
        clearPending();

        Observable<List<DeviceModel>> obsDeviceInfos =  Observable.just(1)

            // Get and check account available
            .flatMap(integer -> {
                String userName = UserPrefs.getUserName(context);
                if (TextUtils.isEmpty(userName)) {
                    return Observable.error(new Exception(
                        context.getString(R.string.IDS_TOAST_CONTENT_REQUEST_FAILED)));
                }

                // Must match the account type and token type the authenticator serves, or
                // peekAuthToken finds no token and the fetch fails.
                Account account = new Account(userName, "com.dallatia.homecamera");
                String token = AccountManager.get(context).peekAuthToken(account, "Full access");
                if (TextUtils.isEmpty(token)) {
                    return Observable.error(new Exception(
                        context.getString(R.string.IDS_TOAST_CONTENT_REQUEST_FAILED)));
                }

                return AccountServiceFactory.createServiceWithToken(token).getDeviceList();
            })

            // Check getDevList response
            .flatMap(devListResultW -> {
                // The wrapper separates a transport failure (isError), an HTTP success and any
                // other HTTP status; only a successful response body reaches the mapping step.
                if (devListResultW.isError()) {
                    return Observable.error(devListResultW.error());

                } else if (devListResultW.response().isSuccessful()) {
                    DeviceGetDevList.Response devList = devListResultW.response().body();
                    return Observable.just(devList.getList());

                } else {
                    Logger.warn("DeviceSyncAdapter", "UNKNOWN error on getDevList !!!");
                    return Observable.error(new Throwable("UNKNOWN error on getDevList !!!"));
                }
            })

            // map deviceInfo to DeviceModel
            .map(deviceInfos -> {
                Logger.info("DeviceSyncAdapter", "map deviceInfo to DeviceModel, size: %d", deviceInfos == null ? 0 : deviceInfos.size());
                List<DeviceModel> deviceModels = new ArrayList<>();
                for (DeviceGetDevList.DeviceInfo deviceInfo : deviceInfos) {
                    // Entries without linkage info have no name, address or port to build a model
                    // from, so they are skipped and count as absent from the account.
                    if (deviceInfo.getLinkageInfo() != null) {
                        DeviceModel model = new DeviceModel();
                        model.uuid = deviceInfo.getUuid();
                        model.devName = deviceInfo.getLinkageInfo().getDevName();
                        model.address = deviceInfo.getLinkageInfo().getAddress();
                        model.mediaPort = deviceInfo.getLinkageInfo().getPort();
                        model.deviceType = DeviceEnums.DeviceType.fromCode(deviceInfo.getLinkageInfo().getDeviceType());
                        deviceModels.add(model);
                    }
                }
                return deviceModels;
            });

        // merge accountDeviceModel/localDeviceModel list
        return obsDeviceInfos.map(accountDevices -> {
            List<DeviceModel> localDevices = DallaTiaDatabaseProvider.getDatabase().deviceDao().getAll();

            // delete duplicate item
            if (CollectionUtils.isNotEmpty(localDevices)) {
                Map<String, DeviceModel> filterMap = new HashMap<>();
                for (DeviceModel model : localDevices) {
                    filterMap.put(model.uuid, model);
                }
                removedDevices.addAll(localDevices);
                localDevices.clear();
                for (Map.Entry<String, DeviceModel> entry : filterMap.entrySet()) {
                    localDevices.add(entry.getValue());
                }
                removedDevices.removeAll(localDevices);
            }

            // added account devices
            for (DeviceModel accountModel : accountDevices) {

                boolean isStored = false;
                for (DeviceModel localModel : localDevices) {
                    if (accountModel.uuid.equals(localModel.uuid)) {
                        isStored = true;
                        // Only a change of address or port counts as an update; the name is copied
                        // along in that case alone, and a rename on its own is ignored.
                        boolean addressChanged = !accountModel.address.equals(localModel.address);
                        boolean portChanged = accountModel.mediaPort != localModel.mediaPort;
                        if (addressChanged || portChanged) {
                            localModel.devName = accountModel.devName;
                            localModel.address = accountModel.address;
                            localModel.mediaPort = accountModel.mediaPort;
                            updatedDevices.add(localModel);
                        }
                        break;
                    }
                }

                if (!isStored) {
                    // New devices get default login values before being queued: a user name only
                    // for the IPC type, a password for every type.
                    if (accountModel.deviceType == DeviceEnums.DeviceType.IPC) {
                        accountModel.user = "admin";
                    }
                    accountModel.password = "admin";
                    newDevices.add(accountModel);
                }
            }

            // Added remove devices
            for (DeviceModel localModel : localDevices) {
                boolean hasRemoved = true;
                for (DeviceModel accountModel : accountDevices) {
                    if (localModel.uuid.equals(accountModel.uuid)) {
                        hasRemoved = false;
                        break;
                    }
                }
                if (hasRemoved) {
                    removedDevices.add(localModel);
                }
            }

            // The value carries no information; it only signals that the pending lists have been
            // filled.
            return Boolean.TRUE;
        });
    }

    public final void sync(@NonNull Context context, SyncCallback callback) {
        Observable<Boolean> obsSync = fetchDevices(context);
        // The network and database work runs on the io scheduler and callbacks run on the main
        // thread, so the callback may touch the UI.
        obsSync.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    Logger.info("DeviceSyncAdapter", "onNext, result: %b", aBoolean);
                }

                @Override
                public void onError(Throwable e) {
                    Logger.error("DeviceSyncAdapter", e, "getDevList onError: %s", e.getMessage());
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public void onComplete() {
                    Logger.info("DeviceSyncAdapter", "onComplete");
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
    }

    /**
     * Optional; sync accepts null and then only logs.
     */
    public interface SyncCallback {
        void onSuccess();
        void onFailure();
    }

}
