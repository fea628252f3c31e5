// Stand-in for FlycoDialog (com.flyco.dialog), not served by the registry:
// told that the right button of a NormalDialog was tapped.
package com.flyco.dialog.listener;

public interface OnBtnRightClickL {

	void onBtnRightClick();
}
