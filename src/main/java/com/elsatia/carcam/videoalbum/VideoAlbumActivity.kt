/*
 * Lists saved dashcam videos and lets the user play, share or delete them, or send them to the
 * frame-extraction screen. Where the list comes from depends on the sdCardActive preference:
 * either a MediaStore query filtered on the videos directory path, or a listing of the document
 * tree URI saved in prefs. onCreate fills mTheVideoData in init through getVideoList before
 * setUpRecyclerView hands that list to the adapter, so this order matters. Each row's popup menu
 * finds its VideoModel's index in the shared list when an item is picked. Internal videos are
 * opened and shared through FileProvider URIs, and SD card videos through their stored document
 * URIs.
 */
package com.elsatia.carcam.videoalbum

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.elsatia.carcam.R
import com.elsatia.carcam.admobstuff.AdmobAdsAdaptive
import com.elsatia.carcam.configs.Config
import com.elsatia.carcam.configs.FileDirectories
import com.elsatia.carcam.databinding.ActivityVideoAlbumBinding
import com.elsatia.carcam.extractimages.ExtractImagesActivity
import com.elsatia.carcam.models.VideoModel
import com.elsatia.carcam.videoalbum.adapter.VideoAlbumAdapter
import com.elsatia.utils.FileUtils
import com.elsatia.utils.Prefs
import java.io.File

/**
 * Activity holding one shared video list that the adapter, the row click callbacks and the popup
 * menu listener all read by index.
 */
class VideoAlbumActivity : AppCompatActivity() {

    private lateinit var mContext: Context
    private lateinit var rvVideoAlbum: EmptyRecyclerView
    var videoAlbumAdapter: VideoAlbumAdapter? = null

    private var actionBar: ActionBar? = null
     var isFromVideo: Boolean = false
    /**
     * Replaced with a new list by getVideoList, so the adapter must be built after that call to
     * see the loaded entries.
     */
    private var mTheVideoData: ArrayList<VideoModel> = ArrayList()

    private lateinit var prefs: Prefs

     var admobAdsAdaptive: AdmobAdsAdaptive? = null

