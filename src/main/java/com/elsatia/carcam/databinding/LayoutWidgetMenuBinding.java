/*
 * Binds the layout_widget_menu layout, a FrameLayout root that holds a LinearLayout, one
 * AppCompatImageButton and four AppCompatButtons. inflate and bind share a single construction
 * path. bind checks the six ids in order and throws on the first one that is absent, so no partly
 * filled instance can exist. The fields are public and final, so callers use them directly after
 * binding.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;

public final class LayoutWidgetMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each lookup in bind searches the whole tree below the root, so binding is the same whether a
   * button sits inside this LinearLayout or beside it.
   */
  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final AppCompatButton quitButton;

  @NonNull
  public final AppCompatButton startRecordingButton;

  @NonNull
  public final AppCompatButton stopRecordingButton;

  @NonNull
  public final AppCompatButton viewRecordingsButton;

  /**
   * The four AppCompatButton parameters are adjacent and share a type. Their order must match the
   * call in bind, or the start, stop, view and quit fields would point at the wrong buttons
   * without any compile error.
   */
  private LayoutWidgetMenuBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutMenu,
      @NonNull AppCompatImageButton menuButton, @NonNull AppCompatButton quitButton,
      @NonNull AppCompatButton startRecordingButton, @NonNull AppCompatButton stopRecordingButton,
      @NonNull AppCompatButton viewRecordingsButton) {
    this.rootView = rootView;
    this.layoutMenu = layoutMenu;
    this.menuButton = menuButton;
    this.quitButton = quitButton;
    this.startRecordingButton = startRecordingButton;
    this.stopRecordingButton = stopRecordingButton;
    this.viewRecordingsButton = viewRecordingsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; adding the view to it is done separately so that
    // bind receives the inflated FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.layout_widget_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetMenuBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.layout_menu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      // If layout_menu is present but menu_button is missing, the break leaves id at
      // R.id.menu_button. The four later buttons are then never looked up.
      id = R.id.menu_button;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.quit_button;
      AppCompatButton quitButton = ViewBindings.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.start_recording_button;
      AppCompatButton startRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (startRecordingButton == null) {
        break missingId;
      }

      id = R.id.stop_recording_button;
      AppCompatButton stopRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (stopRecordingButton == null) {
        break missingId;
      }

      id = R.id.view_recordings_button;
      AppCompatButton viewRecordingsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordingsButton == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all six children are found, and it throws
      // ClassCastException if the layout's root has another type.
      return new LayoutWidgetMenuBinding((FrameLayout) rootView, layoutMenu, menuButton,
          quitButton, startRecordingButton, stopRecordingButton, viewRecordingsButton);
    }
    // The id left from the failed lookup is turned into its resource name for the message, and the
    // exception type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
