/*
 * Selects the tapped bundled effect: it stores the position in EffectAdapter2, rebinds all rows to
 * move the highlight, then passes the entry to the adapter's listener if one is set.
 */
package app.effect.download;

import android.view.View;

class EffectClickListener implements View.OnClickListener {
    final EffectAdapter2 adapter;
    final int position;

    EffectClickListener(EffectAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onEffectSelected(adapter.effects.get(position));
        }
    }
}