    private lateinit var binding: ActivityVideoAlbumBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only the key's presence counts, so an extra holding false still sets this to true.
        isFromVideo = intent.hasExtra(EXTRA_FROM_VIDEO)
        binding = ActivityVideoAlbumBinding.inflate(layoutInflater)
        // On API 35 and above the window draws edge to edge with dark status bar icons, and hidden
        // bars reappear on swipe; older versions keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            binding.root.windowInsetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            binding.root.windowInsetsController?.apply {
                setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
                setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                )
            }
        }
        // The layout must be attached before bindView, because findViewById only sees views in the
        // content view.
        setContentView(binding.root)
        mContext = this
        prefs = Prefs(mContext)

        bindView()
        init()
        setUpRecyclerView()

        admobAdsAdaptive = AdmobAdsAdaptive(mContext, binding.adViewContainer)
        admobAdsAdaptive?.prepareAdmobBanner()

        // The counter is read before it is incremented, so starting from 0 the dialog appears on
        // four launches (counts 0, 1, 2 and 3), and after the count reaches 4 it no longer shows.
        if (prefs.infoDialogCount<=3){
            prefs.infoDialogCount = prefs.infoDialogCount+1
            ShowInfoDialog()
        }
    }

    /**
     * Pauses and resumes the banner together with the activity lifecycle.
     */
    override fun onPause() {
        super.onPause()
        admobAdsAdaptive?.pause()
    }

    override fun onResume() {
        super.onResume()
        admobAdsAdaptive?.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

     /**
      * Opens the video at pos in an external player chosen by the user. Any exception, such as a
      * bad position, a file outside the FileProvider's configured paths or no app that can play
      * video, is printed and nothing opens.
      */
     fun viewPlayerActivity(pos: Int) {

        try {
            val intent = Intent(Intent.ACTION_VIEW)


            // The read grant lets the receiving player open the content URI without storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)


            var thevideouri: Uri

            // Internal-storage entries only carry a file path, which must be wrapped as a content
            // URI. SD entries already hold a document URI.
            if (!prefs.sdCardActive) {
                val filepath = mTheVideoData[pos].videopath
                thevideouri = FileProvider.getUriForFile(mContext, AUTHORITY, File(filepath))
            } else {
                thevideouri = mTheVideoData[pos].videoUri
            }

            Log.e(
                "Dashcam ",
                " the open uri is " + thevideouri
            )

            intent.setDataAndType(thevideouri, "video/*")
            startActivity(Intent.createChooser(intent, ""))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun bindView() {
        rvVideoAlbum = findViewById(R.id.rvVideoAlbum)
    }


    /**
     * Loads the list first, then sets the title and up button. The non-null assertion throws if
     * the theme provides no action bar.
     */
    private fun init() {
        getVideoList()
        actionBar = supportActionBar
        actionBar!!.setTitle(R.string.your_saved_videos)
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

    }


    /**
     * Builds a new adapter over the current mTheVideoData each time it runs, so after a delete the
     * list is bound again from scratch.
     */
    private fun setUpRecyclerView() {
        rvVideoAlbum.layoutManager = LinearLayoutManager(applicationContext)
        rvVideoAlbum.setEmptyView(findViewById(R.id.list_empty))
        rvVideoAlbum.itemAnimator = DefaultItemAnimator()
        // This runs again after each delete, and the spacing is added only once.
        if (rvVideoAlbum.itemDecorationCount == 0) rvVideoAlbum.addItemDecoration(
            SpacesItemDecoration(
                resources.getDimensionPixelSize(R.dimen._5sdp)
            )
        )
        videoAlbumAdapter = VideoAlbumAdapter(
            this@VideoAlbumActivity, mTheVideoData,
            object : VideoAlbumAdapter.OnItemClickListener {
                override fun onMenuItemClick(v: View, position: Int) {

                    val popup = PopupMenu(this@VideoAlbumActivity, v)
                    popup.menuInflater.inflate(R.menu.menu_video_local, popup.menu)

                    // The listener receives the model rather than the position, so the index is
                    // looked up again when a menu item is chosen.
                    if (mTheVideoData.size > 0) {
                        val data = mTheVideoData[position]
                        popup.setOnMenuItemClickListener(MyMenuItemClickListener(data))
                        popup.show()
                    }
                }

                override fun onItemClick(position: Int) {
                    viewPlayerActivity(position)
                }
            })

        rvVideoAlbum.adapter = videoAlbumAdapter
    }

    /**
     * Fills mTheVideoData from MediaStore or from the SD document tree, depending on the
     * preference.
     */
    private fun getVideoList() {
        if (!prefs.sdCardActive) {
            Log.e(
                Config.DASHCAM_TAG,
                " getting videolist"
            )
            var model: VideoModel
            mTheVideoData = ArrayList()
            val projection = arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                )
            // The LIKE pattern wraps the directory string in % on both sides, so any indexed video
            // whose path contains it matches. Results are sorted newest first by DATE_ADDED.
            val cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Files
                    .FileColumns.DATA + " like '%" + FileDirectories.DIRECTORY_VIDEOS_MAIN +
                        "%'", null, MediaStore.Video.Media.DATE_ADDED + " DESC"
            )
            // A null cursor throws IllegalStateException here, and this branch does not catch it.
            checkNotNull(cursor).apply {

                if (moveToFirst()) {



                    // Column indexes are resolved once before the loop. The Images DATA constant
                    // names the same "_data" column as the Video one.
                    val videoDuration: Int = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                    val videoData: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    val videoName: Int = cursor.getColumnIndex(MediaStore.Video.Media.TITLE)
                    val videoDate: Int = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)
                    val fileSize: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
                    do {
                        model = VideoModel()
                        // Duration and date are stored as strings. DATE_ADDED is in seconds, while
                        // the SD branch stores lastModified in milliseconds.
                        model.videoDuration =
                            cursor.getLong(videoDuration).toString()
                        model.setVideoPath(
                            cursor.getString(videoData))
                        model.videoTitle = cursor.getString(videoName)
                        model.dateadded = cursor.getLong(videoDate).toString()
                        model.filesize =
                            cursor.getString(fileSize)
                        // Rows whose file no longer exists on disk are left out, so entries still
                        // in the index but gone from storage never appear.
                        if (File(model.videopath).exists()) {
                            mTheVideoData.add(model)
                        }
                    } while (moveToNext())
                }
                close()
            }

        } else {

            var model: VideoModel
            try {
                mTheVideoData = ArrayList()
                if (prefs.sdCardActive) {


                    // Lists only the direct children of the saved tree URI. Subfolders are not
                    // searched.
                    val documentFile = DocumentFile.fromTreeUri(
                        this@VideoAlbumActivity,
                        Uri.parse(prefs.gettheTreeUri)
                    )
                    var temp: String

                    val list = documentFile!!.listFiles()
                    if (list.size > 0) {
                        Log.e("Videotest", " File length is " + list.size)
                    }
                    for (file in list) {
                        temp = file.name!!

                        // The match is a substring test: both "trip.mp4" and "mp4_notes.txt" pass,
                        // and directories are skipped.
                        if (temp.contains("mp4") && file.exists() && !file.isDirectory) {
                            model = VideoModel()

                            // SD entries carry an empty path and duration, so any code that reads
                            // videopath has to branch on sdCardActive first.
                            model.videoDuration = ""
                            model.setVideoPath("")
                            model.videoUri = file.uri
                            model.videoTitle = file.name
                            model.dateadded = file.lastModified().toString()
                            model.filesize = file.length().toString()
                            mTheVideoData.add(model)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * The toolbar's up arrow acts the same as the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    /**
     * Keeps the model itself, not the position, because positions shift after deletes.
     */
    private inner class MyMenuItemClickListener(var videoData: VideoModel) :
        PopupMenu.OnMenuItemClickListener {
        override fun onMenuItemClick(menuItem: MenuItem): Boolean {
            // Looked up at click time, using VideoModel's equality, against the current list.
            val i = mTheVideoData.indexOf(videoData)
            when (menuItem.itemId) {
                R.id.action_extraxt_images -> {

                    val intent =  Intent(mContext, ExtractImagesActivity::class.java)
                        // ExtractImagesActivity receives either a "filepath" or a "sdcarduri"
                        // extra, depending on the storage mode.
                        if (!prefs.sdCardActive) {
                            intent.putExtra("filepath",mTheVideoData[i].videopath)
                        }else {
                            intent.putExtra("sdcarduri",mTheVideoData[i].videoUri.toString())
                        }
                        startActivity(intent)
                }

                R.id.action_share_native -> {
                    if (!prefs.sdCardActive) {
                        val file = File(
                            mTheVideoData[i].videopath
                        )
                        // Subject and title both carry the video's title. The stream is a
                        // FileProvider URI for the file path.
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "video/*"


                        shareIntent
                            .putExtra(Intent.EXTRA_SUBJECT, mTheVideoData[i].videoTitle)
                        shareIntent.putExtra(Intent.EXTRA_TITLE, mTheVideoData[i].videoTitle)


                        val videoUri = FileProvider.getUriForFile(
                            this@VideoAlbumActivity,
                            AUTHORITY,
                            file
                        )
                        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
                        startActivity(
                            Intent.createChooser(
                                shareIntent,
                                getString(R.string.share)
                            )
                        )
                    } else {
                        // In SD mode the stored document URI is shared directly.
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "video/*"
                        shareIntent
                            .putExtra(Intent.EXTRA_SUBJECT, mTheVideoData[i].videoTitle)
                        shareIntent.putExtra(Intent.EXTRA_TITLE, mTheVideoData[i].videoTitle)
                        shareIntent.putExtra(Intent.EXTRA_STREAM, mTheVideoData[i].videoUri)
                        startActivity(
                            Intent.createChooser(
                                shareIntent,
                                getString(R.string.share)
                            )
                        )
                    }
                }
                R.id.action_delete -> {
                    // Custom yes/no dialog. Its views are looked up after setContentView, since
                    // they only exist once the layout is set.
                    val dialog =
                        Dialog(this@VideoAlbumActivity, R.style.UploadDialog)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.custom_dialog_layout)
                    dialog.setCancelable(true)
                    dialog.show()

                    val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
                    val textDesc = dialog.findViewById<TextView>(R.id.textDesc)
                    val btnNegative = dialog.findViewById<TextView>(R.id.btnNegative)
                    val btnPositive = dialog.findViewById<TextView>(R.id.btnPositive)
                    textTitle.text = resources.getString(R.string.delete_video_title)
                    textDesc.text =
                        resources.getString(R.string.delete_video_message) + mTheVideoData[i].videoTitle + " ?"
                    btnPositive.text = resources.getString(R.string.delete)
                    btnNegative.text = resources.getString(R.string.cancel)

                    btnPositive.setOnClickListener {
                        dialog.dismiss()
                        // The dialog is already dismissed, so a failed SD delete is only logged
                        // and the row stays in the list.
                        if (!prefs.sdCardActive) {

                            // Internal files are deleted through FileUtils, and the row is then
                            // removed whatever happens.
                            FileUtils.deleteFile(
                                File(
                                    mTheVideoData[i].videopath
                                )
                            )
                        } else {
                            try {
                                DocumentsContract.deleteDocument(


                                    contentResolver,
                                    mTheVideoData[i].videoUri
                                )
                                // Drop the deleted video from the saved SD card list
                                var mediaList = prefs.savedVideosSD!!
                                // The saved value is a run of comma-terminated URIs. For example,
                                // "a,b,c," with "b," removed becomes "a,c,".
                                val clean = mTheVideoData[i].videoUri.toString() + ","
                                mediaList = mediaList.replace(clean, "")
                                prefs.savedVideosSD = mediaList

                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Returning here skips the adapter update below.
                                return@setOnClickListener
                            }
                        }

                        // Removes the row through the adapter using both the model and its index,
                        // then builds the recycler setup again over mTheVideoData.
                        videoAlbumAdapter!!.deleteItemAt(mTheVideoData[i], i)
                        setUpRecyclerView()
                    }
                    btnNegative.setOnClickListener { dialog.dismiss() }
                }
            }
            // Returns true for every menu item, marking the click as handled.
            return true
        }


    }

    /**
     * Explains image extraction. The dialog can't be cancelled, so only OK closes it.
     */
    fun ShowInfoDialog(){
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle(resources.getString(R.string.extract_images))
        builder.setMessage(R.string.extract_images_summary)
        builder.setIcon(R.drawable.alert_icon)
        builder.setPositiveButton(
            resources.getString(R.string.ok),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })

        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }


    companion object {
        /**
         * Must match the authority declared for the app's FileProvider, or getUriForFile throws.
         */
        private const val AUTHORITY = "com.elsatia.carcam.fileprovider"

        /**
         * Intent extra key whose presence alone sets isFromVideo.
         */
        const val EXTRA_FROM_VIDEO = "EXTRA_FROM_VIDEO"
    }

}
