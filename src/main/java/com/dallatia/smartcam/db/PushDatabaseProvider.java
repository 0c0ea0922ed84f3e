/*
 * Lazily builds one Room PushDatabase over the file "push.db" and returns that same instance to
 * every caller. Double-checked locking on the volatile field stops concurrent first calls from
 * building two, and queries may run on the main thread.
 */
package com.dallatia.smartcam.db;

import androidx.room.Room;

import com.dallatia.smartcam.DallaTiaApplication;

public class PushDatabaseProvider {
    private static volatile PushDatabase instance = null;

    public static PushDatabase getDatabase() {
        if (instance == null) {
            synchronized (PushDatabaseProvider.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(DallaTiaApplication.getInstance(), PushDatabase.class, "push.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

}
