/*
 * Binds an EditText and its TextView label from the lable_edit_view layout, which is inflated into
 * a supplied parent instead of having its own root. inflate attaches the views to the parent and
 * binds the parent, so the binding's root is the parent. bind throws, naming the id, if either
 * child cannot be found beneath the view it is given.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

import java.util.Objects;

public final class LableEditViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final EditText parameter;

    @NonNull
    public final TextView parameterLabel;

    private LableEditViewBinding(@NonNull View rootView, @NonNull EditText parameter,
                                 @NonNull TextView parameterLabel) {
        this.rootView = rootView;
        this.parameter = parameter;
        this.parameterLabel = parameterLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LableEditViewBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        // A null parent is rejected with a NullPointerException whose message is parent.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.lable_edit_view, parent);
        // Inflation added the children to parent, so parent is both the search scope and the
        // reported root.
        return bind(parent);
    }

    @NonNull
    public static LableEditViewBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.parameter;
            EditText parameter = ViewBindings.findChildViewById(rootView, id);
            if (parameter == null) {
                break missingId;
            }

            id = R.id.parameterLabel;
            TextView parameterLabel = ViewBindings.findChildViewById(rootView, id);
            if (parameterLabel == null) {
                break missingId;
            }

            return new LableEditViewBinding(rootView, parameter, parameterLabel);
        }
        // Lookup order is parameter then parameterLabel, so if both are absent only parameter is
        // named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
