package com.quarelin.phonexfullicallscreen;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * The starred recordings: the files in the starred folder, newest first, shown, played and deleted
 * as in RecordingCallList.
 */
public class ImportantRecordingList extends RecordingCallList {

	@Override
	protected String getlisttitle() {
		return "Important Recordings";
	}

	/**
	 * The starred folder holds copies (the list's star) and moved files (the after-call card's
	 * star) under their original names, so each file is shown by its name and its time.
	 */
	@Override
	protected void loadrecordings() {
		// A hidden folder named after app_name under the external storage root. A missing or
		// unreadable folder gives null, and the list stays empty.
		File[] files = new File(Environment.getExternalStorageDirectory(), "." + getString(R.string.app_name) + "_star").listFiles();
		if (files == null)
			return;
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File f1, File f2) {
				// Long.compare with the arguments swapped sorts newest first, without the overflow
				// a subtraction of two timestamps could cause.
				return Long.compare(f2.lastModified(), f1.lastModified());
			}
		});
		for (File file : files) {
			Date modified = new Date(file.lastModified());
			addrecording(file, file.getName(), new SimpleDateFormat("dd-MM-yyyy").format(modified), new SimpleDateFormat("hh:mm a").format(modified));
		}
	}
}
