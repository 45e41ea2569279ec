/*
 * Binds a SwitchButton and its TextView label from the lable_button_view layout, which is inflated
 * directly into a supplied parent. inflate attaches the views to that parent and passes the parent
 * to bind, so getRoot returns the parent. bind needs both ids beneath the view it receives and
 * throws, naming the first one absent.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;
import com.brinovia.feasybeacon.ui.view.SwitchButton;

import java.util.Objects;

public final class LableButtonViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SwitchButton button;

    @NonNull
    public final TextView parameterLabel;

    private LableButtonViewBinding(@NonNull View rootView, @NonNull SwitchButton button,
                                   @NonNull TextView parameterLabel) {
        this.rootView = rootView;
        this.button = button;
        this.parameterLabel = parameterLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LableButtonViewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent) {
        // Fails at once with a NullPointerException labelled parent, before anything is inflated.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.lable_button_view, parent);
        // The parent is bound as root because the layout's views were added into it rather than
        // under a new root.
        return bind(parent);
    }

    @NonNull
    public static LableButtonViewBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.button;
            SwitchButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.parameterLabel;
            TextView parameterLabel = ViewBindings.findChildViewById(rootView, id);
            if (parameterLabel == null) {
                break missingId;
            }

            return new LableButtonViewBinding(rootView, button, parameterLabel);
        }
        // For example, a view with button but no parameterLabel reaches here with id equal to
        // R.id.parameterLabel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
