package com.dallatia.smartcam.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public final class AccountEntity {

    /**
     * The id is a boxed Long, so a new row can leave it null and Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String name;

    public String value;
    public int kind;
    public String key;
    public String extra;


    public AccountEntity(Long id, String name, String value, int kind, String key, String extra) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.kind = kind;
        this.key = key;
        this.extra = extra;
    }

    @Ignore
    public AccountEntity() {

    }

}
