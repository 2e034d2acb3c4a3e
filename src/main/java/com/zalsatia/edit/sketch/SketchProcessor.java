/*
 * Turns a source bitmap into a pencil-sketch style image by chaining four passes: desaturate,
 * invert colours, Gaussian blur, then a per-pixel dodge blend of the blurred inverse against the
 * desaturated copy. SketchBuilder captures the Context and source bitmap and is the only path to
 * the private constructor. applyStyle then picks a mode that decides the strength each pass
 * receives, as a percentage where 100 is full strength. Every pass returns a new bitmap, except a
 * failed blur, which returns its input. applyStyle keeps each intermediate in a field, so a second
 * call overwrites the previous results. The Context is used only by the RenderScript blur.
 */
package com.zalsatia.edit.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

import java.nio.IntBuffer;

public class SketchProcessor {
    private final String tag = "SketchImage";
    /**
     * Strength treated as 100 percent: it is the initial level and the value used for
     * full-strength steps and for every blend.
     */
    private int defaultLevel = 100;
    private final int modeZero = 0,modeFive = 5,modeSix = 6,modeSeven = 7,modeEight = 8,modeNine = 9;
    /**
     * The constructor sets this to defaultLevel; with that value 101 - level gives 1, the weakest
     * strength the passes take.
     */
    private int level;
    private Bitmap source;
    private Context context;
    /**
     * Intermediate bitmaps from the last applyStyle call; blended is also the value it returns.
     */
    private Bitmap desaturated, inverted, blurred, blended;


    /**
     * With level at its initial 100, mode 0 desaturates at 1 (almost fully grey) and keeps 1
     * percent of alpha in the inversion. It then blurs with radius 0.25 and blends at
     * defaultLevel. Any mode outside 0 to 9 returns the source bitmap itself, not a copy.
     */
    public Bitmap applyStyle(int mode){
        switch (mode){
            case 0:
                desaturated = desaturate(source,(101 - level));
                inverted = invert(desaturated,1);
                blurred = blurBitmap(inverted,1);
                blended = blendBitmaps(blurred,desaturated,defaultLevel);
                return blended;
            case 1:
                desaturated = desaturate(source, (101 - level));
                inverted = invert(desaturated, level);
                blurred = blurBitmap(inverted, defaultLevel);
                blended = blendBitmaps(blurred,desaturated,defaultLevel);
                return blended;
            case 2:
                desaturated = desaturate(source,defaultLevel);
                inverted = invert(desaturated,level);
                blurred = blurBitmap(inverted,level);
                blended = blendBitmaps(blurred,desaturated,defaultLevel);
                return blended;
            case 3:
                desaturated = desaturate(source,(101 - level));
                inverted = invert(desaturated, level);
                blurred = blurBitmap(inverted,1);
                blended = blendBitmaps(blurred,desaturated,defaultLevel);
                return blended;
            case 4:
                desaturated = desaturate(source,defaultLevel);
                inverted = invert(desaturated, level);
                blurred = blurBitmap(inverted,(101 - level));
                blended = blendBitmaps(blurred,desaturated,defaultLevel);
                return blended;
            case modeFive:
                desaturated = desaturate(source,1);
                inverted = invert(desaturated, level);
                blurred = blurBitmap(inverted,defaultLevel);
                blended = blendBitmaps(blurred,desaturated,defaultLevel);
                return blended;
            case modeSix:
                desaturated = desaturate(source,level);
                inverted = invert(desaturated, level);
                blurred = blurBitmap(inverted,level);
                blended = blendBitmaps(blurred,desaturated,defaultLevel);
                return blended;
            case modeSeven:
                desaturated = desaturate(source,defaultLevel);
                inverted = invert(desaturated, level);
                blurred = blurBitmap(inverted,1);
                blended = blendBitmaps(blurred,desaturated,defaultLevel);
                return blended;
            case modeEight:
                desaturated = desaturate(source,level);
                inverted = invert(desaturated,level);
                blurred = blurBitmap(inverted,1);
                blended = blendBitmaps(blurred,desaturated,defaultLevel);
                return blended;
            case modeNine:
                desaturated = desaturate(source,level);
                inverted = invert(desaturated,defaultLevel);
                blurred = blurBitmap(inverted,defaultLevel);
                blended = blendBitmaps(blurred,desaturated,defaultLevel);
                return blended;
        }
        return source;
    }

