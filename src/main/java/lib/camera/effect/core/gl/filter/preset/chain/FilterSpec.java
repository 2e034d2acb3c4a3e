/*
 * Keeps the JSONObject by reference, without a copy, so edits through other references show
 * through json.
 */
package lib.camera.effect.core.gl.filter.preset.chain;

import org.json.JSONObject;

/**
 * Stand-in for the face-effect SDK's preset data (the SDK is not in the tree): the preset file's
 * JSON as FilterFactory read it.
 */
public class FilterSpec {
    public final JSONObject json;

    public FilterSpec(JSONObject json) {
        this.json = json;
    }
}
