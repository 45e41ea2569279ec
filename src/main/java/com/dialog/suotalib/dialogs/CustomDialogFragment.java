/*
 * A platform DialogFragment that hands its behaviour to a DialogFragmentManager stored in its
 * arguments Bundle under "MANAGER_KEY". onAttach reads the manager back from there, and the later
 * lifecycle callbacks use it without a null check. A "LAYOUT_KEY" entry selects a custom layout:
 * onCreateView inflates it through the manager and onCreateDialog makes a plain dialog; without
 * that entry, the manager builds the whole dialog. The listener setters may run before attach
 * because each loads the manager from the arguments when needed, and onDetach removes all
 * listeners.
 */
package com.dialog.suotalib.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

public class CustomDialogFragment extends DialogFragment {

    private static final String TAG = "SupportDialogFragment";

    /**
     * Null until onAttach or a listener setter reads it from the arguments.
     */
    private DialogFragmentManager dialogFragmentManager;

    /**
     * The framework uses this empty constructor when recreating the fragment, which is why all
     * state lives in the arguments.
     */
    public CustomDialogFragment() {
    }

    /**
     * Creates a new instance of this Fragment with the given parameters.
     *
     * @param type                      The type of dialog
     * @param layoutResourceId          The custom layout resource id
     * @param cancelable                Whether the dialog is cancelable on pressing the back button
     * @param cancelableOnTouchOutside  Whether the dialog is cancelable on touch outside of the dialog
     * @param dialogFragmentManager     The dialog fragment manager
     *
     * @return A new instance of fragment CustomDialogFragment.
     */
    static CustomDialogFragment newInstance(int type, int layoutResourceId, boolean cancelable, boolean cancelableOnTouchOutside, DialogFragmentManager dialogFragmentManager) {

        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        // In this call cancelableOnTouchOutside comes before layoutResourceId, unlike in the
        // parameter list above.
        Bundle args = DialogFragmentManager.createArgumentsBundle(type, cancelableOnTouchOutside, layoutResourceId, cancelable, dialogFragmentManager);
        customDialogFragment.setArguments(args);
        return customDialogFragment;
    }

    /**
     * Creates a new instance of this Fragment Alert dialog with the given parameters.
     *
     * @param type                      The type of dialog
     * @param title                     Title of the dialog
     * @param message                   The message of the dialog
     * @param positive                  The text of the positive button
     * @param negative                  The text of the negative button
     * @param iconResourceId            The icon resource id
     * @param cancelable                Whether the dialog is cancelable on pressing the back button
     * @param cancelableOnTouchOutside  Whether the dialog is cancelable on touch outside of the dialog
     * @param dialogFragmentManager     The dialog fragment manager
     *
     * @return A new instance of fragment CustomDialogFragment.
     */
    static CustomDialogFragment newInstance(int type, String title, String message, String positive, String negative, int iconResourceId, boolean cancelable, boolean cancelableOnTouchOutside, DialogFragmentManager dialogFragmentManager) {

        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        Bundle args = DialogFragmentManager.createArgumentsBundle(type, cancelableOnTouchOutside, title, message, positive, negative, iconResourceId, cancelable, dialogFragmentManager);
        customDialogFragment.setArguments(args);
        return customDialogFragment;
    }

    /**
     * Needs the manager to be set already, by attach or by a listener setter.
     */
    public int getType() {
        return dialogFragmentManager.getDialogType();
    }

    /**
     * Shows this Fragment.
     *
     * @param fragmentManager   The FragmentManager
     */
    public void showDialog(FragmentManager fragmentManager) {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only one dialog is kept under the tag "CustomDialogFragment": an existing one is removed
        // in the same transaction that shows this one.
        Fragment oldDialog = fragmentManager.findFragmentByTag("CustomDialogFragment");

        if (oldDialog != null) {

            // Remove the old previous dialog fragment
            fragmentTransaction.remove(oldDialog);
        }

        show(fragmentTransaction, "CustomDialogFragment");
    }

    /**
     * Sets an OnResponseListener for the event that the user clicked on the positive button
     *
     * @param positiveClickListener An OnResponseListener
     */
    public void setOnPositiveClickListener(DialogFragmentManager.OnResponseListener positiveClickListener) {

        // Loads the manager from the arguments on first use; if none is stored, the listener is
        // silently dropped. setArguments must have run first, as newInstance ensures.
        if (dialogFragmentManager == null && (dialogFragmentManager = getArguments().getParcelable("MANAGER_KEY")) == null)
            return;

        dialogFragmentManager.setOnPositiveClickListener(positiveClickListener);
    }

