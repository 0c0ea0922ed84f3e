/*
 * Handles uncaught exceptions for the whole process as one shared instance. On a crash it shows a
 * toast and collects the app version and every readable Build field into crashInfo. It writes
 * these with the stack traces to a log file, then pauses two seconds and kills the app. The public
 * application field must be set before a crash arrives, because it is read without a null check.
 * defaultHandler is called only for a null throwable.
 */
package com.dallatia.smartcam.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public DallaTiaApplication application;
    private static CrashHandler instance = new CrashHandler();
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Kept from one crash to the next; entries are overwritten by key, never cleared.
     */
    private Map<String, String> crashInfo = new HashMap<>();
    private static DateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // A non-null throwable that is handled without error sets exit, so it ends in killApp
        // rather than in defaultHandler.
        boolean exit = false;
        if (throwable != null) {
            ToastUtils.showShort(this.application.getApplicationContext().getResources().getString(R.string.IDS_CRASH_PROBLEM));
            Context context = this.application.getApplicationContext();

            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 1);
                if (pi != null) {
                    String versionName = pi.versionName == null ? "null" : pi.versionName;
                    String versionCode = pi.versionCode + "";
                    this.crashInfo.put("versionName", versionName);
                    this.crashInfo.put("versionCode", versionCode);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("CrashHandler", "an error occured when collect package info", e);
            }

            // Reads Build's static fields by reflection. A field holding null throws in toString,
            // and only that field is skipped, with the error logged.
            Field[] fields = Build.class.getDeclaredFields();
            int fieldCount = fields.length;

            for (int i = 0; i < fieldCount; ++i) {
                Field field = fields[i];

                try {
                    field.setAccessible(true);
                    this.crashInfo.put(field.getName(), field.get(null).toString());
                    Log.d("CrashHandler", field.getName() + " : " + field.get(null));
                } catch (Exception e) {
                    Log.e("CrashHandler", "an error occured when collect crash info", e);
                }
            }

            this.saveCrashLog(throwable);
            exit = true;
        }

        if (!exit && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
        } else {
            try {
                // The two-second pause runs before the process is killed, whether a non-null
                // throwable was handled or no default handler exists.
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }

            DallaTiaApplication.killApp();
        }
    }

    private String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();

        Map.Entry entry;
        // The append sits in the loop's update clause, so each entry is written as key=value on
        // its own line right after it is fetched.
        for (Iterator iterator = this.crashInfo.entrySet().iterator(); iterator.hasNext(); sb.append((String) entry.getKey() + "=" + (String) entry.getValue() + "\n")) {
            entry = (Map.Entry) iterator.next();
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        // Each cause in the chain is printed after the main trace, outermost first.
        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }

        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            long timestamp = System.currentTimeMillis();
            String time = fileNameFormat.format(new Date());
            // Joins the local time, to the second, with the epoch milliseconds, so two crashes in
            // the same second still get different names.
            String fileName = "java-crash-" + time + "-" + timestamp + ".log";
            // "mounted" is the value of Environment.MEDIA_MOUNTED. When storage is not mounted
            // nothing is written, but the name is still returned.
            if (Environment.getExternalStorageState().equals("mounted")) {
                String path = FileUtil.getCrashDir();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // The directory and file name are concatenated directly, so the path from
                // getCrashDir has to end with a separator.
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }

            // uncaughtException ignores this return value.
            return fileName;
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
            return null;
        }
    }
}
