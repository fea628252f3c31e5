// Stand-in for material-intro-screen (agency.tango.materialintroscreen), not served by the registry:
// shows the added slides as swipeable pages on the slide's background colour, with a next button;
// the user goes on only when the current slide's canMoveFurther() is true, else its
// cantMoveFurtherErrorMessage() is shown. Passing the last slide calls onLastSlidePassed(), then the
// activity finishes.
package agency.tango.materialintroscreen;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MaterialIntroActivity extends AppCompatActivity {

	/** A fixed id (outside the 0x7f range of the app's ids), so slides find their pager again after a restart. */
	private static final int PAGER_ID = 0x00ff1001;

	private final List<SlideFragment> mSlides = new ArrayList<SlideFragment>();
	private FrameLayout mRoot;
	private ViewPager mPager;
	private Button mNext;
	private SlidesAdapter mAdapter;
	private int mCurrent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		mRoot = new FrameLayout(this);
		mPager = new ViewPager(this);
		mPager.setId(PAGER_ID);
		mAdapter = new SlidesAdapter();
		mPager.setAdapter(mAdapter);
		FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pagerParams.bottomMargin = (int) (72 * density);
		mRoot.addView(mPager, pagerParams);

		// The library also has a back or skip button and a page indicator; this stub shows only
		// this next button.
		mNext = new Button(this);
		mNext.setTextColor(Color.WHITE);
		mNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
		FrameLayout.LayoutParams nextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
		nextParams.setMargins(0, 0, (int) (16 * density), (int) (16 * density));
		mRoot.addView(mNext, nextParams);
		setContentView(mRoot);

		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position > mCurrent && !mSlides.get(mCurrent).canMoveFurther()) {
					showError(mSlides.get(mCurrent));
					mPager.setCurrentItem(mCurrent);
				} else {
					mCurrent = position;
					showColours();
				}
			}
		});
	}

	public void addSlide(SlideFragment slide) {
		mSlides.add(slide);
		mAdapter.notifyDataSetChanged();
		showColours();
	}

	/** Called when the user passes the last slide, just before the activity finishes. Does nothing here. */
	public void onLastSlidePassed() {
	}

	private void next() {
		SlideFragment slide = mSlides.get(mCurrent);
		if (!slide.canMoveFurther()) {
			showError(slide);
		} else if (mCurrent < mSlides.size() - 1) {
			mPager.setCurrentItem(mCurrent + 1);
		} else {
			onLastSlidePassed();
			finish();
		}
	}

	private void showError(SlideFragment slide) {
		Toast.makeText(this, slide.cantMoveFurtherErrorMessage(), Toast.LENGTH_SHORT).show();
	}

	private void showColours() {
		SlideFragment slide = mSlides.get(mCurrent);
		mRoot.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
		GradientDrawable button = new GradientDrawable();
		button.setColor(ContextCompat.getColor(this, slide.buttonsColor()));
		button.setCornerRadius(4 * getResources().getDisplayMetrics().density);
		mNext.setBackgroundDrawable(button);
		mNext.setText(mCurrent < mSlides.size() - 1 ? "Next" : "Done");
	}

	private class SlidesAdapter extends FragmentPagerAdapter {

		SlidesAdapter() {
			super(getSupportFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			return mSlides.get(position);
		}

		/** After a restart the pager hands back the slides the fragment manager kept: use those. */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SlideFragment slide = (SlideFragment) super.instantiateItem(container, position);
			mSlides.set(position, slide);
			return slide;
		}

		@Override
		public int getCount() {
			return mSlides.size();
		}
	}
}
