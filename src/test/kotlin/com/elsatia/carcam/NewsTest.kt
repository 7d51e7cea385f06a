/*
 * Starts NewsActivity and checks that its toolbar title and text show the news strings, and that
 * the home button finishes the screen.
 */
package com.elsatia.carcam

import android.text.Html
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    @Test
    fun showsTheNewsTitleAndTextAndGoesBackHome() {
        val activity = Robolectric.buildActivity(NewsActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.news_title), activity.findViewById<Toolbar>(R.id.toolbar).title)
        val html = activity.getString(R.string.news_intro1)
        // The string holds HTML, so it is compared after Html.fromHtml strips the markup, with
        // surrounding whitespace trimmed on both sides.
        assertEquals(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim(),
            activity.findViewById<TextView>(R.id.tv_impressum).text.toString().trim())
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
