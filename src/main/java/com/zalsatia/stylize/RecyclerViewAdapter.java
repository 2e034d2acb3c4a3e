/*
 * Binds StylizeItem entries to rows with an image decoded from the app's assets, a name, an
 * optional selection background and a badge. setSelection stores the chosen position and whether
 * to mark it, then redraws every row so convert applies the new background. The badge depends on
 * the is_pay flag in default preferences and on the row position.
 */
package com.zalsatia.stylize;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.camera.sketch.camera.pencil.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;
import java.util.List;

public class RecyclerViewAdapter extends BaseQuickAdapter<StylizeItem, BaseViewHolder> {

    private boolean showSelection;
    private int selectedPosition;
    private Context context;

    public RecyclerViewAdapter(@LayoutRes int layoutResId, @Nullable List<StylizeItem> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StylizeItem item) {
        // Stays null if opening the asset throws IOException, so the row's image is set to null.
        Bitmap bitmap = null;
        AssetManager am = context.getAssets();
        try {
            bitmap = BitmapFactory.decodeStream(am.open(item.getAssetPath()));
        } catch (IOException e) {

        }
        helper.setImageBitmap(R.id.img, bitmap);

        helper.setText(R.id.painting_name, item.getName());

        // With showSelection true, only the row whose layout position equals selectedPosition gets
        // the selected drawable; every other row gets the primary color.
        if (showSelection) {
            if (helper.getLayoutPosition() == selectedPosition) {
                helper.setBackgroundRes(R.id.selected_shadow_fm,R.drawable.ic_selected_stylize);
            } else {
                helper.setBackgroundRes(R.id.selected_shadow_fm,R.color.colorPrimary);
            }
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isPay = prefs.getBoolean("is_pay", false);
        prefs.getBoolean("is_ten_percent_lucky_guy", false);
        if (isPay) {
            helper.getView(R.id.prime_icon_img).setVisibility(View.GONE);
        } else {
            // Unpaid users see the badge on positions 0 to 4 only: position 4 shows it, position 5
            // hides it.
            if (helper.getLayoutPosition() > 4) {
                helper.getView(R.id.prime_icon_img).setVisibility(View.GONE);
            } else {//前五个
                helper.getView(R.id.prime_icon_img).setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSelection(int selectedPosition, boolean showSelection) {
        this.selectedPosition = selectedPosition;
        this.showSelection = showSelection;
        notifyDataSetChanged();
    }

}
