/*
 * Common base for expandable, multi-type list entities. It adds a position index that is -1 until
 * assigned, an ItemCallback set through setCallback, and a MutableLiveData that is created on
 * demand.
 */
package com.dallatia.smartcam.adapter.entity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.smartcam.adapter.callback.ItemCallback;

public abstract class BaseAbstractExpandleItem<T> extends AbstractExpandableItem<T> implements DefaultLifecycleObserver, MultiItemEntity {

    public int index = -1;
    protected ItemCallback callback;
    private MutableLiveData liveData;

    public final MutableLiveData getLiveData() {
        // Created on the first request, so items that are never observed carry no LiveData.
        if (liveData == null) {
            liveData = new MutableLiveData();
        }
        return liveData;
    }

    public final void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

}
