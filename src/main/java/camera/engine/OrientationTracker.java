/*
 * Forwards every orientation reading to the engine: 0 to 359 degrees, or ORIENTATION_UNKNOWN when
 * the device lies flat. Readings arrive only while the listener is enabled.
 */
package camera.engine;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Feeds the device orientation into the engine, which works out the capture rotation from it.
 */
class OrientationTracker extends OrientationEventListener {
    final CameraEngine engine;

    OrientationTracker(CameraEngine engine, Context context) {
        super(context);
        this.engine = engine;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        CameraEngine.access$700(engine, orientation);
    }
}
