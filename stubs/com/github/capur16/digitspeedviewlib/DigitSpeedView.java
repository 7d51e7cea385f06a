// Stand-in for com.github.capur16:digitspeedview (not served here): shows the speed number
// followed by its unit text, e.g. "72 km/h".
package com.github.capur16.digitspeedviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DigitSpeedView extends TextView {
  private int speed;
  private String unit = "km/h";

  public DigitSpeedView(Context context) {
    super(context);
    show();
  }

  public DigitSpeedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    show();
  }

  public void updateSpeed(int speed) {
    this.speed = speed;
    show();
  }

  public void updateUnitText(String unit) {
    this.unit = unit;
    show();
  }

  private void show() {
    setText(speed + " " + unit);
  }
}
