/*
 * Shows a device's connection state as text. While connecting, it cycles through the first three
 * entries of a string array, swapping one every 500 ms on the main thread. A user or password
 * error shows one fixed message, and the two text setters show any text. All paths share the
 * status field and the ticker's Disposable, and each path cancels the ticker before writing text
 * so it cannot be overwritten. Detaching stops the ticker, and re-attaching restarts it when the
 * status is still Connecting.
 */
package com.dallatia.smartcam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;

import java.util.concurrent.TimeUnit;

public class ConnectStatusTextView extends TextView {

    public enum Status {
        Connecting, UserOrPswError, Other
    }

    /**
     * Starting at Other lets the first setConnStatus(Connecting) pass the same-status check below.
     */
    private Status status = Status.Other;

    Disposable subscription = null;

    public ConnectStatusTextView(Context context) {
        super(context);
    }

    public ConnectStatusTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach disposes the ticker but leaves status at Connecting, so status is reset to
        // Other first; otherwise setConnStatus would return early as "same" and no text would
        // cycle.
        if (status == Status.Connecting && (subscription == null || subscription.isDisposed())) {
            this.status = Status.Other;
            setConnStatus(Status.Connecting);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.onDetachedFromWindow();
    }

    public void setConnStatus(Status status) {
        // A repeated Connecting call returns here, so it does not restart the cycle from its first
        // text.
        if (status == this.status) {
            Logger.debug("ConnectStatusTextView", "status is the same, return.");
            return;
        }
        // Other cannot be set through this method; only the text setters put the view back into
        // Other.
        if (status == Status.Other) {
            Logger.warn("ConnectStatusTextView", "status is Status.Other");
            return;
        }
        if (status == Status.Connecting) {
            // Stops any earlier ticker so two intervals never write alternating texts.
            if(subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
            final String[] stringArray = getResources().getStringArray(R.array.connectiong_status);
            // cycle through the "connecting" texts every 500 ms
            Observable.interval(500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<Long, Integer>() {
                        @Override
                        public Integer apply(Long position) {
                            // The tick count starts at 0 and rises by one each tick; for example,
                            // tick 4 gives 4 % 3 = 1. The first text appears only after the first
                            // 500 ms, so the old text stays until then.
                            return Integer.valueOf(Long.toString(position % 3));
                        }
                    })
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // The Disposable is kept so that detach, other statuses and the text
                            // setters can stop the ticker.
                            subscription = disposable;
                        }

                        @Override
                        public void onNext(Integer value) {
                            setText(stringArray[value]);
                        }

                        @Override
                        public void onError(Throwable t) {

                        }
                    });
        } else {
            if (status == Status.UserOrPswError) {
                if(subscription != null && !subscription.isDisposed()) {
                    subscription.dispose();
                }
                setText(R.string.IDS_HOMEPAGE_DEVICE_CONNECT_USER_ERROR);
            }
        }
        // Only reached for Connecting and UserOrPswError, because Other returns earlier.
        this.status = status;

    }

    /**
     * Setting Other here means a later setConnStatus(Connecting) is not treated as a repeat and
     * starts cycling again.
     */
    public void setConnStatusText(@StringRes int resId) {
        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        setText(resId);
        this.status = Status.Other;
    }
    public void setConnStatusText(String str) {
        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        setText(str);
        this.status = Status.Other;
    }
}
