// Stand-in for com.github.GrenderG:Toasty (not served here): error, info and success toasts,
// each a plain Toast with the given text, returned for the caller to show.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {
  private Toasty() {
  }

  /**
   * Unlike Toasty's icon and coloured background, all three give plain toasts.
   */
  public static Toast error(Context context, CharSequence message, int duration) {
    return Toast.makeText(context, message, duration);
  }

  public static Toast info(Context context, CharSequence message, int duration) {
    return Toast.makeText(context, message, duration);
  }

  public static Toast success(Context context, CharSequence message, int duration) {
    return Toast.makeText(context, message, duration);
  }
}
