/*
 * Gives typed references to the views of the activity_news layout. A screen calls inflate, which
 * inflates the layout and passes the root to bind. bind finds the toolbar and the text view by id
 * and throws on the first one missing, so a binding object always holds both. getRoot returns the
 * LinearLayout root for setContentView.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binding for activity_news: the screen's own toolbar and the HtmlTextView that shows the news
 * text.
 */
public final class ActivityNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final HtmlTextView tvImpressum;

  private ActivityNewsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull HtmlTextView tvImpressum) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvImpressum = tvImpressum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root gets layout params from it; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_news, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_impressum;
      // The underscore id binds to the camel-case field tvImpressum.
      HtmlTextView tvImpressum = ViewBindings.findChildViewById(rootView, id);
      if (tvImpressum == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityNewsBinding((LinearLayout) rootView, toolbar, tvImpressum);
    }
    // getResourceName gives the full name of the missing id, so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
