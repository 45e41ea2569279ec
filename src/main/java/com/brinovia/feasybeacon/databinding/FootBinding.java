/*
 * Wraps the foot layout, a navigation bar made of a RadioGroup and five RadioButtons, behind typed
 * fields. Several screen bindings build this class from an included view by calling bind on it.
 * bind is also the last step of inflate. bind finds the group and the buttons independently under
 * the root. It constructs the instance only when all six are present, and throws a
 * NullPointerException naming the first missing id otherwise. The root is a FrameLayout, not a
 * LinearLayout like most of the other screens.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class FootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton aboutNav;

  @NonNull
  public final RadioButton beaconNav;

  /**
   * Found by its own id rather than by walking from the buttons, so the buttons and the group are
   * located independently of how they nest.
   */
  @NonNull
  public final RadioGroup navigationBar;

  @NonNull
  public final RadioButton sensorNav;

  @NonNull
  public final RadioButton settingNav;

  @NonNull
  public final RadioButton storeNav;

  private FootBinding(@NonNull FrameLayout rootView, @NonNull RadioButton aboutNav,
      @NonNull RadioButton beaconNav, @NonNull RadioGroup navigationBar,
      @NonNull RadioButton sensorNav, @NonNull RadioButton settingNav,
      @NonNull RadioButton storeNav) {
    this.rootView = rootView;
    this.aboutNav = aboutNav;
    this.beaconNav = beaconNav;
    this.navigationBar = navigationBar;
    this.sensorNav = sensorNav;
    this.settingNav = settingNav;
    this.storeNav = storeNav;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching is done by addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run about_nav, beacon_nav, navigation_bar, sensor_nav, setting_nav, store_nav, so if
    // store_nav and about_nav are both missing, about_nav is reported.
    missingId: {
      id = R.id.about_nav;
      RadioButton aboutNav = ViewBindings.findChildViewById(rootView, id);
      if (aboutNav == null) {
        break missingId;
      }

      id = R.id.beacon_nav;
      RadioButton beaconNav = ViewBindings.findChildViewById(rootView, id);
      if (beaconNav == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RadioGroup navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.sensor_nav;
      RadioButton sensorNav = ViewBindings.findChildViewById(rootView, id);
      if (sensorNav == null) {
        break missingId;
      }

      id = R.id.setting_nav;
      RadioButton settingNav = ViewBindings.findChildViewById(rootView, id);
      if (settingNav == null) {
        break missingId;
      }

      id = R.id.store_nav;
      RadioButton storeNav = ViewBindings.findChildViewById(rootView, id);
      if (storeNav == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // FrameLayout, so binding a LinearLayout root here throws ClassCastException.
      return new FootBinding((FrameLayout) rootView, aboutNav, beaconNav, navigationBar, sensorNav,
          settingNav, storeNav);
    }
    // Converts the saved id into its package:id/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
