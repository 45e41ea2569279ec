/*
 * Wraps the header1 layout, whose root must be a ConstraintLayout, and exposes a Group and three
 * TextViews by ID. Both inflate overloads build a detached view first and add it to a parent only
 * on request. They then pass the new root to bind, which resolves the children in order and throws
 * naming the first missing ID.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class Header1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group backGroup;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final TextView titleText;

  private Header1Binding(@NonNull ConstraintLayout rootView, @NonNull Group backGroup,
      @NonNull TextView backTv, @NonNull TextView rightTv, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backGroup = backGroup;
    this.backTv = backTv;
    this.rightTv = rightTv;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Header1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have nothing to resolve against, and the
    // view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Header1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets LayoutInflater build LayoutParams
    // suited to that parent without adding the view, so addView below is the only point of
    // attachment.
    View root = inflater.inflate(R.layout.header1, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload always passes null
    // and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Header1Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.back_group;
      Group backGroup = ViewBindings.findChildViewById(rootView, id);
      if (backGroup == null) {
        break missingId;
      }

      id = R.id.back_tv;
      TextView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; bind given any other view type
      // fails here with ClassCastException, and only after all four lookups succeed.
      return new Header1Binding((ConstraintLayout) rootView, backGroup, backTv, rightTv,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
