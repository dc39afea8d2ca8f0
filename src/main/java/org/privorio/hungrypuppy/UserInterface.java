package org.privorio.hungrypuppy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import org.privorio.hungrypuppy.editor.EditorConstants;

public class UserInterface {

	/**
	 * Asks for a level number. OK opens that level for EDITOR_OPEN_LEVEL and saves to it for
	 * EDITOR_SAVE_LEVEL; an empty or non-numeric entry does nothing.
	 */
	public static Dialog ShowLevelSelector(final EditorActivity activity, String title, final int pID) {
		final EditText input = new EditText(activity);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);

		return new AlertDialog.Builder(activity).setTitle(title).setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int level;
						try {
							level = Integer.parseInt(input.getText().toString().trim());
						} catch (NumberFormatException e) {
							return;
						}
						if (pID == EditorConstants.EDITOR_OPEN_LEVEL) {
							activity.LoadLevel(level);
						} else if (pID == EditorConstants.EDITOR_SAVE_LEVEL) {
							activity.SaveLevel(level);
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).create();
	}
}
