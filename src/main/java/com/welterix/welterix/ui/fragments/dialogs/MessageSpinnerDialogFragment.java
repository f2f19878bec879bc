/*
 * Shows a cancelable, untitled, indeterminate spinner with a text message over a transparent
 * window background. create stores the message in the arguments bundle, and onCreateDialog reads
 * it back. This lets a fragment that the framework recreates with the empty constructor still show
 * its message. dismiss does nothing once the fragment is no longer attached to a fragment manager.
 */
package com.welterix.welterix.ui.fragments.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

public class MessageSpinnerDialogFragment extends DialogFragment {
    ProgressDialog dialog;

    /**
     * Create a new instance of MessageSpinnerDialogFragment, providing "message" as an
     * argument.
     */
    public static MessageSpinnerDialogFragment create(String message) {
        MessageSpinnerDialogFragment f = new MessageSpinnerDialogFragment();

        // Supply message input as an argument.
        Bundle args = new Bundle();
        // The arguments bundle is used because the framework keeps it when it recreates the
        // fragment.
        args.putString("message", message);
        f.setArguments(args);

        return f;
    }

    public MessageSpinnerDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new ProgressDialog(getActivity(), getTheme());
        // The title must be removed before the dialog's content is created for the window feature
        // to take effect.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set message of the dialog
        String message = getArguments().getString("message");
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void dismiss() {
        // Only dismiss while attached to a fragment manager
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }
}
