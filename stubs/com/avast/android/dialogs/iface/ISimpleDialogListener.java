// Stand-in for android-styled-dialogs (com.avast.android.dialogs), not served by the registry:
// what the host of a SimpleDialogFragment implements to hear which button was pressed.
package com.avast.android.dialogs.iface;

public interface ISimpleDialogListener {

	void onPositiveButtonClicked(int requestCode);

	void onNegativeButtonClicked(int requestCode);

	void onNeutralButtonClicked(int requestCode);
}
