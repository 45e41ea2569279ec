// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The behaviour shared by CustomDialogFragment and SupportCustomDialogFragment: it builds their
 * arguments, the alert dialog or the custom view, and holds their listeners. Only the type and the
 * touch-outside flag are parcelled; the listeners are transient and set again after recreation.
 */
public class DialogFragmentManager implements Parcelable {

    static final String MANAGER_KEY = "MANAGER_KEY";
    static final String LAYOUT_KEY = "LAYOUT_KEY";
    private static final String TYPE_KEY = "TYPE_KEY";
    private static final String TOUCH_OUTSIDE_KEY = "TOUCH_OUTSIDE_KEY";
    private static final String CANCELABLE_KEY = "CANCELABLE_KEY";
    private static final String TITLE_KEY = "TITLE_KEY";
    private static final String MESSAGE_KEY = "MESSAGE_KEY";
    private static final String POSITIVE_KEY = "POSITIVE_KEY";
    private static final String NEGATIVE_KEY = "NEGATIVE_KEY";
    private static final String ICON_KEY = "ICON_KEY";

    public interface OnResponseListener {
        void onResponse();
    }

    public interface OnViewCreatedListener {
        void onViewCreated(View view);
    }

    private final int dialogType;
    private final boolean cancelableOnTouchOutside;
    private transient OnResponseListener positiveClickListener, negativeClickListener, dismissListener, backPressedListener;
    private transient OnViewCreatedListener viewCreatedListener;

    public DialogFragmentManager(int type, boolean cancelableOnTouchOutside) {
        this.dialogType = type;
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
    }

    public static Bundle createArgumentsBundle(int type, boolean cancelableOnTouchOutside, int layoutResourceId, boolean cancelable, DialogFragmentManager manager) {
        Bundle args = baseBundle(type, cancelableOnTouchOutside, cancelable, manager);
        args.putInt(LAYOUT_KEY, layoutResourceId);
        return args;
    }

    public static Bundle createArgumentsBundle(int type, boolean cancelableOnTouchOutside, String title, String message, String positive, String negative, int iconResourceId, boolean cancelable, DialogFragmentManager manager) {
        Bundle args = baseBundle(type, cancelableOnTouchOutside, cancelable, manager);
        args.putString(TITLE_KEY, title);
        args.putString(MESSAGE_KEY, message);
        args.putString(POSITIVE_KEY, positive);
        args.putString(NEGATIVE_KEY, negative);
        args.putInt(ICON_KEY, iconResourceId);
        return args;
    }

    private static Bundle baseBundle(int type, boolean cancelableOnTouchOutside, boolean cancelable, DialogFragmentManager manager) {
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        args.putBoolean(TOUCH_OUTSIDE_KEY, cancelableOnTouchOutside);
        args.putBoolean(CANCELABLE_KEY, cancelable);
        args.putParcelable(MANAGER_KEY, manager);
        return args;
    }

    static boolean isCancelable(Bundle args) {
        return args.getBoolean(CANCELABLE_KEY, true);
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setOnPositiveClickListener(OnResponseListener listener) {
        positiveClickListener = listener;
    }

    public void setOnNegativeClickListener(OnResponseListener listener) {
        negativeClickListener = listener;
    }

    public void setOnDismissListener(OnResponseListener listener) {
        dismissListener = listener;
    }

    public void setOnDialogBackPressedListener(OnResponseListener listener) {
        backPressedListener = listener;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        viewCreatedListener = listener;
    }

    /** Inflates the custom layout and hands it to the view-created listener. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, int layoutResourceId) {
        View view = inflater.inflate(layoutResourceId, container, false);
        if (viewCreatedListener != null) viewCreatedListener.onViewCreated(view);
        return view;
    }

    public void setCancellation(Dialog dialog, Bundle args) {
        dialog.setCancelable(isCancelable(args));
        dialog.setCanceledOnTouchOutside(args.getBoolean(TOUCH_OUTSIDE_KEY, cancelableOnTouchOutside));
    }

    /** An alert dialog with the title, message, icon and those buttons whose text is given. */
    public Dialog onCreateDialog(Bundle args, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(args.getString(TITLE_KEY))
                .setMessage(args.getString(MESSAGE_KEY));
        if (args.getInt(ICON_KEY) != 0) builder.setIcon(args.getInt(ICON_KEY));
        if (!TextUtils.isEmpty(args.getString(POSITIVE_KEY)))
            builder.setPositiveButton(args.getString(POSITIVE_KEY), (d, which) -> {
                if (positiveClickListener != null) positiveClickListener.onResponse();
            });
        if (!TextUtils.isEmpty(args.getString(NEGATIVE_KEY)))
            builder.setNegativeButton(args.getString(NEGATIVE_KEY), (d, which) -> {
                if (negativeClickListener != null) negativeClickListener.onResponse();
            });
        Dialog dialog = builder.create();
        setCancellation(dialog, args);
        return dialog;
    }

    public boolean onBackPressesListenerHasBeenSet() {
        return backPressedListener != null;
    }

    /** Reports Back to its listener; the dialog then cancels as usual. */
    public void handleBackPressed(Dialog dialog) {
        if (dialog == null) return;
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backPressedListener != null)
                backPressedListener.onResponse();
            return false;
        });
    }

    public void onDismiss() {
        if (dismissListener != null) dismissListener.onResponse();
    }

    public void removeAllListeners() {
        positiveClickListener = negativeClickListener = dismissListener = backPressedListener = null;
        viewCreatedListener = null;
    }

    protected DialogFragmentManager(Parcel in) {
        dialogType = in.readInt();
        cancelableOnTouchOutside = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dialogType);
        dest.writeByte((byte) (cancelableOnTouchOutside ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DialogFragmentManager> CREATOR = new Creator<DialogFragmentManager>() {
        @Override
        public DialogFragmentManager createFromParcel(Parcel in) {
            return new DialogFragmentManager(in);
        }

        @Override
        public DialogFragmentManager[] newArray(int size) {
            return new DialogFragmentManager[size];
        }
    };
}
