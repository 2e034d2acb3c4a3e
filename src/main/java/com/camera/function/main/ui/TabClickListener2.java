/*
 * Handles a click on a StickerTabAdapter2 tab. It marks the position as selected and rebinds all
 * rows so the icons update. Then it passes the click to the item listener, if one is set, with a
 * null file name.
 */
package com.camera.function.main.ui;

import android.view.View;

class TabClickListener2 implements View.OnClickListener {

  final StickerTabAdapter2 outer;
  final int position;
  final StickerTabAdapter2.TabViewHolder holder;

  TabClickListener2(StickerTabAdapter2 outer, int position,
      StickerTabAdapter2.TabViewHolder holder) {
    this.outer = outer;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
      this.outer.selectedIndex = position;
      outer.notifyDataSetChanged();
        if (outer.itemClickListener != null) {
          outer.itemClickListener.onItemClick(holder.itemView, position, null);
        }
  }
}
