/*
 * Collects dialog options through chained setters and turns them into either a platform
 * CustomDialogFragment or a SupportCustomDialogFragment. Each fragment gets a new
 * DialogFragmentManager built from the type and the touch-outside flag. A layoutResourceId of -1
 * means no custom layout, and then the title, message, button texts and icon define an alert
 * dialog instead. Both build methods validate first and return null on failure.
 */
package com.dialog.suotalib.dialogs;

import android.text.TextUtils;
import android.util.Log;

public class DialogFragmentBuilder {

    private static final String TAG = "DialogFragmentBuilder";

    /**
     * Type codes for the library's own dialogs; setType accepts any int.
     */
    public final static int REBOOT_DIALOG = 502;
    public final static int ERROR = 504;

    /**
     * -1 marks type and layout as unset; iconResourceId defaults to 0.
     */
    private int type = -1, iconResourceId, layoutResourceId = -1;
    private boolean cancelable = true, cancelableOnTouchOutside = true;
    private String title, message, positive, negative;

    public DialogFragmentBuilder() {
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositive() {
        return positive;
    }

    public String getNegative() {
        return negative;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public int getLayoutResourceId() {
        return layoutResourceId;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCancelableOnTouchOutside() {
        return cancelableOnTouchOutside;
    }

    /**
     * Sets the type for the CustomDialogFragment
     *
     * @param type The type of the dialog
     *
     * @return this Builder instance for additional options
     */
    public DialogFragmentBuilder setType(int type) {

        this.type = type;
        return this;
    }

    /**
     * Sets the title for the CustomDialogFragment
     *
     * @param title The title of the dialog
     *
     * @return this Builder instance for additional options
     */
    public DialogFragmentBuilder setTitle(String title) {

        this.title = title;
        return this;
    }

    /**
     * Sets the message for the CustomDialogFragment
     *
     * @param message The message of the dialog
     *
     * @return this Builder instance for additional options
     */
    public DialogFragmentBuilder setMessage(String message) {

        this.message = message;
        return this;
    }

    /**
     * Sets the text for the positive button of the dialog
     *
     * @param positive The text of the positive button
     *
     * @return this Builder instance for additional options
     */
    public DialogFragmentBuilder setPositive(String positive) {

        this.positive = positive;
        return this;
    }

    /**
     * Sets the text for the negative button of the dialog
     *
     * @param negative The text of the negative button
     *
     * @return this Builder instance for additional options
     */
    public DialogFragmentBuilder setNegative(String negative) {

        this.negative = negative;
        return this;
    }

    /**
     * Sets the icon for the CustomDialogFragment
     *
     * @param iconResourceId The icon resource id
     *
     * @return this Builder instance for additional options
     */
    public DialogFragmentBuilder setIconResourceId(int iconResourceId) {

        this.iconResourceId = iconResourceId;
        return this;
    }

    /**
     * Sets the custom layout for the CustomDialogFragment
     *
     * @param layoutResourceId The custom layout resource id
     *
     * @return this Builder instance for additional options
     */
    public DialogFragmentBuilder setLayoutResourceId(int layoutResourceId) {

        this.layoutResourceId = layoutResourceId;
        return this;
    }

    /**
     * Sets if the CustomDialogFragment is cancelable (true by default)
     *
     * @param cancelable Whether the dialog is cancelable on pressing the back button
     *
     * @return this Builder instance for additional options
     */
    public DialogFragmentBuilder setCancelable(boolean cancelable) {

        this.cancelable = cancelable;
        return this;
    }

    /**
     * Sets if the CustomDialogFragment is cancelable on touch outside of the dialog (true by default)
     *
     * @param cancelableOnTouchOutside Whether the dialog is cancelable on touch outside of the dialog
     *
     * @return this Builder instance for additional options
     */
    public DialogFragmentBuilder setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {

        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        return this;
    }

    /**
     * Takes the class name of the frame at index 3 of the current stack trace (0 is getStackTrace,
     * 1 this method, 2 build or buildV4, 3 their caller), then strips the class name and one more
     * package segment. Example: "com.dialog.suotalib.dialogs.X" becomes "com.dialog.suotalib".
     * The checks below apply only when the result differs from that package.
     */
    private boolean notValidBuild() {

        String callingClassName = Thread.currentThread().getStackTrace()[3].getClassName();
        String callingPackage = callingClassName.substring(0, callingClassName.lastIndexOf("."));
        String packageName = callingPackage.substring(0, callingPackage.lastIndexOf("."));

        if (!packageName.equals("com.dialog.suotalib")) {

            // A type is always required. An alert dialog also needs both a title and a message
            // unless a custom layout is given. Example: type 504 with a title, an empty message
            // and layout -1 fails.
            if (type == -1) {

                Log.e(TAG, "Cannot create SupportCustomDialogFragment without specifying a type");
                return true;
            } else if ((TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) && layoutResourceId == -1) {

                Log.e(TAG, "Cannot create SupportCustomDialogFragment without either providing title and message for the Alert dialog or providing custom resource layout id");
                return true;
            }
        }

        return false;
    }

    /**
     * Builds an instance of the CustomDialogFragment
     *
     * @return CustomDialogFragment Non support version of the DialogFragment
     */
    public CustomDialogFragment build() {

        // Null is returned instead of an exception, so callers must check the result. Both
        // branches give the manager the same type and touch-outside flag.
        if (notValidBuild())
            return null;

        //Either a custom resource layout has been provided or we will use a normal Alert dialog
        return layoutResourceId == -1 ?
                CustomDialogFragment.newInstance(type, title, message, positive, negative, iconResourceId, cancelable, cancelableOnTouchOutside, new DialogFragmentManager(getType(), cancelableOnTouchOutside)) :
                CustomDialogFragment.newInstance(type, layoutResourceId, cancelable, cancelableOnTouchOutside, new DialogFragmentManager(getType(), cancelableOnTouchOutside));
    }

    /**
     * Builds an instance of the SupportCustomDialogFragment
     *
     * @return SupportCustomDialogFragment Support version of the DialogFragment
     */
    public SupportCustomDialogFragment buildV4() {

        // Makes the same choice as build, reading the fields through the getters; only the
        // fragment class differs.
        if (notValidBuild())
            return null;

        //Either a custom resource layout has been provided or we will use a normal Alert dialog
        return getLayoutResourceId() == -1 ?
                SupportCustomDialogFragment.newInstance(getType(), getTitle(), getMessage(), getPositive(), getNegative(), getIconResourceId(), isCancelable(), isCancelableOnTouchOutside(), new DialogFragmentManager(getType(), cancelableOnTouchOutside)) :
                SupportCustomDialogFragment.newInstance(getType(), getLayoutResourceId(), isCancelable(), isCancelableOnTouchOutside(), new DialogFragmentManager(getType(), cancelableOnTouchOutside));
    }
}
