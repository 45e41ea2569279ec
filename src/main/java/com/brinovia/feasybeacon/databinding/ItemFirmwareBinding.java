/*
 * Gives typed access to the views of the item_firmware layout, whose root is a ConstraintLayout.
 * Both inflate overloads end in bind. bind looks up eight required children by id under the root
 * and passes them, with the root, to the private constructor. If any child is absent, bind throws
 * instead of returning a partial binding. A built binding holds only final references, so callers
 * read its public fields directly and take the top view from getRoot.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class ItemFirmwareBinding implements ViewBinding {
    /**
     * Root returned by getRoot. It is the same object as the public root field, which bind also
     * gets by casting this view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout detailsWrapper;

    @NonNull
    public final TextView labelPayloadSize;

    @NonNull
    public final TextView labelType;

    @NonNull
    public final TextView labelVersion;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView payloadSize;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView type;

    @NonNull
    public final TextView version;

    private ItemFirmwareBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout detailsWrapper,
                                @NonNull TextView labelPayloadSize, @NonNull TextView labelType,
                                @NonNull TextView labelVersion, @NonNull TextView name,
                                @NonNull TextView payloadSize, @NonNull ConstraintLayout root,
                                @NonNull TextView type, @NonNull TextView version) {
        this.rootView = rootView;
        this.detailsWrapper = detailsWrapper;
        this.labelPayloadSize = labelPayloadSize;
        this.labelType = labelType;
        this.labelVersion = labelVersion;
        this.name = name;
        this.payloadSize = payloadSize;
        this.root = root;
        this.type = type;
        this.version = version;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the view stays detached and the root's layout_ attributes get no
     * parent-derived LayoutParams.
     */
    @NonNull
    public static ItemFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFirmwareBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams
        // from parent. Attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.item_firmware, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout. The cast partway through the lookups throws
     * ClassCastException otherwise.
     */
    @NonNull
    public static ItemFirmwareBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.details_wrapper;
            RelativeLayout detailsWrapper = ViewBindings.findChildViewById(rootView, id);
            if (detailsWrapper == null) {
                break missingId;
            }

            id = R.id.label_payload_size;
            TextView labelPayloadSize = ViewBindings.findChildViewById(rootView, id);
            if (labelPayloadSize == null) {
                break missingId;
            }

            id = R.id.label_type;
            TextView labelType = ViewBindings.findChildViewById(rootView, id);
            if (labelType == null) {
                break missingId;
            }

            id = R.id.label_version;
            TextView labelVersion = ViewBindings.findChildViewById(rootView, id);
            if (labelVersion == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.payload_size;
            TextView payloadSize = ViewBindings.findChildViewById(rootView, id);
            if (payloadSize == null) {
                break missingId;
            }

            // The root field is not looked up by id: it is the root view itself, cast here, so it
            // needs no null check.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.type;
            TextView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }

            return new ItemFirmwareBinding((ConstraintLayout) rootView, detailsWrapper, labelPayloadSize,
                    labelType, labelVersion, name, payloadSize, root, type, version);
        }
        // Only a break reaches here, so id holds the first id that was not found. For example, if
        // details_wrapper and label_payload_size are found but label_type is not, id is still
        // R.id.label_type and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
