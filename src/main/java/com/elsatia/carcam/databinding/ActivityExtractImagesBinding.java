/*
 * Binds the extract-images screen layout to typed fields so callers reach its views without
 * lookups. inflate builds the view tree and passes it to bind, which looks up every child by id,
 * and the private constructor only stores what bind found. A binding is either complete or not
 * made: one missing view aborts with an exception naming its id.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Holds one reference per required child view plus the root; every field is final and set once in
 * the constructor.
 */
public final class ActivityExtractImagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final TextView leftPointer;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final RangeSeekBar rangeseekbar;

  @NonNull
  public final TextView rightPointer;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textviewchooseoption;

  @NonNull
  public final ImageView videoControlBtn;

  @NonNull
  public final PlayerView videoplayview;

  @NonNull
  public final RelativeLayout videorelative;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityExtractImagesBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull TextView leftPointer,
      @NonNull LinearLayout linear, @NonNull RangeSeekBar rangeseekbar,
      @NonNull TextView rightPointer, @NonNull MaterialButton saveButton,
      @NonNull ScrollView scrollView, @NonNull TextView textviewchooseoption,
      @NonNull ImageView videoControlBtn, @NonNull PlayerView videoplayview,
      @NonNull RelativeLayout videorelative) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.leftPointer = leftPointer;
    this.linear = linear;
    this.rangeseekbar = rangeseekbar;
    this.rightPointer = rightPointer;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.textviewchooseoption = textviewchooseoption;
    this.videoControlBtn = videoControlBtn;
    this.videoplayview = videoplayview;
    this.videorelative = videorelative;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtractImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is created standalone and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtractImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by addView afterwards, so the binding wraps the
    // inflated root rather than the parent, while a given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_extract_images, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtractImagesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labeled block leaves id on the
    // first missing view; for example, if linear is absent, id holds R.id.linear and the exception
    // names that resource.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.left_pointer;
      TextView leftPointer = ViewBindings.findChildViewById(rootView, id);
      if (leftPointer == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.rangeseekbar;
      RangeSeekBar rangeseekbar = ViewBindings.findChildViewById(rootView, id);
      if (rangeseekbar == null) {
        break missingId;
      }

      id = R.id.right_pointer;
      TextView rightPointer = ViewBindings.findChildViewById(rootView, id);
      if (rightPointer == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textviewchooseoption;
      TextView textviewchooseoption = ViewBindings.findChildViewById(rootView, id);
      if (textviewchooseoption == null) {
        break missingId;
      }

      id = R.id.video_control_btn;
      ImageView videoControlBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoControlBtn == null) {
        break missingId;
      }

      id = R.id.videoplayview;
      PlayerView videoplayview = ViewBindings.findChildViewById(rootView, id);
      if (videoplayview == null) {
        break missingId;
      }

      id = R.id.videorelative;
      RelativeLayout videorelative = ViewBindings.findChildViewById(rootView, id);
      if (videorelative == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind only accepts a view tree whose root is that
      // type; any other root throws ClassCastException.
      return new ActivityExtractImagesBinding((RelativeLayout) rootView, adViewContainer,
          leftPointer, linear, rangeseekbar, rightPointer, saveButton, scrollView,
          textviewchooseoption, videoControlBtn, videoplayview, videorelative);
    }
    // Reached only after a break; the numeric id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
