/*
 * Gives typed access to the item_sensor layout, whose root is a CardView. bind looks up eight
 * required descendants by id, among them two RecyclerViews, two plain View dividers and a
 * Guideline. It builds the binding only when all are present; the first missing id aborts with an
 * exception naming it. Both inflate overloads produce the root view and then hand it to bind, so a
 * binding from either path has the same shape.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class ItemSensorBinding implements ViewBinding {
    /**
     * Kept private and reachable only through getRoot; no public field exposes the root here.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView addressTv;

    /**
     * The dividers are typed as plain View, so their lookups succeed whatever view class the
     * layout uses for those ids.
     */
    @NonNull
    public final View divider11;

    @NonNull
    public final View divider12;

    @NonNull
    public final RecyclerView gSensorRv;

    /**
     * The Guideline is required like every other child, so removing it from the layout makes bind
     * throw.
     */
    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final TextView nameTv;

    @NonNull
    public final TextView rssiTv;

    @NonNull
    public final RecyclerView thSensorRv;

    private ItemSensorBinding(@NonNull CardView rootView, @NonNull TextView addressTv,
                              @NonNull View divider11, @NonNull View divider12,
                              @NonNull RecyclerView gSensorRv, @NonNull Guideline guideline3,
                              @NonNull TextView nameTv, @NonNull TextView rssiTv,
                              @NonNull RecyclerView thSensorRv) {
        this.rootView = rootView;
        this.addressTv = addressTv;
        this.divider11 = divider11;
        this.divider12 = divider12;
        this.gSensorRv = gSensorRv;
        this.guideline3 = guideline3;
        this.nameTv = nameTv;
        this.rssiTv = rssiTv;
        this.thSensorRv = thSensorRv;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSensorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root's layout attributes are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSensorBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. Attaching happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_sensor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow field order. The cast to CardView happens only in the final constructor call,
     * after every child was found.
     */
    @NonNull
    public static ItemSensorBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.address_tv;
            TextView addressTv = ViewBindings.findChildViewById(rootView, id);
            if (addressTv == null) {
                break missingId;
            }

            id = R.id.divider11;
            View divider11 = ViewBindings.findChildViewById(rootView, id);
            if (divider11 == null) {
                break missingId;
            }

            id = R.id.divider12;
            View divider12 = ViewBindings.findChildViewById(rootView, id);
            if (divider12 == null) {
                break missingId;
            }

            id = R.id.g_sensor_rv;
            RecyclerView gSensorRv = ViewBindings.findChildViewById(rootView, id);
            if (gSensorRv == null) {
                break missingId;
            }

            id = R.id.guideline3;
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
            if (guideline3 == null) {
                break missingId;
            }

            id = R.id.name_tv;
            TextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.rssi_tv;
            TextView rssiTv = ViewBindings.findChildViewById(rootView, id);
            if (rssiTv == null) {
                break missingId;
            }

            id = R.id.th_sensor_rv;
            RecyclerView thSensorRv = ViewBindings.findChildViewById(rootView, id);
            if (thSensorRv == null) {
                break missingId;
            }

            return new ItemSensorBinding((CardView) rootView, addressTv, divider11, divider12,
                    gSensorRv, guideline3, nameTv, rssiTv, thSensorRv);
        }
        // Only a break reaches here. For example, if gSensorRv is missing, the three earlier
        // lookups succeeded, so id is R.id.g_sensor_rv and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
