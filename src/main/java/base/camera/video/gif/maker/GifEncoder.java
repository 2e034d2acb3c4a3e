/*
 * Builds a looping GIF89a file in a fixed call order: setFirstFrame fixes the canvas size, start
 * opens the file and writes the header, the palette, the loop block and that first frame, addFrame
 * appends more frames, and finish writes the trailer and closes. Each frame is scaled to the first
 * frame's size, mapped pixel by pixel onto a fixed 252-colour palette and LZW compressed into data
 * sub-blocks.
 */
package base.camera.video.gif.maker;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Writes an endlessly looping animated GIF (GIF89a). Frames are mapped onto one fixed palette of
 * 6 x 7 x 6 red, green and blue levels and LZW compressed; every frame takes the size of the
 * first one and is shown for a quarter second (the frames are sampled four a second).
 */
public class GifEncoder {
    /**
     * The delay is in hundredths of a second, so 25 shows each frame for 0.25 s.
     */
    private static final int FRAME_DELAY_CS = 25;
    private static final int RED_LEVELS = 6;
    private static final int GREEN_LEVELS = 7;
    private static final int BLUE_LEVELS = 6;

    private OutputStream out;
    private Bitmap firstFrame;
    private int width;
    private int height;

    /**
     * The frame that is written first when start is called; its size is the size of the GIF.
     */
    public void setFirstFrame(Bitmap frame) {
        firstFrame = frame;
        width = frame.getWidth();
        height = frame.getHeight();
    }

    /**
     * Opens the file and writes the header, the palette, the loop setting and the first frame.
     */
    public void start(String path) throws IOException {
        out = new BufferedOutputStream(new FileOutputStream(path));
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        // global colour table of 256 entries, 8 bits per primary colour
        out.write(0xF7);
        out.write(0);
        out.write(0);
        writePalette();
        // NETSCAPE2.0 application extension: loop forever
        out.write(0x21);
        out.write(0xFF);
        out.write(11);
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(3);
        out.write(1);
        writeShort(0);
        out.write(0);
        // Without setFirstFrame the header declares a 0 x 0 screen and no frame is written here;
        // when it was set, passing the same bitmap to addFrame again makes it appear twice.
        if (firstFrame != null) {
            addFrame(firstFrame);
        }
    }

