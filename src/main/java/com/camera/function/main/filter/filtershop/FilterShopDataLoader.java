/*
 * Loads the shop catalog from the bundled FilterShopData.json asset and parses it with Gson into
 * JsonFilterShopData. loadFilterShopModel wraps the result in a FilterShopModel. An I/O error is
 * logged and leaves the data null, and the model is still constructed from that null.
 */
package com.camera.function.main.filter.filtershop;

import android.content.Context;

import com.camera.function.main.filter.filtershop.json.JsonFilterShopData;
import com.camera.function.main.util.LogUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class FilterShopDataLoader {

    public FilterShopDataLoader() {
    }

    public JsonFilterShopData loadFromAssets(Context context) {

        JsonFilterShopData jsonFilterShopData = null;

        try {

            // No charset is given, so the platform default decodes the asset.
            Reader reader = new InputStreamReader(context.getResources().getAssets().open("FilterShopData.json"));

            jsonFilterShopData = parseData(reader);

        } catch (IOException e) {

            LogUtils.log("JsonFilterShopDataBuilder", "读取Asset文件夹 出错！");
            e.printStackTrace();

        }

        return jsonFilterShopData;
    }


    public FilterShopModel loadFilterShopModel(Context context) {

        JsonFilterShopData jsonFilterShopData = loadFromAssets(context);

        return new FilterShopModel(jsonFilterShopData);

    }



    /**
     * The reader is closed in finally, so it is released even when Gson throws on malformed JSON;
     * that parse exception still reaches the caller, because loadFromAssets catches only
     * IOException.
     */
    private JsonFilterShopData parseData(Reader reader) {

        Gson gson = new Gson();
        JsonFilterShopData jsonFilterShopData = null;

        try {

            jsonFilterShopData = gson.fromJson(reader, JsonFilterShopData.class);


        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonFilterShopData;

    }


}
