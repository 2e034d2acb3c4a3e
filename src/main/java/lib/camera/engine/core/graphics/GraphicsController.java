/*
 * Records the preview's display orientation, front-camera facing and mirroring together in one
 * configure call, and the collage size separately. The collage size is 1 until setCollageSize
 * changes it.
 */
package lib.camera.engine.core.graphics;

/**
 * Stand-in for the effect SDK's graphics controller (the SDK is not in the tree): it keeps the
 * preview orientation, facing and collage size it is given.
 */
public class GraphicsController {
    private int displayOrientation;
    private boolean frontCamera;
    private boolean mirrored;
    private int collageSize = 1;

    public void configure(int displayOrientation, boolean frontCamera, boolean mirrored) {
        this.displayOrientation = displayOrientation;
        this.frontCamera = frontCamera;
        this.mirrored = mirrored;
    }

    public void setCollageSize(int collageSize) {
        this.collageSize = collageSize;
    }
}
