/*
 * Binds the scan-code screen layout to typed view references: inflate builds the view tree, bind
 * looks up the camera preview child, and the private constructor stores the result. rlparent and
 * getRoot both hold the inflated root itself, so callers reach one RelativeLayout through two
 * names, and the CameraX PreviewView is the only child that is actually searched for.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class ActivityScancodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PreviewView pvCamera;

  @NonNull
  public final RelativeLayout rlparent;

  private ActivityScancodeBinding(@NonNull RelativeLayout rootView, @NonNull PreviewView pvCamera,
      @NonNull RelativeLayout rlparent) {
    this.rootView = rootView;
    this.pvCamera = pvCamera;
    this.rlparent = rlparent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScancodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScancodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added below only on request, so bind gets the new
    // root either way; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_scancode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScancodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pv_camera;
      PreviewView pvCamera = ViewBindings.findChildViewById(rootView, id);
      if (pvCamera == null) {
        break missingId;
      }

      // No lookup here: the root is cast, so a layout whose root is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout rlparent = (RelativeLayout) rootView;

      return new ActivityScancodeBinding((RelativeLayout) rootView, pvCamera, rlparent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
