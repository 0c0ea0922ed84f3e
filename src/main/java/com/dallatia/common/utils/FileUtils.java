package com.dallatia.common.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Audio files of the device's alarm sounds: 16-bit little-endian PCM from the microphone is kept as
 * G.711 A-law (one byte a sample), played back as PCM again and sent to the device as Base64 text.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** PCM file in, A-law file out. */
    public static void opusEncode(String pcmPath, String outPath) throws IOException {
        byte[] pcm = read(pcmPath);
        try (OutputStream out = new FileOutputStream(outPath)) {
            out.write(encode(pcm));
        }
    }

    /** A-law file in, PCM file out. */
    public static void opusDecode(String inPath, String outPath) throws IOException {
        byte[] alaw = read(inPath);
        byte[] pcm = new byte[alaw.length * 2];
        for (int i = 0; i < alaw.length; i++) {
            int sample = alawToLinear(alaw[i]);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        try (OutputStream out = new FileOutputStream(outPath)) {
            out.write(pcm);
        }
    }

    /** The PCM file as the device takes it: A-law, Base64 text without line breaks. */
    public static String opusDecodeToPath(String pcmPath) throws IOException {
        return Base64.encodeToString(encode(read(pcmPath)), Base64.NO_WRAP);
    }

    private static byte[] encode(byte[] pcm) {
        byte[] alaw = new byte[pcm.length / 2];
        for (int i = 0; i < alaw.length; i++) {
            alaw[i] = linearToAlaw((short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8)));
        }
        return alaw;
    }

    static byte linearToAlaw(short sample) {
        int pcm = sample;
        int mask;
        if (pcm >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            pcm = -pcm - 1;
        }
        int seg = 0;
        for (int end = 0xFF; seg < 8 && pcm > end; seg++) {
            end = (end << 1) | 1;
        }
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int aval = seg << 4;
        aval |= seg < 2 ? (pcm >> 4) & 0x0F : (pcm >> (seg + 3)) & 0x0F;
        return (byte) (aval ^ mask);
    }

    static int alawToLinear(byte alaw) {
        int a = (alaw ^ 0x55) & 0xFF;
        int t = (a & 0x0F) << 4;
        int seg = (a & 0x70) >> 4;
        if (seg == 0) {
            t += 8;
        } else if (seg == 1) {
            t += 0x108;
        } else {
            t = (t + 0x108) << (seg - 1);
        }
        return (a & 0x80) != 0 ? t : -t;
    }

    private static byte[] read(String path) throws IOException {
        try (InputStream in = new FileInputStream(new File(path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
