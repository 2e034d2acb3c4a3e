/*
 * Hands out a new FaceConfig on every call, with no caching or setup.
 */
package app.face.config;

public class FaceConfigFactory {

    public static FaceConfig create() {
        return new FaceConfig();
    }

}
