/*
 * Runs the device-list sync from DeviceSyncAdapter as WorkManager work and turns its callback into
 * the worker's Result. doWork starts the sync, blocks its worker thread on a one-count latch until
 * a callback counts it down, then returns what that callback stored. enqueueSync schedules the
 * work as a single unique job.
 */
package com.dallatia.account;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import io.reactivex.Observable;

import com.dallatia.common.log.Logger;

import java.util.concurrent.CountDownLatch;

public class DeviceSyncWorker extends Worker {
    private Context context;
    private CountDownLatch syncLatch;
    /**
     * Starts as success, so if the await is interrupted before any callback runs, doWork returns
     * success.
     */
    private Result result = Result.success();

    public DeviceSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        // A new latch each run; the countDown in either callback releases the await below.
        syncLatch = new CountDownLatch(1);
        DeviceSyncAdapter.INSTANCE.sync(context, new DeviceSyncAdapter.SyncCallback() {
            @Override
            public void onSuccess() {
                // Device list sync performed successfully.
                result = Result.success();
                Logger.debug("DeviceSyncWorker", "doWork: Success");
                syncLatch.countDown();
            }

            @Override
            public void onFailure() {
                // Error performing device sync.
                result = Result.failure();
                Logger.debug("DeviceSyncWorker", "doWork: Failed ");
                syncLatch.countDown();
            }
        });
        try {
            syncLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The callback writes result before countDown, and the latch makes that write visible once
        // await returns.
        return result;
    }

    public static Observable<Boolean> enqueueSync(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DeviceSyncWorker.class)
                .setConstraints(constraints)
                .build();
        // KEEP drops this request when work named "SyncDevListWorker" is already pending or
        // running, so repeated calls never queue a second sync; the job starts only with a
        // connected network.
        WorkManager.getInstance(context)
                .enqueueUniqueWork("SyncDevListWorker", ExistingWorkPolicy.KEEP, request);
        // Emits true at once, without waiting for the job to run.
        return Observable.just(true);
    }
}
