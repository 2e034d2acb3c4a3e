/*
 * Click listener that ignores clicks; AdUtil passes it when showing the first ad tag.
 */
package com.image.singleselector.util;

import android.view.View;

final class NoopClickListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {

    }
}
