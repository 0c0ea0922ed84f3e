package com.dallatia.smartcam.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public final class EventEntity {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public long time;
    public String content;
    public Integer code = -1;

    /**
     * Room ignores this constructor and builds rows through the full one. It leaves id null and
     * code -1.
     */
    @Ignore
    public EventEntity() {
    }

    public EventEntity(Long id, long time, String content, Integer code) {
        this.id = id;
        this.time = time;
        this.content = content;
        this.code = code;
    }

}
