/*
 * Opens the quick-reply editor through its settings row and edits the second reply in its
 * MaterialDialog input. It checks that the new text is stored under key "2" in the "pref" file and
 * shown in the row, and that the third reply keeps its default text.
 */
package com.quarelin.phonexfullicallscreen;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 15: editing a quick reply through its input dialog. */
@RunWith(RobolectricTestRunner.class)
public class Edite_msg_textTest {

	@Test
	public void settingsMessageRowEditsAQuickReply() {
		// Mode 0 is Context.MODE_PRIVATE, the same "pref" file the screen writes to.
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
		Edite_msg_text screen = CallScreenSettingsActivityTest.openRow(R.id.lyout_editmsg, Edite_msg_text.class);
		TextView second = (TextView) screen.findViewById(R.id.txt2);
		assertEquals("I will contact you as soon as possible.", second.getText().toString());
		screen.findViewById(R.id.lout_setmsg2).performClick();
		ShadowLooper.idleMainLooper();
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		// The dialog is expected to open prefilled with the row's current text.
		assertEquals("I will contact you as soon as possible.", dialog.getInputEditText().getText().toString());
		dialog.getInputEditText().setText("Driving, call you later");
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// Each reply is keyed by its row number as a string, so the second row writes key "2".
		assertEquals("Driving, call you later", pref.getString("2", null));
		assertEquals("Driving, call you later", second.getText().toString());
		// Confirms that the edit touched only its own row.
		assertEquals("Sorry, I am in a meeting right now.", ((TextView) screen.findViewById(R.id.txt3)).getText().toString());
	}
}
