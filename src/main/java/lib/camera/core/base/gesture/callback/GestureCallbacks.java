/*
 * Groups the gesture listener type as the nested Listener interface, which has no methods.
 */
package lib.camera.core.base.gesture.callback;

/**
 * Stand-in types of the effect SDK's gesture callbacks (the SDK is not in the tree).
 */
public class GestureCallbacks {

    public interface Listener {
    }
}
