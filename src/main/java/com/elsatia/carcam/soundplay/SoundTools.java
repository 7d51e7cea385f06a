package com.elsatia.carcam.soundplay;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import com.elsatia.carcam.configs.Config;

public class SoundTools {
    AudioAttributes audioAttributes;
    SoundPool sp;

    /**
     * SoundID is a raw resource id. Each call builds its own SoundPool, so playback is
     * asynchronous and starts only after loading finishes.
     */
    public static void playSound(int SoundID, Context context) {

        int priority = 1;

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        SoundPool sp = new SoundPool.Builder()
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
        sp.load(context, SoundID, priority);
    }

}
