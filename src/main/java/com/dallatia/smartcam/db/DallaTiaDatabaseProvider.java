package com.dallatia.smartcam.db;

import androidx.room.Room;

import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.util.FileUtil;

public class DallaTiaDatabaseProvider {
    /**
     * volatile is required for the double-checked lock below, so another thread never sees a
     * reference to a partly built database.
     */
    private static volatile DallaTiaDatabase instance = null;
    /** The appVersion (the signed-in user's id) whose file instance was opened from; written after instance. */
    private static volatile String instanceVersion;

    public static DallaTiaDatabase getDatabase() {
        String appVersion = DallaTiaApplication.getInstance().appVersion;
        DallaTiaDatabase db = instance;
        if (!appVersion.equals(instanceVersion) || db == null) {
            synchronized (DallaTiaDatabaseProvider.class) {
                db = instance;
                if (!appVersion.equals(instanceVersion) || db == null) {
                    DallaTiaApplication application = DallaTiaApplication.getInstance();
                    // The file goes in the directory FileUtil.getRoomDir returns for the current
                    // appVersion, so another signed-in user opens another file.
                    String dir = FileUtil.getRoomDir(appVersion);
                    if (db != null) {
                        db.close();
                    }
                    db = Room.databaseBuilder(application, DallaTiaDatabase.class, dir + "dallatia.db").allowMainThreadQueries().build();
                    instance = db;
                    instanceVersion = appVersion;
                }
            }
        }
        return db;
    }

    /**
     * Drops the cached instance so the next call to {@link #getDatabase()} opens a new database connection.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Closes the open database, if any, and drops it like {@link #reset()}.
     */
    public static void closeDatabase() {
        synchronized (DallaTiaDatabaseProvider.class) {
            if (instance != null) {
                instance.close();
                instance = null;
            }
        }
    }
}
