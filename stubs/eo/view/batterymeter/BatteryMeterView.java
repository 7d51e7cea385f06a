// Stand-in for eo.view:batterymeter (not served here): draws a battery outline filled to the
// charge level (red at 20 % and below, white above), green with a bolt while charging.
package eo.view.batterymeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BatteryMeterView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path bolt = new Path();
  private int chargeLevel;
  private boolean charging;

  public BatteryMeterView(Context context) {
    super(context);
  }

  public BatteryMeterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public int getChargeLevel() {
    return chargeLevel;
  }

  public void setChargeLevel(int chargeLevel) {
    this.chargeLevel = Math.max(0, Math.min(100, chargeLevel));
    invalidate();
  }

  public boolean isCharging() {
    return charging;
  }

  public void setCharging(boolean charging) {
    this.charging = charging;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float w = getWidth() - getPaddingLeft() - getPaddingRight();
    float h = getHeight() - getPaddingTop() - getPaddingBottom();
    float stroke = Math.max(2f, w / 12f);
    float cap = h / 10f;
    float left = getPaddingLeft() + stroke / 2;
    float top = getPaddingTop() + cap + stroke / 2;
    float right = getPaddingLeft() + w - stroke / 2;
    float bottom = getPaddingTop() + h - stroke / 2;

    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.FILL);
    canvas.drawRect(left + w / 4, getPaddingTop(), right - w / 4, top, paint);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(stroke);
    canvas.drawRect(left, top, right, bottom, paint);

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(charging ? Color.GREEN : chargeLevel <= 20 ? Color.RED : Color.WHITE);
    float inner = stroke;
    float fillTop = bottom - inner - (bottom - top - 2 * inner) * chargeLevel / 100f;
    canvas.drawRect(left + inner, fillTop, right - inner, bottom - inner, paint);

    if (charging) {
      float cx = (left + right) / 2;
      float cy = (top + bottom) / 2;
      float s = (right - left) / 4;
      bolt.reset();
      bolt.moveTo(cx + s / 2, cy - 2 * s);
      bolt.lineTo(cx - s, cy + s / 4);
      bolt.lineTo(cx, cy + s / 4);
      bolt.lineTo(cx - s / 2, cy + 2 * s);
      bolt.lineTo(cx + s, cy - s / 4);
      bolt.lineTo(cx, cy - s / 4);
      bolt.close();
      paint.setColor(Color.BLACK);
      canvas.drawPath(bolt, paint);
    }
  }
}
