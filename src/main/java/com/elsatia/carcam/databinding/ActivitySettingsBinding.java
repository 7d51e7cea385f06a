/*
 * Holds typed references to the child views of the settings layout, so callers can reach them
 * without their own id lookups. The two inflate methods turn R.layout.activity_settings into a
 * view tree and hand its root to bind. bind looks up 41 views by id in a fixed order and checks
 * each one. Only when all are found does it pass them, with the root, to the private constructor.
 * The first id not found stops the lookups, and bind throws a NullPointerException naming it
 * rather than returning a partial binding.
 */
package com.elsatia.carcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsatia.carcam.R;
import com.google.android.material.button.MaterialButton;

/**
 * Every field is final and set only by the private constructor, and only bind calls it, after each
 * lookup has returned a non-null view. A caller holding a binding can therefore use any field
 * without a null check.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to RelativeLayout; it stays private and
   * is reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The declared FrameLayout type is the type bind's lookup of ad_view_container is cast to. A
   * different view class under that id throws ClassCastException instead of producing the
   * missing-view error.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final TextView automaticDeleteSummary;

  @NonNull
  public final TextView automaticDeleteTitle;

  /**
   * Five MaterialButton fields follow. As with every field here, the declared type must match the
   * widget class the layout uses for that id, so changing the class in the layout needs a matching
   * change in the field, the constructor and bind.
   */
  @NonNull
  public final MaterialButton btnChangeDelayBetweenRecords;

  @NonNull
  public final MaterialButton btnChangeMotionSensity;

  @NonNull
  public final MaterialButton btnChangeNumberDeleteFiles;

  @NonNull
  public final MaterialButton btnChangeQuality;

  @NonNull
  public final MaterialButton btnChangeRecordLength;

  /**
   * Eight SwitchCompat fields run from here to btnSwitchspeed. The binding only stores them and
   * attaches no listeners, so any reaction to a toggle must be wired by the code that uses the
   * binding.
   */
  @NonNull
  public final SwitchCompat btnMiles;

  @NonNull
  public final SwitchCompat btnMiniAppAutoRecord;

  @NonNull
  public final SwitchCompat btnMovement;

  @NonNull
  public final SwitchCompat btnOldversion;

  @NonNull
  public final SwitchCompat btnSdcard;

  @NonNull
  public final SwitchCompat btnSwitchDisableSound;

  @NonNull
  public final SwitchCompat btnSwitchbackground;

  @NonNull
  public final SwitchCompat btnSwitchspeed;

  @NonNull
  public final TextView headingLayouts;

  @NonNull
  public final TextView movementSummary;

  @NonNull
  public final TextView movementTitle;

  @NonNull
  public final TextView switchBackgroundSummary;

  @NonNull
  public final TextView switchBackgroundTitle;

  @NonNull
  public final TextView switchDisableSoundSummary;

  @NonNull
  public final TextView switchDisableSoundTitle;

  @NonNull
  public final TextView switchMilesSummary;

  @NonNull
  public final TextView switchMilesTitle;

  @NonNull
  public final TextView switchMiniAppAutoRecordSummary;

  @NonNull
  public final TextView switchMiniAppAutoRecordTitle;

  @NonNull
  public final TextView switchSpeedSummary;

  @NonNull
  public final TextView switchSpeedTitle;

  @NonNull
  public final TextView tvDelayBetweenRecords;

  @NonNull
  public final TextView tvDelayBetweenRecordsValue;

  @NonNull
  public final TextView tvMotionSensity;

  @NonNull
  public final TextView tvMotionSensitySummary;

  @NonNull
  public final TextView tvOldVersionSummary;

  @NonNull
  public final TextView tvOldVersionTitle;

  @NonNull
  public final TextView tvRecordLength;

  @NonNull
  public final TextView tvRecordLengthValue;

  @NonNull
  public final TextView tvSdCardSummary;

  @NonNull
  public final TextView tvSdCardTitle;

  @NonNull
  public final TextView videoQualitySummary;

  @NonNull
  public final TextView videoQualityTitle;

  /**
   * Private, so a binding can only come from bind, which guarantees every argument is non-null.
   * The parameter order must match bind's positional call: many neighbouring parameters share a
   * type, for example long runs of TextView, so swapping two would still compile and bind the
   * wrong views.
   */
  private ActivitySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull TextView automaticDeleteSummary,
      @NonNull TextView automaticDeleteTitle, @NonNull MaterialButton btnChangeDelayBetweenRecords,
      @NonNull MaterialButton btnChangeMotionSensity,
      @NonNull MaterialButton btnChangeNumberDeleteFiles, @NonNull MaterialButton btnChangeQuality,
      @NonNull MaterialButton btnChangeRecordLength, @NonNull SwitchCompat btnMiles,
      @NonNull SwitchCompat btnMiniAppAutoRecord, @NonNull SwitchCompat btnMovement,
      @NonNull SwitchCompat btnOldversion, @NonNull SwitchCompat btnSdcard,
      @NonNull SwitchCompat btnSwitchDisableSound, @NonNull SwitchCompat btnSwitchbackground,
      @NonNull SwitchCompat btnSwitchspeed, @NonNull TextView headingLayouts,
      @NonNull TextView movementSummary, @NonNull TextView movementTitle,
      @NonNull TextView switchBackgroundSummary, @NonNull TextView switchBackgroundTitle,
      @NonNull TextView switchDisableSoundSummary, @NonNull TextView switchDisableSoundTitle,
      @NonNull TextView switchMilesSummary, @NonNull TextView switchMilesTitle,
      @NonNull TextView switchMiniAppAutoRecordSummary,
      @NonNull TextView switchMiniAppAutoRecordTitle, @NonNull TextView switchSpeedSummary,
      @NonNull TextView switchSpeedTitle, @NonNull TextView tvDelayBetweenRecords,
      @NonNull TextView tvDelayBetweenRecordsValue, @NonNull TextView tvMotionSensity,
      @NonNull TextView tvMotionSensitySummary, @NonNull TextView tvOldVersionSummary,
      @NonNull TextView tvOldVersionTitle, @NonNull TextView tvRecordLength,
      @NonNull TextView tvRecordLengthValue, @NonNull TextView tvSdCardSummary,
      @NonNull TextView tvSdCardTitle, @NonNull TextView videoQualitySummary,
      @NonNull TextView videoQualityTitle) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.automaticDeleteSummary = automaticDeleteSummary;
    this.automaticDeleteTitle = automaticDeleteTitle;
    this.btnChangeDelayBetweenRecords = btnChangeDelayBetweenRecords;
    this.btnChangeMotionSensity = btnChangeMotionSensity;
    this.btnChangeNumberDeleteFiles = btnChangeNumberDeleteFiles;
    this.btnChangeQuality = btnChangeQuality;
    this.btnChangeRecordLength = btnChangeRecordLength;
    this.btnMiles = btnMiles;
    this.btnMiniAppAutoRecord = btnMiniAppAutoRecord;
    this.btnMovement = btnMovement;
    this.btnOldversion = btnOldversion;
    this.btnSdcard = btnSdcard;
    this.btnSwitchDisableSound = btnSwitchDisableSound;
    this.btnSwitchbackground = btnSwitchbackground;
    this.btnSwitchspeed = btnSwitchspeed;
    this.headingLayouts = headingLayouts;
    this.movementSummary = movementSummary;
    this.movementTitle = movementTitle;
    this.switchBackgroundSummary = switchBackgroundSummary;
    this.switchBackgroundTitle = switchBackgroundTitle;
    this.switchDisableSoundSummary = switchDisableSoundSummary;
    this.switchDisableSoundTitle = switchDisableSoundTitle;
    this.switchMilesSummary = switchMilesSummary;
    this.switchMilesTitle = switchMilesTitle;
    this.switchMiniAppAutoRecordSummary = switchMiniAppAutoRecordSummary;
    this.switchMiniAppAutoRecordTitle = switchMiniAppAutoRecordTitle;
    this.switchSpeedSummary = switchSpeedSummary;
    this.switchSpeedTitle = switchSpeedTitle;
    this.tvDelayBetweenRecords = tvDelayBetweenRecords;
    this.tvDelayBetweenRecordsValue = tvDelayBetweenRecordsValue;
    this.tvMotionSensity = tvMotionSensity;
    this.tvMotionSensitySummary = tvMotionSensitySummary;
    this.tvOldVersionSummary = tvOldVersionSummary;
    this.tvOldVersionTitle = tvOldVersionTitle;
    this.tvRecordLength = tvRecordLength;
    this.tvRecordLengthValue = tvRecordLengthValue;
    this.tvSdCardSummary = tvSdCardSummary;
    this.tvSdCardTitle = tvSdCardTitle;
    this.videoQualitySummary = videoQualitySummary;
    this.videoQualityTitle = videoQualityTitle;
  }

  /**
   * Returns the view bind received, as the ViewBinding interface requires, so callers can place
   * the whole inflated tree, for example with Activity.setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and attachToParent false, the root gets no layout params from a container.
   * The caller must add the returned getRoot() to a window or view itself.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent even when not attaching lets the inflater build layout params for the root from
   * it. attachToParent true with a null parent fails at parent.addView with a
   * NullPointerException.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // The view is added here rather than by inflate, because with attachToRoot true LayoutInflater
    // returns parent instead of the inflated root, and bind needs the root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both branches, so a layout missing a required id fails here, possibly after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * id is assigned before each lookup, so when a lookup returns null it still holds that view's
   * id. For example, if both btn_miles and tv_sd_card_title are absent, the lookups stop at
   * btn_miles, and that is the id reported. The order of the lookups below therefore decides which
   * missing view gets named.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the exception can name it.
    int id;
    // The block ends in a return, so code after it runs only through a break. Reaching the throw
    // therefore always means id holds an id whose lookup came back null.
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById gives its result as the declared variable type. A view found under this
      // id but of another class throws ClassCastException at this assignment instead of taking the
      // break.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.automatic_delete_summary;
      TextView automaticDeleteSummary = ViewBindings.findChildViewById(rootView, id);
      if (automaticDeleteSummary == null) {
        break missingId;
      }

      id = R.id.automatic_delete_title;
      TextView automaticDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (automaticDeleteTitle == null) {
        break missingId;
      }

      id = R.id.btn_change_delay_between_records;
      MaterialButton btnChangeDelayBetweenRecords = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeDelayBetweenRecords == null) {
        break missingId;
      }

      id = R.id.btn_change_motion_sensity;
      MaterialButton btnChangeMotionSensity = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMotionSensity == null) {
        break missingId;
      }

      id = R.id.btn_change_number_delete_files;
      MaterialButton btnChangeNumberDeleteFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeNumberDeleteFiles == null) {
        break missingId;
      }

      id = R.id.btn_change_quality;
      MaterialButton btnChangeQuality = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeQuality == null) {
        break missingId;
      }

      id = R.id.btn_change_record_length;
      MaterialButton btnChangeRecordLength = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeRecordLength == null) {
        break missingId;
      }

      // A view with id btn_miles must be a SwitchCompat or a subclass of it; a plain
      // android.widget.Switch is not one and would fail the cast.
      id = R.id.btn_miles;
      SwitchCompat btnMiles = ViewBindings.findChildViewById(rootView, id);
      if (btnMiles == null) {
        break missingId;
      }

      id = R.id.btn_mini_app_auto_record;
      SwitchCompat btnMiniAppAutoRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnMiniAppAutoRecord == null) {
        break missingId;
      }

      id = R.id.btn_movement;
      SwitchCompat btnMovement = ViewBindings.findChildViewById(rootView, id);
      if (btnMovement == null) {
        break missingId;
      }

      id = R.id.btn_oldversion;
      SwitchCompat btnOldversion = ViewBindings.findChildViewById(rootView, id);
      if (btnOldversion == null) {
        break missingId;
      }

      id = R.id.btn_sdcard;
      SwitchCompat btnSdcard = ViewBindings.findChildViewById(rootView, id);
      if (btnSdcard == null) {
        break missingId;
      }

      id = R.id.btn_switch_disable_sound;
      SwitchCompat btnSwitchDisableSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchDisableSound == null) {
        break missingId;
      }

      id = R.id.btn_switchbackground;
      SwitchCompat btnSwitchbackground = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchbackground == null) {
        break missingId;
      }

      id = R.id.btn_switchspeed;
      SwitchCompat btnSwitchspeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchspeed == null) {
        break missingId;
      }

      // From here to the end every lookup targets a TextView, so any TextView subclass under the
      // matching id satisfies it.
      id = R.id.headingLayouts;
      TextView headingLayouts = ViewBindings.findChildViewById(rootView, id);
      if (headingLayouts == null) {
        break missingId;
      }

      id = R.id.movement_summary;
      TextView movementSummary = ViewBindings.findChildViewById(rootView, id);
      if (movementSummary == null) {
        break missingId;
      }

      id = R.id.movement_title;
      TextView movementTitle = ViewBindings.findChildViewById(rootView, id);
      if (movementTitle == null) {
        break missingId;
      }

      id = R.id.switch_background_summary;
      TextView switchBackgroundSummary = ViewBindings.findChildViewById(rootView, id);
      if (switchBackgroundSummary == null) {
        break missingId;
      }

      id = R.id.switch_background_title;
      TextView switchBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchBackgroundTitle == null) {
        break missingId;
      }

      id = R.id.switch_disable_sound_summary;
      TextView switchDisableSoundSummary = ViewBindings.findChildViewById(rootView, id);
      if (switchDisableSoundSummary == null) {
        break missingId;
      }

      id = R.id.switch_disable_sound_title;
      TextView switchDisableSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchDisableSoundTitle == null) {
        break missingId;
      }

      id = R.id.switch_miles_summary;
      TextView switchMilesSummary = ViewBindings.findChildViewById(rootView, id);
      if (switchMilesSummary == null) {
        break missingId;
      }

      id = R.id.switch_miles_title;
      TextView switchMilesTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchMilesTitle == null) {
        break missingId;
      }

      id = R.id.switch_mini_app_auto_record_summary;
      TextView switchMiniAppAutoRecordSummary = ViewBindings.findChildViewById(rootView, id);
      if (switchMiniAppAutoRecordSummary == null) {
        break missingId;
      }

      id = R.id.switch_mini_app_auto_record_title;
      TextView switchMiniAppAutoRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchMiniAppAutoRecordTitle == null) {
        break missingId;
      }

      id = R.id.switch_speed_summary;
      TextView switchSpeedSummary = ViewBindings.findChildViewById(rootView, id);
      if (switchSpeedSummary == null) {
        break missingId;
      }

      id = R.id.switch_speed_title;
      TextView switchSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchSpeedTitle == null) {
        break missingId;
      }

      id = R.id.tv_delay_between_records;
      TextView tvDelayBetweenRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayBetweenRecords == null) {
        break missingId;
      }

      id = R.id.tv_delay_between_records_value;
      TextView tvDelayBetweenRecordsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayBetweenRecordsValue == null) {
        break missingId;
      }

      id = R.id.tv_motion_sensity;
      TextView tvMotionSensity = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionSensity == null) {
        break missingId;
      }

      id = R.id.tv_motion_sensity_summary;
      TextView tvMotionSensitySummary = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionSensitySummary == null) {
        break missingId;
      }

      id = R.id.tv_old_version_summary;
      TextView tvOldVersionSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvOldVersionSummary == null) {
        break missingId;
      }

      id = R.id.tv_old_version_title;
      TextView tvOldVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOldVersionTitle == null) {
        break missingId;
      }

      id = R.id.tv_record_length;
      TextView tvRecordLength = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordLength == null) {
        break missingId;
      }

      id = R.id.tv_record_length_value;
      TextView tvRecordLengthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordLengthValue == null) {
        break missingId;
      }

      id = R.id.tv_sd_card_summary;
      TextView tvSdCardSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSdCardSummary == null) {
        break missingId;
      }

      id = R.id.tv_sd_card_title;
      TextView tvSdCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSdCardTitle == null) {
        break missingId;
      }

      id = R.id.video_quality_summary;
      TextView videoQualitySummary = ViewBindings.findChildViewById(rootView, id);
      if (videoQualitySummary == null) {
        break missingId;
      }

      // This is the last lookup, and after it every local is non-null. Adding a view to the
      // binding means adding a field, a constructor parameter in the matching position, and a
      // lookup before this point.
      id = R.id.video_quality_title;
      TextView videoQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityTitle == null) {
        break missingId;
      }

      // The root cast happens only here, after all 41 lookups. A rootView that is not a
      // RelativeLayout therefore throws ClassCastException rather than the missing-view error, and
      // only if every child was found.
      return new ActivitySettingsBinding((RelativeLayout) rootView, adViewContainer,
          automaticDeleteSummary, automaticDeleteTitle, btnChangeDelayBetweenRecords,
          btnChangeMotionSensity, btnChangeNumberDeleteFiles, btnChangeQuality,
          btnChangeRecordLength, btnMiles, btnMiniAppAutoRecord, btnMovement, btnOldversion,
          btnSdcard, btnSwitchDisableSound, btnSwitchbackground, btnSwitchspeed, headingLayouts,
          movementSummary, movementTitle, switchBackgroundSummary, switchBackgroundTitle,
          switchDisableSoundSummary, switchDisableSoundTitle, switchMilesSummary,
          switchMilesTitle, switchMiniAppAutoRecordSummary, switchMiniAppAutoRecordTitle,
          switchSpeedSummary, switchSpeedTitle, tvDelayBetweenRecords, tvDelayBetweenRecordsValue,
          tvMotionSensity, tvMotionSensitySummary, tvOldVersionSummary, tvOldVersionTitle,
          tvRecordLength, tvRecordLengthValue, tvSdCardSummary, tvSdCardTitle, videoQualitySummary,
          videoQualityTitle);
    }
    // getResourceName gives the full name in package:type/entry form, such as
    // "com.elsatia.carcam:id/btn_miles", so the message reads "Missing required view with ID:
    // com.elsatia.carcam:id/btn_miles".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull return true: each call either
    // yields a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
