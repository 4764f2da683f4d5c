/*
 * Handles a tap on an audio row's delete button by asking for confirmation in a dialog. On "Yes"
 * it deletes the file from storage and drops it from the adapter's list. Nothing happens when the
 * file is already gone, and a failed delete leaves the list unchanged.
 */
package app.media.adapter;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

public class AudioDeleteClickListener
		implements View.OnClickListener {

	public final AudioAdapter adapter;
	public final File file;
	public final int position;


	public AudioDeleteClickListener(
			AudioAdapter adapter,
			File file,
			int position) {
		this.adapter = adapter;
		this.file = file;
		this.position = position;
	}


	@Override
	public void onClick(View v) {
		final File file = new File(this.file.getAbsolutePath());
		if (file.exists()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
			builder.setMessage("Want to delete this audio file?");
			DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					if (!file.delete()) {
						return;
					}
					// The entry is removed by the index captured at bind time, once delete()
					// succeeded.
					adapter.files.remove(position);
					adapter.notifyDataSetChanged();
				}
			};
			builder.setPositiveButton("Yes", yesListener);
			// "No" has no listener, so it only dismisses the dialog.
			builder.setNegativeButton("No", null);
			builder.create().show();
		}
	}


}
