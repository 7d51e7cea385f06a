// Stand-in for com.kobakei:ratethisapp (not served here): counts launches and keeps the install
// time in SharedPreferences, and shows a rate dialog once both the configured days since install
// and the configured launch count are reached. "No, thanks" and "Rate now" stop it for good;
// "Later" starts the count again.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class RateThisApp {
  private static final String PREFS = "RateThisApp";
  private static final String KEY_INSTALL_DATE = "install_date";
  private static final String KEY_LAUNCH_TIMES = "launch_times";
  private static final String KEY_OPT_OUT = "opt_out";
  private static final long DAY_MS = 24L * 60 * 60 * 1000;

  private static Config config = new Config(7, 10);

  private RateThisApp() {
  }

  public static final class Config {
    private final int criteriaInstallDays;
    private final int criteriaLaunchTimes;

    public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
      this.criteriaInstallDays = criteriaInstallDays;
      this.criteriaLaunchTimes = criteriaLaunchTimes;
    }
  }

  public static void init(Config config) {
    RateThisApp.config = config;
  }

  /** Call at each launch: stores the install time once and counts the launch. */
  public static void onCreate(Context context) {
    SharedPreferences prefs = prefs(context);
    SharedPreferences.Editor editor = prefs.edit();
    if (!prefs.contains(KEY_INSTALL_DATE)) {
      // The install time here is the clock time of the first counted launch, not the package's
      // install time that the library records.
      editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
    }
    editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
  }

  public static boolean showRateDialogIfNeeded(Context context) {
    SharedPreferences prefs = prefs(context);
    boolean due = !prefs.getBoolean(KEY_OPT_OUT, false)
        && prefs.getInt(KEY_LAUNCH_TIMES, 0) >= config.criteriaLaunchTimes
        && System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_DATE, System.currentTimeMillis())
            >= config.criteriaInstallDays * DAY_MS;
    if (due) {
      showRateDialog(context);
    }
    return due;
  }

  private static void showRateDialog(Context context) {
    SharedPreferences prefs = prefs(context);
    // Title, message and button texts are fixed English strings here, where the library takes them
    // from its localized resources.
    new AlertDialog.Builder(context)
        .setTitle("Rate this app")
        .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
        .setPositiveButton("Rate now", (dialog, which) -> {
          prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
          Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
          try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
          } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://play.google.com/store/apps/details?id=" + context.getPackageName())));
          }
        })
        .setNeutralButton("Later", (dialog, which) -> prefs.edit()
            .putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
            .putInt(KEY_LAUNCH_TIMES, 0)
            .apply())
        .setNegativeButton("No, thanks", (dialog, which) ->
            prefs.edit().putBoolean(KEY_OPT_OUT, true).apply())
        .show();
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }
}