    public void addFrame(Bitmap frame) throws IOException {
        if (out == null) {
            throw new IllegalStateException("start() first");
        }
        Bitmap source = frame;
        // Frames of any other size are scaled, with filtering, to the first frame's size, because
        // every image descriptor below covers the whole screen.
        if (frame.getWidth() != width || frame.getHeight() != height) {
            source = Bitmap.createScaledBitmap(frame, width, height, true);
        }
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] indices = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Each ARGB pixel becomes one palette index; alpha is ignored, so transparent pixels
            // are written as their RGB colour.
            indices[i] = (byte) paletteIndex(pixels[i]);
        }
        // graphic control extension: no disposal, no transparency
        out.write(0x21);
        out.write(0xF9);
        out.write(4);
        out.write(0);
        writeShort(FRAME_DELAY_CS);
        out.write(0);
        out.write(0);
        // image descriptor: whole screen, global colour table
        out.write(0x2C);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0);
        writeImageData(indices);
    }

    /**
     * Writes the trailer and closes the file.
     */
    public void finish() throws IOException {
        // Calling finish twice, or before start, does nothing; after it, addFrame throws until
        // start is called again.
        if (out == null) {
            return;
        }
        out.write(0x3B);
        out.flush();
        out.close();
        out = null;
    }

    /**
     * Scales each 0..255 channel to its level count with rounding, level = (c x (levels - 1) +
     * 127) / 255. For mid grey 0x808080, red is (128 x 5 + 127) / 255 = 3, green (128 x 6 + 127) /
     * 255 = 3 and blue 3, so the index is (3 x 7 + 3) x 6 + 3 = 147; white gives 251 and black 0.
     */
    private static int paletteIndex(int color) {
        int r = (((color >> 16) & 0xff) * (RED_LEVELS - 1) + 127) / 255;
        int g = (((color >> 8) & 0xff) * (GREEN_LEVELS - 1) + 127) / 255;
        int b = ((color & 0xff) * (BLUE_LEVELS - 1) + 127) / 255;
        return (r * GREEN_LEVELS + g) * BLUE_LEVELS + b;
    }

    private void writePalette() throws IOException {
        int entries = 0;
        for (int r = 0; r < RED_LEVELS; r++) {
            for (int g = 0; g < GREEN_LEVELS; g++) {
                for (int b = 0; b < BLUE_LEVELS; b++) {
                    // Entry (r x 7 + g) x 6 + b holds levels r, g and b, matching paletteIndex;
                    // red and blue step by 51, and green by 255 / 6 (0, 42, 85 ... 255).
                    out.write(r * 255 / (RED_LEVELS - 1));
                    out.write(g * 255 / (GREEN_LEVELS - 1));
                    out.write(b * 255 / (BLUE_LEVELS - 1));
                    entries++;
                }
            }
        }
        // Pads the 252 real entries with black up to the 256 the header declares.
        for (; entries < 256; entries++) {
            out.write(0);
            out.write(0);
            out.write(0);
        }
    }

    /**
     * LZW compresses the palette indices with a minimum code size of 8 and writes them as data
     * sub-blocks of at most 255 bytes.
     */
    private void writeImageData(byte[] indices) throws IOException {
        final int clearCode = 256;
        final int endCode = 257;
        BitWriter bits = new BitWriter();
        HashMap<Integer, Integer> table = new HashMap<>();
        // A minimum code size of 8 makes codes start at 9 bits with 256 and 257 reserved, so the
        // first new table entry is 258.
        int codeSize = 9;
        int nextCode = 258;
        bits.write(clearCode, codeSize);
        int prefix = indices.length > 0 ? indices[0] & 0xff : 0;
        for (int i = 1; i < indices.length; i++) {
            int k = indices[i] & 0xff;
            int key = (prefix << 8) | k;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.write(prefix, codeSize);
            // Codes stop below 4095; the width grows by one bit once nextCode passes 2^codeSize,
            // for example to 10 bits when nextCode becomes 513.
            if (nextCode < 4095) {
                table.put(key, nextCode++);
                if (nextCode > (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                // table full: start a new one
                bits.write(clearCode, codeSize);
                table.clear();
                codeSize = 9;
                nextCode = 258;
            }
            prefix = k;
        }
        bits.write(prefix, codeSize);
        // a decoder counts this last code too before it reads the end code
        if (nextCode + 1 > (1 << codeSize) && codeSize < 12) {
            codeSize++;
        }
        bits.write(endCode, codeSize);
        byte[] data = bits.toByteArray();

        // The minimum code size byte comes first, then the data in sub-blocks each led by its
        // length: 600 bytes go out as 255, 255 and 90, then the zero terminator.
        out.write(8);
        for (int offset = 0; offset < data.length; offset += 255) {
            int length = Math.min(255, data.length - offset);
            out.write(length);
            out.write(data, offset, length);
        }
        out.write(0);
    }

    /**
     * GIF stores numbers little-endian, so 25 is written as 0x19 then 0x00.
     */
    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    /**
     * Packs codes least significant bit first, as GIF requires.
     */
    private static class BitWriter {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int buffer;
        private int count;

        void write(int code, int size) {
            // New bits go above those still pending; count stays below 8 between calls and size is
            // at most 12, so buffer never needs more than 19 bits.
            buffer |= code << count;
            count += size;
            while (count >= 8) {
                bytes.write(buffer & 0xff);
                buffer >>>= 8;
                count -= 8;
            }
        }

        byte[] toByteArray() {
            // A partial last byte is written with its unused high bits set to zero.
            if (count > 0) {
                bytes.write(buffer & 0xff);
                buffer = 0;
                count = 0;
            }
            return bytes.toByteArray();
        }
    }
}
