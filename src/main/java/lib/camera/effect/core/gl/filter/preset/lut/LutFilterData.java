/*
 * Keeps the JSONObject by reference, without a copy, so edits through other references show
 * through json.
 */
package lib.camera.effect.core.gl.filter.preset.lut;

import org.json.JSONObject;

/**
 * Stand-in for the face-effect SDK's preset data (the SDK is not in the tree): the preset file's
 * JSON as FilterFactory read it.
 */
public class LutFilterData {
    public final JSONObject json;

    public LutFilterData(JSONObject json) {
        this.json = json;
    }
}
