package lib.camera.effect.core.gl.filter.preset.tone;

import base.camera.app.core.effect.render.chain.base.EffectRenderer;

/**
 * Stand-in for the face-effect SDK's empty preset stage (the SDK is not in the tree).
 */
public class NoneFilter extends EffectRenderer {
}
