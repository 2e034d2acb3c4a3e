package com.zalsatia.stylize;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import b.d.a.a.a.f;
import b.d.a.a.a.g;

import com.camera.sketch.camera.pencil.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Binds StylizeItem thumbnails, titles, the selection highlight and the prime badge.
 */
public class StylizeAdapter extends f<StylizeItem, g> {
    private Context context;

    private int selectedIndex;
    private boolean showSelection;

    public StylizeAdapter(int layoutResId, List<StylizeItem> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void a(g helper, StylizeItem item) {
        Bitmap bitmap = null;
        AssetManager assets = context.getAssets();
        try {
            InputStream stream = assets.open(item.getAssetPath());
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            Log.d("stylized", "Error opening bitmap!", e);
        }
        helper.a(R.id.img, bitmap);
        helper.a(R.id.painting_name, item.getTitle());
        // The highlight is applied only after setSelection turns it on. The row at selectedIndex
        // gets the selected icon, and every other row gets the primary color.
        if (showSelection) {
            helper.b(R.id.selected_shadow_fm, helper.i() == selectedIndex ? R.drawable.ic_selected_stylize : R.color.colorPrimary);
        }

        boolean is_pay = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay", false);
        boolean is_ten_guy = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_ten_percent_lucky_guy", false);

        // Paying users never see the prime badge. Other users see it on positions 0 to 4 only.
        if (is_pay) {
            helper.c(R.id.prime_icon_img).setVisibility(View.GONE);
        } else {
            if (helper.i() > 4) {
                helper.c(R.id.prime_icon_img).setVisibility(View.GONE);
            } else {
                helper.c(R.id.prime_icon_img).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the index and the flag, then calls c().
     */
    public void setSelection(int selectedIndex, boolean showSelection) {
        this.selectedIndex = selectedIndex;
        this.showSelection = showSelection;
        c();
    }

}
