/*
 * Binds the save_notefile layout: a RelativeLayout root with two TextViews and one EditText.
 * inflate builds the tree, can add it to a parent, then calls bind. bind looks up the three ids in
 * order and creates the holder only if all are present; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;

public final class SaveNotefileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fileExtension;

  @NonNull
  public final TextView fileNameLabel;

  /**
   * The only editable child. This class neither reads nor checks its text; getText on it returns
   * the Editable that the user changes.
   */
  @NonNull
  public final EditText numberFiles;

  private SaveNotefileBinding(@NonNull RelativeLayout rootView, @NonNull TextView fileExtension,
      @NonNull TextView fileNameLabel, @NonNull EditText numberFiles) {
    this.rootView = rootView;
    this.fileExtension = fileExtension;
    this.fileNameLabel = fileNameLabel;
    this.numberFiles = numberFiles;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveNotefileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveNotefileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root is returned, not the parent. A true attachToParent
    // with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.save_notefile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveNotefileBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.file_extension;
      TextView fileExtension = ViewBindings.findChildViewById(rootView, id);
      if (fileExtension == null) {
        break missingId;
      }

      id = R.id.file_name_label;
      TextView fileNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (fileNameLabel == null) {
        break missingId;
      }

      // If both TextViews are found but number_files is not, id holds R.id.number_files at the
      // break and the message names it.
      id = R.id.number_files;
      EditText numberFiles = ViewBindings.findChildViewById(rootView, id);
      if (numberFiles == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all three lookups succeed and throws ClassCastException
      // for another root type.
      return new SaveNotefileBinding((RelativeLayout) rootView, fileExtension, fileNameLabel,
          numberFiles);
    }
    // getResourceName converts the leftover id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
