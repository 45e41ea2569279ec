/*
 * Binds the fragment_store layout, a LinearLayout root whose only bound children are the foot and
 * header includes. bind() finds each include by ID, wraps it with FootBinding.bind or
 * HeaderBinding.bind, and builds the binding from them. A missing include stops the lookups, and
 * the exception names that ID.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FootBinding foot;

  @NonNull
  public final HeaderBinding header;

  private FragmentStoreBinding(@NonNull LinearLayout rootView, @NonNull FootBinding foot,
      @NonNull HeaderBinding header) {
    this.rootView = rootView;
    this.foot = foot;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Foot is looked up and bound before header is searched, so with both includes absent the
    // error reports foot.
    missingId: {
      id = R.id.foot;
      View foot = ViewBindings.findChildViewById(rootView, id);
      if (foot == null) {
        break missingId;
      }
      FootBinding binding_foot = FootBinding.bind(foot);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      // The root cast requires the fragment_store root to be a LinearLayout, or it throws a
      // ClassCastException.
      return new FragmentStoreBinding((LinearLayout) rootView, binding_foot, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
