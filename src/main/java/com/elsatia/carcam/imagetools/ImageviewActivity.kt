package com.elsatia.carcam.imagetools

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.print.PrintHelper
import com.elsatia.carcam.R
import com.elsatia.carcam.databinding.ActivityImageFullBinding
import com.elsatia.carcam.trial.pinchview.PinchImageView
import com.muddzdev.styleabletoast.StyleableToast
import com.squareup.picasso.Picasso
import java.io.File

/*
 * Fullscreen image view with zoom and pan function.
 */
class ImageviewActivity : AppCompatActivity() {
    var mContext: Context? = null
    private var mPhoto: String? = null
    private var mIsBackgroundWhite: Boolean = false
    private var mToolbar: Toolbar? = null

    private var imgView: PinchImageView? = null
    /**
     * Assigned only in the path case, so it stays null for content URIs; share and print rely on
     * repeating the mPhoto test before dereferencing it.
     */
    private var file: File? = null

    private lateinit var activityImageFullBinding: ActivityImageFullBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        activityImageFullBinding = ActivityImageFullBinding.inflate(layoutInflater)
        setContentView(activityImageFullBinding.getRoot())

        imgView = activityImageFullBinding.imageViewFull
        val ab = supportActionBar
        // Throws if the theme supplies no action bar, because the Up button and the title below
        // need one.
        ab!!.setDisplayHomeAsUpEnabled(true)
        ab.setHomeButtonEnabled(true)

//            Receive the fileName from calling activity and display with Picasso
        val b = intent.extras
        // Missing extras throw here; a missing "photo" key leaves mPhoto null, and mPhoto!! on the
        // next lines throws instead.
        mPhoto = b!!.getString("photo")
        supportActionBar!!.setTitle(mPhoto)

        if (mPhoto!!.contains("content://")) {
            Picasso.get().load(mPhoto!!.toUri()).into(imgView)
        } else {
            file = File(mPhoto!!)
            // A path that does not exist loads nothing and leaves the view empty, but file stays
            // set, so print later reaches its exists() check and shows the toast.
            if (file!!.exists()) {
                Picasso.get()
                    .load(file!!)
                    .into(imgView)
            }
        }
    }


    public override fun onBackPressed() {
        super.onBackPressed()
    }


    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_image_view, menu)
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        val id: Int = item.getItemId()

        // The Up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        } else if (id == R.id.menu_share_button) {
            // The path case shares the File kept from onCreate; the content case parses the string
            // again into a Uri.
            if (!mPhoto!!.contains("content://")) {
                onClickOpenMedia(file!!)
            } else {
                val contentUri: Uri = mPhoto!!.toUri()
                onClickOpenMedia(contentUri)
            }
        } else if (id == R.id.action_printpicture) {
            // only local files can be printed
            if (!mPhoto!!.contains("content://")) {
                PrintFoto()
            }
        }
        // Share and print fall through to super instead of returning true, so the item is also
        // passed on to the default handling.
        return super.onOptionsItemSelected(item)
    }

    fun onClickOpenMedia(photoFile: File) {
        val intent: Intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // FileProvider maps the path to a content URI under AUTHORITY; getUriForFile throws
        // IllegalArgumentException if the file lies outside the provider's configured paths.
        val uri: Uri = FileProvider.getUriForFile(this, AUTHORITY, photoFile)
        intent.setType("image/jpeg")
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        try {
            // Putting the URI in ClipData as well lets the read-permission flag cover it for the
            // receiving app; a failure here is only logged, and the chooser still opens.
            intent.setClipData(ClipData.newUri(this.getContentResolver(), this.getString(R.string.app_name), uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.startActivity(Intent.createChooser(intent, this.resources.getText(R.string.share)))
    }

    /**
     * A content URI is shared as is, with no FileProvider step.
     */
    fun onClickOpenMedia(contentUri: Uri) {
        val intent: Intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setType("image/jpeg")
        intent.putExtra(Intent.EXTRA_STREAM, contentUri)
        try {
            intent.setClipData(ClipData.newUri(this.getContentResolver(), this.getString(R.string.app_name), contentUri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.startActivity(Intent.createChooser(intent, this.resources.getText(R.string.share)))
    }

    fun setStatusBarColor(color: Int) {
        //                Window needs to be initialized, if this helper is to be re-used across activities
        val window: Window = this.getWindow()
        // The status bar colour only shows when the window draws system bar backgrounds and the
        // bar is not translucent, hence both flag changes before setColor.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
// finally change the color
        window.setStatusBarColor(color)
    }

    /**
     * Prints only on the nested success path, which returns early; every failed check falls
     * through to the same error toast.
     */
    fun PrintFoto() {
        if (file != null) {
            if (file!!.exists()) {
            val bitmap: Bitmap? = BitmapFactory.decodeFile(file!!.absolutePath)
            if (bitmap != null) {
            val photoPrinter: PrintHelper = PrintHelper(this)
            // FIT scales the whole image to fit inside the page without cropping.
            photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT)
            photoPrinter.printBitmap("insulinfoto.jpg - Insulin Diary", bitmap)
            return
            }
            }
        }
        // Reached when file is null, no longer exists on disk or cannot be decoded.
        StyleableToast.Builder(mContext!!)
                .text(mContext!!.getString(R.string.no_image_to_share))
                .iconStart(R.mipmap.ic_launcher)
                .backgroundColor(ContextCompat.getColor(mContext!!, R.color.bloodred))
                .length(Toast.LENGTH_SHORT)
                .textColor(Color.WHITE)
                .textSize(16f)
                .stroke(2, ContextCompat.getColor(mContext!!, R.color.black))
                .gravity(Gravity.CENTER)
                .cornerRadius(10)
                .show()
    }
    companion object {
        /**
         * Has to match the authority of the FileProvider the app declares, otherwise getUriForFile
         * finds no provider.
         */
        private const val AUTHORITY: String = "com.elsatia.carcam.fileprovider"
    }
}
