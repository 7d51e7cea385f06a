// Stand-in for com.muddzdev:styleabletoast (not served here): the builder shows a plain Toast
// with its text, length and gravity; the styling calls are taken and not drawn.
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.widget.Toast;

public final class StyleableToast {
  private StyleableToast() {
  }

  public static final class Builder {
    private final Context context;
    private String text;
    private int length = Toast.LENGTH_SHORT;
    private int gravity = -1;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder length(int length) {
      this.length = length;
      return this;
    }

    public Builder gravity(int gravity) {
      this.gravity = gravity;
      return this;
    }

    /**
     * These styling calls ignore their arguments here; the library draws the icon, colours, text
     * size, stroke and corner radius on the toast.
     */
    public Builder iconStart(int iconId) {
      return this;
    }

    public Builder backgroundColor(int color) {
      return this;
    }

    public Builder textColor(int color) {
      return this;
    }

    public Builder textSize(float size) {
      return this;
    }

    public Builder stroke(int width, int color) {
      return this;
    }

    public Builder cornerRadius(int radius) {
      return this;
    }

    public void show() {
      Toast toast = Toast.makeText(context, text, length);
      if (gravity != -1) {
        toast.setGravity(gravity, 0, 0);
      }
      toast.show();
    }
  }
}
