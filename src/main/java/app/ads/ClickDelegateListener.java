/*
 * Wraps an optional click listener and forwards each click to it unchanged; with a null listener,
 * clicks do nothing.
 */
package app.ads;

import android.view.View;

class ClickDelegateListener implements View.OnClickListener {
    final AdManager config;
    final View.OnClickListener listener;

    ClickDelegateListener(AdManager config, View.OnClickListener l) {
        this.config = config;
        listener = l;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
