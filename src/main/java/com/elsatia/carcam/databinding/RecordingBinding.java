/*
 * Binds the recording layout: a RelativeLayout root and nine required descendants, which are two
 * MaterialButtons, two ImageViews, three TextViews, a LinearLayout and a FrameLayout. inflate
 * builds the tree, optionally adds it to a parent, and passes it to bind. bind resolves the nine
 * ids in a fixed order, throws on the first one missing, and otherwise fills the final fields
 * through the private constructor. After binding, callers work with the views only through these
 * fields and getRoot.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;
import com.google.android.material.button.MaterialButton;

public final class RecordingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike the other fields, this name starts with a capital letter, exactly as the id
   * R.id.VideoPreviewPlayButton used in bind.
   */
  @NonNull
  public final ImageView VideoPreviewPlayButton;

  @NonNull
  public final MaterialButton delete;

  @NonNull
  public final TextView filename;

  @NonNull
  public final TextView filesize;

  @NonNull
  public final LinearLayout filesizelayout;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final MaterialButton share;

  @NonNull
  public final ImageView thumb;

  /**
   * delete and share are both MaterialButton, and filename, filesize and name are all TextView.
   * Their order must match the call in bind, because a swap compiles and silently wires the wrong
   * view.
   */
  private RecordingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView VideoPreviewPlayButton, @NonNull MaterialButton delete,
      @NonNull TextView filename, @NonNull TextView filesize,
      @NonNull LinearLayout filesizelayout, @NonNull FrameLayout framelayout,
      @NonNull TextView name, @NonNull MaterialButton share, @NonNull ImageView thumb) {
    this.rootView = rootView;
    this.VideoPreviewPlayButton = VideoPreviewPlayButton;
    this.delete = delete;
    this.filename = filename;
    this.filesize = filesize;
    this.filesizelayout = filesizelayout;
    this.framelayout = framelayout;
    this.name = name;
    this.share = share;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated RelativeLayout is returned for bind. When
    // attachToParent is true, the parent must not be null, because it is added to by hand below.
    View root = inflater.inflate(R.layout.recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.VideoPreviewPlayButton;
      ImageView VideoPreviewPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (VideoPreviewPlayButton == null) {
        break missingId;
      }

      id = R.id.delete;
      MaterialButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.filename;
      TextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      // ItemVideoAlbumBinding also looks up R.id.filesize. The lookup only searches below the
      // rootView passed in, so the two layouts do not pick up each other's view.
      id = R.id.filesize;
      TextView filesize = ViewBindings.findChildViewById(rootView, id);
      if (filesize == null) {
        break missingId;
      }

      id = R.id.filesizelayout;
      LinearLayout filesizelayout = ViewBindings.findChildViewById(rootView, id);
      if (filesizelayout == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      // If the seven earlier lookups succeed and name is absent, the break leaves id at R.id.name,
      // the message names it, and share and thumb are not checked.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.share;
      MaterialButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root type would
      // raise ClassCastException.
      return new RecordingBinding((RelativeLayout) rootView, VideoPreviewPlayButton, delete,
          filename, filesize, filesizelayout, framelayout, name, share, thumb);
    }
    // The resource name of the failed id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
