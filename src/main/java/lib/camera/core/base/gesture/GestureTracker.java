package lib.camera.core.base.gesture;

/**
 * Stand-in type of the effect SDK's gesture tracker (the SDK is not in the tree).
 */
public class GestureTracker {
}
