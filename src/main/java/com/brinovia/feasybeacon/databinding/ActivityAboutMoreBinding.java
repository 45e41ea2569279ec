/*
 * Wraps the views of the activity_about_more layout so callers reach them through typed fields
 * instead of repeated lookups. An instance comes either from inflate, which builds the layout and
 * then delegates to bind, or from bind on a root that is already inflated. Both paths end in the
 * private constructor, which bind calls only after each required child has been found. As a
 * result, no field is ever null. The header include is kept as a nested HeaderBinding rather than
 * a plain View.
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

public final class ActivityAboutMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Checked first in bind, so when both required views are absent the exception names this one.
   */
  @NonNull
  public final TextView aboutText;

  @NonNull
  public final HeaderBinding header;

  private ActivityAboutMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutText,
      @NonNull HeaderBinding header) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params; the
    // addView below does the attaching, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.about_text;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityAboutMoreBinding((LinearLayout) rootView, aboutText, binding_header);
    }
    // id still holds the lookup that failed, so getResourceName turns it into a readable
    // package:id/entry name, for example one ending in id/header when only the header is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
