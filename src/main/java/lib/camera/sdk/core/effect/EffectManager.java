package lib.camera.sdk.core.effect;

/**
 * Stand-in type of the effect SDK's effect manager (the SDK is not in the tree).
 */
public class EffectManager {
}
