package com.elsatia.carcam.soundplay;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import com.elsatia.carcam.configs.Config;

public class SoundTools {
    AudioAttributes audioAttributes;
    static SoundPool sp;
    // Sample ids of the sounds loaded so far, by raw resource id
    static final SparseIntArray loaded = new SparseIntArray();

    /**
     * SoundID is a raw resource id. All calls share one SoundPool, built on the first call; a
     * sound is loaded once, so its first playback is asynchronous and starts only after loading
     * finishes.
     */
    public static synchronized void playSound(int SoundID, Context context) {

        int priority = 1;
        if (sp != null) {
            if (loaded.indexOfKey(SoundID) >= 0) {
                sp.play(loaded.get(SoundID), 1, 1, 1, 0, 1f);
            } else {
                loaded.put(SoundID, sp.load(context, SoundID, priority));
            }
            return;
        }

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        sp = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .build();

        // Play the sample as soon as it has finished loading
        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool,
                                       int sampleId,
                                       int status) {
                Log.e(Config.DASHCAM_TAG, " Soundpool successfully loaded");
                // Left and right volume 1, priority 1, loop 0 (play once), rate 1f (normal speed).
                sp.play(sampleId, 1, 1, 1, 0, 1f);

            }
        });
        loaded.put(SoundID, sp.load(context, SoundID, priority));
    }

}
