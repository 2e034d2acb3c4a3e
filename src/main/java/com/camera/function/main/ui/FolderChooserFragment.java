/*
 * Shows a dialog for browsing directories and stores the chosen writable folder as the save
 * location. onCreateDialog wraps a ListView in an AlertDialog and opens the saved folder, creating
 * it if absent. If that folder can't be written it falls back to DCIM, and then to the root.
 * refreshList rebuilds the list and updates currentFolder and the title. Item clicks and dialog
 * showing are handed to FolderItemClickListener and FolderDialogShowListener. useFolder stores the
 * result, which getSelectedFolderName returns.
 */
package com.camera.function.main.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.camera.function.main.util.FolderPreferenceHelper;
import com.camera.sketch.camera.pencil.R;
import com.image.singleselector.toast.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FolderChooserFragment extends DialogFragment {
	/**
	 * Created in onCreateDialog before the first refreshList call, which needs it to set the
	 * title.
	 */
	AlertDialog dialog;
	/**
	 * Folder now listed; null until refreshList completes with a non-null folder, and null-checked
	 * by showNewFolderDialog and useFolder.
	 */
	File currentFolder;
	/**
	 * Set only by a successful useFolder; getSelectedFolderName returns null before that.
	 */
	private String saveLocation;
	private ListView folderList;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Log.d("FolderChooserFragment", "onCreateDialog");
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// "Pencil Camera" is used when no save location preference is stored.
		String folder_name = sharedPreferences.getString(PreferenceKeys.getSaveLocationKey(), "Pencil Camera");
		Log.d("FolderChooserFragment", "folder_name: " + folder_name);
		File start_folder = FolderPreferenceHelper.getImageFolder(folder_name);
		Log.d("FolderChooserFragment", "start in folder: " + start_folder);

		folderList = new ListView(getActivity());
		folderList.setOnItemClickListener(new FolderItemClickListener(this));
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

		dialogBuilder.setView(folderList).setPositiveButton(android.R.string.ok, null)
				.setNeutralButton(R.string.new_folder, null).setNegativeButton(android.R.string.cancel, null);
		dialog = dialogBuilder.create();

		dialog.setOnShowListener(new FolderDialogShowListener(this));

		// A failed mkdirs is only logged; the folder is still listed, and the canWriteFolder check
		// below moves on to DCIM.
		if (!start_folder.exists()) {
			Log.d("FolderChooserFragment", "create new folder" + start_folder);
			boolean success = start_folder.mkdirs();
			if (!success) {
				Log.d("FolderChooserFragment", "failed to create new folder");
			}
		}
		refreshList(start_folder);

		// Fallback order: start folder, then DCIM, and the root only if currentFolder is still
		// null after the DCIM attempt.
		if (!canWriteFolder()) {
			Log.d("FolderChooserFragment", "failed to read folder");
			File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			refreshList(folder);

			if (currentFolder == null) {
				Log.d("FolderChooserFragment", "can't even read DCIM?!");
				refreshList(new File("/"));
			}
		}

		return dialog;
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("FolderChooserDialog");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("FolderChooserDialog");
		MobclickAgent.onResume(getActivity());
		
		// Re-lists currentFolder on each resume; refreshList ignores a null folder.
		refreshList(currentFolder);
	}
	
	/**
	 * False when currentFolder is null, is not writable, or canWrite throws (for example a
	 * SecurityException).
	 */
	private boolean canWriteFolder() {
		try {
			if (currentFolder != null && currentFolder.canWrite()) {
				return true;
			}
		} catch (Exception e) {
			Log.d("FolderChooserFragment", "exception in canWrite()");
		}
		return false;
	}

	/**
	 * Rejects an entire inserted chunk if any of its characters is one of | \ ? * < " : >.
	 * Returning "" drops the chunk, while null keeps it, so pasting a:b inserts nothing.
	 */
	private static class FileNameFilter implements InputFilter {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				if ("|\\?*<\":>".indexOf(source.charAt(i)) != -1) {
					return "";
				}
			}
			return null;
		}
	}

	final void showNewFolderDialog() {
		Log.d("FolderChooserFragment", "newFolder");

		if (currentFolder == null) {
			return;
		}

		// Only a writable folder gets the name prompt; otherwise an SDK-dependent toast is shown,
		// with the _above_19 text on KitKat and later.
		if (canWriteFolder()) {
			EditText editText = new EditText(getActivity());
			editText.setSingleLine();
			InputFilter[] newFilter = new InputFilter[1];
			newFilter[0] = new FileNameFilter();
			editText.setFilters(newFilter);

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
			// NewFolderConfirmListener receives both this fragment and the EditText holding the
			// typed name.
			dialogBuilder.setTitle(R.string.enter_new_folder).setView(editText)
					.setPositiveButton(android.R.string.ok, new NewFolderConfirmListener(this, editText))
					.setNegativeButton(android.R.string.cancel, null);
			AlertDialog alertDialog = dialogBuilder.create();
			// An exception from show() is only printed, so no name prompt appears and the chooser
			// stays as it was.
			try {
				alertDialog.show();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				try {
					ToastHelper.makeText(getActivity(), R.string.cant_write_folder_above_19, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					ToastHelper.makeText(getActivity(), R.string.cant_write_folder, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns true and sets saveLocation only for a writable currentFolder; otherwise returns
	 * false, with a toast when the folder isn't writable.
	 */
	final boolean useFolder() {
		Log.d("FolderChooserFragment", "useFolder");

		if (currentFolder == null) {
			return false;
		}
		if (canWriteFolder()) {
			String new_save_location;
			File default_folder = FolderPreferenceHelper.getBaseFolder();
			new_save_location = currentFolder.getAbsolutePath();
			// Example: if the base folder is /sdcard/DCIM, then /sdcard/DCIM/Photos is stored as
			// "Photos", while /sdcard/DCIM/a/b is stored as its absolute path.
			if (currentFolder.getParentFile() != null && currentFolder.getParentFile().equals(default_folder)) {
				Log.d("FolderChooserFragment", "parent folder is base folder");
				new_save_location = currentFolder.getName();
			}
			Log.d("FolderChooserFragment", "new_save_location: " + new_save_location);
			saveLocation = new_save_location;
			return true;
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				try {
					ToastHelper.makeText(getActivity(), R.string.cant_write_folder_above_19, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					ToastHelper.makeText(getActivity(), R.string.cant_write_folder, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		}
	}

	/**
	 * List row for a folder. sortOrder puts the parent entry (0) first, DCIM (1) next and
	 * subfolders (2) last; ties are ordered by lower-cased name.
	 */
	static class FolderEntry implements Comparable<FolderEntry> {
		private final File file;
		private final int sortOrder;
		private final String displayName;

		FolderEntry(File file, String display_name, int sort_order) {
			this.file = file;
			this.displayName = display_name;
			this.sortOrder = sort_order;
		}

		@Override
		public int compareTo(FolderEntry another) {
			if (this.sortOrder < another.sortOrder) {
				return -1;
			} else if (this.sortOrder > another.sortOrder) {
				return 1;
			}
			return this.file.getName().toLowerCase(Locale.US)
					.compareTo(another.getFile().getName().toLowerCase(Locale.US));
		}

		/**
		 * Uses the same fields as compareTo. hashCode uses only the lower-cased name, so equal
		 * entries still get equal hashes.
		 */
		@Override
		public boolean equals(Object other) {
			if (!(other instanceof FolderEntry)) {
				return false;
			}
			FolderEntry that = (FolderEntry) other;
			if (this.sortOrder != that.sortOrder) {
				return false;
			}
			return this.file.getName().toLowerCase(Locale.US)
					.equals(that.getFile().getName().toLowerCase(Locale.US));
		}

		@Override
		public int hashCode() {
			return this.file.getName().toLowerCase(Locale.US).hashCode();
		}

		/**
		 * ArrayAdapter displays toString(), so the parent row shows its label and every other row
		 * its folder name.
		 */
		@Override
		public String toString() {
			if (this.displayName != null) {
				return this.displayName;
			}
			return this.file.getName();
		}

		File getFile() {
			return this.file;
		}
	}

	/**
	 * Lists folder's parent, DCIM and subdirectories, then makes folder current and shows its
	 * absolute path as the dialog title. A null folder leaves both the list and currentFolder
	 * unchanged.
	 */
	final void refreshList(File folder) {
		Log.d("FolderChooserFragment", "refreshList: " + folder);

		if (folder == null) {
			Log.d("FolderChooserFragment", "refreshList: null folder");
			return;
		}

		File[] files = null;
		try {
			// listFiles returns null for a missing or unreadable folder; in that case only the
			// parent and DCIM rows remain.
			files = folder.listFiles();
		} catch (Exception e) {
			Log.d("FolderChooserFragment", "exception reading folder");
			e.printStackTrace();
		}

		List<FolderEntry> entries = new ArrayList<>();
		if (folder.getParentFile() != null) {
			entries.add(new FolderEntry(folder.getParentFile(), getResources().getString(R.string.parent_folder), 0));
		}

		File dcim_folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// DCIM is omitted when it is the folder itself or its parent, since the parent row already
		// covers the second case.
		if (!dcim_folder.equals(folder) && !dcim_folder.equals(folder.getParentFile())) {
			entries.add(new FolderEntry(dcim_folder, null, 1));
		}
		
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					entries.add(new FolderEntry(file, null, 2));
				}
			}
		}

		Collections.sort(entries);
		ArrayAdapter<FolderEntry> adapter = new ArrayAdapter<>(getActivity(), R.layout.save_folder_layout, entries);
		folderList.setAdapter(adapter);
		folderList.setDivider(null);
		folderList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		folderList.setVerticalScrollBarEnabled(false);
		currentFolder = folder;
		// dialog must already exist here; onCreateDialog assigns it before any call.
		dialog.setTitle(currentFolder.getAbsolutePath());
	}

	public String getSelectedFolderName() {
		return this.saveLocation;
	}
}
