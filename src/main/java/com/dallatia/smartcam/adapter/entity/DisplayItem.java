/*
 * Contract for list rows: a multi-type entity with a string key.
 */
package com.dallatia.smartcam.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 列表中需要显示的item
 */
public interface DisplayItem extends MultiItemEntity {

    String getItemKey();
}
