/*
 * Gathers the days of one month that have records into a bit mask and hands that mask to the
 * registered callback when the end-of-search signal arrives; each day comes in as its own JSON
 * string through the result listener. Callers set searchHandle, searchInfo and callback before the
 * search runs. Every end signal runs reset, which stops the native search, clears those fields and
 * zeroes the mask, so one manager serves one search at a time.
 */
package com.dallatia.smartcam.functions.playback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.dallatia.sdkwrapper.callbacks.ResultCallback;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.functions.MonthSearch;

import org.json.JSONException;
import org.json.JSONObject;

public final class MonthSearchManager {
    public MonthSearch searchHandle;
    public MonthSearchInfo searchInfo;
    public MonthSearchCallback callback;
    int foundDays;

    public ResultCallback listener = new ResultCallback() {
        @Override
        public final void onSuccess(String daySearchInfo) {
            // A null result is mapped to the end marker, so a null from the SDK finishes the
            // search just like the explicit marker.
            Observable.just(daySearchInfo == null ? "Month serach over" : daySearchInfo)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> handleResult(info));

        }

        private void handleResult(String info) {
            if ("Month serach over".equals(info)) {
                Logger.d("MonthSearchManager", "Month serach over");
                // When no day was found the callback is not invoked; only a log line is written,
                // and the reset below still runs.
                if (foundDays == 0) {
                    if (callback != null) {
                        Logger.d("MonthSearchManager", "Month search no data!");
                    }
                } else if (callback != null) {
                    callback.onSearchResult(searchInfo, foundDays);
                }
                reset();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String day = jsonObject.getString("day");
                    if (day == null) {
                        return;
                    }
                    int availableDay = Integer.parseInt(day);
                    // one bit per day of the month, day 1 is the lowest bit
                    int mask = 1 << (availableDay - 1);
                    // Days accumulate by OR, so repeats are harmless; for example, day 1 gives 1
                    // and day 3 gives 4, for a mask of 5.
                    foundDays = mask | foundDays;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String errorMessage) {
        }
    };

    public final void reset() {
        MonthSearch searchHandle = this.searchHandle;
        // A handle of 0 means no native search is running; zeroing it after the stop keeps a
        // second reset from stopping it again.
        if (searchHandle != null && searchHandle.handle != 0L) {
            JniHandler.rs_stop_search_record(searchHandle.handle);
            searchHandle.handle = 0L;
        }
        this.searchHandle = null;
        searchInfo = null;
        callback = null;
        foundDays = 0;
    }

    public interface MonthSearchCallback {
        void onSearchResult(MonthSearchInfo searchInfo, int days);
    }
}
