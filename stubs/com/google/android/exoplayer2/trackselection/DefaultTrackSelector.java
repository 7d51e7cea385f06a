// Stand-in for com.google.android.exoplayer:exoplayer 2 (not served here): the track selector
// a player is built with; every track is taken here.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
