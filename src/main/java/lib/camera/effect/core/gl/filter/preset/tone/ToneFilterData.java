/*
 * Holds the JSONObject by reference without copying, so later changes made through other holders
 * show through json.
 */
package lib.camera.effect.core.gl.filter.preset.tone;

import org.json.JSONObject;

/**
 * Stand-in for the face-effect SDK's preset data (the SDK is not in the tree): the preset file's
 * JSON as FilterFactory read it.
 */
public class ToneFilterData {
    public final JSONObject json;

    public ToneFilterData(JSONObject json) {
        this.json = json;
    }
}
