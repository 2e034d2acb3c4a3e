/*
 * Links the chooser's list to navigation: the tapped row's item is read back from the adapter and
 * its file is passed to refreshList.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the folder chooser lists the folder of that row.
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final FolderChooserFragment owner;

    FolderItemClickListener(FolderChooserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold FolderEntry items; anything else throws ClassCastException here.
        FolderChooserFragment.FolderEntry entry = (FolderChooserFragment.FolderEntry) parent.getItemAtPosition(position);
        this.owner.refreshList(entry.getFile());
    }
}
