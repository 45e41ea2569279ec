// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * The androidx twin of CustomDialogFragment: its state lives in the arguments, its behaviour and
 * listeners in the DialogFragmentManager stored there under "MANAGER_KEY".
 */
public class SupportCustomDialogFragment extends DialogFragment {

    private static final String TAG = "SupportDialogFragment";
    private static final String FRAGMENT_TAG = "SupportCustomDialogFragment";

    private DialogFragmentManager dialogFragmentManager;

    public SupportCustomDialogFragment() {
    }

    static SupportCustomDialogFragment newInstance(int type, int layoutResourceId, boolean cancelable, boolean cancelableOnTouchOutside, DialogFragmentManager dialogFragmentManager) {
        SupportCustomDialogFragment fragment = new SupportCustomDialogFragment();
        fragment.setArguments(DialogFragmentManager.createArgumentsBundle(type, cancelableOnTouchOutside, layoutResourceId, cancelable, dialogFragmentManager));
        return fragment;
    }

    static SupportCustomDialogFragment newInstance(int type, String title, String message, String positive, String negative, int iconResourceId, boolean cancelable, boolean cancelableOnTouchOutside, DialogFragmentManager dialogFragmentManager) {
        SupportCustomDialogFragment fragment = new SupportCustomDialogFragment();
        fragment.setArguments(DialogFragmentManager.createArgumentsBundle(type, cancelableOnTouchOutside, title, message, positive, negative, iconResourceId, cancelable, dialogFragmentManager));
        return fragment;
    }

    /** Shows this dialog in place of an earlier one shown the same way. */
    public void showDialog(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment oldDialog = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (oldDialog != null) transaction.remove(oldDialog);
        show(transaction, FRAGMENT_TAG);
    }

    private boolean loadManager() {
        if (dialogFragmentManager == null && getArguments() != null)
            dialogFragmentManager = getArguments().getParcelable(DialogFragmentManager.MANAGER_KEY);
        return dialogFragmentManager != null;
    }

    public void setOnPositiveClickListener(DialogFragmentManager.OnResponseListener listener) {
        if (loadManager()) dialogFragmentManager.setOnPositiveClickListener(listener);
    }

    public void setOnNegativeClickListener(DialogFragmentManager.OnResponseListener listener) {
        if (loadManager()) dialogFragmentManager.setOnNegativeClickListener(listener);
    }

    public void setOnDismissListener(DialogFragmentManager.OnResponseListener listener) {
        if (loadManager()) dialogFragmentManager.setOnDismissListener(listener);
    }

    public void setOnDialogBackPressedListener(DialogFragmentManager.OnResponseListener listener) {
        if (loadManager()) dialogFragmentManager.setOnDialogBackPressedListener(listener);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        loadManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(DialogFragmentManager.isCancelable(requireArguments()));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (requireArguments().containsKey(DialogFragmentManager.LAYOUT_KEY))
            return dialogFragmentManager.onCreateView(inflater, container, requireArguments().getInt(DialogFragmentManager.LAYOUT_KEY));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (requireArguments().containsKey(DialogFragmentManager.LAYOUT_KEY)) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogFragmentManager.setCancellation(dialog, requireArguments());
            return dialog;
        }
        return dialogFragmentManager.onCreateDialog(requireArguments(), requireActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialogFragmentManager.onBackPressesListenerHasBeenSet() && isCancelable())
            dialogFragmentManager.handleBackPressed(getDialog());
    }

    /** Does nothing when not showing; a dismiss after the state was saved is logged, not thrown. */
    @Override
    public void dismiss() {
        if (getDialog() == null || !getDialog().isShowing() || isRemoving()) return;
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            Log.i(TAG, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogFragmentManager != null) dialogFragmentManager.onDismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (dialogFragmentManager != null) dialogFragmentManager.removeAllListeners();
    }
}
