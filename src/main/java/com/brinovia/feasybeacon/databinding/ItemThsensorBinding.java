/*
 * Gives typed access to the item_thsensor layout: a LinearLayout root with an ImageView, three
 * TextViews and an inner LinearLayout, whose ids name charge, temperature and humidity. Both
 * inflate overloads yield the root and call bind, which resolves the five children by id one after
 * another. bind builds the binding only when every lookup succeeds; otherwise it throws with the
 * resource name of the first absent id.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class ItemThsensorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView chargePic;

    @NonNull
    public final TextView chargeValue;

    @NonNull
    public final TextView humidityTv;

    @NonNull
    public final LinearLayout tempHumidElectLl;

    @NonNull
    public final TextView temperatureTv;

    private ItemThsensorBinding(@NonNull LinearLayout rootView, @NonNull ImageView chargePic,
                                @NonNull TextView chargeValue, @NonNull TextView humidityTv,
                                @NonNull LinearLayout tempHumidElectLl,
                                @NonNull TextView temperatureTv) {
        this.rootView = rootView;
        this.chargePic = chargePic;
        this.chargeValue = chargeValue;
        this.humidityTv = humidityTv;
        this.tempHumidElectLl = tempHumidElectLl;
        this.temperatureTv = temperatureTv;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThsensorBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemThsensorBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to derive layout parameters here. Attachment happens in the branch
        // below and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_thsensor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Null lookups are checked first, so a missing child is reported before the cast on return can
     * throw ClassCastException for a root that is not a LinearLayout.
     */
    @NonNull
    public static ItemThsensorBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.charge_pic;
            ImageView chargePic = ViewBindings.findChildViewById(rootView, id);
            if (chargePic == null) {
                break missingId;
            }

            id = R.id.charge_value;
            TextView chargeValue = ViewBindings.findChildViewById(rootView, id);
            if (chargeValue == null) {
                break missingId;
            }

            id = R.id.humidity_tv;
            TextView humidityTv = ViewBindings.findChildViewById(rootView, id);
            if (humidityTv == null) {
                break missingId;
            }

            id = R.id.temp_humid_elect_ll;
            LinearLayout tempHumidElectLl = ViewBindings.findChildViewById(rootView, id);
            if (tempHumidElectLl == null) {
                break missingId;
            }

            id = R.id.temperature_tv;
            TextView temperatureTv = ViewBindings.findChildViewById(rootView, id);
            if (temperatureTv == null) {
                break missingId;
            }

            return new ItemThsensorBinding((LinearLayout) rootView, chargePic, chargeValue,
                    humidityTv, tempHumidElectLl, temperatureTv);
        }
        // id is whichever lookup broke out. For example, with charge_pic and charge_value present
        // but humidity_tv absent, the message names humidity_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
