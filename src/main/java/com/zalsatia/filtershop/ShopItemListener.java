/*
 * Reacts to taps on filter items in the pencil filter shop. Selecting an item makes the shadow
 * view visible and posts a ShadowHideRunnable to run 2000 ms later. Unlocking an item first
 * records the index in its own preferences file and broadcasts a matching action. The "data" extra
 * of the shop's launching intent then decides the next step: 1 opens EditImageSelectActivity, and
 * 2 saves the index under the filter-shop key, broadcasts "filtershop" and closes the shop. Every
 * unlock overwrites the shop's pendingIndex field.
 */
package com.zalsatia.filtershop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.camera.function.main.ui.PreferenceKeys;
import com.camera.sketch.camera.pencil.R;
import com.zalsatia.edit.EditImageSelectActivity;

class ShopItemListener implements FilterAdapter.OnFilterClickListener {

    /**
     * This is the owning shop. The listener uses it for views, preferences, broadcasts, the
     * launching intent and the pendingIndex field.
     */
    final PencilFilterShop shop;

    ShopItemListener(PencilFilterShop shop) {
        this.shop = shop;
    }

    @Override
    public void onFilterSelected(int index) {
        shop.findViewById(R.id.pencil_animation_shadow_rl).setVisibility(View.VISIBLE);
        // A new Handler binds to the looper of the calling thread, so this must run on a thread
        // that has one, such as the UI thread. The runnable receives this listener.
        new Handler().postDelayed(new ShadowHideRunnable(this), 2000);

    }

    @Override
    public void onFilterUnlocked(int index) {
        // Each index from 0 to 6 writes itself into a preferences file and key, both named "index"
        // plus the index. It then broadcasts "num" plus index+1. For example, index 3 writes 3 to
        // "index3" and sends "num4". Any other index skips this chain but still reaches the intent
        // check below.
        if (0 == index) {
            SharedPreferences sp = shop.getSharedPreferences("index0", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("index0", 0);
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so readers in this process see the value before the broadcast arrives.
            editor.apply();
            Intent intent = new Intent("num1");
            shop.sendBroadcast(intent);
        } else if (1 == index) {
            SharedPreferences sp = shop.getSharedPreferences("index1", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("index1", 1);
            editor.apply();
            Intent intent = new Intent("num2");
            shop.sendBroadcast(intent);
        } else if (2 == index) {
            SharedPreferences sp = shop.getSharedPreferences("index2", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("index2", 2);
            editor.apply();
            Intent intent = new Intent("num3");
            shop.sendBroadcast(intent);
        } else if (3 == index) {
            SharedPreferences sp = shop.getSharedPreferences("index3", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("index3", 3);
            editor.apply();
            Intent intent = new Intent("num4");
            shop.sendBroadcast(intent);
        } else if (4 == index) {
            SharedPreferences sp = shop.getSharedPreferences("index4", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("index4", 4);
            editor.apply();
            Intent intent = new Intent("num5");
            shop.sendBroadcast(intent);
        } else if (5 == index) {
            SharedPreferences sp = shop.getSharedPreferences("index5", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("index5", 5);
            editor.apply();
            Intent intent = new Intent("num6");
            shop.sendBroadcast(intent);
        } else if (6 == index) {
            SharedPreferences sp = shop.getSharedPreferences("index6", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("index6", 6);
            editor.apply();
            Intent intent = new Intent("num7");
            shop.sendBroadcast(intent);
        }

        Intent intent = shop.getIntent();

        // A missing "data" extra reads as 0. That matches neither branch, so the shop stays open.
        int data = intent.getIntExtra("data", 0);
        shop.pendingIndex = data;
        Log.d("data_intent", "onCreate: " + shop.pendingIndex);
        if (shop.pendingIndex == 1) {
            Intent intent_select = new Intent(shop, EditImageSelectActivity.class);
            intent_select.putExtra("select_result_int", 0);
            shop.startActivity(intent_select);
        } else if (shop.pendingIndex == 2) {
            SharedPreferences preferences = shop.getSharedPreferences(PreferenceKeys.getFilterShopKey(), shop.MODE_PRIVATE); // 实例化
            SharedPreferences.Editor editor = preferences.edit(); //获取编辑器
            // The adapter's index is saved here, not a fixed per-item value. For example,
            // unlocking index 5 stores 5 under the filter-shop key.
            editor.putInt(PreferenceKeys.getFilterShopKey(), index);
            editor.apply();//存入数据
            Intent intent1 = new Intent("filtershop");
            shop.sendBroadcast(intent1);
            // The shop finishes only after the broadcast has been sent.
            shop.finish();
        }
    }
}
