/*
 * Three empty nested parameter types that carry no fields or behaviour of their own.
 */
package beauty.camera.core.engine.effect.params;

/**
 * Stand-in types of the effect SDK's effect parameters (the SDK is not in the tree).
 */
public class EffectParams {

    public static class Primary {
    }

    public static class Secondary {
    }

    public static class Extra {
    }
}
