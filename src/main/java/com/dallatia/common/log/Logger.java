/*
 * Sends each message to logcat and, while a file is open, also appends it as a timestamped line to
 * the file that init opened. init, flush, close and write all lock the class, so lines from
 * different threads never interleave in the file. Every public logging method only picks a level,
 * and sometimes a Throwable, and hands off to write. Lines below WARN stay buffered until flush or
 * close.
 */
package com.dallatia.common.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: each line goes to logcat and, once {@link #init} has named a directory, to a
 * file there ("&lt;name&gt;.log").
 */
public class Logger {

    /**
     * SimpleDateFormat is not thread-safe, which is fine here because it is used only inside the
     * synchronized write.
     */
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private static PrintWriter writer;
    private static String logDir;

    /**
     * Closing first makes a second init release the old writer before opening the new file. If
     * opening fails, writer stays null and only logcat gets lines, while logDir still names the
     * directory.
     */
    public static synchronized void init(Context context, String name, String dir) {
        close();
        logDir = dir;
        File folder = new File(dir);
        folder.mkdirs();
        try {
            // The true flag appends, so lines from earlier runs are kept.
            writer = new PrintWriter(new FileWriter(new File(folder, name + ".log"), true));
        } catch (IOException e) {
            Log.e("Logger", "can't open the log file in " + dir, e);
        }
    }

    public static String getLogDir() {
        return logDir;
    }

    public static synchronized void flush() {
        if (writer != null) {
            writer.flush();
        }
    }

    public static synchronized void close() {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }

    private static synchronized void write(int level, String tag, Throwable t, String format, Object... args) {
        // Without args the format is logged as it is, so a lone '%' in a plain message is not
        // parsed. With args, String.format applies, using Locale.US.
        String message = args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
        Log.println(level, tag, t == null ? message : message + '\n' + Log.getStackTraceString(t));
        if (writer != null) {
            // The level letter indexes "VDIWE" counting from Log.VERBOSE (2); for example,
            // Log.WARN (5) gives index 3, which is 'W'.
            writer.printf("%s %s/%s: %s%n", TIME.format(new Date()), "VDIWE".charAt(level - Log.VERBOSE), tag, message);
            if (t != null) {
                t.printStackTrace(writer);
            }
            // WARN and ERROR lines are flushed at once, so they reach the file even if the process
            // ends soon after.
            if (level >= Log.WARN) {
                writer.flush();
            }
        }
    }

    /**
     * The methods below are aliases: v, verbose and trace log at VERBOSE; d, debug, log, logf and
     * logFormat at DEBUG; i, info and infof at INFO; w, warn and warning at WARN; e and error at
     * ERROR.
     */
    public static void v(String tag, String format, Object... args) {
        write(Log.VERBOSE, tag, null, format, args);
    }

    public static void verbose(String tag, String format, Object... args) {
        write(Log.VERBOSE, tag, null, format, args);
    }

    public static void trace(String tag, String format, Object... args) {
        write(Log.VERBOSE, tag, null, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, null, format, args);
    }

    public static void debug(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, null, format, args);
    }

    public static void log(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, null, format, args);
    }

    public static void logf(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, null, format, args);
    }

    public static void logFormat(String tag, String format, Object... args) {
        write(Log.DEBUG, tag, null, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        write(Log.INFO, tag, null, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        write(Log.INFO, tag, null, format, args);
    }

    public static void info(String tag, Throwable t, String format, Object... args) {
        write(Log.INFO, tag, t, format, args);
    }

    public static void infof(String tag, String format, Object... args) {
        write(Log.INFO, tag, null, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        write(Log.WARN, tag, null, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        write(Log.WARN, tag, null, format, args);
    }

    public static void warning(String tag, String format, Object... args) {
        write(Log.WARN, tag, null, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void e(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        write(Log.ERROR, tag, null, format, args);
    }

    public static void error(String tag, Throwable t, String format, Object... args) {
        write(Log.ERROR, tag, t, format, args);
    }
}
