package com.welterix.welterix.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.welterix.welterix.R;

/**
 * This is an alert dialog with a title, a message and one OK button, both texts passed in through
 * the fragment arguments.
 */
public class OkAlertDialogFragment extends DialogFragment {

    /**
     * Create a new instance of OkAlertDialogFragment, providing "title" and "message" as
     * arguments.
     */
    public static OkAlertDialogFragment create(String title, String message) {
        OkAlertDialogFragment f = new OkAlertDialogFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        f.setArguments(args);

        return f;
    }

    public OkAlertDialogFragment() {
    }

    /**
     * An answer can arrive after the host saved its state; the alert is then added anyway and
     * shows when the host starts again.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(R.string.OK, null)
                .create();
    }
}
