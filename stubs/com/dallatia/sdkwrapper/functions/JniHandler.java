package com.dallatia.sdkwrapper.functions;

/*
 * Stand-in for the device maker's native SDK (the JNI "sdkwrapper" library), which can't be had
 * here. It is a plain in-memory camera/recorder: no native code, it never opens a socket and never
 * contacts any address it is given. Devices, parameters, records and sessions live in static maps.
 * Callbacks are delivered in order on one background daemon thread, like the native SDK's own
 * threads; set synchronous = true to run them inline, or call awaitCallbacks() to wait for them.
 * Tests add the devices the app reaches with addDevice(...) (no device answers at any other
 * address) and read what they received from Device.params and Device.log.
 */

import com.dallatia.sdkwrapper.callbacks.AsyncQueryJsonCallback;
import com.dallatia.sdkwrapper.callbacks.AsyncSetJsonCallback;
import com.dallatia.sdkwrapper.callbacks.BytesCallback;
import com.dallatia.sdkwrapper.callbacks.DataCallback;
import com.dallatia.sdkwrapper.callbacks.DeviceCallback;
import com.dallatia.sdkwrapper.callbacks.JsonCallback;
import com.dallatia.sdkwrapper.callbacks.LocalPlaybackCallback;
import com.dallatia.sdkwrapper.callbacks.MessageCallback;
import com.dallatia.sdkwrapper.callbacks.PtzListener;
import com.dallatia.sdkwrapper.callbacks.ResultCallback;
import com.dallatia.sdkwrapper.callbacks.SdkCallback;
import com.dallatia.sdkwrapper.callbacks.StringCallback;
import com.dallatia.sdkwrapper.callbacks.TextCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JniHandler {

  private JniHandler() {
  }

  public static final String VERSION = "dallatia-sdk-standin 1.0 (no native SDK)";

  /** When true, callbacks run inline on the calling thread instead of the callback thread. */
  public static volatile boolean synchronous = false;

  /** Set once the app has called rs_sdk_wrapper_init. */
  public static volatile boolean initialised = false;

  // Result codes, as DeviceEnums.ResultCode reads them.
  static final int OK = 0, FAIL = -1, JSON_ERR = -3, NO_SESSION = -5, FILE_ERR = -9,
      NEED_LOGIN = -13, PARAM_ERR = -14, NOT_SUPPORT = -19;

  // Connection states of a login session.
  static final int IDLE = 0, CONNECTING = 1, ONLINE = 2, REFUSED = 3;

  static final String DAY_END = "Day serach over", MONTH_END = "Month serach over",
      THUMB_END = "Thumbnail serach over", RECORD_MAGIC = "RSREC1 ";

  private static final Object L = new Object();
  private static final AtomicLong HANDLES = new AtomicLong(1000);
  private static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();
  private static final Map<Long, Session> SESSIONS = new ConcurrentHashMap<>();
  private static final ScheduledThreadPoolExecutor EXEC = new ScheduledThreadPoolExecutor(1, r -> {
    Thread t = new Thread(r, "JniHandler-callbacks");
    t.setDaemon(true);
    return t;
  });
  private static final Pattern PAGE = Pattern.compile("^([A-Za-z0-9]+_)?(get|set)([A-Z].*)$");

  // ------------------------------------------------------------------ test-facing API

  /** One simulated camera or recorder, keyed by the "ip or id" the app logs in with. */
  public static final class Device {
    public final String id;
    public volatile String user, password, name;
    /** The address of the camera's own Wi-Fi hotspot (soft-AP mode), where it answers too; see atHotspot. */
    public volatile String hotspot;
    public volatile int channels, analogChannels;
    /** DeviceEnums.DeviceType code: 4 IPC, 3 NVR, 6 MDVR, 0 DVR. Sent as bits 8..11 of HighType. */
    public volatile int deviceType;
    public volatile boolean online = true;
    /**
     * Firmware the device runs and the newer one it is offered ("" for none), reported to each
     * login as MsgGetRemoteParam; command 361 installs the offered one and restarts the device.
     */
    public volatile String firmware = "", newFirmware = "";
    /** Page/command key -> JSON text the device holds (see pageMessage and paramKey). */
    public final Map<String, String> params = new ConcurrentHashMap<>();
    /** Extra or overriding keys of the login response (e.g. "PageControl2", "TalkMode"). */
    public final Map<String, Object> loginInfo = new ConcurrentHashMap<>();
    /** Recorder channels with no wireless camera paired (CurChnState 1); pairing (422) pairs one. */
    public final Set<Integer> unpaired = ConcurrentHashMap.newKeySet();
    public final List<Record> records = new CopyOnWriteArrayList<>();
    /** Every command received, as "method argument...". */
    public final List<String> log = new CopyOnWriteArrayList<>();
    final AtomicInteger nextIndex = new AtomicInteger(1);
    volatile long talkHandle;

    Device(String id, String user, String password, int channels) {
      this.id = id;
      this.user = user == null ? "" : user;
      this.password = password == null ? "" : password;
      this.channels = Math.max(1, channels);
      this.deviceType = this.channels > 1 ? 3 : 4;
      this.name = id;
    }

    /** The camera also answers at its hotspot's address, on a network or not: one camera, two addresses. */
    public Device atHotspot(String address) {
      hotspot = address;
      DEVICES.put(address, this);
      return this;
    }

    /** Adds a record; times are "yyyy-MM-dd HH:mm:ss" (local time) or epoch milliseconds. */
    public Record addRecord(int channel, int type, String begin, String end) {
      Record r = new Record(nextIndex.getAndIncrement(), channel, type, parseTime(begin), parseTime(end));
      records.add(r);
      return r;
    }

    /** Sends an alarm (onAlarmMessage) to every logged-in session of this device. */
    public void alarm(String type, String param) {
      for (Session s : sessionsOf(this, "device")) {
        if (s.state == ONLINE) alarmTo(s, type, param);
      }
    }

    /** Going offline reports "close" to logged-in sessions and ends talks; back online reconnects. */
    public void setOnline(boolean on) {
      online = on;
      for (Session s : sessionsOf(this, null)) {
        if (!on && reachable(s)) continue;
        if ("device".equals(s.kind)) {
          if (!on && s.state == ONLINE) {
            s.state = CONNECTING;
            send(s, status("close"));
          } else if (on && s.state == CONNECTING) {
            connect(s);
          }
        } else if (!on && "talk".equals(s.kind)) {
          Object cb = s.callback;
          if (talkHandle == s.handle) post(() -> deliver(cb, status("talk close")));
          close(s);
        } else if (!on) {
          s.streaming = false;
        }
      }
    }

    public boolean loggedIn() {
      for (Session s : sessionsOf(this, "device")) if (s.state == ONLINE) return true;
      return false;
    }

    /** Log entries that start with the given method name. */
    public List<String> received(String method) {
      List<String> out = new ArrayList<>();
      for (String e : log) if (e.startsWith(method)) out.add(e);
      return out;
    }
  }

  /** A recording held by a device. */
  public static final class Record {
    public final int index, channel, type;
    public final long begin, end;

    Record(int index, int channel, int type, long begin, long end) {
      this.index = index;
      this.channel = channel;
      this.type = type;
      this.begin = begin;
      this.end = Math.max(begin, end);
    }

    public String time() {
      return formatTime(begin) + " - " + formatTime(end);
    }

    JSONObject toJson() {
      return json("index", index, "type", type, "record type", type, "channel", channel,
          "time", time(), "begin time", formatTime(begin), "end time", formatTime(end),
          "begin time millisecond", begin, "end time millisecond", end);
    }
  }

  /** Any open handle: login, preview, playback, talk, search, async request, thumbnails, surface. */
  public static final class Session {
    public final long handle, parent;
    public final String kind;
    public final JSONObject params;
    public volatile Device device;
    public volatile Object callback;
    public volatile int state;
    public volatile boolean closed, streaming, sound;
    public volatile String stream = "main stream", recordPath;
    public volatile int channel;
    volatile String user, password;
    long recordBegin;
    // playback clock (milliseconds)
    long begin, end, pos, wallAt;
    double speed = 1;
    boolean paused, ended;
    int gen;

    Session(String kind, Device device, long parent, JSONObject params, Object callback) {
      this.handle = HANDLES.incrementAndGet();
      this.kind = kind;
      this.device = device;
      this.parent = parent;
      this.params = params == null ? new JSONObject() : params;
      this.callback = callback;
      this.channel = this.params.optInt("channel");
      this.stream = this.params.optString("stream type", "main stream");
      SESSIONS.put(handle, this);
    }

    /** Current play position in milliseconds (playback sessions). */
    public long position() {
      synchronized (this) {
        if (paused || ended) return pos;
        return Math.min(end, pos + (long) ((System.currentTimeMillis() - wallAt) * speed));
      }
    }

    /** Sends {"status": text} to this session's callback. */
    public void status(String text) {
      send(this, JniHandler.status(text));
    }

    /** Jumps a playback to its end and reports "file play end". */
    public void finish() {
      synchronized (this) {
        pos = end;
        wallAt = System.currentTimeMillis();
      }
      checkEnd(this, -1);
    }
  }

  /** Registers (or replaces) a device; the app logs in to it with "ip or id" == id. */
  public static Device addDevice(String id, String user, String password, int channels) {
    Device d = new Device(id, user, password, channels);
    DEVICES.put(id, d);
    return d;
  }

  public static Device find(String id) {
    return id == null ? null : DEVICES.get(id);
  }

  /** The device behind any handle (login or child session), or null. */
  public static Device deviceOf(long handle) {
    Session s = SESSIONS.get(handle);
    return s == null ? null : s.device;
  }

  public static Session session(long handle) {
    return SESSIONS.get(handle);
  }

  /** Open sessions, oldest first. */
  public static List<Session> sessions() {
    List<Session> out = new ArrayList<>(SESSIONS.values());
    Collections.sort(out, (a, b) -> Long.compare(a.handle, b.handle));
    return out;
  }

  /** Forgets every device and session. */
  public static void reset() {
    SESSIONS.clear();
    DEVICES.clear();
    synchronous = false;
  }

  /** Waits until every callback already due has been delivered. */
  public static void awaitCallbacks() {
    try {
      EXEC.submit(() -> { }).get(10, TimeUnit.SECONDS);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  // ------------------------------------------------------------------ init, log, p2p

  public static String getSdkVersion() {
    return VERSION;
  }

  public static int rs_sdk_wrapper_init(String param) {
    initialised = true;
    return OK;
  }

  public static int rs_init_log_ex(String param, Object callback) {
    return obj(param) == null ? JSON_ERR : OK;
  }

  public static int rs_init_p2p_resource_manual(String param) {
    return OK;
  }

  public static int rs_destroy_p2p_resource_enter_background() {
    return OK;
  }

  /** Success when the device with that P2P id is online; no device answers for an id nobody added. */
  public static int rs_check_p2p_status(String param, Object callback) {
    JSONObject p = obj(param);
    if (p == null) return JSON_ERR;
    Device d = find(findKey(p, "p2pid"));
    if (d != null) d.log.add("rs_check_p2p_status " + param);
    return d != null && d.online ? OK : FAIL;
  }

  // ------------------------------------------------------------------ device login

  public static long rs_create_device() {
    return new Session("device", null, 0, null, null).handle;
  }

  public static int rs_device_login(long handle, String param, DeviceCallback callback) {
    Session s = login(handle);
    if (s == null) return NO_SESSION;
    JSONObject p = obj(param);
    if (p == null) return JSON_ERR;
    String id = p.optString("ip or id");
    synchronized (L) {
      // Where no device was added, none answers: the login stays "connecting", as for an
      // unreachable device, and the app's offline timeout follows.
      Device d = DEVICES.get(id);
      s.device = d;
      s.callback = callback;
      s.user = p.optString("user");
      s.password = p.optString("password");
      s.state = CONNECTING;
      try {
        s.params.put("login", p);
      } catch (JSONException ignored) {
      }
      if (d != null) d.log.add("rs_device_login " + param);
    }
    send(s, status("connecting"));
    connect(s);
    return OK;
  }

  public static String rs_get_login_rsp(long handle) {
    Session s = login(handle);
    return s == null || s.state != ONLINE ? "" : loginResponse(s.device, s.user).toString();
  }

  public static int rs_device_logout(long handle) {
    Session s = login(handle);
    if (s == null) return NO_SESSION;
    if (s.device != null) s.device.log.add("rs_device_logout");
    s.state = IDLE;
    s.callback = null;
    closeChildren(handle);
    return OK;
  }

  public static int rs_destroy_device(long handle) {
    Session s = login(handle);
    if (s == null) return NO_SESSION;
    closeChildren(handle);
    close(s);
    return OK;
  }

  /** Drops and re-establishes the (simulated) link: "close", then the login outcome again. */
  public static int rs_reset_connection(long handle) {
    Session s = login(handle);
    if (s == null) return NO_SESSION;
    if (s.device != null) s.device.log.add("rs_reset_connection");
    if (s.state == ONLINE) {
      s.state = CONNECTING;
      send(s, status("close"));
      connect(s);
    }
    return OK;
  }

  // ------------------------------------------------------------------ parameters

  public static String rs_query_param(long handle, String command) {
    Session s = online(handle);
    if (s == null) return "err";
    Device d = s.device;
    d.log.add("rs_query_param " + command);
    JSONObject c = obj(command);
    if (c == null) return "err";
    int msg = c.optInt("message"), type = c.optInt("type");
    if (msg == 429) {
      Object data = c.opt("data");
      String reply = pageMessage(s, data instanceof JSONObject ? data.toString() : c.optString("data"), false);
      return reply == null ? "err" : reply;
    }
    String v = d.params.get(paramKey(msg, type));
    if (v != null) return v;
    if (msg == 715) return json("chn", type, "AudioAlarmSwitch", 0, "FloodLightMode", 0).toString();
    if (msg == 505) return json("UserName", d.user).toString();
    return "{}";
  }

  public static int rs_set_param(long handle, String command, String data) {
    Session s = online(handle);
    if (s == null) return NEED_LOGIN;
    Device d = s.device;
    d.log.add("rs_set_param " + command + " " + data);
    JSONObject c = obj(command);
    if (c == null) return JSON_ERR;
    int msg = c.optInt("message"), type = c.optInt("type");
    if (msg == 429) return pageMessage(s, data, true) == null ? JSON_ERR : OK;
    if (msg == 505 && type == 800) {
      if (data == null) return PARAM_ERR;
      d.password = s.password = data;
      return OK;
    }
    if (msg == 505 && type == 801) {
      JSONObject j = obj(data);
      if (j == null) return JSON_ERR;
      d.user = s.user = j.optString("UserName", d.user);
      d.password = s.password = j.optString("Password", d.password);
      return OK;
    }
    String key = paramKey(msg, type);
    store(d, key, data);
    if (msg == 715) {
      JSONObject now = obj(d.params.get(key));
      if (now != null) {
        d.alarm("MsgDevPreviewChangeReport", json("chn", type,
            "AudioAlarmSwitch", now.optInt("AudioAlarmSwitch"),
            "FloodLightMode", now.optInt("FloodLightMode")).toString());
      }
    }
    return OK;
  }

  public static long rs_start_async_query_json(long handle, String param, AsyncQueryJsonCallback callback) {
    return asyncJson(handle, "rs_start_async_query_json", param, callback, false);
  }

  public static long rs_start_async_set_json(long handle, String param, AsyncSetJsonCallback callback) {
    return asyncJson(handle, "rs_start_async_set_json", param, callback, true);
  }

  public static int rs_remove_async_json_callback(long handle, long asyncHandle) {
    Session s = SESSIONS.get(asyncHandle);
    if (s == null || s.parent != handle) return NO_SESSION;
    close(s);
    return OK;
  }

  public static int rs_send_simple_command(long handle, int command, int channel, String data) {
    Session s = online(handle);
    if (s == null) return NEED_LOGIN;
    s.device.log.add("rs_send_simple_command " + command + " " + channel + " " + data);
    return command == 361 ? upgrade(s.device) : NOT_SUPPORT;
  }

  /**
   * Firmware upgrade: download progress (MsgFtpUpgradeAlarm status 1, pos 0..100), install
   * (status 2), then a restart: logged-in sessions see "close" and log in again on the new version.
   */
  private static int upgrade(Device d) {
    if (d.newFirmware.isEmpty()) return FAIL;
    for (int pos = 0; pos <= 100; pos += 50) d.alarm("MsgFtpUpgradeAlarm", json("status", 1, "pos", pos).toString());
    d.alarm("MsgFtpUpgradeAlarm", json("status", 2, "pos", 100).toString());
    d.firmware = d.newFirmware;
    d.newFirmware = "";
    store(d, "BasicInfo", json("FirmwareVersion", d.firmware).toString());
    d.setOnline(false);
    d.setOnline(true);
    return OK;
  }

  /**
   * Answers through callback.onJsonResponse(type, ...) once done: 309 formats the disks of
   * HddBitmap ("State" 1 while it runs, then 0), 421 joins the network "ssid" ("ErrorCode" 0), 422
   * pairs a wireless camera to a recorder's "channel" and reports the channels again ("ErrorCode" 0,
   * or 2 where the device has no such channel). Other types are not supported.
   */
  public static int rs_remote_test(long handle, int type, String param, JsonCallback callback) {
    Session s = online(handle);
    if (s == null) return NEED_LOGIN;
    Device d = s.device;
    d.log.add("rs_remote_test " + type + " " + param);
    JSONObject p = obj(param);
    if (p == null) return JSON_ERR;
    JSONObject reply;
    if (type == 309) {
      post(() -> remoteTestReply(callback, type, json("State", 1).toString()));
      format(d, p.optLong("HddBitmap"));
      reply = json("State", 0);
    } else if (type == 421) {
      store(d, "WifiInfo", json("ssid", p.optString("ssid"), "pwd", p.optString("pskValue")).toString());
      joinWifi(d, p.optString("ssid"));
      reply = json("ErrorCode", 0);
    } else if (type == 422) {
      int channel = p.optInt("channel", -1);
      boolean paired = recorder(d) && channel >= 0 && channel < d.channels;
      if (paired && d.unpaired.remove(channel)) d.alarm("MsgRemoteCHStatusReq", channelStatus(d));
      reply = json("ErrorCode", paired ? 0 : 2);
    } else {
      return NOT_SUPPORT;
    }
    final String text = reply.toString();
    post(() -> remoteTestReply(callback, type, text));
    return OK;
  }

  private static void remoteTestReply(JsonCallback callback, int type, String text) {
    if (callback != null) {
      try {
        callback.onJsonResponse(type, text);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /** The disks the REC page lists whose HddNo bit is set become formatted (state 2) and empty. */
  private static void format(Device d, long bitmap) {
    synchronized (L) {
      JSONObject rec = obj(d.params.get("RECInfo"));
      JSONArray disks = rec == null ? null : rec.optJSONArray("Hdd");
      for (int i = 0; disks != null && i < disks.length(); i++) {
        JSONObject disk = disks.optJSONObject(i);
        if (disk != null && (bitmap >> disk.optInt("HddNo") & 1) != 0) {
          put(disk, "HddState", 2);
          put(disk, "HddFreeSize", disk.optLong("HddTotalSize"));
        }
      }
      if (rec != null) d.params.put("RECInfo", rec.toString());
    }
  }

  public static int rs_ptz_control(long handle, String command) {
    Session s = online(handle);
    if (s == null) return NEED_LOGIN;
    s.device.log.add("rs_ptz_control " + command);
    return obj(command) == null ? JSON_ERR : OK;
  }

  public static long rs_start_human_face_param(long handle, DataCallback callback) {
    Session p = online(handle);
    if (p == null) return 0;
    Session s = new Session("face", p.device, handle, null, callback);
    p.device.log.add("rs_start_human_face_param");
    send(s, status("success"));
    return s.handle;
  }

  /** The message goes through the page protocol; the reply comes back as bytes (onBytesData). */
  public static int rs_send_human_face_param(long handle, String param) {
    Session s = open(handle, "face");
    if (s == null) return NO_SESSION;
    s.device.log.add("rs_send_human_face_param " + param);
    String reply = pageMessage(s, param, false);
    if (reply == null) return JSON_ERR;
    post(() -> {
      Object cb = s.callback;
      if (s.closed) return;
      byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
      if (cb instanceof DataCallback) ((DataCallback) cb).onBytesData(bytes);
      else if (cb instanceof BytesCallback) ((BytesCallback) cb).onBytes(bytes);
    });
    return OK;
  }

  public static int rs_stop_human_face_param(long handle) {
    return closeIf(handle, "face");
  }

  // ------------------------------------------------------------------ preview, talk

  public static long rs_start_preview(long handle, String param, MessageCallback callback) {
    Session p = login(handle);
    if (p == null || p.device == null) return 0;
    Session s = new Session("preview", p.device, handle, obj(param), callback);
    p.device.log.add("rs_start_preview " + param);
    openStream(s, p.state == ONLINE && reachable(p) && s.channel >= 0 && s.channel < p.device.channels);
    return s.handle;
  }

  public static int rs_stop_preview(long handle) {
    return closeIf(handle, "preview");
  }

  public static int rs_switch_stream_type(long handle, String param) {
    Session s = open(handle, null);
    if (s == null) return NO_SESSION;
    JSONObject p = obj(param);
    if (p == null) return JSON_ERR;
    s.stream = p.optString("stream type", s.stream);
    if (s.device != null) s.device.log.add("rs_switch_stream_type " + param);
    return OK;
  }

  /** Frame rate and bit rate of the stream the session plays. */
  public static String rs_get_net_stream_info(long handle) {
    Session s = open(handle, null);
    if (s == null || !s.streaming) return "";
    int fps = s.stream.startsWith("main") ? 25 : s.stream.startsWith("sub") ? 15 : 10;
    int bps = s.stream.startsWith("main") ? 2 * 1024 * 1024 : s.stream.startsWith("sub") ? 512 * 1024 : 256 * 1024;
    return json("frame rate", fps, "bit rate", bps, "stream type", s.stream).toString();
  }

  /** One talk per device; a second one gets "talk busy". Success reports nothing. */
  public static long rs_start_talk_to_channel(long handle, String param, Object callback) {
    Session p = online(handle);
    if (p == null) return 0;
    Device d = p.device;
    Session s = new Session("talk", d, handle, obj(param), callback);
    d.log.add("rs_start_talk_to_channel " + param);
    synchronized (L) {
      Session holder = SESSIONS.get(d.talkHandle);
      if (holder != null && !holder.closed) {
        send(s, status("talk busy"));
        return s.handle;
      }
      d.talkHandle = s.handle;
    }
    s.streaming = true;
    return s.handle;
  }

  public static int rs_stop_talk(long handle) {
    return closeIf(handle, "talk");
  }

  public static int rs_open_sound(long handle) {
    Session s = open(handle, null);
    if (s == null) return NO_SESSION;
    s.sound = true;
    return OK;
  }

  public static int rs_close_sound(long handle) {
    Session s = open(handle, null);
    if (s == null) return NO_SESSION;
    s.sound = false;
    return OK;
  }

  // ------------------------------------------------------------------ capture and record

  public static int rs_capture_picture(long handle, String param) {
    Session s = open(handle, null);
    if (s == null) return NO_SESSION;
    if (!s.streaming) return FAIL;
    JSONObject p = obj(param);
    if (p == null) return JSON_ERR;
    String path = p.optString("picture name");
    if (path.isEmpty()) return PARAM_ERR;
    if (s.device != null) s.device.log.add("rs_capture_picture " + param);
    return write(path, jpeg()) ? OK : FILE_ERR;
  }

  /** Writes "file name" now (a small record file) and a JPEG cover at "picture name" if given. */
  public static int rs_start_record(long handle, String param) {
    Session s = open(handle, null);
    if (s == null) return NO_SESSION;
    if (!s.streaming || s.recordPath != null) return FAIL;
    JSONObject p = obj(param);
    if (p == null) return JSON_ERR;
    String path = p.optString("file name"), picture = p.optString("picture name");
    if (path.isEmpty()) return PARAM_ERR;
    long now = System.currentTimeMillis();
    if (!writeRecord(s, path, now, now)) return FILE_ERR;
    if (!picture.isEmpty() && !write(picture, jpeg())) return FILE_ERR;
    s.recordPath = path;
    s.recordBegin = now;
    if (s.device != null) s.device.log.add("rs_start_record " + param);
    return OK;
  }

  public static int rs_stop_record(long handle) {
    Session s = open(handle, null);
    if (s == null) return NO_SESSION;
    if (s.recordPath == null) return FAIL;
    return finishRecord(s) ? OK : FILE_ERR;
  }

  /** {"begin time millisecond", "end time millisecond"} of a file this recorder wrote, else "". */
  public static String rs_get_file_time(String path) {
    JSONObject info = recordInfo(path);
    if (info == null) return "";
    long b = info.optLong("begin time millisecond"), e = info.optLong("end time millisecond");
    return json("begin time millisecond", b, "end time millisecond", e,
        "begin time", formatTime(b), "end time", formatTime(e)).toString();
  }

  // ------------------------------------------------------------------ playback

  /** Plays what the device recorded on the channel between "begin time" and "end time". */
  public static long rs_start_remote_playback(long handle, String param, Object callback) {
    Session p = login(handle);
    if (p == null || p.device == null) return 0;
    Session s = new Session("remote playback", p.device, handle, obj(param), callback);
    p.device.log.add("rs_start_remote_playback " + param);
    long b = parseTime(s.params.optString("begin time")), e = parseTime(s.params.optString("end time"));
    List<Record> found = matching(p.device, s.channel, s.params.optInt("record type", -1), b, e);
    boolean ok = p.state == ONLINE && reachable(p) && !found.isEmpty();
    if (ok) {
      s.begin = Math.max(b < 0 ? Long.MIN_VALUE : b, found.get(0).begin);
      s.end = Math.min(e < 0 ? Long.MAX_VALUE : e, found.get(found.size() - 1).end);
      if (s.end < s.begin) s.end = s.begin;
      s.pos = s.begin;
      s.wallAt = System.currentTimeMillis();
    }
    openStream(s, ok);
    return s.handle;
  }

  /** Plays a file written by rs_start_record; any other file cannot be decoded (returns 0). */
  public static long rs_start_local_playback(String param, LocalPlaybackCallback callback) {
    JSONObject p = obj(param);
    if (p == null) return 0;
    JSONObject info = recordInfo(p.optString("file name"));
    if (info == null) return 0;
    Session s = new Session("local playback", find(info.optString("device")), 0, p, callback);
    s.begin = info.optLong("begin time millisecond");
    s.end = Math.max(s.begin, info.optLong("end time millisecond"));
    s.pos = s.begin;
    s.wallAt = System.currentTimeMillis();
    openStream(s, true);
    return s.handle;
  }

  public static int rs_stop_playback(long handle) {
    Session s = SESSIONS.get(handle);
    if (s == null || !s.kind.endsWith("playback")) return NO_SESSION;
    close(s);
    return OK;
  }

  /** "normal", "pause", "single frame", "N times faster|slower". */
  public static int rs_set_play_mode(long handle, String param) {
    Session s = playback(handle);
    if (s == null) return NO_SESSION;
    JSONObject p = obj(param);
    if (p == null) return JSON_ERR;
    String mode = p.optString("operation type");
    Matcher m = Pattern.compile("^(\\d+) times (faster|slower)$").matcher(mode);
    synchronized (s) {
      s.pos = s.position();
      s.wallAt = System.currentTimeMillis();
      if ("normal".equals(mode)) {
        s.paused = false;
        s.speed = 1;
      } else if ("pause".equals(mode)) {
        s.paused = true;
      } else if ("single frame".equals(mode)) {
        s.paused = true;
        s.pos = Math.min(s.end, s.pos + 40);
      } else if (m.matches()) {
        int n = Integer.parseInt(m.group(1));
        s.paused = false;
        s.speed = "faster".equals(m.group(2)) ? n : 1.0 / n;
      } else {
        return PARAM_ERR;
      }
    }
    schedule(s);
    return OK;
  }

  /** Seeks to a "yyyy-MM-dd HH:mm:ss" time (or epoch milliseconds), clamped to the playback. */
  public static int rs_seek_by_time(long handle, String time) {
    Session s = playback(handle);
    if (s == null) return NO_SESSION;
    long t = parseTime(time);
    if (t < 0) return PARAM_ERR;
    synchronized (s) {
      s.pos = Math.max(s.begin, Math.min(s.end, t));
      s.wallAt = System.currentTimeMillis();
      s.ended = false;
    }
    schedule(s);
    return OK;
  }

  public static String rs_get_current_time(long handle) {
    Session s = open(handle, null);
    if (s == null) return "";
    return formatTime(s.kind.endsWith("playback") ? s.position() : System.currentTimeMillis());
  }

  public static long rs_get_current_time_millisecond(long handle) {
    Session s = playback(handle);
    return s == null ? 0 : s.position();
  }

  // ------------------------------------------------------------------ record search

  /** One record JSON per onFailure call (as the day search reads them), then "Day serach over". */
  public static long rs_search_record_by_day(long handle, String param, Object callback) {
    Session p = online(handle);
    if (p == null) return 0;
    Session s = new Session("day search", p.device, handle, obj(param), callback);
    p.device.log.add("rs_search_record_by_day " + param);
    long b = parseTime(s.params.optString("begin time")), e = parseTime(s.params.optString("end time"));
    List<Record> found = matching(p.device, s.channel, s.params.optInt("record type", -1), b, e);
    int count = s.params.optInt("count");
    // A limited search gives the latest records before "end time": the app pages back in time.
    if (count > 0 && found.size() > count) found = found.subList(found.size() - count, found.size());
    for (Record r : found) {
      String text = r.toJson().toString();
      post(() -> searchResult(s, text));
    }
    post(() -> searchResult(s, DAY_END));
    return s.handle;
  }

  /** {"day":"N"} for each day of the month ("time" is "yyyy-M") that has records, then the end marker. */
  public static long rs_search_record_by_month(long handle, String param, Object callback) {
    Session p = online(handle);
    if (p == null) return 0;
    Session s = new Session("month search", p.device, handle, obj(param), callback);
    p.device.log.add("rs_search_record_by_month " + param);
    String[] ym = s.params.optString("time").split("\\D+");
    TreeSet<Integer> days = new TreeSet<>();
    if (ym.length >= 2) {
      Calendar from = Calendar.getInstance();
      from.clear();
      from.set(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]) - 1, 1);
      Calendar to = (Calendar) from.clone();
      to.add(Calendar.MONTH, 1);
      for (Record r : matching(p.device, s.channel, s.params.optInt("record type", -1),
          from.getTimeInMillis(), to.getTimeInMillis() - 1)) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Math.max(r.begin, from.getTimeInMillis()));
        while (c.getTimeInMillis() <= r.end && c.before(to)) {
          days.add(c.get(Calendar.DAY_OF_MONTH));
          c.add(Calendar.DAY_OF_MONTH, 1);
          c.set(Calendar.HOUR_OF_DAY, 0);
          c.set(Calendar.MINUTE, 0);
          c.set(Calendar.SECOND, 0);
          c.set(Calendar.MILLISECOND, 0);
        }
      }
    }
    for (int day : days) {
      String text = json("day", String.valueOf(day)).toString();
      post(() -> searchResult(s, text));
    }
    post(() -> searchResult(s, MONTH_END));
    return s.handle;
  }

  public static int rs_stop_search_record(long handle) {
    Session s = SESSIONS.get(handle);
    if (s == null || !s.kind.endsWith("search")) return NO_SESSION;
    close(s);
    return OK;
  }

  // ------------------------------------------------------------------ thumbnails

  /** Writes one JPEG per requested record index into "file directory", then the end marker. */
  public static long rs_start_playback_thumbnails_index(long handle, String param, SdkCallback callback) {
    Session p = online(handle);
    if (p == null) return 0;
    Session s = new Session("thumbnails", p.device, handle, obj(param), callback);
    p.device.log.add("rs_start_playback_thumbnails_index " + param);
    List<Long> wanted = new ArrayList<>();
    JSONArray idx = s.params.optJSONArray("index");
    for (int i = 0; idx != null && i < idx.length(); i++) wanted.add(idx.optLong(i));
    if (s.params.optBoolean("reverse callback")) Collections.reverse(wanted);
    String dir = s.params.optString("file directory");
    for (long index : wanted) {
      for (Record r : p.device.records) {
        if (r.index != index || r.channel != s.channel) continue;
        String path = new File(dir, "thumb_" + s.handle + "_" + index + ".jpg").getPath();
        post(() -> {
          if (!s.closed && write(path, jpeg())) {
            send(s, json("callback type", "thumbnail search", "file name", path,
                "detail info", new JSONArray().put(json("type", r.type, "index", r.index,
                    "channel", r.channel, "time", r.time()))).toString());
          }
        });
      }
    }
    post(() -> send(s, THUMB_END));
    return s.handle;
  }

  public static int rs_stop_playback_thumbnails(long handle) {
    return closeIf(handle, "thumbnails");
  }

  public static long rs_start_local_playback_thumbnails(String param, Object callback) {
    JSONObject p = obj(param);
    if (p == null || recordInfo(p.optString("file name")) == null) return 0;
    return new Session("local thumbnails", null, 0, p, callback).handle;
  }

  /** Answers with the JPEG bytes of the frame at that time (BytesCallback.onBytes). */
  public static int rs_input_local_playback_time(long handle, long time) {
    Session s = open(handle, "local thumbnails");
    if (s == null) return NO_SESSION;
    post(() -> {
      Object cb = s.callback;
      if (s.closed) return;
      if (cb instanceof BytesCallback) ((BytesCallback) cb).onBytes(jpeg());
      else if (cb instanceof DataCallback) ((DataCallback) cb).onBytesData(jpeg());
    });
    return OK;
  }

  public static int rs_stop_local_playback_thumbnails(long handle) {
    return closeIf(handle, "local thumbnails");
  }

  // ------------------------------------------------------------------ surfaces (accepted, no drawing)

  public static long rs_android_surface_create() {
    return HANDLES.incrementAndGet();
  }

  public static int rs_android_surface_change(long surface, int width, int height, long player) {
    return OK;
  }

  public static int rs_android_surface_destory(long surface) {
    return OK;
  }

  public static int rs_android_surface_draw(long surface, long player) {
    return OK;
  }

  public static int rs_android_surface_set_user_param(long surface, TextCallback callback) {
    return OK;
  }

  public static int rs_android_surface_destroy_user_param(long surface) {
    return OK;
  }

  /** Logged on the player's device as "rs_video_mouse_event gesture scale" (1 = pinch). */
  public static int rs_video_mouse_event(float x, float y, float scale, int gesture, long player) {
    Session s = SESSIONS.get(player);
    if (s != null && s.device != null) s.device.log.add("rs_video_mouse_event " + gesture + " " + scale);
    return OK;
  }

  // ------------------------------------------------------------------ internals

  private static Session login(long handle) {
    Session s = SESSIONS.get(handle);
    return s != null && "device".equals(s.kind) ? s : null;
  }

  private static Session online(long handle) {
    Session s = login(handle);
    return s != null && s.state == ONLINE && reachable(s) ? s : null;
  }

  /** A device answers at the address a session's login names while online, at its hotspot always. */
  private static boolean reachable(Session s) {
    Session login = s.parent == 0 ? s : SESSIONS.get(s.parent);
    JSONObject p = login == null ? null : login.params.optJSONObject("login");
    Device d = s.device;
    return d != null && (d.online || p != null && p.optString("ip or id").equals(d.hotspot));
  }

  private static Session open(long handle, String kind) {
    Session s = SESSIONS.get(handle);
    if (s == null || s.closed || "device".equals(s.kind)) return null;
    return kind == null || kind.equals(s.kind) ? s : null;
  }

  private static Session playback(long handle) {
    Session s = open(handle, null);
    return s != null && s.kind.endsWith("playback") ? s : null;
  }

  private static int closeIf(long handle, String kind) {
    Session s = open(handle, kind);
    if (s == null) return NO_SESSION;
    close(s);
    return OK;
  }

  private static void close(Session s) {
    synchronized (L) {
      if (s.recordPath != null) finishRecord(s);
      s.closed = true;
      s.streaming = false;
      s.gen++;
      SESSIONS.remove(s.handle);
      if (s.device != null && s.device.talkHandle == s.handle) s.device.talkHandle = 0;
    }
  }

  private static void closeChildren(long parent) {
    for (Session s : new ArrayList<>(SESSIONS.values())) if (s.parent == parent) close(s);
  }

  private static List<Session> sessionsOf(Device d, String kind) {
    List<Session> out = new ArrayList<>();
    for (Session s : sessions()) if (s.device == d && (kind == null || kind.equals(s.kind))) out.add(s);
    return out;
  }

  /** Completes a pending login: wrong credentials are refused, an offline device stays connecting. */
  private static void connect(Session s) {
    Device d = s.device;
    if (s.closed || !reachable(s)) return;
    if (!d.user.equals(s.user) || !d.password.equals(s.password)) {
      s.state = REFUSED;
      send(s, status("user or password error"));
      return;
    }
    s.state = ONLINE;
    send(s, status("success"));
    if (!d.firmware.isEmpty()) {
      alarmTo(s, "MsgGetRemoteParam", json("OldVersion", d.firmware, "NewVersion", d.newFirmware).toString());
    }
    if (recorder(d)) alarmTo(s, "MsgRemoteCHStatusReq", channelStatus(d));
  }

  /** NVR and MDVR report their channels (MsgRemoteCHStatusReq). */
  private static boolean recorder(Device d) {
    return d.deviceType == 3 || d.deviceType == 6;
  }

  /** Each channel online (CurChnState 6), or unpaired (1). */
  private static String channelStatus(Device d) {
    JSONArray list = new JSONArray();
    for (int i = 0; i < d.channels; i++) {
      list.put(json("CurChnState", d.unpaired.contains(i) ? 1 : 6, "VLossState", 0,
          "CurChnName", String.format(Locale.ENGLISH, "Channel%02d", i + 1)));
    }
    return list.toString();
  }

  /** The login response the app parses with JsonDeviceLoginRsp, built from the device. */
  static JSONObject loginResponse(Device d, String user) {
    long mask = d.channels >= 32 ? 0xFFFFFFFFL : (1L << d.channels) - 1;
    JSONArray ex = new JSONArray();
    for (int left = d.channels - 32; left > 0; left -= 32) ex.put(left >= 32 ? 0xFFFFFFFFL : (1L << left) - 1);
    JSONArray bits = new JSONArray();
    for (int i = 0; i < 8; i++) bits.put(0);
    int hash = d.id.hashCode() & 0x7FFFFFFF;
    JSONObject r = json("HighType", d.deviceType << 8, "LowType", 0, "DevVer", "V1.0.0",
        "DeviceName", d.name, "MacAddr", String.format(Locale.ENGLISH, "02:00:%02X:%02X:%02X:%02X",
            (hash >> 24) & 0xFF, (hash >> 16) & 0xFF, (hash >> 8) & 0xFF, hash & 0xFF),
        "DeviceID", hash, "p2pId", d.id, "UserSetRight", 0xFFFFFFFFL,
        "PreviewChannel", mask, "PreviewChannel_EX", ex, "PlayBackChannel", mask, "PlayBackChannel_EX", ex,
        "BackupChannel", mask, "BackupChannel_EX", ex, "PtzControlChannel", mask, "PtzControlChannel_Ex", ex,
        "UserPreview", 1, "UserPlayBack", 1, "UserBackup", 1, "UserPtzControl", 1,
        "ChannelNum", d.channels, "AnalogChNum", d.analogChannels, "AudioNum", d.channels,
        "ISAdmin", "admin".equals(user) ? 1 : 0, "PushType", 5, "TalkMode", 0,
        "ControlBitArray", bits, "ControlBit", 0, "ControlBit2", 0, "PageControl", 0, "PageControl2", 0);
    for (Map.Entry<String, Object> e : d.loginInfo.entrySet()) put(r, e.getKey(), e.getValue());
    return r;
  }

  /**
   * The JSON page protocol ({"msgType":"getXxx"} / {"msgType":"setXxx","data":{...}}): values are
   * kept per page name ("Xxx", an optional "SR_"-style prefix kept, plus "." + data.scheduleType
   * for the schedule pages), so what a page saves is what it reads back. A set merges "data" into
   * what is held (see merge). Other msgTypes (e.g. "PushService", "AccountService") are keyed by
   * msgType plus "." + data.SubType when present; they store on a set call and answer what is held
   * on a query. A set also does what the page does on the device (see applied). Returns the reply,
   * or null when the body is not JSON.
   */
  static String pageMessage(Session s, String body, boolean set) {
    Device d = s.device;
    JSONObject req = obj(body);
    if (req == null) return null;
    String type = req.optString("msgType");
    Object data = req.opt("data");
    String key;
    Matcher m = PAGE.matcher(type);
    if (m.matches()) {
      key = (m.group(1) == null ? "" : m.group(1)) + m.group(3);
      set = "set".equals(m.group(2));
      // Schedules are kept per type: the request names its type.
      if (data instanceof JSONObject && ((JSONObject) data).has("scheduleType")) {
        key += "." + ((JSONObject) data).optString("scheduleType");
      }
    } else {
      key = type;
      if (data instanceof JSONObject && ((JSONObject) data).has("SubType")) {
        key += "." + ((JSONObject) data).optString("SubType");
      }
    }
    if (set) {
      store(d, key, data == null ? "{}" : data.toString());
      applied(s, key, data instanceof JSONObject ? (JSONObject) data : new JSONObject());
      Object held = parse(d.params.get(key));
      if (held instanceof JSONObject) put((JSONObject) held, "Result", 1);
      return json("msgType", type, "result", "success", "data", held).toString();
    }
    Object held = parse(d.params.get(key));
    return json("msgType", type, "data", held == null ? new JSONObject() : held).toString();
  }

  /**
   * What a set page changes on the device beyond the page, and the state the device reports after
   * it (MsgAlarmJsonInfo): the name and password it logs in with, the network in use, privacy and
   * trace mode per channel, the preset names, the alarm sound list.
   */
  private static void applied(Session s, String key, JSONObject data) {
    Device d = s.device;
    switch (key) {
      case "CameraBaseInfo":
        // as 505: the camera logs in with these from now on, the sender's session stays
        d.name = data.optString("CameraName", d.name);
        d.password = s.password = data.optString("CameraPassword", d.password);
        store(d, "BasicInfo", json("DeviceName", d.name).toString());
        break;
      case "BasicInfo":
        d.name = data.optString("DeviceName", d.name);
        break;
      case "WifiInfo":
        joinWifi(d, data.optString("ssid"));
        break;
      case "PrivacyMode":
      case "TraceMode":
        JSONArray channels = data.optJSONArray("channelInfo");
        for (int i = 0; channels != null && i < channels.length(); i++) {
          JSONObject c = channels.optJSONObject(i);
          if (c != null) report(d, "Is" + key, json("Channel", channelOf(c), key, c.optString(key)));
        }
        break;
      case "PresetName":
        report(d, key, obj(d.params.get(key)));
        break;
      case "UserAudio":
      case "SR_UserSoundRecord":
      case "LullabyAudio":
        audioList(d, key, data);
        report(d, "getAudioList", obj(d.params.get("AudioList")));
        break;
      default:
        break;
    }
  }

  private static void report(Device d, String msgType, JSONObject data) {
    d.alarm("MsgAlarmJsonInfo", json("msgType", msgType, "data", data).toString());
  }

  /** The network in use becomes ssid: the WifiList page marks it used (1), the others not (0). */
  private static void joinWifi(Device d, String ssid) {
    synchronized (L) {
      JSONObject list = obj(d.params.get("WifiList"));
      JSONArray wifi = list == null ? null : list.optJSONArray("wifi");
      for (int i = 0; wifi != null && i < wifi.length(); i++) {
        JSONObject w = wifi.optJSONObject(i);
        if (w != null) put(w, "used", ssid.equals(w.optString("ssid")) ? 1 : 0);
      }
      if (wifi != null) d.params.put("WifiList", list.toString());
    }
  }

  /**
   * The alarm sound list ("AudioList" page): a user sound is added (attribute 1, the next id),
   * renamed ("changename") or deleted by id; a lullaby set plays (audioAction 1) or stops the
   * sound, or chooses the sound of its id (buse 1).
   */
  private static void audioList(Device d, String key, JSONObject data) {
    synchronized (L) {
      JSONObject list = obj(d.params.get("AudioList"));
      if (list == null) list = json("isListfull", 0, "isPlayAudio", 0, "ListInfo", new JSONArray());
      JSONArray items = list.optJSONArray("ListInfo");
      if (items == null) put(list, "ListInfo", items = new JSONArray());
      JSONObject audio = data.optJSONObject("audio");
      String operation = audio == null ? "" : audio.optString("operation");
      int id = audio == null ? data.optInt("id") : audio.optInt("id"), next = 1;
      for (int i = items.length() - 1; i >= 0; i--) {
        JSONObject item = items.optJSONObject(i);
        if (item == null) continue;
        next = Math.max(next, item.optInt("id") + 1);
        if ("LullabyAudio".equals(key) && id != 0) put(item, "buse", item.optInt("id") == id ? 1 : 0);
        if (item.optInt("id") != id) continue;
        if ("delete".equals(operation)) items.remove(i);
        else if ("changename".equals(operation)) put(item, "name", audio.optString("name"));
      }
      if ("add".equals(operation)) {
        items.put(json("id", next, "name", audio.optString("name"), "attribute", 1, "buse", 0));
      }
      if ("LullabyAudio".equals(key) && id == 0) put(list, "isPlayAudio", data.optInt("audioAction"));
      d.params.put("AudioList", list.toString());
    }
  }

  private static void store(Device d, String key, String data) {
    synchronized (L) {
      JSONObject now = obj(data), old = obj(d.params.get(key));
      if (now != null && old != null) {
        merge(old, now);
        d.params.put(key, old.toString());
      } else {
        d.params.put(key, data == null ? "" : data);
      }
    }
  }

  /**
   * A set changes only what it sends: objects are merged key by key, and a list of per-channel
   * entries ("Channel"/"channel" numbers) entry by entry, so values the app does not write back
   * (ranges, other channels) stay. Any other value replaces the held one.
   */
  private static void merge(JSONObject into, JSONObject from) {
    for (Iterator<String> it = from.keys(); it.hasNext(); ) {
      String k = it.next();
      Object now = from.opt(k), old = into.opt(k);
      if (now instanceof JSONObject && old instanceof JSONObject) {
        merge((JSONObject) old, (JSONObject) now);
      } else if (now instanceof JSONArray && old instanceof JSONArray && channelEntries((JSONArray) now)) {
        JSONArray held = (JSONArray) old;
        JSONArray sent = (JSONArray) now;
        for (int i = 0; i < sent.length(); i++) {
          JSONObject entry = sent.optJSONObject(i);
          JSONObject match = null;
          for (int j = 0; j < held.length() && match == null; j++) {
            JSONObject candidate = held.optJSONObject(j);
            if (candidate != null && channelOf(candidate) == channelOf(entry)) match = candidate;
          }
          if (match != null) merge(match, entry);
          else held.put(entry);
        }
      } else {
        put(into, k, now);
      }
    }
  }

  private static boolean channelEntries(JSONArray list) {
    for (int i = 0; i < list.length(); i++) {
      JSONObject entry = list.optJSONObject(i);
      if (entry == null || channelOf(entry) < 0) return false;
    }
    return list.length() > 0;
  }

  private static int channelOf(JSONObject entry) {
    return entry.optInt("Channel", entry.optInt("channel", -1));
  }

  /** Key of a numbered command: types below 100 are channels ("715:0"), others timeouts ("813"). */
  static String paramKey(int msg, int type) {
    return type >= 0 && type < 100 ? msg + ":" + type : String.valueOf(msg);
  }

  private static long asyncJson(long handle, String method, String param, Object cb, boolean set) {
    Session p = online(handle);
    if (p == null) return 0;
    Session s = new Session(set ? "async set" : "async query", p.device, handle, null, cb);
    p.device.log.add(method + " " + param);
    String reply = pageMessage(p, param, set);
    String text = reply == null ? "err" : reply;
    post(() -> {
      if (s.closed) return;
      if (cb instanceof AsyncSetJsonCallback) ((AsyncSetJsonCallback) cb).async_set_json_callback(text);
      else if (cb instanceof AsyncQueryJsonCallback) ((AsyncQueryJsonCallback) cb).async_query_json_callback(text);
    });
    return s.handle;
  }

  private static List<Record> matching(Device d, int channel, int type, long begin, long end) {
    List<Record> out = new ArrayList<>();
    for (Record r : d.records) {
      if (r.channel != channel) continue;
      if (type != 0 && type != -1 && (r.type & type) == 0) continue;
      if (begin >= 0 && r.end < begin) continue;
      if (end >= 0 && r.begin > end) continue;
      out.add(r);
    }
    Collections.sort(out, (a, b) -> Long.compare(a.begin, b.begin));
    return out;
  }

  private static void searchResult(Session s, String text) {
    if (s.closed) return;
    Object cb = s.callback;
    if (cb instanceof ResultCallback) {
      if ("day search".equals(s.kind)) ((ResultCallback) cb).onFailure(text);
      else ((ResultCallback) cb).onSuccess(text);
    } else {
      deliver(cb, text);
    }
  }

  private static void openStream(Session s, boolean ok) {
    send(s, status("start open stream"));
    if (!ok) {
      send(s, status("open stream failed"));
      return;
    }
    s.streaming = true;
    send(s, status("open stream success"));
    send(s, status("network frame arrieved"));
    if (s.kind.endsWith("playback")) schedule(s);
  }

  /** (Re)arms the end-of-file check of a playback at the time its clock reaches the end. */
  private static void schedule(Session s) {
    int gen;
    long delay;
    synchronized (s) {
      gen = ++s.gen;
      if (s.paused || s.ended) return;
      delay = (long) Math.ceil((s.end - s.position()) / s.speed);
    }
    EXEC.schedule(() -> run(() -> checkEnd(s, gen)), Math.max(0, delay), TimeUnit.MILLISECONDS);
  }

  private static void checkEnd(Session s, int gen) {
    synchronized (s) {
      if (s.closed || s.ended || (gen >= 0 && gen != s.gen)) return;
      if (s.position() < s.end) {
        schedule(s);
        return;
      }
      s.pos = s.end;
      s.ended = true;
    }
    send(s, status("file play end"));
  }

  private static void alarmTo(Session s, String type, String param) {
    post(() -> {
      Object cb = s.callback;
      if (cb instanceof DeviceCallback && !s.closed) ((DeviceCallback) cb).onAlarmMessage(type, param);
    });
  }

  /** Queues msg for the session's callback (dropped if the session is closed by then). */
  private static void send(Session s, String msg) {
    post(() -> {
      if (!s.closed) deliver(s.callback, msg);
    });
  }

  /** Hands one text message to whichever SDK callback type the object implements. */
  static void deliver(Object cb, String msg) {
    if (cb instanceof DeviceCallback) ((DeviceCallback) cb).onConnectionStatus(msg);
    else if (cb instanceof MessageCallback) ((MessageCallback) cb).onMessage(msg);
    else if (cb instanceof StringCallback) ((StringCallback) cb).onResult(msg);
    else if (cb instanceof LocalPlaybackCallback) ((LocalPlaybackCallback) cb).onString(msg);
    else if (cb instanceof SdkCallback) ((SdkCallback) cb).onResult(msg);
    else if (cb instanceof PtzListener) ((PtzListener) cb).onJsonCallback(msg);
    else if (cb instanceof TextCallback) ((TextCallback) cb).onText(msg);
    else if (cb instanceof DataCallback) ((DataCallback) cb).onStringData(msg);
    else if (cb instanceof AsyncQueryJsonCallback) ((AsyncQueryJsonCallback) cb).async_query_json_callback(msg);
    else if (cb instanceof AsyncSetJsonCallback) ((AsyncSetJsonCallback) cb).async_set_json_callback(msg);
    else if (cb instanceof ResultCallback) ((ResultCallback) cb).onSuccess(msg);
    else if (cb instanceof JsonCallback) {
      try {
        ((JsonCallback) cb).onJsonResponse(0, msg);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  private static void post(Runnable r) {
    if (synchronous) run(r);
    else EXEC.execute(() -> run(r));
  }

  private static void run(Runnable r) {
    try {
      r.run();
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  // ------------------------------------------------------------------ files

  private static boolean writeRecord(Session s, String path, long begin, long end) {
    JSONObject info = json("begin time millisecond", begin, "end time millisecond", end,
        "channel", s.channel, "stream type", s.stream, "device", s.device == null ? "" : s.device.id);
    return write(path, (RECORD_MAGIC + info + "\n").getBytes(StandardCharsets.UTF_8));
  }

  private static boolean finishRecord(Session s) {
    String path = s.recordPath;
    s.recordPath = null;
    return writeRecord(s, path, s.recordBegin, System.currentTimeMillis());
  }

  private static JSONObject recordInfo(String path) {
    if (path == null || path.isEmpty() || !new File(path).isFile()) return null;
    try (BufferedReader in = new BufferedReader(new FileReader(path))) {
      String line = in.readLine();
      return line != null && line.startsWith(RECORD_MAGIC) ? obj(line.substring(RECORD_MAGIC.length())) : null;
    } catch (IOException e) {
      return null;
    }
  }

  private static boolean write(String path, byte[] bytes) {
    File f = new File(path);
    File dir = f.getAbsoluteFile().getParentFile();
    if (dir != null) dir.mkdirs();
    try (OutputStream out = new FileOutputStream(f)) {
      out.write(bytes);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /** A valid 8x8 grey baseline JPEG (one flat block, single-code Huffman tables). */
  static byte[] jpeg() {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    int[] head = {0xFF, 0xD8, 0xFF, 0xDB, 0x00, 0x43, 0x00};
    for (int b : head) o.write(b);
    for (int i = 0; i < 64; i++) o.write(1);
    int[] sof = {0xFF, 0xC0, 0x00, 0x0B, 0x08, 0x00, 0x08, 0x00, 0x08, 0x01, 0x01, 0x11, 0x00};
    for (int b : sof) o.write(b);
    for (int table : new int[] {0x00, 0x10}) {
      int[] dht = {0xFF, 0xC4, 0x00, 0x14, table, 0x01};
      for (int b : dht) o.write(b);
      for (int i = 0; i < 15; i++) o.write(0);
      o.write(0x00);
    }
    int[] tail = {0xFF, 0xDA, 0x00, 0x08, 0x01, 0x01, 0x00, 0x00, 0x3F, 0x00, 0x3F, 0xFF, 0xD9};
    for (int b : tail) o.write(b);
    return o.toByteArray();
  }

  // ------------------------------------------------------------------ small helpers

  static String status(String s) {
    return json("status", s).toString();
  }

  static JSONObject json(Object... kv) {
    JSONObject o = new JSONObject();
    for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
    return o;
  }

  private static void put(JSONObject o, String k, Object v) {
    try {
      o.put(k, v);
    } catch (JSONException ignored) {
    }
  }

  static JSONObject obj(String s) {
    Object v = parse(s);
    return v instanceof JSONObject ? (JSONObject) v : null;
  }

  private static Object parse(String s) {
    if (s == null) return null;
    String t = s.trim();
    try {
      if (t.startsWith("{")) return new JSONObject(t);
      if (t.startsWith("[")) return new JSONArray(t);
    } catch (JSONException ignored) {
      return null;
    }
    return t.isEmpty() ? null : s;
  }

  /** First string value whose key, lower-cased without spaces or underscores, equals norm. */
  private static String findKey(JSONObject o, String norm) {
    for (Iterator<String> it = o.keys(); it.hasNext(); ) {
      String k = it.next();
      if (k.toLowerCase(Locale.ENGLISH).replaceAll("[ _]", "").equals(norm)) return o.optString(k);
    }
    return null;
  }

  static String formatTime(long ms) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(ms);
  }

  /** "yyyy-MM-dd HH:mm:ss" (local time) or epoch milliseconds; -1 when neither. */
  static long parseTime(String s) {
    if (s == null || s.trim().isEmpty()) return -1;
    String t = s.trim();
    if (t.matches("\\d{9,}")) return Long.parseLong(t);
    try {
      return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(t).getTime();
    } catch (ParseException e) {
      return -1;
    }
  }
}
