/*
 * Records microphone PCM to a file and plays it back, using one lazily created instance whose
 * public fields are the shared state. Callers fill in bufferSize, recordPath, encodePath, filePath
 * and the AudioRecord/AudioTrack objects before starting a RecordThread or PlayThread.
 * RecordThread writes raw samples to recordPath, then Opus-encodes them into filePath; PlayThread
 * decodes filePath into a sibling file and streams it into the track. stopRecord and stopPlay stop
 * the platform objects and clear the thread's running flag, which ends its loop.
 */
package com.dallatia.smartcam.util.audio;

import android.media.AudioRecord;
import android.media.AudioTrack;

import com.dallatia.common.log.Logger;
import com.dallatia.common.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AudioRecorder {

    /**
     * Recording lifecycle values; state starts at IDLE, RecordThread sets RECORDING and stopRecord
     * sets STOPPED.
     */
    public static final class RecordState {
        protected RecordState() {
        }

        public static final int IDLE = 1;
        public static final int READY = 2;
        public static final int RECORDING = 3;
        public static final int PAUSED = 4;
        public static final int STOPPED = 5;
        private static final int[] STATES = {IDLE, READY, RECORDING, PAUSED, STOPPED};
    }

    public interface OnPlayFinishListener {
        void onFinish();
    }

    public int bufferSize = 0;
    public int state = RecordState.IDLE;
    public String recordPath;
    public String encodePath;
    public String filePath;
    public AudioRecord audioRecord;
    public AudioTrack audioTrack;
    public RecordThread recordThread;
    public PlayThread playThread;
    public OnPlayFinishListener listener;

    /**
     * Created on the first getInstance call through the holder and reused afterwards; the private
     * constructor makes the holder the way to obtain an instance.
     */
    static AudioRecorder instance;


    public final static class AudioRecorderHolder {
        public static AudioRecorder getInstance() {
            if (instance == null) {
                instance = new AudioRecorder();
            }
            return instance;
        }
    }

    private AudioRecorder() {

    }


    public void stopRecord() {
        // Nothing to stop until an AudioRecord has been assigned.
        if (audioRecord == null) {
            return;
        }
        // Clearing running and setting STOPPED each end RecordThread's loop, after which the
        // thread encodes what it captured. If stop throws IllegalStateException, the recorder is
        // released instead and state is left unchanged.
        try {
            Logger.d("AudioRecorder", "stopRecord");
            audioRecord.stop();
            if (recordThread != null) {
                recordThread.running = false;
            }
            state = RecordState.STOPPED;
        } catch (IllegalStateException e) {
            Logger.d("AudioRecorder", "stopRecord: " + e.getMessage());
            audioRecord.release();
        }
    }


    public void stopPlay() {
        if (audioTrack == null) {
            Logger.d("AudioRecorder", "stop failed");
            return;
        }
        Logger.d("AudioRecorder", "audio play stop");
        // Clearing running ends PlayThread's write loop; on IllegalStateException the track is
        // released and the flag is left as it was.
        try {
            audioTrack.stop();
            if (playThread != null) {
                playThread.running = false;
            }
        } catch (IllegalStateException e) {
            Logger.d("AudioRecorder", "audio play stop: " + e.getMessage());
            audioTrack.release();
        }


    }

    public final class RecordThread extends Thread {

        volatile boolean running = true;

        @Override
        public void run() {
            super.run();
            // bufferSize serves as both the array length and the read size, so it must be set
            // before the thread starts.
            byte data[] = new byte[bufferSize];
            File file = new File(recordPath);
            if (file.exists()) {
                file.delete();
                file = new File(recordPath);
            }
            File encodeFile = new File(encodePath);
            if (encodeFile.exists()) {
                encodeFile.delete();
                encodeFile = new File(encodePath);
            }
            FileOutputStream os = null;
            FileOutputStream encodeOs = null;
            try {
                os = new FileOutputStream(file);
                encodeOs = new FileOutputStream(encodeFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Without an output stream the thread returns before state becomes RECORDING, so
            // nothing is encoded.
            if (os == null) {
                Logger.d("AudioRecorder", "record file cannot be created: " + recordPath);
                return;
            }
            /* 记录开始 */
            state = RecordState.RECORDING;
            // Runs until stopRecord clears running or changes state. Reads returning
            // ERROR_INVALID_OPERATION are skipped and retried, and a failed write drops only that
            // chunk.
            while (running && state == RecordState.RECORDING && audioRecord != null) {
                int recordSize = audioRecord.read(data, 0, bufferSize);
                if (recordSize == AudioRecord.ERROR_INVALID_OPERATION) {
                    continue;
                }
                if (recordSize > 0 && os != null) {

                    try {
                        os.write(data, 0, recordSize);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Encoding happens once, after capture ends: raw PCM at recordPath becomes Opus at
            // filePath, the file PlayThread later decodes.
            try {
                FileUtils.opusEncode(recordPath, filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (audioRecord != null) {
                audioRecord.stop();
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (encodeOs != null) {
                try {
                    encodeOs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public final class PlayThread extends Thread {

        volatile boolean running = true;

        @Override
        public void run() {
            super.run();
            // Each read fills at most audioBuffer.length bytes, which equals bufferSize.
            byte data[] = new byte[bufferSize];
            byte[] audioBuffer = new byte[bufferSize];
            File file = new File(recordPath);
            // The decoded PCM goes to filePath with "decode" appended; for example, "/x/a.opus"
            // becomes "/x/a.opusdecode".
            String decodePath = filePath + "decode" ;
            File decodeFile = new File(decodePath);
            try {
                FileUtils.opusDecode(filePath, decodePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileInputStream is = null;
            FileInputStream decodeIs = null;
            try {
                decodeIs = new FileInputStream(decodeFile);
                is = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Data is written only if the track is already playing, so the caller must call play()
            // on audioTrack before starting this thread. Otherwise the thread just closes its
            // streams and the listener is not called.
            if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                try {
                    Logger.d("AudioRecorder", "audio track write data start");
                    while (decodeIs != null && running && audioTrack != null) {
                        int readSize = decodeIs.read(data, 0, audioBuffer.length);
                        if (readSize == AudioTrack.ERROR_INVALID_OPERATION || readSize == AudioTrack.ERROR_BAD_VALUE) {
                            continue;
                        }
                        Logger.d("AudioRecorder", "audio write data: " + (readSize));
                        // A read of 0 or -1 (end of file) ends playback; the listener is notified
                        // before the track is stopped.
                        if (readSize != 0 && readSize != -1) {
                            audioTrack.write(data, 0, readSize);
                        } else {
                            break;
                        }
                    }
                    if (listener != null) {
                        listener.onFinish();
                    }
                    if (audioTrack != null) {
                        audioTrack.stop();
                    }
                    Logger.d("AudioRecorder", "audio play end");
                } catch (IOException e) {
                    Logger.d("AudioRecorder", "audio track play: " + e.getMessage());
                } catch (IllegalStateException e) {
                    Logger.d("AudioRecorder", "audio track play: " + e.getMessage());
                }
            }
            if (decodeIs != null) {
                try {
                    decodeIs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }
    }
}
