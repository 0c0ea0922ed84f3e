/*
 * Decodes an Opus file through FileUtils.opusDecodeToPath and returns the resulting path, or null
 * when decoding throws IOException.
 */
package com.dallatia.smartcam.util.audio;

import com.dallatia.common.utils.FileUtils;

import java.io.IOException;

public final class AudioPathUtils {

    public static String toDecodedPath(String source) {
        String decodePath = null;
        try {
            decodePath = FileUtils.opusDecodeToPath(source);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return decodePath;
    }
}
