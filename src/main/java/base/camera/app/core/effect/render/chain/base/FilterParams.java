package base.camera.app.core.effect.render.chain.base;

/**
 * Stand-in for the face-effect SDK's parameter stage: the first stage of a filter chain, which
 * can also be posted to the renderer on its own.
 */
public class FilterParams extends EffectRenderer {
}
