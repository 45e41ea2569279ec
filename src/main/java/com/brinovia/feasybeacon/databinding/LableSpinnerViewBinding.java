/*
 * Binds a Spinner and its TextView label from the lable_spinner_view layout, whose views are
 * inflated straight into a caller-supplied parent. inflate attaches them, then binds the parent so
 * that getRoot returns it. bind looks up parameterLabel first and spinner second, and throws
 * naming the first id it cannot find.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

import java.util.Objects;

public final class LableSpinnerViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView parameterLabel;

    @NonNull
    public final Spinner spinner;

    private LableSpinnerViewBinding(@NonNull View rootView, @NonNull TextView parameterLabel,
                                    @NonNull Spinner spinner) {
        this.rootView = rootView;
        this.parameterLabel = parameterLabel;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LableSpinnerViewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        // Rejects a null parent with a NullPointerException whose message is parent, before
        // inflating.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.lable_spinner_view, parent);
        // parent, not a new root, is passed on, because the two-argument inflate added the
        // layout's views into it.
        return bind(parent);
    }

    @NonNull
    public static LableSpinnerViewBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.parameterLabel;
            TextView parameterLabel = ViewBindings.findChildViewById(rootView, id);
            if (parameterLabel == null) {
                break missingId;
            }

            id = R.id.spinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            return new LableSpinnerViewBinding(rootView, parameterLabel, spinner);
        }
        // With both children absent, only parameterLabel is named, as its lookup runs and fails
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
