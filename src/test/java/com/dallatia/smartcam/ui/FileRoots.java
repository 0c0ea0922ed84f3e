package com.dallatia.smartcam.ui;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.core.content.FileProvider;

import com.dallatia.smartcam.util.FileUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileUtil fixes its folders when it first loads, under the app of the first test of the run,
 * while FileProvider keeps the roots it first read per authority. The roots are set to FileUtil's
 * folders, as they are in the app's one process.
 */
public final class FileRoots {

    public static void followFileUtil(Context app) {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        File files = new File(FileUtil.getLogDir()).getParentFile();
        Context fileUtilApp = new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return files;
            }
        };
        FileProvider.getUriForFile(fileUtilApp, "com.dallatia.homecamera.fileprovider", new File(files, "log"));
    }

    private FileRoots() {
    }
}
