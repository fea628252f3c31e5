// Stand-in for material-intro-screen (agency.tango.materialintroscreen), not served by the registry:
// one page of a MaterialIntroActivity; it gives the page's colours and says whether the user may
// go on to the next page, and what to tell them when not.
package agency.tango.materialintroscreen;

import android.support.v4.app.Fragment;

public class SlideFragment extends Fragment {

	/** Colour resource of the page's background. */
	public int backgroundColor() {
		return android.R.color.white;
	}

	/** Colour resource of the next button. */
	public int buttonsColor() {
		return android.R.color.darker_gray;
	}

	public boolean canMoveFurther() {
		return true;
	}

	public String cantMoveFurtherErrorMessage() {
		return "You can't move further";
	}
}
