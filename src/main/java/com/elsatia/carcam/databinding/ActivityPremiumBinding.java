/*
 * Gives typed references to the views of the activity_premium layout. A screen calls inflate,
 * which inflates the layout and passes the root to bind. bind finds the buy button and the price
 * label by id and throws on the first one missing, so a binding object always holds both. getRoot
 * returns the RelativeLayout root for setContentView.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_premium, the premium screen:
 * the buy button and the label that shows the price.
 */
public final class ActivityPremiumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton premiumbutton;

  @NonNull
  public final TextView priceinfo;

  private ActivityPremiumBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton premiumbutton, @NonNull TextView priceinfo) {
    this.rootView = rootView;
    this.premiumbutton = premiumbutton;
    this.priceinfo = priceinfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root gets layout params from it; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.premiumbutton;
      MaterialButton premiumbutton = ViewBindings.findChildViewById(rootView, id);
      if (premiumbutton == null) {
        break missingId;
      }

      id = R.id.priceinfo;
      TextView priceinfo = ViewBindings.findChildViewById(rootView, id);
      if (priceinfo == null) {
        break missingId;
      }

      // A root other than RelativeLayout makes this cast throw ClassCastException.
      return new ActivityPremiumBinding((RelativeLayout) rootView, premiumbutton, priceinfo);
    }
    // getResourceName gives the full name of the missing id, so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
