/*
 * Holds typed references to the RelativeLayout root of the directory_chooser layout and to its two
 * buttons, list view and text view. Both inflate overloads end in bind, and bind is the only
 * caller of the private constructor. bind resolves the four children by id in a fixed order, so a
 * returned instance never has a null field. Callers either inflate a new tree or pass an already
 * inflated root to bind, then read the fields directly and place getRoot on screen.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;

public final class DirectoryChooserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnChoose;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tvParent;

  private DirectoryChooserBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnChoose, @NonNull ListView listView, @NonNull TextView tvParent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChoose = btnChoose;
    this.listView = listView;
    this.tvParent = tvParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no LayoutParams for the root, so its XML width and
    // height are not applied until something adds it with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoryChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root rather than the parent, which
    // bind needs; attaching is done by hand below. A true attachToParent with a null parent throws
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.directory_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryChooserBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // The lookup searches the views below the root, at any depth, and does not check the root
      // itself.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // If btnCancel is found but btnChoose is not, id still holds R.id.btnChoose at the break, so
      // the message names that id and the last two lookups never run.
      id = R.id.btnChoose;
      Button btnChoose = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tvParent;
      TextView tvParent = ViewBindings.findChildViewById(rootView, id);
      if (tvParent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and it runs only
      // once all four children are found.
      return new DirectoryChooserBinding((RelativeLayout) rootView, btnCancel, btnChoose, listView,
          tvParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
