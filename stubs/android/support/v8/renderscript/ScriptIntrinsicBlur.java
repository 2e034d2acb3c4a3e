/*
 * Small replacement for the RenderScript support library (android.support.v8.renderscript; no Maven artifact,
 * and its native runtime is absent here): a Gaussian blur of a U8_4 Allocation, done in Java as two
 * separable passes (rows, then columns) with edge pixels repeated past the border.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private static final float MAX_RADIUS = 25.0f;

    private float radius = 5.0f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        rs.validate();
        // Only four-byte cells are accepted. The library also takes single-byte U8 elements.
        if (element.bytesPerCell != 4) {
            throw new IllegalArgumentException("Unsupported element type");
        }
        return new ScriptIntrinsicBlur();
    }

    /**
     * Radius in pixels, in (0, 25].
     */
    public void setRadius(float radius) {
        if (radius <= 0 || radius > MAX_RADIUS) {
            // The library throws RSIllegalArgumentException here, which is not an
            // IllegalArgumentException.
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /**
     * Blurs the input into out, which must have the input's size.
     */
    public void forEach(Allocation out) {
        if (input == null) {
            throw new IllegalStateException("No input set");
        }
        if (out.width != input.width || out.height != input.height) {
            throw new IllegalArgumentException("Input and output sizes differ");
        }
        // The blur runs at once on the calling thread. The library queues the kernel and may
        // return before it finishes.
        float[] weights = gaussianWeights(radius);
        int[] rows = new int[input.pixels.length];
        blurPass(input.pixels, rows, input.width, input.height, weights, true);
        blurPass(rows, out.pixels, input.width, input.height, weights, false);
    }

    /**
     * Normalized weights for offsets -r..r, r = ceil(radius), sigma = 0.4 * radius + 0.6.
     */
    private static float[] gaussianWeights(float radius) {
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] weights = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            float w = (float) Math.exp(-(i * i) / (2.0 * sigma * sigma));
            weights[i + r] = w;
            sum += w;
        }
        for (int i = 0; i < weights.length; i++) {
            weights[i] /= sum;
        }
        return weights;
    }

    /**
     * One 1D pass over every row (horizontal) or every column; each channel is weighted separately.
     */
    private static void blurPass(int[] src, int[] dst, int width, int height, float[] weights,
                                 boolean horizontal) {
        int r = weights.length / 2;
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int pos = 0; pos < length; pos++) {
                float a = 0, red = 0, green = 0, blue = 0;
                for (int k = -r; k <= r; k++) {
                    int p = Math.min(length - 1, Math.max(0, pos + k));
                    int color = horizontal ? src[line * width + p] : src[p * width + line];
                    float w = weights[k + r];
                    a += w * (color >>> 24);
                    red += w * ((color >> 16) & 0xff);
                    green += w * ((color >> 8) & 0xff);
                    blue += w * (color & 0xff);
                }
                int index = horizontal ? line * width + pos : pos * width + line;
                dst[index] = (clamp(a) << 24) | (clamp(red) << 16) | (clamp(green) << 8) | clamp(blue);
            }
        }
    }

    private static int clamp(float value) {
        return Math.min(255, Math.max(0, Math.round(value)));
    }
}
