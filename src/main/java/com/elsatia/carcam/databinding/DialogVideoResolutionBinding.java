/*
 * Gives the video resolution dialog typed access to a cancel button, a resolution list, a progress
 * bar and a progress label, under a LinearLayout root. Both inflate overloads end in bind, which
 * looks up the four children by id and builds the binding only when all are present. Otherwise it
 * throws with the name of the first missing id.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;

public final class DialogVideoResolutionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ListView lvResolutions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressLabel;

  private DialogVideoResolutionBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull ListView lvResolutions, @NonNull ProgressBar progressBar,
      @NonNull TextView progressLabel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.lvResolutions = lvResolutions;
    this.progressBar = progressBar;
    this.progressLabel = progressLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the root's layout params come from the parent. The attach, when requested, is the
    // addView call and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoResolutionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Example: with btnCancel present but lvResolutions missing, the block breaks with id set to
    // R.id.lvResolutions and the progress views are not looked up.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.lvResolutions;
      ListView lvResolutions = ViewBindings.findChildViewById(rootView, id);
      if (lvResolutions == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressLabel;
      TextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here even
      // though every child was found.
      return new DialogVideoResolutionBinding((LinearLayout) rootView, btnCancel, lvResolutions,
          progressBar, progressLabel);
    }
    // getResourceName maps the int id back to its name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
