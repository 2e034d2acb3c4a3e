package lib.camera.effect.core.gl;

/**
 * Stand-in type of the effect SDK's render engine (the SDK is not in the tree).
 */
public class RenderEngine {
}
