/*
 * Gives typed access to the item_gsonsor layout: a LinearLayout root holding a LinearLayout and
 * three TextViews whose ids carry x, y and z axis names. Inflation goes through bind, which
 * fetches the four children by id and fails fast on the first one absent. Otherwise it wraps them,
 * with the root, in a binding whose fields are all final.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class ItemGsonsorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView xAxisTv;

    @NonNull
    public final LinearLayout xyzAxisLl;

    @NonNull
    public final TextView yAxisTv;

    @NonNull
    public final TextView zAxisTv;

    private ItemGsonsorBinding(@NonNull LinearLayout rootView, @NonNull TextView xAxisTv,
                               @NonNull LinearLayout xyzAxisLl, @NonNull TextView yAxisTv,
                               @NonNull TextView zAxisTv) {
        this.rootView = rootView;
        this.xAxisTv = xAxisTv;
        this.xyzAxisLl = xyzAxisLl;
        this.yAxisTv = yAxisTv;
        this.zAxisTv = zAxisTv;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGsonsorBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the view is inflated detached and without
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGsonsorBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the root's layout attributes usable.
        // The addView below decides attachment and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_gsonsor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, or the cast on return throws ClassCastException after all
     * four lookups succeed.
     */
    @NonNull
    public static ItemGsonsorBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.x_axis_tv;
            TextView xAxisTv = ViewBindings.findChildViewById(rootView, id);
            if (xAxisTv == null) {
                break missingId;
            }

            id = R.id.xyz_axis_ll;
            LinearLayout xyzAxisLl = ViewBindings.findChildViewById(rootView, id);
            if (xyzAxisLl == null) {
                break missingId;
            }

            id = R.id.y_axis_tv;
            TextView yAxisTv = ViewBindings.findChildViewById(rootView, id);
            if (yAxisTv == null) {
                break missingId;
            }

            id = R.id.z_axis_tv;
            TextView zAxisTv = ViewBindings.findChildViewById(rootView, id);
            if (zAxisTv == null) {
                break missingId;
            }

            return new ItemGsonsorBinding((LinearLayout) rootView, xAxisTv, xyzAxisLl, yAxisTv,
                    zAxisTv);
        }
        // id still holds the lookup that failed. For example, a layout lacking y_axis_tv stops at
        // that id, and getResourceName turns it into the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
