/*
 * Lets the user pick a point in a video and save the frame at that point as a JPEG image. The
 * video path or URI comes in the launching intent. It is turned into a content URI or parsed, then
 * played in an ExoPlayer view with no built-in controls. A range seek bar is set up the first time
 * the player becomes ready; it scrubs the preview and also marks a play window. A Handler loop
 * moves the left thumb along with playback, stops at the right thumb and then restores both
 * thumbs. The save button passes the left thumb position to an AsyncTask, which grabs the frame
 * off the main thread, writes it, has the media scanner index it and opens it in an image viewer.
 */
package com.elsatia.carcam.extractimages;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.elsatia.carcam.R;
import com.elsatia.carcam.admobstuff.AdmobAdsAdaptive;
import com.elsatia.carcam.configs.Config;
import com.elsatia.carcam.configs.FileDirectories;
import com.elsatia.carcam.databinding.ActivityExtractImagesBinding;
import com.elsatia.carcam.imagetools.ImageviewActivity;
import com.elsatia.carcam.imagetools.PictureTools;
import com.elsatia.carcam.interfaces.VideoStatusListener;
import com.elsatia.carcam.videoutils.VideoFunctions;
import com.elsatia.utils.FileUtils;
import com.elsatia.utils.Prefs;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class ExtractImagesActivity extends AppCompatActivity implements VideoStatusListener {
    private static final String TAG = ExtractImagesActivity.class.getSimpleName();
    private String[] command;
    private String filepath;
    private ActionBar actionBar;
    private VideoStatusListener videoStatusListener;
    private Prefs prefs;
    private Context mContext;
    private ProgressDialog progressDialog;
    /**
     * Must match the authority of this app's declared FileProvider; getUriForFile throws
     * IllegalArgumentException for a path the provider's configured paths do not cover.
     */
    private static final String AUTHORITY = "com.elsatia.carcam.fileprovider";
    private AdmobAdsAdaptive admobAdsAdaptive;

    private ActivityExtractImagesBinding binding;
    /**
     * Replaced by each initExoplayer call and set to null by releasePlayer. The listeners and the
     * observer read this field rather than holding their own reference, so they always act on the
     * current instance.
     */
    SimpleExoPlayer player;

    Intent getintent;
    Uri videouri;

    /**
     * Thumb positions in milliseconds, captured when playback starts, so the observer can put the
     * seek bar back after the play window ends. They are also kept across instance-state saves
     * under the same names.
     */
    private int leftvaluebefore, rightvaluebefore;

    TextView textViewLeft, textViewRight;

    ProgressDialog progressvideocut;
    View videoControlBtn, videoSabeBtn;
    private Boolean rangbarchange = false;
    /**
     * True until the first STATE_READY. That event sets up the seek bar range and registers the
     * listeners, then clears this flag, so later ready events, including those from a rebuilt
     * player, leave the user's selection untouched.
     */
    private Boolean initvalues = true;
    private int selectedspinnerevent;
    /**
     * Created with the activity, so its messages run on the main thread, where the views and the
     * player are touched.
     */
    private StateObserver videoStateObserver = new StateObserver();
    private String[] videooptions;

    @Override
    protected void onStart() {
        // onStop releases the player, so every start builds a fresh one; onResume then finds a
        // non-null player and skips its own rebuild.
        super.onStart();
        initExoplayer();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExtractImagesBinding.inflate(getLayoutInflater());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow();
        }
        setContentView(binding.getRoot());
        mContext = this;
        progressvideocut = new ProgressDialog(mContext);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Log.e("DashCam","Setting statusbar color");
        }

        admobAdsAdaptive = new AdmobAdsAdaptive(mContext, binding.adViewContainer);
        admobAdsAdaptive.prepareAdmobBanner();

        prefs = new Prefs(mContext);

        actionBar = getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.extract_images));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        videoStatusListener = this;

        getintent = getIntent();

        // The extra used depends on the storage mode: a plain file path for internal storage, or a
        // URI string when the SD card is active. If the matching extra is absent, filepath stays
        // null, and initExoplayer depends on it.
        if (!prefs.getSdCardActive()) {
            if (getintent.hasExtra("filepath")) {
                filepath = getintent.getStringExtra("filepath");
            }
        } else {
            if (getintent.hasExtra("sdcarduri")) {
                filepath = getintent.getStringExtra("sdcarduri");
            }
        }

        textViewLeft = (TextView) findViewById(R.id.left_pointer);
        textViewRight = (TextView) findViewById(R.id.right_pointer);
        videoSabeBtn = findViewById(R.id.saveButton);


        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);

    }

    private void initExoplayer() {

        player = new SimpleExoPlayer.Builder(mContext).build();
        binding.videoplayview.setPlayer(player);
        binding.videoplayview.setUseController(false);

        // A file path is exposed through the FileProvider so the player reads a content URI; in SD
        // card mode the stored string is already a URI and is only parsed.
        if (!prefs.getSdCardActive()) {
            File mediaFile = new File(filepath);
            videouri = FileProvider.getUriForFile(mContext, AUTHORITY, mediaFile);
        } else {
            videouri = Uri.parse(filepath);
        }


        player.release();
        player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(mContext)).
                setTrackSelector(new DefaultTrackSelector()).
                build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "exoplayer-codelab"));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videouri);
        player.addListener(new PlayerEventListener());
        // Prepared at position 0 without resetting position or state. The first STATE_READY that
        // follows triggers the one-time seek bar setup in PlayerEventListener.
        player.seekTo(0);
        player.prepare(mediaSource, false, false);
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();
        // Passing true lets the player handle audio focus itself while playing.
        player.setAudioAttributes(audioAttributes,true);
        binding.videoplayview.setPlayer(player);
        binding.videoplayview.setUseController(false);

    }

    /**
     * Called only once the media is ready, from onPlaybackStateChanged. Until then the play and
     * save buttons have no listeners, so they do nothing before the bar has a real millisecond
     * range.
     */
    public void initrangebar() {
        /////////////range bar////////////
        binding.rangeseekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Number>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
                Log.e(Config.DASHCAM_TAG," new rangebar left indes is "+binding.rangeseekbar.getSelectedMinValue()+" and minvalue is "+minValue);
                // While paused, dragging previews the frame under the left thumb. During playback
                // the observer drives the position, so no seek is made here. Values are
                // milliseconds because the range was set to 0 to the player duration.
                if (!player.isPlaying()) {
                    player.seekTo(binding.rangeseekbar.getSelectedMinValue().longValue());

                }

                textViewLeft.setText(getTimeForTrackFormat(minValue.intValue(), true));
                textViewRight.setText(getTimeForTrackFormat(maxValue.intValue(), true));
            }
        });


        binding.videoControlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performVideoViewClick();
            }
        });

        videoSabeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d(TAG, "Left progress : " + (binding.rangeseekbar.getSelectedMinValue().intValue() / 1000));
                Log.d(TAG, "Total Duration : " + (binding.rangeseekbar.getSelectedMaxValue().intValue() / 1000));

                executCommand(binding.rangeseekbar.getSelectedMinValue().intValue(), binding.rangeseekbar.getSelectedMaxValue().intValue());

            }
        });


    }

    /**
     * Toggles playback. Pausing seeks to the left thumb, which the observer has been dragging
     * along with playback, so the preview stays near where it stopped. Starting first saves both
     * thumbs so they can be restored once playback reaches the right thumb.
     */
    private void performVideoViewClick() {
        if (player.isPlaying()) {
            player.setPlayWhenReady(false);
            player.seekTo(binding.rangeseekbar.getSelectedMinValue().intValue());
        } else {
            player.seekTo(binding.rangeseekbar.getSelectedMinValue().intValue());
            Log.e(Config.DASHCAM_TAG," Player seekt to left index befor start is "+binding.rangeseekbar.getSelectedMinValue().intValue());
            Log.e(Config.DASHCAM_TAG," Videoview current start position on click is "+player.getCurrentPosition());

            // Baseline for restoring the selection. Example: with thumbs at 2000 and 8000 ms,
            // playback runs to 8000 ms, then the bar returns to 2000–8000 and the player is parked
            // at 2000.
            leftvaluebefore=binding.rangeseekbar.getSelectedMinValue().intValue();
            rightvaluebefore=binding.rangeseekbar.getSelectedMaxValue().intValue();
            Log.e(Config.DASHCAM_TAG," Videostart click leftvalue before is "+leftvaluebefore+" and rightvaluebefore is "+rightvaluebefore);

            Log.e(Config.DASHCAM_TAG," Play button clicked starting play");
            player.play();
            // Has no effect while an observer chain is pending, so repeated play clicks do not
            // start parallel polling loops.
            videoStateObserver.startVideoProgressObserving();
        }
    }


    /**
     * this method is converting time (in millseconds) to human readable format
     * such as : (100 ==> 00:00)
     */
    public static String getTimeForTrackFormat(int timeInMillSec, boolean displaySecond) {
        // Example: 125000 ms gives 2 minutes and 5 seconds, so the result is 02:05, or 2:05 when
        // displaySecond is false. Minutes are not wrapped into hours, so 3600000 ms gives 60:00.
        String finalTimerString = "";
        String minutesString;
        String secondsString;

        // convert total duration into time
        int minutes = timeInMillSec / (1000 * 60);
        int seconds = (timeInMillSec % (1000 * 60)) / 1000;
        // Prepending 0 to minutes only when requested
        if (displaySecond && minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = "" + minutes;
        }

        finalTimerString = finalTimerString + minutesString + ":";
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * The image goes into the pictures directory as a new file named DashCam- plus the current
     * epoch milliseconds and .jpg, so each save gets its own name.
     */
    private void executCommand(int left, int right) {
        FileUtils.getExtension(filepath);
        File imagefilepath;

        File folder = new File(FileDirectories.INSTANCE.getDIRECTORY_PICTURES());
        // If the directory cannot be created, opening the output stream in the task throws and the
        // failure branch runs.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        String imagefilename = "DashCam-" + System.currentTimeMillis() + ".jpg";

        imagefilepath = new File(folder, imagefilename);
        try {
            // left is the left thumb in milliseconds and is multiplied by 1000 before it is handed
            // on; a thumb at 2500 ms becomes 2500000.
            new saveVideoFrame(mContext, imagefilepath, (long) left * 1000).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * VideoStatusListener callback. On success the path goes to the media scanner so galleries can
     * list it; otherwise a long toast reports the failure.
     */
    @Override
    public void success(Boolean success, String filepath) {
        if (success) {
            VideoFunctions.scanmedia(this, filepath);
        } else {
            Toast.makeText(this, R.string.extracting_image_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The player is released right after the superclass call, so playback stops before the
        // activity is gone.
        super.onBackPressed();
        releasePlayer();
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("leftvaluebefore", leftvaluebefore);
        outState.putInt("rightvaluebefore", rightvaluebefore);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        leftvaluebefore = savedInstanceState.getInt("leftvaluebefore");
        rightvaluebefore =  savedInstanceState.getInt("rightvaluebefore");
    }


    /**
     * Setting the field to null makes onResume rebuild the player, and it makes the observer loop
     * stop at its next null check.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    private void pausePlayer() {
        player.setPlayWhenReady(false);
        player.getPlaybackState();
    }

    private void startPlayer() {
        player.setPlayWhenReady(true);
        player.getPlaybackState();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // On API 23 and lower the player is released as soon as the activity pauses, and onResume
        // rebuilds it; on later versions the release waits for onStop.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (binding.videoplayview != null) {
                binding.videoplayview.onPause();
            }
            releasePlayer();
        }

        if (admobAdsAdaptive !=null){
            admobAdsAdaptive.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A null player here means onPause released it. On a normal start onStart has already
        // built one, so this branch is skipped.
        if (player == null) {
            initExoplayer();
            if (binding.videoplayview != null) {
                binding.videoplayview.onResume();
            }

        }
        if (admobAdsAdaptive !=null){
            admobAdsAdaptive.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (binding.videoplayview != null) {
            binding.videoplayview.onPause();
        }
        releasePlayer();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks the media scanner to index one path without giving a MIME type; the completion callback
     * only logs the scanned path.
     */
    public void callScanItent(Context context, String injectedPath) {
        MediaScannerConnection.scanFile(context,
                new String[]{injectedPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.d("Scan complete for: ", path);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar Up button behaves like Back: it releases the player and finishes.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Captures one frame off the main thread. onPreExecute and onPostExecute run on the UI thread
     * around doInBackground, so the dialog, the toasts and the viewer launch all happen there.
     */
    public class saveVideoFrame extends AsyncTask<Void, Integer, Boolean> {

        private Context mContext;
        private ProgressDialog progressDialog;
        private File theoutputfile;
        /**
         * Frame time handed to VideoFunctions.getVideoFrame: the left thumb's milliseconds times
         * 1000.
         */
        private long seektime;

        private saveVideoFrame(Context context, File outputfile, long seektime) {
            this.mContext = context;
            this.theoutputfile = outputfile;
            this.seektime = seektime;
        }

        @Override
        public void onPreExecute() {
            progressDialog = ProgressDialog.show(mContext, "Capture Image", "Please wait...");
            super.onPreExecute();
        }


        @Override
        public Boolean doInBackground(Void... voids) {

            try {
                // The file is opened before the frame is fetched, so a failure in either step can
                // leave an empty file. Returning false lets onPostExecute delete it. Any
                // exception, including a null frame failing in the save call, is reported as
                // false.
                FileOutputStream outfile = new FileOutputStream(theoutputfile);
                Bitmap frame = VideoFunctions.getVideoFrame(mContext, videouri, seektime);
                PictureTools.INSTANCE.saveImageToStream(frame, outfile);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            progressDialog.dismiss();
            super.onPostExecute(success);
            // On success the file is indexed twice: through the scan broadcast and through
            // MediaScannerConnection. The saved path is then passed to ImageviewActivity in the
            // photo extra.
            if (success) {
                Toasty.success(mContext, getResources().getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
//                Scan new file and make it viewable at Gallery
                Intent scanfileintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanfileintent.setData(Uri.fromFile(theoutputfile));
                mContext.sendBroadcast(scanfileintent);
                callScanItent(ExtractImagesActivity.this, theoutputfile.toString());
                Intent showimageintent = new Intent(mContext, ImageviewActivity.class);
                showimageintent.putExtra("photo", theoutputfile.toString());
                startActivity(showimageintent);
            } else {
                Toasty.error(mContext, getResources().getString(R.string.image_save_failed), Toast.LENGTH_SHORT).show();
                // Removes whatever partial or empty file the background step left behind, so a
                // failed capture adds nothing to the pictures directory.
                if (theoutputfile.exists()) {
                    theoutputfile.delete();
                }
            }

        }

    }

    /**
     * Both the older onPlayerStateChanged and the newer onPlaybackStateChanged are overridden.
     * Each closes the progressvideocut dialog on STATE_READY, and onPlayerError closes it as well,
     * so the dialog does not stay up after a load failure.
     */
    private class PlayerEventListener implements Player.EventListener {

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady,
                                         int playbackState) {

            Log.e(Config.DASHCAM_TAG, "Player state is " + playbackState);

            if (playbackState == Player.STATE_IDLE) {
                Log.e(Config.DASHCAM_TAG, "Player state is idle");
            }

            if (playbackState == Player.STATE_BUFFERING) {
                Log.e(Config.DASHCAM_TAG, "Player state is buffering");
            }

            if (playbackState == Player.STATE_READY) {
                if (progressvideocut != null && progressvideocut.isShowing()) {
                    progressvideocut.dismiss();
                }
                Log.e(Config.DASHCAM_TAG, "Player state is ready");
            }

            if (playbackState == Player.STATE_ENDED) {
                Log.e(Config.DASHCAM_TAG, "Player emded");
            }

        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

            Log.e(Config.DASHCAM_TAG, "Player  onPlayWhenReadyChanged reason is  " + reason);

        }

        @Override
        public void onPlaybackStateChanged(int state) {
            Log.e(Config.DASHCAM_TAG, "Player  onPlaybackStateChanged state is  " + state);
            if (state == Player.STATE_READY) {
                // Media is ready to play or pause.
                if (progressvideocut != null && progressvideocut.isShowing()) {
                    progressvideocut.dismiss();
                }

                Log.e(Config.DASHCAM_TAG, " Loading finished");

                if (initvalues) {
                    Log.e(Config.DASHCAM_TAG, " Loading first time init values only once");


                    // The duration is in milliseconds, so every value of the seek bar is a
                    // millisecond position that can go straight into seekTo.
                    binding.rangeseekbar.setRangeValues(0, player.getDuration());

                    textViewLeft.setText(getTimeForTrackFormat(0, true));
                    textViewRight.setText(getTimeForTrackFormat((int) player.getDuration(), true));

                    initvalues = false;
                    leftvaluebefore=0;
                    // The first baseline covers the whole clip, so playing before any drag runs
                    // from 0 to the end and then comes back to 0.
                    rightvaluebefore= (int) player.getDuration();

                    Log.e(Config.DASHCAM_TAG, " Duration is " + player.getDuration());

                    initrangebar();

                }
            }

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

            if (progressvideocut != null && progressvideocut.isShowing()) {
                progressvideocut.dismiss();
            }

        }
    }


    /**
     * Keeps the left thumb at the player position during playback by posting itself a message
     * every 30 ms. alreadyStarted stays true while a message is pending.
     */
    private class StateObserver extends Handler {

        private boolean alreadyStarted = false;

        /**
         * Sends the first message at once; later messages come from observerWork.
         */
        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;

                sendEmptyMessage(0);

            }
        }

        @Override
        public void handleMessage(Message msg) {
            // The flag is cleared here and set again only while the next message is queued, so a
            // play click can start a new chain only after this one has ended. If player is null,
            // nothing is posted and the loop ends.
            alreadyStarted = false;
            if (player != null) {
                // Example: with the right thumb at 8000 ms and the position at 5000 ms, the left
                // thumb moves to 5000 and another poll is posted 30 ms later. Once the position
                // reaches 8000, the else branch pauses playback and ends the chain.
                if (player.getCurrentPosition() < binding.rangeseekbar.getSelectedMaxValue().intValue()) {
                    binding.rangeseekbar.setSelectedMinValue(player.getCurrentPosition());
                    alreadyStarted = true;
                    postDelayed(observerWork, 30);
                } else {
                    player.setPlayWhenReady(false);
                    Log.e(Config.DASHCAM_TAG,"leftvaluebefore is "+leftvaluebefore);
                    Log.e(Config.DASHCAM_TAG,"rightvaluebefore is "+rightvaluebefore);

                    // The restore runs one second later on a new main-thread handler. The null
                    // check covers a player released during that second, and the seek bar is reset
                    // either way.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.rangeseekbar.setSelectedMinValue(leftvaluebefore);
                            binding.rangeseekbar.setSelectedMaxValue(rightvaluebefore);

                            Log.e(Config.DASHCAM_TAG," Stopping player now leftvaluebefore is "+leftvaluebefore+" and rightvaluebefore is "+rightvaluebefore);
                            if (player != null) {
                                player.seekTo(leftvaluebefore);
                                player.setPlayWhenReady(false);
                            }
                        }
                    }, 1000);

                }
            }
        }

        /**
         * Reposts message 0, so each run leads back into handleMessage and the polling continues
         * until the stop or null condition ends it.
         */
        private Runnable observerWork = new Runnable() {

            @Override
            public void run() {
                sendEmptyMessage(0);
            }
        };
    }
}
