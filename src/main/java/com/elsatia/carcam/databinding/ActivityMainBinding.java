/*
 * Binds the main screen layout to typed fields: a battery meter, a digit speed view, an
 * AutoFitTextureView, a fragment container, three text views and nine image buttons. Calling
 * inflate builds the view tree and passes it to bind, which looks up all sixteen children in a
 * fixed order and stops at the first one missing. The private constructor only stores the checked
 * references, and getRoot returns the root that bind received.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.AutoFitTextureView;
import com.elsatia.carcam.R;
import com.github.capur16.digitspeedviewlib.DigitSpeedView;

import eo.view.batterymeter.BatteryMeterView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Unlike the other two bindings, the root stays a plain View, so bind does no cast and accepts a
   * root of any view type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BatteryMeterView batteryview;

  @NonNull
  public final ImageButton btnFilelist;

  @NonNull
  public final ImageButton btnInfo;

  @NonNull
  public final ImageButton btnNews;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final ImageButton btnsatelites;

  @NonNull
  public final ImageButton btnscreenshot;

  @NonNull
  public final ImageButton btnshowmap;

  @NonNull
  public final ImageButton btservice;

  @NonNull
  public final ImageButton capturebutton;

  @NonNull
  public final DigitSpeedView digitSpeedView;

  @NonNull
  public final TextView freespace;

  @NonNull
  public final FragmentContainerView mapHolder;

  @NonNull
  public final TextView satcount;

  @NonNull
  public final AutoFitTextureView surfaceView;

  @NonNull
  public final TextView tvTimeLog;

  /**
   * Private so instances come only from bind after every reference has been found; its parameter
   * order must match the constructor call at the end of bind.
   */
  private ActivityMainBinding(@NonNull View rootView, @NonNull BatteryMeterView batteryview,
      @NonNull ImageButton btnFilelist, @NonNull ImageButton btnInfo, @NonNull ImageButton btnNews,
      @NonNull ImageButton btnSettings, @NonNull ImageButton btnsatelites,
      @NonNull ImageButton btnscreenshot, @NonNull ImageButton btnshowmap,
      @NonNull ImageButton btservice, @NonNull ImageButton capturebutton,
      @NonNull DigitSpeedView digitSpeedView, @NonNull TextView freespace,
      @NonNull FragmentContainerView mapHolder, @NonNull TextView satcount,
      @NonNull AutoFitTextureView surfaceView, @NonNull TextView tvTimeLog) {
    this.rootView = rootView;
    this.batteryview = batteryview;
    this.btnFilelist = btnFilelist;
    this.btnInfo = btnInfo;
    this.btnNews = btnNews;
    this.btnSettings = btnSettings;
    this.btnsatelites = btnsatelites;
    this.btnscreenshot = btnscreenshot;
    this.btnshowmap = btnshowmap;
    this.btservice = btservice;
    this.capturebutton = capturebutton;
    this.digitSpeedView = digitSpeedView;
    this.freespace = freespace;
    this.mapHolder = mapHolder;
    this.satcount = satcount;
    this.surfaceView = surfaceView;
    this.tvTimeLog = tvTimeLog;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is created standalone and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by addView afterwards, so bind receives the inflated
    // root itself; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each sets id first, so a break leaves id on the first
    // absent view; if btnNews and satcount are both missing, the exception names btnNews only.
    missingId: {
      id = R.id.batteryview;
      BatteryMeterView batteryview = ViewBindings.findChildViewById(rootView, id);
      if (batteryview == null) {
        break missingId;
      }

      id = R.id.btnFilelist;
      ImageButton btnFilelist = ViewBindings.findChildViewById(rootView, id);
      if (btnFilelist == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      ImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnNews;
      ImageButton btnNews = ViewBindings.findChildViewById(rootView, id);
      if (btnNews == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnsatelites;
      ImageButton btnsatelites = ViewBindings.findChildViewById(rootView, id);
      if (btnsatelites == null) {
        break missingId;
      }

      id = R.id.btnscreenshot;
      ImageButton btnscreenshot = ViewBindings.findChildViewById(rootView, id);
      if (btnscreenshot == null) {
        break missingId;
      }

      id = R.id.btnshowmap;
      ImageButton btnshowmap = ViewBindings.findChildViewById(rootView, id);
      if (btnshowmap == null) {
        break missingId;
      }

      id = R.id.btservice;
      ImageButton btservice = ViewBindings.findChildViewById(rootView, id);
      if (btservice == null) {
        break missingId;
      }

      id = R.id.capturebutton;
      ImageButton capturebutton = ViewBindings.findChildViewById(rootView, id);
      if (capturebutton == null) {
        break missingId;
      }

      id = R.id.digitSpeedView;
      DigitSpeedView digitSpeedView = ViewBindings.findChildViewById(rootView, id);
      if (digitSpeedView == null) {
        break missingId;
      }

      id = R.id.freespace;
      TextView freespace = ViewBindings.findChildViewById(rootView, id);
      if (freespace == null) {
        break missingId;
      }

      // Resource ids keep the layout's spelling, such as map_holder, while fields use camel case,
      // such as mapHolder; renaming an id in the layout means changing its matching lookup here.
      id = R.id.map_holder;
      FragmentContainerView mapHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapHolder == null) {
        break missingId;
      }

      id = R.id.satcount;
      TextView satcount = ViewBindings.findChildViewById(rootView, id);
      if (satcount == null) {
        break missingId;
      }

      id = R.id.surface_view;
      AutoFitTextureView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tvTimeLog;
      TextView tvTimeLog = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLog == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, so every reference passed on is non-null.
      return new ActivityMainBinding(rootView, batteryview, btnFilelist, btnInfo, btnNews,
          btnSettings, btnsatelites, btnscreenshot, btnshowmap, btservice, capturebutton,
          digitSpeedView, freespace, mapHolder, satcount, surfaceView, tvTimeLog);
    }
    // The numeric id is turned into its full resource name so the NullPointerException says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
