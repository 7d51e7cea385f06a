/*
 * Gives the video album screen typed access to its ad container, image, empty-list layout and
 * album list. Both inflate overloads end in bind, which looks up each child by id under the given
 * root and builds the binding only when all four are found. When a lookup fails, bind throws a
 * NullPointerException naming the first id it could not find, so no instance is ever created with
 * a null field.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;
import com.elsatia.carcam.videoalbum.EmptyRecyclerView;

public final class ActivityVideoAlbumBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to RelativeLayout, so a layout with another
   * root type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout listEmpty;

  @NonNull
  public final EmptyRecyclerView rvVideoAlbum;

  private ActivityVideoAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView image,
      @NonNull LinearLayout listEmpty, @NonNull EmptyRecyclerView rvVideoAlbum) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.image = image;
    this.listEmpty = listEmpty;
    this.rvVideoAlbum = rvVideoAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater give the root layout params
    // from that parent without attaching it. The attach, when requested, is the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoAlbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Lookups run in a fixed order and stop at the first null. Because id is reassigned before
    // each lookup, after a break it holds the id of the view that was missing.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list_empty;
      LinearLayout listEmpty = ViewBindings.findChildViewById(rootView, id);
      if (listEmpty == null) {
        break missingId;
      }

      id = R.id.rvVideoAlbum;
      EmptyRecyclerView rvVideoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoAlbum == null) {
        break missingId;
      }

      return new ActivityVideoAlbumBinding((RelativeLayout) rootView, adViewContainer, image,
          listEmpty, rvVideoAlbum);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message is
    // readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
