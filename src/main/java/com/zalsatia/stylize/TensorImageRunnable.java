package com.zalsatia.stylize;

import android.graphics.Bitmap;

/**
 * Builds the model input for one style. It copies the original, pads the copy to a square with
 * makeSquare, scales it to inputSize by inputSize, then runs StylizeTask on a further copy.
 */
class TensorImageRunnable implements Runnable {
    final TensorActivity activity;
    final int styleIndex;

    TensorImageRunnable(TensorActivity tensorActivity, int i) {
        activity = tensorActivity;
        styleIndex = i;
    }

    @Override
    public void run() {
        activity.scaledBitmap = Bitmap.createBitmap(activity.originalBitmap);
        activity.scaledBitmap = activity.makeSquare(activity.scaledBitmap);
        // A non-square image is stretched to a square. The false flag turns off filtering while
        // scaling.
        activity.scaledBitmap = Bitmap.createScaledBitmap(activity.scaledBitmap, activity.inputSize, activity.inputSize, false);
        activity.cachedBitmap = Bitmap.createBitmap(activity.scaledBitmap);
        if (activity.cachedBitmap != null) {
            new TensorActivity.StylizeTask(activity.cachedBitmap, styleIndex, activity).execute(new Void[0]);
        }
    }
}
