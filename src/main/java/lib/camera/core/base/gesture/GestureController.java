package lib.camera.core.base.gesture;

/**
 * Stand-in type of the effect SDK's gesture controller (the SDK is not in the tree).
 */
public class GestureController {
}
