/*
 * Turns a bitmap into a pencil sketch by color dodge. createSketch inverts a grayscale copy and
 * takes a windowed minimum of it. It then regrays the original and dodges that gray onto the
 * minimum through ColorUtils. toGrayscale is the regray step; the radius field, 16 by default,
 * sets the window width through a RadiusEffect.
 */
package com.zalsatia.effect;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class PencilSketchEffect extends Effect {
    int radius = 16;

    /**
     * Weights 28, 151 and 77 for red, green and blue sum to 256, so the shift by 8 yields 0..255;
     * e.g. pure red 255 gives 28*255>>8 = 27.
     */
    public static void toGrayscale(int[] array, int imageWidth, int imageHeight) {
        int y = 0;
        while (y < imageHeight) {
            int x = 0;
            while (x < imageWidth) {
                int index = y * imageWidth + x;
                int averageRGB = (Color.red(array[index]) * 28 + Color.green(array[index]) * 151 + Color.blue(array[index]) * 77) >> 8;
                array[index] = Color.rgb(averageRGB, averageRGB, averageRGB);
                ++x;
            }
            ++y;
        }
    }

    /**
     * Returns null for a null or recycled bitmap or on any exception; otherwise a new ARGB_8888
     * bitmap of the same size.
     */
    public final Bitmap createSketch(Bitmap originBitmap) {
        try {
            if (originBitmap == null) {
                return null;
            }
            if (originBitmap.isRecycled()) {
                return null;
            }
            System.currentTimeMillis();
            int width = originBitmap.getWidth();
            int height = originBitmap.getHeight();
            int[] pixels = new int[width * height];
            originBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    int index = i * width + j;
                    int value2 = 255 - ((Color.red(pixels[index]) * 28 + Color.green(pixels[index]) * 151 + Color.blue(pixels[index]) * 77) >> 8);
                    pixels[index] = Color.rgb(value2, value2, value2);
                }
            }
            int[] value1 = new int[width * height];
            RadiusEffect radiusEffect = new RadiusEffect();
            radiusEffect.radius = this.radius;
            System.currentTimeMillis();
            int index = 0;
            int y = 0;
            while (y < height) {
                int x = 0;
                while (x < width) {
                    // Starting from -1, opaque white, each blendArgb call sees alpha 255 and keeps
                    // the channel minimum. So value1 gets the darkest inverted gray among rows
                    // y-1..y+1 and columns x-radius..x, clipped at the edges.
                    int combination = -1;
                    for (int n = -1; n <= 1; ++n) {
                        int indexValue = y + n;
                        if (indexValue >= 0 && indexValue < height) {
                            for (int k = -radiusEffect.radius; k <= 0; ++k) {
                                int value3 = x + k;
                                if (value3 >= 0 && value3 < width) {
                                    combination = ColorUtils.blendArgb(combination, pixels[value3 + indexValue * width]);
                                }
                            }
                        }
                    }
                    value1[index] = combination;
                    ++x;
                    ++index;
                }
                ++y;
            }
            // Reloaded because pixels now holds the inverted values.
            originBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            toGrayscale(pixels, width, height);
            ColorUtils.colorDodgeInto(pixels, value1, width, height);
            Bitmap sketchBitmap;
            Bitmap bitmap = sketchBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            sketchBitmap.setPixels(value1, 0, width, 0, 0, width, height);
            System.gc();
            return bitmap;
        } catch (Exception exception) {
            return null;
        }
    }
}
