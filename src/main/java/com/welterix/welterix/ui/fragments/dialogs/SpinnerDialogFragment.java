/*
 * Shows a cancelable, untitled spinner with no message over a transparent background.
 * onCreateDialog builds the dialog, and onStart, which runs after it, swaps the dialog's content
 * for a bare ProgressBar, so only the spinner is visible. Like the message variant, dismiss is
 * ignored when the fragment has no fragment manager.
 */
package com.welterix.welterix.ui.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SpinnerDialogFragment extends DialogFragment {

    private ProgressDialog dialog;

    /**
     * No arguments are needed because the dialog shows no text.
     */
    public static SpinnerDialogFragment create() {
        SpinnerDialogFragment f = new SpinnerDialogFragment();

        return f;
    }

    public SpinnerDialogFragment() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new ProgressDialog(getActivity(), getTheme());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Activity activity = getActivity();
        final ProgressBar progressBar = new ProgressBar(activity);
        final FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // This replaces ProgressDialog's own layout with just the spinner, and works because
        // dialog was already set in onCreateDialog.
        dialog.setContentView(progressBar, layout);
    }


    @Override
    public void dismiss() {
        // Only dismiss while attached to a fragment manager
        if (getFragmentManager() != null) {
            // Reached only while attached; otherwise the call is skipped.
            super.dismiss();
        }
    }
}
