/*
 * Manages two independent static progress dialogs. One is made by ProgressDialog.show with the
 * content as its title; the other is a horizontal-style dialog with the content as its message.
 * Each getter first dismisses and nulls any previous instance of its kind, and each dismiss method
 * does the same, so at most one of each is held. Exceptions are swallowed throughout, so a getter
 * can return null.
 */
package com.dorledor.glitchmagicvideomaker;

import android.app.Activity;
import android.app.ProgressDialog;

public class PQ_DialogLoading {


	public static ProgressDialog progressStatus;
	public static ProgressDialog progressStatus_have_percent;

	/**
	 * Does nothing if no percent dialog currently exists.
	 */
	public static void setMessageProcess_have_percent(String mess)
	{
		if (progressStatus_have_percent != null)
			progressStatus_have_percent.setMessage(mess);
	}


	public static ProgressDialog getNewProcess_Have_percent(Activity cxtext,
			String content, boolean is_cancelable) {
		// Initialize a new instance of progress dialog
		try {
			if (progressStatus_have_percent != null
					&& progressStatus_have_percent.isShowing()) {
				progressStatus_have_percent.dismiss();
			}

		} catch (Exception e) {

		} finally {
			// Runs even if dismiss throws, so the old dialog is always forgotten before a new one
			// is made.
			progressStatus_have_percent = null;
		}
		try {
			progressStatus_have_percent = ProgressDialog.show(cxtext, content,
					"", is_cancelable);
			// ProgressDialog.show normally returns a dialog that is already showing; this block
			// shows it again only when it is not showing and the activity is not finishing.
			if (!progressStatus_have_percent.isShowing()
					&& cxtext.isFinishing() == false) {
				progressStatus_have_percent.show();
				progressStatus_have_percent.setCancelable(is_cancelable);
			}

		} catch (Exception e) {

		}
		// Returns null if creating the dialog threw.
		return progressStatus_have_percent;
	}

	public static void dimissedDialog_have_perent() {
		try {
			if (progressStatus_have_percent != null
					&& progressStatus_have_percent.isShowing()) {
				progressStatus_have_percent.dismiss();

			}

		} catch (Exception e) {

		} finally {
			// Clears the reference whether or not dismiss succeeded.
			progressStatus_have_percent = null;
		}

	}

	public static ProgressDialog getNewIntast(Activity cxtext, String content,
			boolean is_cancelable) {
		// Initialize a new instance of progress dialog
		try {
			if (progressStatus != null && progressStatus.isShowing()) {
				progressStatus.dismiss();
			}

		} catch (Exception e) {

		} finally {
			progressStatus = null;
		}
		try {

			progressStatus = new ProgressDialog(cxtext);
			progressStatus.setMessage(content);

			progressStatus
					.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
			// This second setProgressStyle call replaces the value set just above, so the dialog
			// uses the horizontal bar style.
			progressStatus
					.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Showing is skipped when the activity is finishing, but the dialog object is still
			// stored and returned.
			if (!progressStatus.isShowing()
					&& cxtext.isFinishing() == false) {
				progressStatus.show();
				progressStatus.setCancelable(is_cancelable);
			}

		} catch (Exception e) {

		}
		return progressStatus;
	}

	public static void dimissedDialog() {
		try {
			if (progressStatus != null && progressStatus.isShowing()) {
				progressStatus.dismiss();

			}

		} catch (Exception e) {

		} finally {
			progressStatus = null;
		}

	}

}
