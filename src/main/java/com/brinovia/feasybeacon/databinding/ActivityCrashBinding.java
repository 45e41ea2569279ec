/*
 * Binds the two buttons of the activity_crash layout to typed fields. inflate builds the layout
 * and forwards the root to bind. bind looks up both buttons and creates the instance only if both
 * exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;

public final class ActivityCrashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up before btnCrashRestart, so it is the one reported when both are absent.
   */
  @NonNull
  public final Button btnCrashLog;

  @NonNull
  public final Button btnCrashRestart;

  private ActivityCrashBinding(@NonNull LinearLayout rootView, @NonNull Button btnCrashLog,
      @NonNull Button btnCrashRestart) {
    this.rootView = rootView;
    this.btnCrashLog = btnCrashLog;
    this.btnCrashRestart = btnCrashRestart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only via addView below, so attachToParent true must come with a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_crash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_crash_log;
      Button btnCrashLog = ViewBindings.findChildViewById(rootView, id);
      if (btnCrashLog == null) {
        break missingId;
      }

      id = R.id.btn_crash_restart;
      Button btnCrashRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnCrashRestart == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityCrashBinding((LinearLayout) rootView, btnCrashLog, btnCrashRestart);
    }
    // id holds the failing lookup; for example, a missing restart button gives a message ending in
    // id/btn_crash_restart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
