/*
 * Shared holder for the system AudioManager and the Context it came from; getInstance creates it
 * on first use.
 */
package com.dallatia.smartcam.util.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioSessionManager {

    public AudioManager audioManager;
    public Context context;
    public int savedVolume = AudioManager.MODE_NORMAL;

    private int pendingState = AudioManager.MODE_NORMAL;

    private static AudioSessionManager instance;

    public static AudioSessionManager getInstance() {
        if (instance == null) {
            synchronized (AudioSessionManager.class) {
                instance = new AudioSessionManager();
            }
        }
        return instance;
    }

    /**
     * Must run before audioManager is used, since that field stays null until then; the passed
     * context is kept in the public field.
     */
    public void init(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
