package com.image.singleselector.adapter;

import android.view.View;

import com.image.singleselector.entry.ImageFolder;

class FolderClickListener implements View.OnClickListener {
    final FolderAdapter adapter;
    final FolderAdapter.FolderHolder holder;
    final ImageFolder folder;

    FolderClickListener(FolderAdapter folderAdapter, FolderAdapter.FolderHolder folderHolder, ImageFolder imageFolder) {
        this.adapter = folderAdapter;
        this.holder = folderHolder;
        this.folder = imageFolder;
    }

    @Override
    public void onClick(View view) {
        // Stores the position reported by the holder's getAdapterPosition(), then rebinds every row. The callback
        // runs after the refresh has been requested, and only if a listener is set.
        this.adapter.selectedIndex = this.holder.getAdapterPosition();
        this.adapter.notifyDataSetChanged();
        if (this.adapter.folderSelectListener != null) {
            this.adapter.folderSelectListener.onFolderSelect(this.folder);
        }
    }
}