    /**
     * Private, so instances come only from SketchBuilder.build(). It takes the builder's context
     * and bitmap references, not copies of the pixels.
     */
    private SketchProcessor(SketchBuilder builder) {
        level = defaultLevel;
        context = builder.context;
        source = builder.bitmap;
    }

    //Apply gaussian blur with the help of ScriptIntrinsicBlur
    private Bitmap blurBitmap(Bitmap bitmap, float level) {
        try {
            // A fresh RenderScript context is created per call and destroyed after the result is
            // copied out; the returned bitmap does not depend on it.
            RenderScript mRs = RenderScript.create(context);
            Allocation mInput = Allocation.createFromBitmap(mRs, bitmap);
            ScriptIntrinsicBlur mScript = ScriptIntrinsicBlur.create(mRs, Element.U8_4(mRs));
            // Maps the 1 to 100 strength onto the intrinsic's radius range: 100 gives 25, the
            // intrinsic's maximum, and 1 gives 0.25. A radius the intrinsic rejects throws, and
            // the catch below then returns the input unblurred.
            float radius = (level * 25) / 100;
            mScript.setRadius(radius);
            mScript.setInput(mInput);
            Bitmap blurredBitmap = Bitmap.createBitmap(
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Allocation alloc = Allocation.createFromBitmap(mRs, blurredBitmap);
            // The blurred pixels live in the allocation until copyTo writes them into
            // blurredBitmap.
            mScript.forEach(alloc);
            alloc.copyTo(blurredBitmap);
            mRs.destroy();
            return blurredBitmap;
        } catch (Exception e) {
            // On any failure, callers get back the very bitmap they passed in.
            return bitmap;
        }
    }

    private Bitmap desaturate(Bitmap bitmap, float desaturateLevel) {
        int height = bitmap.getHeight();
        Bitmap bmpSaturation = Bitmap.createBitmap(bitmap.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpSaturation);
        Paint paint = new Paint();
        // Create a ColorMatrix with desired saturation level
        ColorMatrix cm = new ColorMatrix();
        // Converts the percentage to ColorMatrix saturation: 100 gives 1 (colours unchanged), 1
        // gives 0.01 (nearly grey).
        float saturationLevel = desaturateLevel / 100;
        cm.setSaturation(saturationLevel);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        // Drawing through the filtered paint at the origin writes every pixel, with the matrix
        // applied, into the new same-sized bitmap and leaves the input untouched.
        c.drawBitmap(bitmap, 0, 0, paint);
        return bmpSaturation;
    }

    private Bitmap invert(Bitmap bitmap, float invertLevel) {
        // Each colour channel becomes 255 minus itself, so red 40 turns into 215. Alpha is scaled
        // by invertLevel percent: 100 keeps it and 1 leaves 1 percent.
        ColorMatrix invertMatrix = new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, invertLevel / 100, 0});
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(invertMatrix);
        Bitmap bmpSaturation = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpSaturation);
        Paint paint = new Paint();
        paint.setColorFilter(f);
        c.drawBitmap(bitmap, 0, 0, paint);
        return bmpSaturation;
    }


    //Blend two bitmaps of the same dimensions; the output alpha is derived from mix.
    //Falls back to ARGB_4444 copies when memory runs out.

    public Bitmap blendBitmaps(Bitmap bitmap1, Bitmap bitmap2, float mix) {
        try {
            // base is a mutable copy of bitmap1 that receives the output pixels and is returned.
            // blend is a read-only copy of bitmap2 that is recycled at the end, so neither
            // argument is modified.
            Bitmap base = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap blend = bitmap2.copy(Bitmap.Config.ARGB_8888, false);
            IntBuffer buffBase = IntBuffer.allocate(base.getWidth() * base.getHeight());
            base.copyPixelsToBuffer(buffBase);
            // copyPixelsToBuffer leaves the position at the end, so the rewind lets the loop's
            // get() calls start at the first pixel.
            buffBase.rewind();

            IntBuffer buffBlend = IntBuffer.allocate(blend.getWidth() * blend.getHeight());
            blend.copyPixelsToBuffer(buffBlend);
            buffBlend.rewind();

            IntBuffer buffOut = IntBuffer.allocate(base.getWidth() * base.getHeight());
            buffOut.rewind();

            // Each iteration writes one output pixel and consumes one pixel from each input in the
            // same order. bitmap2 therefore needs at least as many pixels as bitmap1, or get()
            // underflows.
            while (buffOut.position() < buffOut.limit()) {
                int filterInt = buffBlend.get();
                int srcInt = buffBase.get();
                int filterR = Color.red(filterInt);
                int filterG = Color.green(filterInt);
                int filterB = Color.blue(filterInt);
                int srcR = Color.red(srcInt);
                int srcG = Color.green(srcInt);
                int srcB = Color.blue(srcInt);
                // bitmap2's channel is the filter and bitmap1's is the source; applyStyle passes
                // the desaturated image as bitmap2 and the blurred inverse as bitmap1.
                int dstR = blendChannel(filterR, srcR, mix);
                int dstG = blendChannel(filterG, srcG, mix);
                int dstB = blendChannel(filterB, srcB, mix);
                // Output alpha depends only on mix, never on the inputs: mix 100 gives 25500 / 100
                // = 255, and mix 50 gives 12750 / 100 = 127.
                int a = (int) (mix * 255f) / 100;
                buffOut.put(Color.argb(a, dstR, dstG, dstB));
            }
            // Rewinds after the puts so copyPixelsFromBuffer reads from the first pixel rather
            // than finding nothing left.
            buffOut.rewind();
            base.copyPixelsFromBuffer(buffOut);
            blend.recycle();
            return base;
        } catch (OutOfMemoryError e) {
            // Second attempt with 16-bit copies. It sits outside any try, so another
            // OutOfMemoryError reaches the caller.
            Bitmap base = bitmap1.copy(Bitmap.Config.ARGB_4444, true);
            Bitmap blend = bitmap2.copy(Bitmap.Config.ARGB_4444, false);
            IntBuffer buffBase = IntBuffer.allocate(base.getWidth() * base.getHeight());
            base.copyPixelsToBuffer(buffBase);
            buffBase.rewind();

            IntBuffer buffBlend = IntBuffer.allocate(blend.getWidth() * blend.getHeight());
            blend.copyPixelsToBuffer(buffBlend);
            buffBlend.rewind();

            IntBuffer buffOut = IntBuffer.allocate(base.getWidth() * base.getHeight());
            buffOut.rewind();

            while (buffOut.position() < buffOut.limit()) {
                int filterInt = buffBlend.get();
                int srcInt = buffBase.get();
                int filterR = Color.red(filterInt);
                int filterG = Color.green(filterInt);
                int filterB = Color.blue(filterInt);
                int srcR = Color.red(srcInt);
                int srcG = Color.green(srcInt);
                int srcB = Color.blue(srcInt);
                int dstR = blendChannel(filterR, srcR, mix);
                int dstG = blendChannel(filterG, srcG, mix);
                int dstB = blendChannel(filterB, srcB, mix);
                int a = (int) (mix * 255f) / 100;
                buffOut.put(Color.argb(a, dstR, dstG, dstB));
            }
            buffOut.rewind();
            base.copyPixelsFromBuffer(buffOut);
            blend.recycle();
            return base;
        }
    }

    /**
     * Colour-dodge style blend of one channel. The shift distance is (int)(mix * 8) / 100, because
     * division binds tighter than <<, so mix 100 shifts by 8 and multiplies by 256. Example:
     * filter 50 and src 55 give 12800 / 200 = 64; filter 100 and src 155 give 25600 / 100 = 256,
     * clamped to 255. A source of exactly 255 skips the division and returns 255, avoiding a
     * divide by zero.
     */
    private int blendChannel(int filter, int src, float mix) {
        int dst;
        float srcf = src;
        float filterf = filter;
        if (srcf != 255.0f) {  // Dodge: shift the filter channel and divide by the inverted source
            dst = (int) Math.min(255.0f, ((long) filterf << (int) (mix * 8.0f) / 100) / (255.0f - srcf));
        } else{
            dst = (int) srcf;
        }
        return dst;
    }

    /**
     * Holds the Context for the blur and the source bitmap; each build() call creates a new
     * processor over them.
     */
    public static class SketchBuilder {
        private Context context;
        private Bitmap bitmap;

        public SketchBuilder(Context context, Bitmap bitmap) {
            this.context = context;
            this.bitmap = bitmap;
        }

        public SketchProcessor build() {
            SketchProcessor imageProcessor = new SketchProcessor(this);
            return imageProcessor;
        }
    }
}
