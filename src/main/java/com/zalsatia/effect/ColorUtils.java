/*
 * Per-pixel color arithmetic used by the sketch effect: a blend of two packed ARGB ints, clamping
 * to the channel range, and a color-dodge pass over whole pixel arrays.
 */
package com.zalsatia.effect;

import android.graphics.Color;

import java.util.Random;

public final class ColorUtils {
    static {
        new Random();
    }

    /**
     * If color1 is fully opaque, the result keeps alpha 255 and takes each channel's minimum of
     * the two colors. Otherwise alpha1 weights that minimum, color2 fills the remaining coverage
     * alpha2*(255-alpha1)/255, and alpha is their clamped sum.
     */
    public static int blendArgb(int color1, int color2) {
        int alpha1 = color1 >> 24 & 255;
        int red1 = color1 >> 16 & 255;
        int green1 = color1 >> 8 & 255;
        int blue1 = color1 & 255;
        int alpha2 = color2 >> 24 & 255;
        int red2 = color2 >> 16 & 255;
        int green2 = color2 >> 8 & 255;
        int blue2 = color2 & 255;

        int width;
        int height;
        int newAlpha = alpha1;
        int newRed = Math.min(red1, red2);
        int newGreen = Math.min(green1, green2);
        int newBlue = Math.min(blue1, blue2);
        if (alpha1 != 255) {
            width = alpha1 * 255 / 255;
            height = alpha2 * (255 - width) / 255;
            newAlpha = ColorUtils.clamp(width + height);
            newRed = ColorUtils.clamp((newRed * width + red2 * height) / 255);
            newGreen = ColorUtils.clamp((newGreen * width + green2 * height) / 255);
            newBlue = ColorUtils.clamp((newBlue * width + blue2 * height) / 255);
        }
        return newAlpha << 24 | newRed << 16 | newGreen << 8 | newBlue;
    }

    /**
     * Limits a value to 0..255, e.g. -3 becomes 0 and 300 becomes 255.
     */
    public static int clamp(int combination) {
        int newAlpha;
        if (combination < 0) {
            newAlpha = 0;
        } else {
            newAlpha = combination;
            if (combination > 255) {
                newAlpha = 255;
            }
        }
        return newAlpha;
    }

    /**
     * Dodge of one channel: top*bottom/(256-bottom)+top, capped at 255; the divisor stays at least
     * 1 for channel values. E.g. top 100, bottom 128 gives 100+100 = 200; bottom 0 returns top.
     */
    private static int dodge(int topSource, int bottomSource) {
        int combination = topSource * bottomSource / (256 - bottomSource) + topSource;
        int newAlpha = combination;
        if (combination > 255) {
            newAlpha = 255;
        }
        return newAlpha;
    }

    /**
     * Writes the dodge of each pixel pair into bottomSource as an opaque color; both arrays are
     * row-major with at least width*height entries.
     */
    public static void colorDodgeInto(int[] topSource, int[] bottomSource, int width, int height) {

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {

                int index = j * width + i;
                int topPixels = topSource[index];
                int bottomPixels = bottomSource[index];

                int topR = Color.red(topPixels);
                int topG = Color.green(topPixels);
                int topB = Color.blue(topPixels);

                int bottomR = Color.red(bottomPixels);
                int bottomG = Color.green(bottomPixels);
                int bottomB = Color.blue(bottomPixels);

                int averageR = dodge(topR, bottomR);
                int averageG = dodge(topG, bottomG);
                int averageB = dodge(topB, bottomB);
                int last = Color.argb(255, averageR, averageG, averageB);
                bottomSource[index] = last;
            }
        }
    }
}
