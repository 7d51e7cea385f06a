/*
 * Binds the full-image screen layout, exposing a PinchImageView and a plain view over a
 * RelativeLayout root. inflate builds the tree and hands it to bind, which checks that both
 * children exist before constructing the binding, and throws rather than returning a partial one.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;
import com.elsatia.carcam.trial.pinchview.PinchImageView;

public final class ActivityImageFullBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PinchImageView imageViewFull;

  @NonNull
  public final View view;

  private ActivityImageFullBinding(@NonNull RelativeLayout rootView,
      @NonNull PinchImageView imageViewFull, @NonNull View view) {
    this.rootView = rootView;
    this.imageViewFull = imageViewFull;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to addView so the binding wraps the inflated root, not the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageFullBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is assigned before each lookup so that, after a break, the message below names the
      // view that was missing.
      id = R.id.imageViewFull;
      PinchImageView imageViewFull = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFull == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Casting assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityImageFullBinding((RelativeLayout) rootView, imageViewFull, view);
    }
    // Only reached after a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
