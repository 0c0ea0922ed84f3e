/*
 * Room table row for a named parameter with a time, type, state and nullable level. The no-arg
 * constructor, which Room ignores, starts state at 1 and level at -1. Room fills every column
 * through the full constructor.
 */
package com.dallatia.smartcam.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public final class ParamEntity {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public long time;
    public String name;
    public int type;
    public int state = 1;
    public Integer level = -1;

    @Ignore
    public ParamEntity() {
    }

    public ParamEntity(Long id, long time, String name, int type, int state, Integer level) {
        this.id = id;
        this.time = time;
        this.name = name;
        this.type = type;
        this.state = state;
        this.level = level;
    }

}
