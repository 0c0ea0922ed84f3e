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

    public static DallaTiaDatabase getDatabase() {
        if (instance == null) {
            synchronized (DallaTiaDatabaseProvider.class) {
                if (instance == null) {
                    DallaTiaApplication application = DallaTiaApplication.getInstance();
                    // The file goes in the directory FileUtil.getRoomDir returns for the current
                    // appVersion, so a different appVersion can open a different file.
                    String dir = FileUtil.getRoomDir(DallaTiaApplication.getInstance().appVersion);
                    instance = Room.databaseBuilder(application, DallaTiaDatabase.class, dir + "dallatia.db").allowMainThreadQueries().build();
                }
            }
        }
        return instance;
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
