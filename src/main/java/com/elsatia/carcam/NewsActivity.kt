/*
 * Shows a screen with a toolbar and one block of HTML-rendered text built from a string resource.
 * onCreate inflates the view binding and sets it as content, installs the toolbar as the action
 * bar with an up arrow, then renders the text. Pressing the up arrow leads to back navigation. The
 * companion object offers a helper that parses HTML into styled text.
 */
package com.elsatia.carcam

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.toColorInt
import androidx.core.view.WindowCompat
import com.elsatia.carcam.databinding.ActivityNewsBinding
import com.elsatia.utils.Tools
import org.sufficientlysecure.htmltextview.HtmlResImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

class NewsActivity : AppCompatActivity() {

    private var actionBar: ActionBar? = null
    private lateinit var toolbar: Toolbar
    private var binding: ActivityNewsBinding? = null

    private var menu: Menu? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNewsBinding.inflate(layoutInflater)

        // On API 35 and newer, the status bar gets a white background with dark icons; older
        // versions keep the theme's defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // status bar icons are drawn dark, to show on the white background
            WindowCompat.getInsetsController(window, window.decorView)
                ?.isAppearanceLightStatusBars = true
            // set status bar background color
            window.statusBarColor = "#FFFFFF".toColorInt()
        }

        // The content view must be set before the findViewById calls below, or those lookups would
        // fail.
        setContentView(binding!!.getRoot())


        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        actionBar = supportActionBar

        // supportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar!!.title = getString(R.string.news_title)

        Tools.systemBarLolipop(this)

        val tvImpressum = findViewById<HtmlTextView>(R.id.tv_impressum)

        val html_text: String = (getResources().getString(R.string.news_intro1)
                + "<br/>" + "<br/>")

        // Image tags in the HTML are resolved through a getter bound to this text view.
        tvImpressum.setHtml(html_text, HtmlResImageGetter(tvImpressum))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        getMenuInflater().inflate(R.menu.menu_newsactivity, menu)

        return true // return true so that the menu pop up is opened
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            // The up arrow arrives as android.R.id.home and is handled like the back button; the
            // call still falls through to the superclass.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * FROM_HTML_MODE_LEGACY separates block-level elements with blank lines, the same output
         * as the older one-argument fromHtml.
         */
        fun fromHtml(html: String): Spanned {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        }
    }
}
