/*
 * Binds the eleven children of the fragment_about layout: nine text views plus the header and foot
 * includes, which are wrapped as nested bindings. inflate builds the tree and hands its root to
 * bind. bind checks each child in a fixed order and stops at the first absent one with a
 * NullPointerException naming it. Only when every lookup succeeds does it call the private
 * constructor, so all fields are non-null on any instance. Creating the nested bindings inside
 * this bind means their own required views are also checked before this object exists.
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

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView email;

  /**
   * Nested binding for the included navigation bar, so its buttons are reached as foot's fields
   * rather than through separate lookups here.
   */
  @NonNull
  public final FootBinding foot;

  /**
   * Nested binding for the included header, built from the child found under R.id.header.
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView privacyAgreement;

  @NonNull
  public final TextView userAgreement;

  /**
   * Looked up under the short id ver; the field keeps that name as it stands.
   */
  @NonNull
  public final TextView ver;

  @NonNull
  public final TextView web;

  @NonNull
  public final TextView wx;

  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView details,
      @NonNull TextView email, @NonNull FootBinding foot, @NonNull HeaderBinding header,
      @NonNull TextView more, @NonNull TextView phone, @NonNull TextView privacyAgreement,
      @NonNull TextView userAgreement, @NonNull TextView ver, @NonNull TextView web,
      @NonNull TextView wx) {
    this.rootView = rootView;
    this.details = details;
    this.email = email;
    this.foot = foot;
    this.header = header;
    this.more = more;
    this.phone = phone;
    this.privacyAgreement = privacyAgreement;
    this.userAgreement = userAgreement;
    this.ver = ver;
    this.web = web;
    this.wx = wx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so any parent only supplies layout params; addView attaches it,
    // meaning attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is details, email, foot, header, more, phone, privacy_agreement, user_agreement,
    // ver, web, wx; the error names the earliest missing id in this order.
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.foot;
      View foot = ViewBindings.findChildViewById(rootView, id);
      if (foot == null) {
        break missingId;
      }
      // The foot include is wrapped as soon as it is found. This happens before the header and the
      // remaining text views are checked, so any exception from FootBinding.bind comes before
      // lookups further down the list.
      FootBinding binding_foot = FootBinding.bind(foot);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Same pattern as the foot: existence is checked here, then the view is wrapped in its
      // nested binding.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.privacy_agreement;
      TextView privacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreement == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.ver;
      TextView ver = ViewBindings.findChildViewById(rootView, id);
      if (ver == null) {
        break missingId;
      }

      id = R.id.web;
      TextView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      id = R.id.wx;
      TextView wx = ViewBindings.findChildViewById(rootView, id);
      if (wx == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentAboutBinding((LinearLayout) rootView, details, email, binding_foot,
          binding_header, more, phone, privacyAgreement, userAgreement, ver, web, wx);
    }
    // For example, if only wx is missing, every earlier lookup passes and the message ends in
    // id/wx.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
