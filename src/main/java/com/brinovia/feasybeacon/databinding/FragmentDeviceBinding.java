/*
 * Binds the fragment_device layout, which has header and foot includes plus a RecyclerView inside
 * a SmartRefreshLayout. The includes are held as nested bindings. inflate creates the view tree
 * and passes its root to bind. bind checks foot, header, recycler and refreshable_view in that
 * order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException with the missing id's resource name.
 */
package com.brinovia.feasybeacon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brinovia.feasybeacon.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the shared navigation bar layout, created in bind from the view found under
   * R.id.foot.
   */
  @NonNull
  public final FootBinding foot;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Refresh container from the SmartRefreshLayout library, found by its own id rather than through
   * the recycler.
   */
  @NonNull
  public final SmartRefreshLayout refreshableView;

  private FragmentDeviceBinding(@NonNull LinearLayout rootView, @NonNull FootBinding foot,
      @NonNull HeaderBinding header, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refreshableView) {
    this.rootView = rootView;
    this.foot = foot;
    this.header = header;
    this.recycler = recycler;
    this.refreshableView = refreshableView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; attaching goes through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.foot;
      View foot = ViewBindings.findChildViewById(rootView, id);
      if (foot == null) {
        break missingId;
      }
      // The foot is wrapped immediately after its presence check, before the header is looked up.
      FootBinding binding_foot = FootBinding.bind(foot);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refreshable_view;
      SmartRefreshLayout refreshableView = ViewBindings.findChildViewById(rootView, id);
      if (refreshableView == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the root must be a LinearLayout for the cast.
      return new FragmentDeviceBinding((LinearLayout) rootView, binding_foot, binding_header,
          recycler, refreshableView);
    }
    // With the includes present but recycler absent, id still holds R.id.recycler, so the message
    // ends in id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
