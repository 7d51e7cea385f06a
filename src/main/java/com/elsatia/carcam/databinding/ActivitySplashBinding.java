/*
 * Binds the splash layout: inflate turns R.layout.activity_splash into a view tree, and bind finds
 * four children by id: two TextViews, an ImageView and a RatingBar. It then passes them, with the
 * root, to the private constructor. The root serves twice, as rootView and as the activitySplash
 * field. The first absent id makes bind throw a NullPointerException that names it.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns it from the root and never looks it up
   * by id.
   */
  @NonNull
  public final RelativeLayout activitySplash;

  @NonNull
  public final TextView appPremiumtitle;

  @NonNull
  public final TextView apptitle;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RatingBar ratingBar;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitySplash, @NonNull TextView appPremiumtitle,
      @NonNull TextView apptitle, @NonNull ImageView logo, @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.activitySplash = activitySplash;
    this.appPremiumtitle = appPremiumtitle;
    this.apptitle = apptitle;
    this.logo = logo;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the exception can name it.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a RelativeLayout throws
      // ClassCastException at once, before any child lookup. Being the root, activitySplash can
      // never be the id reported as missing.
      RelativeLayout activitySplash = (RelativeLayout) rootView;

      id = R.id.app_premiumtitle;
      TextView appPremiumtitle = ViewBindings.findChildViewById(rootView, id);
      if (appPremiumtitle == null) {
        break missingId;
      }

      id = R.id.apptitle;
      TextView apptitle = ViewBindings.findChildViewById(rootView, id);
      if (apptitle == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      // The RatingBar is the last lookup: its failure reports rating_bar, and its success means
      // all four children exist.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, activitySplash, appPremiumtitle,
          apptitle, logo, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
