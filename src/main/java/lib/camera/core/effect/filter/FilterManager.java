package lib.camera.core.effect.filter;

/**
 * Stand-in type of the effect SDK's filter manager (the SDK is not in the tree).
 */
public class FilterManager {
}
