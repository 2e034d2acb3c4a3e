/*
 * Loads preset files for the preset stages. Every public loader calls readJson and wraps the
 * resulting JSONObject in its own data type, so all five share the same lookup and parse rules.
 */
package lib.camera.effect.core.gl.filter.preset.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import lib.camera.effect.core.gl.filter.preset.basic.BasicFilterData;
import lib.camera.effect.core.gl.filter.preset.chain.FilterSpec;
import lib.camera.effect.core.gl.filter.preset.curve.CurveFilterData;
import lib.camera.effect.core.gl.filter.preset.lut.LutFilterData;
import lib.camera.effect.core.gl.filter.preset.tone.ToneFilterData;

/**
 * Stand-in for the face-effect SDK's preset loader (the SDK is not in the tree): reads the preset
 * file as JSON. A missing file throws IOException, text that is not a JSON object JSONException.
 */
public class FilterFactory {

    public static BasicFilterData loadBasicData(String path) throws IOException, JSONException {
        return new BasicFilterData(readJson(path));
    }

    public static CurveFilterData loadCurveData(String path) throws IOException, JSONException {
        return new CurveFilterData(readJson(path));
    }

    public static ToneFilterData loadToneData(String path) throws IOException, JSONException {
        return new ToneFilterData(readJson(path));
    }

    public static LutFilterData loadLutData(String path) throws IOException, JSONException {
        return new LutFilterData(readJson(path));
    }

    public static FilterSpec loadSpec(String path) throws IOException, JSONException {
        return new FilterSpec(readJson(path));
    }

    private static JSONObject readJson(String path) throws IOException, JSONException {
        File file = new File(path);
        // Only one level is checked: a folder path is swapped for folder/filter.json. If that file
        // is missing, readAllBytes throws IOException.
        if (file.isDirectory()) {
            file = new File(file, "filter.json");
        }
        // Reads the whole file at once and decodes it as UTF-8. An empty file, or text that does
        // not start a JSON object, makes the JSONObject constructor throw JSONException.
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