    /**
     * Sets an OnResponseListener for the event that the user clicked on the negative button
     *
     * @param negativeClickListener An OnResponseListener
     */
    public void setOnNegativeClickListener(DialogFragmentManager.OnResponseListener negativeClickListener) {

        if (dialogFragmentManager == null && (dialogFragmentManager = getArguments().getParcelable("MANAGER_KEY")) == null)
            return;

        dialogFragmentManager.setOnNegativeClickListener(negativeClickListener);
    }

    /**
     * Sets an OnResponseListener for the event that the dialog got dismissed
     *
     * @param dismissListener An OnResponseListener
     */
    public void setOnDismissListener(DialogFragmentManager.OnResponseListener dismissListener) {

        if (dialogFragmentManager == null && (dialogFragmentManager = getArguments().getParcelable("MANAGER_KEY")) == null)
            return;

        dialogFragmentManager.setOnDismissListener(dismissListener);
    }

    /**
     * Sets an OnResponseListener for the event that the user pressed on the back button while the fragment
     * was visible and cancelable
     *
     * @param backPressedListener An OnResponseListener
     */
    public void setOnDialogBackPressedListener(DialogFragmentManager.OnResponseListener backPressedListener) {

        if (dialogFragmentManager == null && (dialogFragmentManager = getArguments().getParcelable("MANAGER_KEY")) == null)
            return;

        dialogFragmentManager.setOnDialogBackPressedListener(backPressedListener);
    }

    /**
     * Sets an OnResponseListener for the event that the view had been created
     *
     * @param viewCreatedListener An OnResponseListener
     */
    public void setOnViewCreatedListener(DialogFragmentManager.OnViewCreatedListener viewCreatedListener) {

        if (dialogFragmentManager == null && (dialogFragmentManager = getArguments().getParcelable("MANAGER_KEY")) == null)
            return;

        dialogFragmentManager.setOnViewCreatedListener(viewCreatedListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The manager inflates the custom layout; without a layout the content comes from the
        // dialog built in onCreateDialog.
        if (getArguments().containsKey("LAYOUT_KEY"))
            return dialogFragmentManager.onCreateView(inflater, container, getArguments().getInt("LAYOUT_KEY"));
        else
            return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        if (getArguments().containsKey("LAYOUT_KEY")) {

            Dialog dialog = super.onCreateDialog(savedInstanceState);

            // Below API 23 the plain dialog is told to drop its title bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Applies the cancellation settings stored in the arguments to the plain dialog.
            dialogFragmentManager.setCancellation(dialog, getArguments());

            return dialog;
        }
        return dialogFragmentManager.onCreateDialog(getArguments(), getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // The back-press handler is installed again on every resume, but only when a listener
        // exists and the fragment is cancelable.
        if (dialogFragmentManager.onBackPressesListenerHasBeenSet() && isCancelable())
            dialogFragmentManager.handleBackPressed(getDialog());
    }

    @Override
    public void dismiss() {

        // Returns when no dialog is showing or the fragment is already being removed, so repeated
        // dismiss calls do nothing.
        if (getDialog() == null || !getDialog().isShowing() || isRemoving())
            return;

        try {

            // An IllegalStateException, such as when the fragment's state has already been saved,
            // is logged at info level instead of being thrown.
            super.dismiss();
        } catch (IllegalStateException e) {

            Log.i(TAG, e.getMessage());
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {

        super.onDismiss(dialog);
        // The manager is told only after the framework has finished its own dismiss handling.
        dialogFragmentManager.onDismiss();
    }

    public DialogFragmentManager getDialogFragmentManager() {
        return dialogFragmentManager;
    }

    public void setDialogFragmentManager(DialogFragmentManager dialogFragmentManager) {
        this.dialogFragmentManager = dialogFragmentManager;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Restores the manager from the arguments after recreation, but keeps one that was set
        // earlier.
        if (dialogFragmentManager == null)
            dialogFragmentManager = getArguments().getParcelable("MANAGER_KEY");
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // After detach the listeners are gone, so they must be set again if the fragment is used
        // again.
        dialogFragmentManager.removeAllListeners();
    }

}
