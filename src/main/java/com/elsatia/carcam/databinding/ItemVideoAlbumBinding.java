/*
 * Binds the item_video_album layout, which has a RelativeLayout root and ten required descendants:
 * four text views, three image views, two container layouts and one view of plain View type.
 * inflate builds the tree, can add it to a parent, and then passes it to bind. bind looks up the
 * ten ids in a fixed order and constructs the holder only when every one of them is present. The
 * public final fields are set once in the private constructor, so code holding an instance can
 * read them without null checks.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;

public final class ItemVideoAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView filesize;

  @NonNull
  public final ImageView imageMenu;

  @NonNull
  public final RelativeLayout listItemPublishedVideoInfoContainer;

  @NonNull
  public final TextView listItemVideoDate;

  @NonNull
  public final TextView listItemVideoDuration;

  @NonNull
  public final LinearLayout listItemVideoInfoContainer;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View listItemVideoOverlay;

  @NonNull
  public final ImageView listItemVideoThumb;

  @NonNull
  public final TextView listItemVideoTitle;

  @NonNull
  public final ImageView timelinePlay;

  /**
   * The parameter order must match the argument order at the end of bind. Several neighbouring
   * parameters share a type, such as the three ImageViews and the four TextViews, so a swap would
   * still compile and bind the wrong views.
   */
  private ItemVideoAlbumBinding(@NonNull RelativeLayout rootView, @NonNull TextView filesize,
      @NonNull ImageView imageMenu, @NonNull RelativeLayout listItemPublishedVideoInfoContainer,
      @NonNull TextView listItemVideoDate, @NonNull TextView listItemVideoDuration,
      @NonNull LinearLayout listItemVideoInfoContainer, @NonNull View listItemVideoOverlay,
      @NonNull ImageView listItemVideoThumb, @NonNull TextView listItemVideoTitle,
      @NonNull ImageView timelinePlay) {
    this.rootView = rootView;
    this.filesize = filesize;
    this.imageMenu = imageMenu;
    this.listItemPublishedVideoInfoContainer = listItemPublishedVideoInfoContainer;
    this.listItemVideoDate = listItemVideoDate;
    this.listItemVideoDuration = listItemVideoDuration;
    this.listItemVideoInfoContainer = listItemVideoInfoContainer;
    this.listItemVideoOverlay = listItemVideoOverlay;
    this.listItemVideoThumb = listItemVideoThumb;
    this.listItemVideoTitle = listItemVideoTitle;
    this.timelinePlay = timelinePlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's own root rather than the parent.
    // That root is what bind casts, and it is what gets added below when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_video_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAlbumBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.filesize;
      TextView filesize = ViewBindings.findChildViewById(rootView, id);
      if (filesize == null) {
        break missingId;
      }

      id = R.id.imageMenu;
      ImageView imageMenu = ViewBindings.findChildViewById(rootView, id);
      if (imageMenu == null) {
        break missingId;
      }

      id = R.id.list_item_published_video_info_container;
      // findChildViewById is generic, so the cast to RelativeLayout happens at this assignment. A
      // view of another class under this id throws ClassCastException here instead of being
      // reported as missing.
      RelativeLayout listItemPublishedVideoInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemPublishedVideoInfoContainer == null) {
        break missingId;
      }

      id = R.id.list_item_video_date;
      TextView listItemVideoDate = ViewBindings.findChildViewById(rootView, id);
      if (listItemVideoDate == null) {
        break missingId;
      }

      id = R.id.list_item_video_duration;
      TextView listItemVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (listItemVideoDuration == null) {
        break missingId;
      }

      id = R.id.list_item_video_info_container;
      LinearLayout listItemVideoInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (listItemVideoInfoContainer == null) {
        break missingId;
      }

      id = R.id.list_item_video_overlay;
      View listItemVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (listItemVideoOverlay == null) {
        break missingId;
      }

      id = R.id.list_item_video_thumb;
      ImageView listItemVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (listItemVideoThumb == null) {
        break missingId;
      }

      id = R.id.list_item_video_title;
      TextView listItemVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemVideoTitle == null) {
        break missingId;
      }

      // If all nine earlier views resolve but timeline_play does not, id holds R.id.timeline_play
      // at the break and the exception names it. The views already found are dropped.
      id = R.id.timeline_play;
      ImageView timelinePlay = ViewBindings.findChildViewById(rootView, id);
      if (timelinePlay == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed. The root cast fails with
      // ClassCastException if the layout's top view is not a RelativeLayout.
      return new ItemVideoAlbumBinding((RelativeLayout) rootView, filesize, imageMenu,
          listItemPublishedVideoInfoContainer, listItemVideoDate, listItemVideoDuration,
          listItemVideoInfoContainer, listItemVideoOverlay, listItemVideoThumb, listItemVideoTitle,
          timelinePlay);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message reads
    // as a resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
