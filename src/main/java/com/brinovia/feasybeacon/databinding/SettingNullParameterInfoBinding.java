/*
 * Wraps an inflated setting_null_parameter_info tree that exposes no child views, only its
 * LinearLayout root through getRoot.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brinovia.feasybeacon.R;

public final class SettingNullParameterInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SettingNullParameterInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingNullParameterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingNullParameterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate path as the other holders: parent only gives layout params, and attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.setting_null_parameter_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no id lookups. It rejects a null rootView with a NullPointerException whose message is
   * "rootView", then casts, so a root that is not a LinearLayout throws ClassCastException.
   */
  @NonNull
  public static SettingNullParameterInfoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SettingNullParameterInfoBinding((LinearLayout) rootView);
  }
}
