// Stand-in for com.google.android.exoplayer:exoplayer 2 (not served here): a plain view that
// holds the player it shows; no video is drawn here.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
  private Player player;
  private boolean useController = true;

  public PlayerView(Context context) {
    super(context);
  }

  public PlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public Player getPlayer() {
    return player;
  }

  public void setPlayer(Player player) {
    this.player = player;
  }

  public void setUseController(boolean useController) {
    // Only stored, and no controls are ever shown, whereas the library shows its playback controls
    // when this is true.
    this.useController = useController;
  }

  /** Called from the activity's onPause; this view holds no surface to pause. */
  public void onPause() {
  }

  /** Called from the activity's onResume; this view holds no surface to resume. */
  public void onResume() {
  }
}
