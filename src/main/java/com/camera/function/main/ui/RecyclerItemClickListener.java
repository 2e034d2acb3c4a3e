package com.camera.function.main.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Click handler for one sticker row; position is fixed when the listener is created.
 */
class RecyclerItemClickListener implements View.OnClickListener {
    final StickerAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;

    RecyclerItemClickListener(StickerAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A new row is selected and the list refreshed before the callback fires. A click on the
        // selected row is reported as a click as well.
        if (this.position != this.adapter.selectedPosition) {
            this.adapter.selectedPosition = this.position;
            this.adapter.notifyDataSetChanged();
            if (this.adapter.itemClickListener != null) {
                this.adapter.itemClickListener.onItemClick(this.holder.itemView, this.position);
                return;
            }
            return;
        }
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.holder.itemView, this.position);
        }
    }
}
