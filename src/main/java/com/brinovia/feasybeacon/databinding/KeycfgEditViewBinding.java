/*
 * Binds the children of the keycfg_edit_view layout: two EditTexts, a label TextView and a
 * Guideline. The layout is inflated straight into a given parent rather than creating its own
 * root. inflate adds the layout's views to the parent and then calls bind on that parent, so the
 * parent becomes the root the binding reports. bind needs all four ids below the view it gets and
 * throws on the first missing one.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

import java.util.Objects;

public final class KeycfgEditViewBinding implements ViewBinding {
    /**
     * Holds the parent passed to inflate, or the view given to bind. It is typed View, since no
     * single root class is fixed.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final EditText duration;

    @NonNull
    public final Guideline guideline23;

    @NonNull
    public final EditText interval;

    @NonNull
    public final TextView intervalLabel;

    private KeycfgEditViewBinding(@NonNull View rootView, @NonNull EditText duration,
                                  @NonNull Guideline guideline23, @NonNull EditText interval,
                                  @NonNull TextView intervalLabel) {
        this.rootView = rootView;
        this.duration = duration;
        this.guideline23 = guideline23;
        this.interval = interval;
        this.intervalLabel = intervalLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static KeycfgEditViewBinding inflate(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        // A null parent throws NullPointerException with the message parent before inflation,
        // since the views would have nowhere to go.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate with a non-null parent attaches, so the children join parent
        // directly and no separate root is created.
        inflater.inflate(R.layout.keycfg_edit_view, parent);
        // bind receives parent, so lookups search all of parent's descendants, including children
        // it held before this inflation.
        return bind(parent);
    }

    @NonNull
    public static KeycfgEditViewBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.duration;
            EditText duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.guideline23;
            Guideline guideline23 = ViewBindings.findChildViewById(rootView, id);
            if (guideline23 == null) {
                break missingId;
            }

            id = R.id.interval;
            EditText interval = ViewBindings.findChildViewById(rootView, id);
            if (interval == null) {
                break missingId;
            }

            id = R.id.intervalLabel;
            TextView intervalLabel = ViewBindings.findChildViewById(rootView, id);
            if (intervalLabel == null) {
                break missingId;
            }

            // No cast is needed, because the root is kept as a plain View.
            return new KeycfgEditViewBinding(rootView, duration, guideline23, interval, intervalLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
