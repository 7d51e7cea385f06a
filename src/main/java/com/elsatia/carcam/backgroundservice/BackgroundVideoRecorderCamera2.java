/*
 * Records dashcam video as a chain of fixed-length segments in a foreground service, using
 * MediaRecorder with a 1x1 overlay SurfaceView as its preview surface. When the overlay's surface
 * is created, a recorder is built on a background HandlerThread and writes either through
 * MediaStore (a pending row on Android Q and later, a row pointing at a file path before Q) or to
 * a new file in a user-chosen document tree when SD card mode is on. Each recorder stops at
 * Application.recordLength, and its info listener then finalizes the segment with doStopStuff,
 * releases it and calls surfaceCreated again to start the next one. The fields item, pfd, values,
 * resolver, newfilename and profile are overwritten per segment and read by the listener,
 * doStopStuff and onDestroy. onDestroy posts the last stop, thread shutdown, camera close and
 * volume restore to the background thread.
 */
package com.elsatia.carcam.backgroundservice;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceManager;

import com.elsatia.carcam.Application;
import com.elsatia.carcam.CameraHelper;
import com.elsatia.carcam.data.Constant;
import com.elsatia.utils.Prefs;
import com.elsatia.utils.SharedPref;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements SurfaceHolder.Callback so that the overlay surface's lifecycle, not an explicit
 * command, starts the first recording.
 */
public class BackgroundVideoRecorderCamera2 extends Service implements SurfaceHolder.Callback{
    private SurfaceView surfaceView;
    private HandlerThread thread;
    private Handler backgroundThread;
    /**
     * Bound to the main looper; in the shown code it is only cleared and set to null during
     * teardown in onDestroy.
     */
    private Handler mainThread = new Handler(Looper.getMainLooper());
    boolean mSurfaceCreated = true;
    boolean mIsCameraConfigured = false;
    /**
     * Set only on the pre-Q, non-SD path. It stays null until that path runs, and each later
     * segment replaces it. The listener, onDestroy and doStopStuff use it to scan the file into
     * the gallery.
     */
    File newfilename = null;
    File newfile;
    int videoQuality;
    private Surface mCameraSurface = null;
    /**
     * Volatile because the recorder is created and cleared on the background thread but read from
     * the info listener and from the teardown runnable.
     */
    private volatile MediaRecorder mMediaRecorder = null;
    private String currentVideoFile = "null";
    /**
     * One instance is shared across a segment: on Q it is used for the insert, and doStopStuff
     * then clears it and reuses it to flip IS_PENDING.
     */
    ContentValues values;
    CameraDevice mCameraDevice;
    String[] mCameraIDsList;
    CameraManager mCameraManager;
    CameraDevice.StateCallback mCameraStateCB;
    CameraCaptureSession mCaptureSession;
    /**
     * Read once in onCreate from the first listed camera. The switch statements unbox it, and only
     * 90 or 270 lead to an orientation hint.
     */
    private Integer mSensorOrientation;

    private SharedPreferences settings;
    private Prefs prefs;
    private static final int SENSOR_ORIENTATION_DEFAULT_DEGREES = 90;
    private static final int SENSOR_ORIENTATION_INVERSE_DEGREES = 270;
    /**
     * Each table maps a display rotation constant to the orientation hint in degrees for a sensor
     * mounted at 90 or at 270.
     */
    private static final SparseIntArray DEFAULT_ORIENTATIONS = new SparseIntArray();
    private static final SparseIntArray INVERSE_ORIENTATIONS = new SparseIntArray();
    private File mRecordingsDirectory;
    private WindowManager windowManager;

    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPrefdisablesound;

    public BackgroundVideoRecorderCamera2() {
    }

