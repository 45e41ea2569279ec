/*
 * Binds R.layout.dialog_tips to a final object exposing its LinearLayout root, a title and a
 * message text view, and one button. Each inflate overload passes the new root to bind. bind looks
 * up dialog_tips, dialog_title and tips_got in turn and either returns the complete binding or
 * throws, naming the first id not found.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class DialogTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTips;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final Button tipsGot;

  private DialogTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTips,
      @NonNull TextView dialogTitle, @NonNull Button tipsGot) {
    this.rootView = rootView;
    this.dialogTips = dialogTips;
    this.dialogTitle = dialogTitle;
    this.tipsGot = tipsGot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only lends layout params; adding to parent is decided by
    // attachToParent below.
    View root = inflater.inflate(R.layout.dialog_tips, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_tips;
      TextView dialogTips = ViewBindings.findChildViewById(rootView, id);
      if (dialogTips == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tips_got;
      Button tipsGot = ViewBindings.findChildViewById(rootView, id);
      if (tipsGot == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; other root types throw ClassCastException.
      return new DialogTipsBinding((LinearLayout) rootView, dialogTips, dialogTitle, tipsGot);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
