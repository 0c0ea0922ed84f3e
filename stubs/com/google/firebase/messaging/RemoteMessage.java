// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging is not served): a push as
// the extras Firebase delivers it in. The data payload is every key but the sender and the "google."
// and "gcm." ones; "gcm.n." keys carry the notification payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.equals("message_type")
                    && !key.equals("collapse_key") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** Null when the push carries no notification payload. */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {
        private final String[] bodyLocalizationArgs;

        Notification(Bundle bundle) {
            String[] args = null;
            String json = bundle.getString("gcm.n.body_loc_args");
            if (json != null) {
                try {
                    JSONArray array = new JSONArray(json);
                    args = new String[array.length()];
                    for (int i = 0; i < args.length; i++) {
                        args[i] = array.optString(i);
                    }
                } catch (JSONException e) {
                    args = null;
                }
            }
            bodyLocalizationArgs = args;
        }

        /** The arguments of the body's localization key; null when the push has none. */
        public String[] getBodyLocalizationArgs() {
            return bodyLocalizationArgs;
        }
    }
}
