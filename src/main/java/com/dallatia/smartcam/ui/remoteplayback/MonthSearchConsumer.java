/*
 * An RxJava consumer that ignores the value it receives. On the adapter it was built with, it
 * resets every month search and then starts new ones for the stored year, month and callback.
 */
package com.dallatia.smartcam.ui.remoteplayback;

import com.dallatia.smartcam.functions.playback.MonthSearchManager;

import io.reactivex.functions.Consumer;

final class MonthSearchConsumer implements Consumer<Object> {
    final PlaybackViewerAdapter adapter;
    final int year;
    final int month;
    final MonthSearchManager.MonthSearchCallback callback;

    MonthSearchConsumer(PlaybackViewerAdapter adapter, int year, int month, MonthSearchManager.MonthSearchCallback callback) {
        this.adapter = adapter;
        this.year = year;
        this.month = month;
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        // Resetting first also clears models outside the selected page, which startMonthSearches
        // never reaches.
        adapter.resetMonthSearches();
        adapter.startMonthSearches(year, month, callback);
    }
}