    static {
        // Example: a sensor at 90 with the display at ROTATION_90 gives a hint of 0, and with the
        // display at ROTATION_0 it gives 90.
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_0, 90);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_90, 0);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_180, 270);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_270, 180);
        // The inverse table mirrors the default one, e.g. a sensor at 270 with the display at
        // ROTATION_0 gives a hint of 270.
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 90);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 0);
    }

    SharedPref sharedPrefnew;
    private SharedPreferences sharedPref;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started, and it is stopped through stopSelf
        // or the stop action.
        return null;
    }

    @Override
    public void onCreate() {

            // Every recorder setup and teardown is posted to this thread's looper so file creation
            // and prepare() stay off the main thread. onDestroy quits the thread.
            thread = new HandlerThread("io_processor_thread");
            thread.start();

            backgroundThread = new Handler(thread.getLooper());
            sharedPrefnew = new SharedPref(this);
            prefs = new Prefs(this);

            // This private store holds PRE_START_VOLUME from disableSound until reEnableSound. The
            // editor field must be created here before disableSound uses it below.
            sharedPrefdisablesound = getApplicationContext().getSharedPreferences("CURRENT_RECORDING", Context.MODE_PRIVATE);
            editor = sharedPrefdisablesound.edit();

            settings = PreferenceManager.getDefaultSharedPreferences(this);
            windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            surfaceView = new SurfaceView(this);

            int LAYOUT_FLAG;
            // Android O and later use the application overlay window type; older releases use the
            // system overlay type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            }

            // A 1x1, non-focusable, translucent window gives MediaRecorder the preview surface it
            // needs without showing any visible UI or taking input.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    1, 1, LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            windowManager.addView(surfaceView, layoutParams);

            // Once the surface exists, surfaceCreated starts the first segment, so recording
            // begins only after this window has been added.
            surfaceView.getHolder().addCallback(this); //Callbacks


        mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        // Runs before any recording starts so the system volume in effect before recording is
        // saved for reEnableSound.
        disableSound(editor);

        try {
                // The camera IDs are only logged here and stored in mCameraIDsList; the block
                // below fetches the list again.
                String[] IDs =  mCameraManager.getCameraIdList();
                mCameraIDsList = IDs;
                for (String ID : IDs) {
                    Log.v("Constraints", "CameraID: "+ID );
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }

        // Only onOpened does anything: it keeps the device so onDestroy can close it. Disconnect
        // and error events leave mCameraDevice as it is.
        mCameraStateCB = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(@NonNull CameraDevice camera) {
                mCameraDevice = camera;

                Log.e("Dashcam"," camera2 is open" );
            }

            @Override
            public void onDisconnected(@NonNull CameraDevice camera) {

            }

            @Override
            public void onError(@NonNull CameraDevice camera, int error) {

            }
        };

        try {
            String[] cameras =  mCameraManager.getCameraIdList();

            // Always uses the first ID in the list. If the list is empty, the array access fails
            // before the camera is opened.
            CameraCharacteristics chars = mCameraManager.getCameraCharacteristics(cameras[0]);
            StreamConfigurationMap map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            Size[] sizes = map.getOutputSizes(MediaCodec.class);
            final int maxMediaWidth = sizes[0].getWidth();
            final int maxMediaHeight = sizes[0].getHeight();
            mSensorOrientation =  chars.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // new Handler() binds to the looper of the thread running onCreate, so the state
            // callbacks arrive on the service's main thread.
            mCameraManager.openCamera(cameras[0], mCameraStateCB, new Handler());
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

            //start the foreground service notification
            startForeground(51288, NotificationsforService.createStatusBarNotification(this));
            // A null intent reaches here when the system restarts the sticky service; only the
            // stop_the_service action stops it. START_STICKY is returned either way.
            if (intent != null) {
                if (intent.getAction() != null && intent.getAction().equals("stop_the_service")) {
                    stopSelf();
                }
            }
            return Service.START_STICKY; //keep service running until stop explicitly
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            // The stored surface is not handed to the recorder; the init methods take the surface
            // straight from the holder.
            mCameraSurface = surfaceHolder.getSurface();
            mSurfaceCreated = true;

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            mSurfaceCreated = false;
        }

    @Override
    public void surfaceCreated(final SurfaceHolder surfaceHolder) {

            // The SD card flag is read again for every segment, because the listener calls back
            // into this method, so a changed setting applies from the next segment onward.
            backgroundThread.post(new Runnable() {
                @Override
                public void run() {
                    if (!prefs.getSdCardActive()) {
                        initmMediaRecorder(surfaceHolder);
                    }
                    else {
                        initmMediaRecorderSDAccess(surfaceHolder);
                    }
                }
            });
        }

        /**
         * Turns a prepare() failure into false so callers skip start(); any exception is logged,
         * not rethrown.
         */
        private boolean preparemMediaRecorder() {
            try {
                // try to prepare the recorder
                mMediaRecorder.prepare();
                Log.d("VIDEOCAPTURE", "BackgroundVideoRecorder.run(): start recording");
                return true;
            } catch (Exception e) {
                Log.e("VIDEOCAPTURE", "mMediaRecorder.prepare() threw exception for some reason!", e);
                return false;
            }
        }

        /**
         * Kept as a field, so it holds the last profile chosen by any earlier segment.
         */
        private CamcorderProfile profile;
        /**
         * Descriptor of the current segment's output. It is replaced by each init and closed in
         * doStopStuff.
         */
        ParcelFileDescriptor pfd;
        ContentResolver resolver;

        /**
         * Builds and starts a recorder whose output is a new MP4 file in the document tree stored
         * in prefs.
         */
        private void initmMediaRecorderSDAccess(final SurfaceHolder surfaceHolder)
        {
            mMediaRecorder = new MediaRecorder();

            // Audio sources are tried in order MIC, then DEFAULT, then CAMCORDER; if all three
            // throw, the recorder gets no audio source at all.
            try {
                mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                // mic
            } catch (Exception e) {
                try {
                    mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                    // default
                } catch (Exception e2) {
                    try {
                        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                        // camcorder
                    } catch (Exception e3) {
                        // no audio
                    }
                }
            }

            // MediaRecorder's state order applies here: sources first, then the output format,
            // then the output file and encoder settings below.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

            try {
                //get the current time to embed in name
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + String.valueOf(System.currentTimeMillis());
                String mFileName = "DashCam_" + timeStamp + ".mp4";
                // The tree URI string comes from prefs; DocumentFile wraps it so a child file can
                // be created with the given MIME type.
                DocumentFile directory = DocumentFile.fromTreeUri(this,Uri.parse(prefs.getGettheTreeUri()));
                String mime = "video/mp4";
                DocumentFile file = directory.createFile(mime,mFileName);
                // Stored in the shared item field so the listener, doStopStuff and onDestroy can
                // scan and grant this segment's URI.
                item = file.getUri();

                // Opened in rw mode through the content resolver; the recorder writes through the
                // raw descriptor, not through a path.
                pfd= getContentResolver().openFileDescriptor(item, "rw", null);

                    mMediaRecorder.setOutputFile(pfd.getFileDescriptor());
                    CameraHelper.CheckIfSDFilesExists(this);
                    CameraHelper.checkfilesToDeleteNewSDCardOnly(this);

                    // Only logs whether the tree is writable; recording continues either way.
                    if (directory.canWrite()) {
                        Log.e("Dashcam", " s can write");
                    }
                    else {
                        Log.e("Dashcam", " s can not write");
                    }


            } catch (Exception e) {
                // A folder that is no longer accessible gives no file (null) or no descriptor.
                // Without an output nothing can be recorded, so the service stops.
                Log.e("MediaPlayer", "prepare() failed", e);
                mMediaRecorder.release();
                mMediaRecorder = null;
                stopSelf();
                return;
            }

            // Application.recordLength is passed to setMaxDuration, which takes milliseconds.
            // Reaching it fires the MAX_DURATION_REACHED info handled below.
            mMediaRecorder.setMaxDuration(Application.recordLength);
            // The rotation is sampled once per segment, so turning the device affects only the
            // next segment's orientation hint.
            int rotation = windowManager.getDefaultDisplay().getRotation();
            Log.e("Dashcam"," Orientation backgroundcamera2 is" + rotation);
            // With any sensor orientation other than 90 or 270, no hint is set and the recorder
            // keeps its default.
            switch (mSensorOrientation) {
                case SENSOR_ORIENTATION_DEFAULT_DEGREES:
                    mMediaRecorder.setOrientationHint(DEFAULT_ORIENTATIONS.get(rotation));
                    break;
                case SENSOR_ORIENTATION_INVERSE_DEGREES:
                    mMediaRecorder.setOrientationHint(INVERSE_ORIENTATIONS.get(rotation));
                    break;
            }

            // this is used to set the video profle and quality
            switch (Application.getVideoQuality() - 1) {
                // Application.getVideoQuality() values 1 to 4 map to cases 0 to 3. Any other value
                // leaves profile as set by an earlier call, because profile is a field.
                case 0:
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                    break;
                case 1:
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
                break;
            case 2:
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
                break;

            case 3:
                profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
                break;
            }

            // The bitrates, frame rate, frame size and audio sample rate all come from the chosen
            // CamcorderProfile; the codecs are fixed to H264 and AAC.
            mMediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
            mMediaRecorder.setVideoFrameRate(profile.videoFrameRate);
            mMediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioEncodingBitRate(profile.audioBitRate);
            mMediaRecorder.setAudioSamplingRate(profile.audioSampleRate);

            // set the listener for when the max duration of the video is reached
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // The listener clears itself first, so a repeated info event cannot stop the
                    // same recorder twice.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && mMediaRecorder != null) {
                        mMediaRecorder.setOnInfoListener(null);
                        Log.d("VIDEOCAPTURE", "Maximum Duration Reached. Stop recording.");
                        mMediaRecorder.stop();

                        if (!prefs.getSdCardActive()) {
                            // scan the new video file below Android Q
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                if (newfilename != null) {
                                    scangalleryAddPic(newfilename);
                                }
                            }
                        }
                        else
                        {
                            if (item != null) {
                                scangalleryAddPic(item);
                            }
                        }
                        // Finalizes the segment's output (scan, grant, close the descriptor) after
                        // stop() and before the recorder is released.
                        doStopStuff();

                        mMediaRecorder.reset();
                        mMediaRecorder.release();
                        mMediaRecorder = null;

                        // Re-enters surfaceCreated with the captured holder, which posts the next
                        // init to the background thread. Recording therefore loops until
                        // onDestroy.
                        surfaceCreated(surfaceHolder);

                    }
                }
            });


            try {
                if (preparemMediaRecorder()) {
                    mMediaRecorder.start();
                    Log.e("Dashcam"," mediaplayer started backgroundservice camera 2");
                }
                // Appends the URI plus a trailing comma, so after two segments the stored value
                // ends in "uriA,uriB,".
                String savedVideos = prefs.getSavedVideosSD() + item.toString() + ",";
                prefs.setSavedVideosSD(savedVideos);
                Log.e("Dashcam","Savedvideos SD Cards are "+ prefs.getSavedVideosSD());

                Log.d("VIDEOCAPTURE", "BackgroundVideoRecorder.run(): start recording");
            } catch (final Exception ex) {
                Log.e("VIDEOCAPTURE", "mMediaRecorder.prepare() threw exception for some reason!", ex);

            }
        }


        /**
         * URI of the current segment's output. Both init paths overwrite it, and doStopStuff and
         * the listener read it.
         */
        Uri item;

        /**
         * Builds and starts a recorder whose output is a MediaStore video entry, using MIC audio
         * with no fallback.
         */
        private void initmMediaRecorder(final SurfaceHolder surfaceHolder)
        {
            mMediaRecorder = new MediaRecorder();

            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

            try {
                //get the current time to embed in name
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_" + String.valueOf(System.currentTimeMillis());
                String mFileName = "DashCam_" + timeStamp + ".mp4";

                File mRecentDir;
                // From Android Q the row is placed by RELATIVE_PATH; before Q it points at an
                // explicit file path through the DATA column.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    //if new api 29, save to mediastore location and add to gallery
                    values = new ContentValues();
                    // IS_PENDING set to 1 keeps the entry hidden from other apps until doStopStuff
                    // sets it to 0 after the segment ends.
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, "Movies/DashCamVideos/");
                    values.put(MediaStore.Images.Media.TITLE, "DashCam_" + timeStamp + ".mp4");
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "DashCam_" + timeStamp +  ".mp4");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
                    // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, e.g. 5,500
                    // ms becomes 5 in DATE_ADDED.
                    values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                    values.put(MediaStore.Images.Media.DATE_TAKEN,System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.IS_PENDING, 1);

                    resolver = getApplicationContext().getContentResolver();
                    Uri uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                    item = resolver.insert(uri, values);

                    Log.e("Recording"," Uri is "+ item.toString());
                    // The resolver is kept in a field because doStopStuff uses it for the
                    // IS_PENDING update.
                    pfd= resolver.openFileDescriptor(item, "w", null);


                    mMediaRecorder.setOutputFile(pfd.getFileDescriptor());
                    CameraHelper.checkfilesToDelete(this);
                }
                else
                {
                    // Before Q the target folder comes from Constant and is created on first use;
                    // the recorder still writes through a resolver descriptor.
                    mRecentDir =  new File(Constant.DIRECTORY_VIDEOS_FOLDER_NEW);
                    newfilename = new File(mRecentDir, mFileName);

                    if(!mRecentDir.exists())
                        mRecentDir.mkdirs();
                    Log.e("Dashcam"," recordfile is"+ newfilename.getAbsolutePath());

                    values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "DashCam_" + timeStamp + ".mp4");
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "DashCam_" + timeStamp +  ".mp4");
                    values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
                    values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                    values.put(MediaStore.Images.Media.DATA, newfilename.getPath());

                    // Inserting the row with DATA set ties the MediaStore entry to newfilename;
                    // the returned URI then yields the write descriptor.
                    item = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    Log.e("Dashcam"," recordfile uri is"+ item.toString());

                    pfd= getContentResolver().openFileDescriptor(item, "w", null);


                    mMediaRecorder.setOutputFile(pfd.getFileDescriptor());
                    CameraHelper.checkfilesToDelete(this);
                }

            } catch (IOException e) {
                // Only IOException is caught here, so a failure to open the output releases the
                // recorder and stops the service.
                Log.e("MediaPlayer", "prepare() failed", e);
                mMediaRecorder.release();
                mMediaRecorder = null;
                stopSelf();
                return;
            }

            // Same duration limit and orientation handling as the SD path, applied to this
            // recorder.
            mMediaRecorder.setMaxDuration(Application.recordLength);
            int rotation = windowManager.getDefaultDisplay().getRotation();

            Log.e("Dashcam"," Orientation backgroundcamera2 is" + rotation);
            switch (mSensorOrientation) {
                case SENSOR_ORIENTATION_DEFAULT_DEGREES:
                    mMediaRecorder.setOrientationHint(DEFAULT_ORIENTATIONS.get(rotation));
                    break;
                case SENSOR_ORIENTATION_INVERSE_DEGREES:
                    mMediaRecorder.setOrientationHint(INVERSE_ORIENTATIONS.get(rotation));
                    break;
            }

            // this is used to set the video profle and quality
            switch (Application.getVideoQuality() - 1) {
                case 0:
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                break;
                case 1:
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
                    break;
                case 2:
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
                    break;

                case 3:
                    profile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
                    break;
            }

            // These encoder settings mirror the SD path exactly.
            mMediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
            mMediaRecorder.setVideoFrameRate(profile.videoFrameRate);
            mMediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioEncodingBitRate(profile.audioBitRate);
            mMediaRecorder.setAudioSamplingRate(profile.audioSampleRate);

            // set the listener for when the max duration of the video is reached
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // Same segment-chaining listener as the SD path: stop, publish, release, then
                    // restart through surfaceCreated.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && mMediaRecorder != null) {
                        mMediaRecorder.setOnInfoListener(null);
                        Log.d("VIDEOCAPTURE", "Maximum Duration Reached. Stop recording.");
                        mMediaRecorder.stop();

                        if (!prefs.getSdCardActive()) {
                            // scan the new video file below Android Q
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                if (newfilename != null) {
                                    scangalleryAddPic(newfilename);
                                }
                            }
                        }
                        else
                        {
                            if (item != null) {
                                scangalleryAddPic(item);
                            }
                        }
                        doStopStuff();

                        mMediaRecorder.reset();
                        mMediaRecorder.release();
                        mMediaRecorder = null;

                        // Schedules the next segment on the background thread with the same
                        // holder.
                        surfaceCreated(surfaceHolder);

                    }
                }
            });


            try {
                if (preparemMediaRecorder()) {
                    mMediaRecorder.start();
                    Log.e("Dashcam"," mediaplayer started backgroundservice camera 2");
                }

                Log.d("VIDEOCAPTURE", "BackgroundVideoRecorder.run(): start recording");
            } catch (final Exception ex) {
                Log.e("VIDEOCAPTURE", "mMediaRecorder.prepare() threw exception for some reason!", ex);
            }
        }


        @Override
        public void onDestroy() {
            // Posted to the background queue, so teardown runs after any init already queued there
            // and never overlaps a recorder being built.
            backgroundThread.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        // stop the media recorder
                        if (mMediaRecorder != null) {

                            // The output is scanned before stop(), and doStopStuff scans and
                            // grants it again afterwards.
                            if (!prefs.getSdCardActive()) {
                                // scan the new video file below Android Q
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    if (newfilename != null) {
                                        scangalleryAddPic(newfilename);
                                    }
                                }
                            }
                            else
                            {
                                if (item != null) {
                                    scangalleryAddPic(item);
                                }
                            }


                            // stop() throws RuntimeException if no valid data was recorded. The
                            // segment is still published and the recorder released.
                            try {
                                mMediaRecorder.stop();
                            } catch (RuntimeException e) {
                                Log.e("DashCam", "BackgroundVideoRecorder.run: stop failed - " + e.getLocalizedMessage(), e);
                            }
                            // doStopStuff is followed by reset and release, in that order, before
                            // the field is cleared.
                            doStopStuff();
                            mMediaRecorder.reset();
                            mMediaRecorder.release();
                            mMediaRecorder.setOnInfoListener(null);
                            mMediaRecorder = null;
                        }
                    } catch (RuntimeException e) {
                        // The outer catch keeps a recorder failure from skipping the thread
                        // shutdown, camera close and volume restore below.
                        Log.e("DashCam", "BackgroundVideoRecorder.run: RuntimeException - " + e.getLocalizedMessage(), e);
                    }

                    // Drops queued work, such as an init posted by the listener, so nothing runs
                    // on this thread after it quits.
                    backgroundThread.removeCallbacksAndMessages(null);
                    mainThread.removeCallbacksAndMessages(null);

                    // quit() ends the looper once this runnable returns; the handler fields are
                    // cleared so they are not reused.
                    thread.quit();
                    thread = null;
                    backgroundThread = null;
                    mainThread = null;

                    //close cameradevice if not null
                    try {
                        // Closes the camera device opened in onCreate, if onOpened was ever
                        // called.
                        if (mCameraDevice != null) {
                            mCameraDevice.close();
                            mCameraDevice = null;
                            mCaptureSession = null;
                        }
                    } catch (Exception ex) {    //if error closing camera
                    }
                    // Restores the system volume last, after the recorder and camera are gone.
                    reEnableSound();

                }
            });
            // Runs on the main thread right away, without waiting for the posted teardown;
            // removing the view destroys the overlay surface.
            windowManager.removeView(surfaceView);
            stopForeground(true);
        }

        //disable the camera shutter sound if user checked on settings
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void disableSound(SharedPreferences.Editor editor) {
        // The volume is saved only when the setting is on, and it is saved even when it is already
        // 0.
        if (Application.getDisableSound()) {
            final AudioManager am = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
            //save initial volume so can re-enable at end
            editor.putInt("PRE_START_VOLUME", currentVolume);
            editor.apply();
            //if not already 0
            if (currentVolume > 0) {
                //disable shutter sound
                am.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void reEnableSound() {

        final AudioManager am = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // A missing key reads as 0, so nothing is restored, e.g. a saved 5 is restored to 5 while
        // an absent value leaves the volume untouched.
        int volume = sharedPrefdisablesound.getInt("PRE_START_VOLUME", 0);
        if (volume > 0) {
            am.setStreamVolume(AudioManager.STREAM_SYSTEM, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
        // Restored once: a later teardown without disableSound must not restore it again.
        editor.remove("PRE_START_VOLUME").apply();
    }

        //common stop code to share with onDestroy + when 800 error to  reach max size
        public void doStopStuff() {

            // Publishes and closes the current segment's output. On Q it clears IS_PENDING; before
            // Q, and in SD mode, it scans the file and grants URI access; it closes pfd in every
            // branch.
            try {

                if (!prefs.getSdCardActive()) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        // Cleared first so the update writes only IS_PENDING and does not resend
                        // the name, path or date columns.
                        values.clear();
                        values.put(MediaStore.Images.Media.IS_PENDING, 0);
                        resolver.update(item, values, null, null);
                    }
                    else
                    {
                        Log.e("Filerename"," Recording Uri is "+ item.toString());
                        if (newfilename != null) {
                            scangalleryAddPic(newfilename);
                        }
                        try {
                            // Grants read and write access to the app's own package for the
                            // segment URI; a failure is only logged.
                            grantUriPermission(getPackageName(), item, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        catch (Exception e)
                        {
                            Log.e("Savefile", " error persistance "+e.toString());
                        }
                    }

                    if (pfd !=null){
                        try {
                            pfd.close();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                else
                {
                    // In SD mode the URI is scanned and granted the same way as before Q.
                    if (item != null) {
                        scangalleryAddPic(item);
                    }
                    try {
                        grantUriPermission(getPackageName(), item, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    catch (Exception e)
                    {
                        Log.e("Savefile", " error persistance "+e.toString());
                    }
                    if (pfd !=null){
                        try {
                            pfd.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            catch (RuntimeException e)
            {
                // Any RuntimeException, e.g. from a missing item or resolver, is logged so the
                // caller's stop/release sequence goes on.
                Log.e("Dashcam"," Dostop error "+e.toString());
            }

        }

        //method to scan and add to the gallery
        private void scangalleryAddPic(File mFile) {
            // Converts the file to a file scheme URI and asks the media scanner to index it.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(mFile);

            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);

        }

        //method to scan and add to the gallery
        private void scangalleryAddPic(Uri mUri) {
            // Sends the content or document URI as-is to the media scanner.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(mUri);
            this.sendBroadcast(mediaScanIntent);

        }

        /**
         * Maps the display rotation to degrees: ROTATION_0 gives 90, ROTATION_180 gives 270,
         * ROTATION_270 gives 180, and ROTATION_90 or any other value gives 0. It also refreshes
         * the windowManager field.
         */
        private int getRotation() {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    return 90;
                case Surface.ROTATION_180:
                    return 270;
                case Surface.ROTATION_270:
                    return 180;
                default:
                    return 0;
            }
        }

        /*
         * Configuration change
         * */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // Only logs the orientation; a running segment keeps its hint, and the next segment
            // samples the rotation again.
            super.onConfigurationChanged(newConfig);
            Log.e("Dashcam"," detected on conconfiguration changed");
            checkOrientation(newConfig);
        }

        /*
         * Checking device orientation
         * */
        private void checkOrientation(Configuration newConfig) {

            // Any orientation other than landscape or portrait logs nothing.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.d("OrientationMyApp","Current Orientation : Landscape");
                Log.e("Dashcam"," Orientation is Landscape");
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.d("OrientationMyApp","Current Orientation : Portrait");
                Log.e("Dashcam"," Orientation is Portrait");
            }
        }

}
