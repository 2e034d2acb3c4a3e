/*
 * Binds style items to list cells. Each cell shows a thumbnail decoded from the item's asset path,
 * the item name, an optional selection marker and a premium badge. setSelection stores which
 * position is selected and whether to mark it, then redraws every cell. The badge depends on the
 * stored is_pay preference: when it is true the badge is always hidden, otherwise the first five
 * positions show it.
 */
package com.zalsatia.stylize;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.camera.sketch.camera.pencil.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StylizeAdapter extends BaseQuickAdapter<StylizeItem, BaseViewHolder> {
    private Context context;

    /**
     * Compared with getLayoutPosition in convert, but only while showSelection is true.
     */
    private int selectedIndex;
    private boolean showSelection;

    public StylizeAdapter(int layoutResId, List<StylizeItem> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StylizeItem item) {
        Bitmap bitmap = null;
        AssetManager assets = context.getAssets();
        try {
            // The thumbnail is decoded from assets on every bind, on the calling thread. On
            // IOException the bitmap stays null and is still passed to setImageBitmap.
            InputStream stream = assets.open(item.getAssetPath());
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            Log.d("stylized", "Error opening bitmap!", e);
        }
        helper.setImageBitmap(R.id.img, bitmap);
        helper.setText(R.id.painting_name, item.getName());
        if (showSelection) {
            // The selected cell gets the selected drawable as its background. Every other cell is
            // set back to colorPrimary, so a reused holder does not keep an earlier marker.
            helper.setBackgroundRes(R.id.selected_shadow_fm, helper.getLayoutPosition() == selectedIndex ? R.drawable.ic_selected_stylize : R.color.colorPrimary);
        }

        boolean is_pay = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_pay", false);
        boolean is_ten_guy = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_ten_percent_lucky_guy", false);

        if (is_pay) {
            helper.getView(R.id.prime_icon_img).setVisibility(View.GONE);
        } else {
            // Without is_pay, positions 0 to 4 show the badge; position 5 and later hide it.
            if (helper.getLayoutPosition() > 4) {
                helper.getView(R.id.prime_icon_img).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.prime_icon_img).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the index and the flag, then calls notifyDataSetChanged().
     */
    public void setSelection(int selectedIndex, boolean showSelection) {
        this.selectedIndex = selectedIndex;
        this.showSelection = showSelection;
        notifyDataSetChanged();
    }

}
