/*
 * Gives the purchase screen typed access to its ad container, logo, rating bar, info and price
 * texts, two purchase buttons and three LinearLayouts, under a RelativeLayout root. Both inflate
 * overloads end in bind, which looks up ten children by id in field order. An instance is built
 * only when all ten are found; otherwise a NullPointerException names the first id that was not
 * found.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;
import com.google.android.material.button.MaterialButton;

public final class ContentPurchasemainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout infotext;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialButton monthlysubscription;

  @NonNull
  public final LinearLayout onetimepurchaselayout;

  @NonNull
  public final MaterialButton ontimepurchase;

  @NonNull
  public final TextView priceinfo;

  /**
   * Typed as RatingBar. A view of another class under the rating_bar id makes bind fail with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final RatingBar ratingBar;

  private ContentPurchasemainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView info, @NonNull LinearLayout infotext, @NonNull ImageView logo,
      @NonNull MaterialButton monthlysubscription, @NonNull LinearLayout onetimepurchaselayout,
      @NonNull MaterialButton ontimepurchase, @NonNull TextView priceinfo,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.buttonsLayout = buttonsLayout;
    this.info = info;
    this.infotext = infotext;
    this.logo = logo;
    this.monthlysubscription = monthlysubscription;
    this.onetimepurchaselayout = onetimepurchaselayout;
    this.ontimepurchase = ontimepurchase;
    this.priceinfo = priceinfo;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPurchasemainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPurchasemainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params. Attaching, if asked for, is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.content_purchasemain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPurchasemainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // The first lookup that returns null ends the block with id set to that view's id. Example: a
    // layout lacking R.id.priceinfo passes the first eight lookups and breaks at the ninth, so
    // ratingBar is never searched.
    missingId: {
      // R.id.ad_view_container is also used by the video album layout. The search is limited to
      // the descendants of this rootView, so only this layout's container is found.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infotext;
      LinearLayout infotext = ViewBindings.findChildViewById(rootView, id);
      if (infotext == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.monthlysubscription;
      MaterialButton monthlysubscription = ViewBindings.findChildViewById(rootView, id);
      if (monthlysubscription == null) {
        break missingId;
      }

      id = R.id.onetimepurchaselayout;
      LinearLayout onetimepurchaselayout = ViewBindings.findChildViewById(rootView, id);
      if (onetimepurchaselayout == null) {
        break missingId;
      }

      id = R.id.ontimepurchase;
      MaterialButton ontimepurchase = ViewBindings.findChildViewById(rootView, id);
      if (ontimepurchase == null) {
        break missingId;
      }

      id = R.id.priceinfo;
      TextView priceinfo = ViewBindings.findChildViewById(rootView, id);
      if (priceinfo == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Casting assumes a RelativeLayout root; any other root type throws ClassCastException even
      // after all ten lookups have passed.
      return new ContentPurchasemainBinding((RelativeLayout) rootView, adViewContainer, buttonsLayout,
          info, infotext, logo, monthlysubscription, onetimepurchaselayout, ontimepurchase,
          priceinfo, ratingBar);
    }
    // Converts the id recorded at the break into its resource name so the exception says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
