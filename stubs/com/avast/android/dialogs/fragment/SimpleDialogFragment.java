// Stand-in for android-styled-dialogs (com.avast.android.dialogs), not served by the registry:
// a support DialogFragment with a title, a message and up to two buttons; a button calls the
// ISimpleDialogListener of the target fragment or else of the host activity with the request code,
// then the dialog goes away.
package com.avast.android.dialogs.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.avast.android.dialogs.iface.ISimpleDialogListener;

public class SimpleDialogFragment extends DialogFragment {

	private static final String ARG_TITLE = "title";
	private static final String ARG_MESSAGE = "message";
	private static final String ARG_POSITIVE = "positive_button";
	private static final String ARG_NEGATIVE = "negative_button";
	private static final String ARG_REQUEST_CODE = "request_code";

	/**
	 * The context is ignored here, while the library's builder keeps it to turn string resource
	 * ids into text; this stub has no setters that take ids.
	 */
	public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new SimpleDialogBuilder(fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Bundle args = getArguments();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(args.getCharSequence(ARG_TITLE))
				.setMessage(args.getCharSequence(ARG_MESSAGE));
		if (args.getCharSequence(ARG_POSITIVE) != null) {
			builder.setPositiveButton(args.getCharSequence(ARG_POSITIVE), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ISimpleDialogListener listener = getListener();
					if (listener != null) {
						listener.onPositiveButtonClicked(args.getInt(ARG_REQUEST_CODE));
					}
				}
			});
		}
		// No neutral button is ever built, so this dialog never calls onNeutralButtonClicked,
		// while the library's builder also takes a neutral button text.
		if (args.getCharSequence(ARG_NEGATIVE) != null) {
			builder.setNegativeButton(args.getCharSequence(ARG_NEGATIVE), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ISimpleDialogListener listener = getListener();
					if (listener != null) {
						listener.onNegativeButtonClicked(args.getInt(ARG_REQUEST_CODE));
					}
				}
			});
		}
		return builder.create();
	}

	private ISimpleDialogListener getListener() {
		if (getTargetFragment() instanceof ISimpleDialogListener) {
			return (ISimpleDialogListener) getTargetFragment();
		}
		if (getActivity() instanceof ISimpleDialogListener) {
			return (ISimpleDialogListener) getActivity();
		}
		return null;
	}

	public static class SimpleDialogBuilder {
		private final FragmentManager mFragmentManager;
		private final Bundle mArgs = new Bundle();

		SimpleDialogBuilder(FragmentManager fragmentManager) {
			mFragmentManager = fragmentManager;
		}

		public SimpleDialogBuilder setTitle(CharSequence title) {
			mArgs.putCharSequence(ARG_TITLE, title);
			return this;
		}

		public SimpleDialogBuilder setMessage(CharSequence message) {
			mArgs.putCharSequence(ARG_MESSAGE, message);
			return this;
		}

		public SimpleDialogBuilder setPositiveButtonText(CharSequence text) {
			mArgs.putCharSequence(ARG_POSITIVE, text);
			return this;
		}

		public SimpleDialogBuilder setNegativeButtonText(CharSequence text) {
			mArgs.putCharSequence(ARG_NEGATIVE, text);
			return this;
		}

		public SimpleDialogBuilder setRequestCode(int requestCode) {
			mArgs.putInt(ARG_REQUEST_CODE, requestCode);
			return this;
		}

		public DialogFragment show() {
			SimpleDialogFragment fragment = new SimpleDialogFragment();
			fragment.setArguments(mArgs);
			fragment.show(mFragmentManager, "simple_dialog");
			return fragment;
		}
	}
}
