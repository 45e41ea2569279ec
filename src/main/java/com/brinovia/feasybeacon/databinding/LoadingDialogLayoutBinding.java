/*
 * Gives typed access to the loading_dialog_layout, a LinearLayout root holding a ProgressBar. Both
 * inflate overloads produce that root and call bind. bind needs only one id lookup, because the
 * other bound layout is the root itself. A missing ProgressBar makes bind throw with its resource
 * name, so a returned binding always holds both views.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class LoadingDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout loadingLinearLayout;

    @NonNull
    public final ProgressBar materialLoadingAv;

    private LoadingDialogLayoutBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout loadingLinearLayout,
                                       @NonNull ProgressBar materialLoadingAv) {
        this.rootView = rootView;
        this.loadingLinearLayout = loadingLinearLayout;
        this.materialLoadingAv = materialLoadingAv;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the view detached and its root layout attributes
        // unresolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // parent supplies layout parameters only. Attachment, which needs a non-null parent, is
        // done below when requested.
        View root = inflater.inflate(R.layout.loading_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingDialogLayoutBinding bind(@NonNull View rootView) {
        // The root view itself is the loading layout.
        LinearLayout loadingLinearLayout = (LinearLayout) rootView;

        int id = R.id.material_loading_av;
        ProgressBar materialLoadingAv = ViewBindings.findChildViewById(rootView, id);
        // With a single lookup, no labelled block is needed: the failure is thrown in place.
        if (materialLoadingAv == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // loadingLinearLayout and rootView are the same object, so the binding stores the root
        // under two names.
        return new LoadingDialogLayoutBinding((LinearLayout) rootView, loadingLinearLayout,
                materialLoadingAv);
    }
}
