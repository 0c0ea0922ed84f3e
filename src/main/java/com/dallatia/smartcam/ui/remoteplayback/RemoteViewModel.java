/*
 * Holds the channels, source key and search date chosen for playback; setItems replaces all three
 * together.
 */
package com.dallatia.smartcam.ui.remoteplayback;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleViewModel;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.util.SearchDate;

import java.util.ArrayList;
import java.util.List;

public class RemoteViewModel extends BaseLifecycleViewModel {
    final List<ChannelViewModel> items =new ArrayList<>();
    SearchDate callback;
    int sourceType;

    public RemoteViewModel(@NonNull Application application) {
        super(application);
    }
    /**
     * Clears and refills the same list instance rather than replacing it, so existing references
     * see the new channels. A null or empty argument leaves the list empty.
     */
    public final void setItems(List<ChannelViewModel> items, int sourceType, SearchDate callback){
        this.sourceType =sourceType;
        this.callback=callback;
        this.items.clear();
        if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(items))
        this.items.addAll(items);
    }
}
