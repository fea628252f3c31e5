/*
 * Handles an uncaught exception by turning its stack trace into text and opening a chooser for an
 * email with that text as the body. It shows a toast when the thread has a looper, then kills the
 * process. The handler that was the default when this object was built is kept in defaultUEH. The
 * constructor does not install this object, so a caller must register it as the default handler.
 */
package com.quarelin.phonexfullicallscreen.errorlog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultUEH;
	String mstringuploaduri, stacktrace, url, ip;
	Context activity;
	String className;

	public CustomExceptionHandler(Context context, String className) {
		// Captured at construction, so the object must be built before it replaces the default
		// handler.
		this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		this.activity = context;
		this.className = className;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {

		// printStackTrace writes the full trace, including causes, into the StringWriter through
		// the PrintWriter.
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		final String stacktrace = result.toString();
		printWriter.close();
		// ACTION_SENDTO with a mailto: data URI limits the chooser to email apps; recipient,
		// subject and body travel as extras.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "crash-reports@mail.example" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "error report");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "" + stacktrace);
		emailIntent.setData(Uri.parse("mailto:"));
		activity.startActivity(Intent
				.createChooser(emailIntent, "Please Email Error Report:"));
		// A toast needs a looper; a worker thread without one goes on to the kill.
		if (Looper.myLooper() != null) {
			Toast.makeText(activity, "Send Error Report to online using email.",
					Toast.LENGTH_SHORT).show();
		}
		// Ends the process right after starting the chooser, so the email app runs separately with
		// the trace already in the intent.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);

		StackTraceElement[] arr = e.getStackTrace();
		String report = e.toString() + "\n\n";
		report += "--------- Stack trace ---------\n\n";
		for (int i = 0; i < arr.length; i++) {
			report += "    " + arr[i].toString() + "\n";
		}
		report += "-------------------------------\n\n";

		report += "--------- Cause ---------\n\n";
		Throwable cause = e.getCause();
		if (cause != null) {
			report += cause.toString() + "\n\n";
			arr = cause.getStackTrace();
			for (int i = 0; i < arr.length; i++) {
				report += "    " + arr[i].toString() + "\n";
			}
		}
		report += "-------------------------------\n\n";

		defaultUEH.uncaughtException(t, e);

	}

}
