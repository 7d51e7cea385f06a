/*
 * Exposes only the ConstraintLayout root of the test speed content layout; inflate builds the tree
 * and bind wraps it after a null check, looking up no child views.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elsatia.carcam.R;

public final class ContentTestSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentTestSpeedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTestSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentTestSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent if one is passed. The view is attached only through the
    // addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.content_test_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentTestSpeedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ContentTestSpeedBinding((ConstraintLayout) rootView);
  }
}
