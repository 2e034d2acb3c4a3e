/*
 * Checks whether the device has an H.264 encoder or decoder. hasCodec walks the regular codec list
 * and matches "video/avc" case-insensitively against each codec's supported types. The two public
 * methods differ only in which codec direction hasCodec searches.
 */
package lib.camera.engine.core.support;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Whether the device has the H.264 codecs video recording and playback need: 1 when it has, 0
 * when not.
 */
public class DeviceSupport {
    private static final String MIME_TYPE = "video/avc";

    public static int getEncoderSupport() {
        return hasCodec(true) ? 1 : 0;
    }

    public static int getDecoderSupport() {
        return hasCodec(false) ? 1 : 0;
    }

    private static boolean hasCodec(boolean encoder) {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // Skips codecs of the other direction, so an encoder never counts as decoder
                // support and the reverse.
                if (info.isEncoder() != encoder) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(MIME_TYPE)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure while listing codecs is reported as no support.
            return false;
        }
        return false;
    }
}
