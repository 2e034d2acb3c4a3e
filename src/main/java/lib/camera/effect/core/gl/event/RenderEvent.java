/*
 * Groups render event types; Started is an empty nested event class.
 */
package lib.camera.effect.core.gl.event;

/**
 * Stand-in types of the effect SDK's render events (the SDK is not in the tree).
 */
public class RenderEvent {

    public static class Started {
    }
}
