/*
 * Robolectric tests for the video album screen. Each test resets the device with Device.install,
 * stores videos as the recorder does (pending then published through the media store, or in a
 * picked SD-card folder), opens VideoAlbumActivity and checks the rows its RecyclerView lays out.
 * The top-level helpers share the steps: record and sdCard create data, startAlbum runs the
 * activity through its full start-up, rows idles the main looper before reading children, and
 * rowMenu and sentIntent drive a row's popup menu and catch what it starts. Because install
 * empties external storage, files from one test never show up in the next.
 */
package com.elsatia.carcam.videoalbum

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.MediaStore.Video.Media
import android.text.format.Formatter
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elsatia.carcam.R
import com.elsatia.carcam.testing.Device
import com.elsatia.utils.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoAlbumTest {
    @Before
    fun setUp() = Device.install()

    @Test
    fun listsRecordedVideosNewestFirstWithTheirSizes() {
        // DATE_ADDED is in seconds; only the order matters here: new (2000) must come before old
        // (1000), though it was recorded second.
        record("DashCam_old.mp4", 1_500, addedAt = 1_000)
        record("DashCam_new.mp4", 3_000_000, addedAt = 2_000)
        val album = startAlbum()
        assertEquals(listOf("DashCam_new.mp4", "DashCam_old.mp4"), rows(album).map { it.text(R.id.list_item_video_title) })
        // The expected text is built from the same resource and Formatter call, label then a space
        // then the short size, so the check holds in any locale.
        assertEquals(listOf(3_000_000L, 1_500L).map { album.getString(R.string.filesize) + " " + Formatter.formatShortFileSize(album, it) },
            rows(album).map { it.text(R.id.filesize) })
    }

    @Test
    fun anEmptyStoreShowsTheEmptyView() {
        val album = startAlbum()
        assertEquals(View.VISIBLE, album.findViewById<View>(R.id.list_empty).visibility)
        assertTrue(rows(album).isEmpty())
    }

    @Test
    fun aSegmentStillBeingRecordedIsLeftOutUntilItIsPublished() {
        record("DashCam_done.mp4", 100, addedAt = 1_000)
        // With published false, IS_PENDING stays 1, as while the recorder is still writing.
        val recording = record("DashCam_now.mp4", 100, addedAt = 2_000, published = false)
        // A pending item is left out of ordinary media queries, so the album must not list it yet.
        assertEquals(listOf("DashCam_done.mp4"), rows(startAlbum()).map { it.text(R.id.list_item_video_title) })
        // setIncludePending lets the update match the pending row, which a plain uri would skip;
        // the row is found by its file path in DATA, the path record returned.
        RuntimeEnvironment.getApplication().contentResolver.update(MediaStore.setIncludePending(Media.getContentUri("external_primary")),
            ContentValues().apply { put(Media.IS_PENDING, 0) }, Media.DATA + "=?", arrayOf(recording.path))
        // A new activity reads the store again, so this does not depend on the first one noticing
        // the change.
        assertEquals(listOf("DashCam_now.mp4", "DashCam_done.mp4"), rows(startAlbum()).map { it.text(R.id.list_item_video_title) })
    }

    @Test
    fun sdModeListsThePickedFoldersMp4Files() {
        // notes.txt is also in the saved list that sdCard writes, so it must be dropped for not
        // ending in .mp4; a set is compared because the SD listing's order is not checked.
        sdCard("DashCam_1.mp4", "DashCam_2.mp4", "notes.txt")
        assertEquals(setOf("DashCam_1.mp4", "DashCam_2.mp4"), rows(startAlbum()).map { it.text(R.id.list_item_video_title) }.toSet())
    }

    @Test
    fun shareSendsTheVideosUri() {
        val video = record("DashCam_a.mp4", 2_000, addedAt = 1_000)
        val album = startAlbum()
        rowMenu(album, 0, R.string.share)
        val send = sentIntent(album)
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Reads the shared uri back through the resolver and compares it with the bytes record
        // wrote, so a uri pointing at any other file fails.
        assertTrue(album.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.contentEquals(video.readBytes()))
    }

    @Test
    fun deleteAfterConfirmingRemovesTheFileAndTheRow() {
        val kept = record("DashCam_new.mp4", 100, addedAt = 2_000)
        val deleted = record("DashCam_old.mp4", 100, addedAt = 1_000)
        val album = startAlbum()
        // Rows are newest first, so row 1 is DashCam_old.
        rowMenu(album, 1, R.string.delete)
        // Deleting waits for the confirm dialog; its positive button carries it out.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        assertFalse(deleted.exists())
        assertTrue(kept.exists())
        // rows idles the looper first, so the list already reflects the delete.
        assertEquals(listOf("DashCam_new.mp4"), rows(album).map { it.text(R.id.list_item_video_title) })
    }

    @Test
    fun aDeleteKeepsTheRowsSpacing() {
        record("DashCam_c.mp4", 100, addedAt = 3_000)
        record("DashCam_b.mp4", 100, addedAt = 2_000)
        record("DashCam_a.mp4", 100, addedAt = 1_000)
        val album = startAlbum()
        // Each row's top before the delete; after the last row (index 2) goes, the two left must
        // sit at the same tops, with no shift or gap.
        val tops = rows(album).map { it.top }
        rowMenu(album, 2, R.string.delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        assertEquals(tops.take(2), rows(album).map { it.top })
    }

    @Test
    fun sdDeleteAlsoDropsTheVideosListEntry() {
        val (files, uris) = sdCard("DashCam_1.mp4", "DashCam_2.mp4")
        val album = startAlbum()
        // SD rows have no fixed order, so the row is found by its title.
        val row = rows(album).indexOfFirst { it.text(R.id.list_item_video_title) == "DashCam_1.mp4" }
        rowMenu(album, row, R.string.delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        assertFalse(files[0].exists())
        assertEquals(listOf("DashCam_2.mp4"), rows(album).map { it.text(R.id.list_item_video_title) })
        // savedVideosSD holds each uri followed by a comma; once the first file is deleted, only
        // the second entry remains, as "<uri2>,".
        assertEquals(uris[1] + ",", Prefs(album).savedVideosSD)
    }

}

/** An SD-card folder picked in the settings holding [names], listed as the recorder lists its videos. */
internal fun sdCard(vararg names: String): Pair<List<File>, List<String>> {
    val prefs = Prefs(RuntimeEnvironment.getApplication())
    // A fresh temp dir on every call, outside the external storage that install empties.
    val dir = Files.createTempDirectory("sdcard").toFile()
    val tree = Device.sdCardTreeUri(dir)
    // Each file gets 100 zero bytes.
    val files = names.map { File(dir, it).apply { writeBytes(ByteArray(100)) } }
    // Each document uri pairs the tree with the file's absolute path as document id, the same id
    // form that sdCardTreeUri uses for the folder.
    val uris = files.map { DocumentsContract.buildDocumentUriUsingTree(tree, it.absolutePath).toString() }
    // These settings put the app on the SD card with this tree; savedVideosSD ends every uri with
    // a comma, so two files give "u1,u2,".
    prefs.sdCardActive = true
    prefs.gettheTreeUri = tree.toString()
    prefs.savedVideosSD = uris.joinToString("") { "$it," }
    return files to uris
}

/**
 * A video of [size] bytes saved as the recorder saves one, in Movies/DashCamVideos through the media
 * store; unless [published], it stays pending, as while it is being recorded.
 */
internal fun record(name: String, size: Int, addedAt: Long, published: Boolean = true): File {
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    // external_primary is the primary external volume; the insert goes to the MediaStoreProvider
    // that install registered.
    val item = resolver.insert(Media.getContentUri("external_primary"), ContentValues().apply {
        put(Media.RELATIVE_PATH, "Movies/DashCamVideos/")
        put(Media.TITLE, name)
        put(Media.DISPLAY_NAME, name)
        put(Media.DATE_ADDED, addedAt)
        // Inserted as pending, so the row stays hidden while its bytes are written below.
        put(Media.IS_PENDING, 1)
    })!!
    // Byte i holds i cut to a byte, so the contents run 0 to 127, then -128 to -1, and repeat;
    // shareSendsTheVideosUri compares against these bytes.
    resolver.openOutputStream(item)!!.use { it.write(ByteArray(size) { i -> i.toByte() }) }
    // Clearing IS_PENDING publishes the video; left pending, it stays out of ordinary queries.
    if (published) resolver.update(item, ContentValues().apply { put(Media.IS_PENDING, 0) }, null, null)
    // The path is built rather than read from the store; it matches only while the store writes
    // items under RELATIVE_PATH in the external storage dir.
    return File(Environment.getExternalStorageDirectory(), "Movies/DashCamVideos/$name")
}

/**
 * setup() runs create, start, postCreate, resume and visible, so the screen is showing and can be
 * laid out.
 */
internal fun startAlbum(): VideoAlbumActivity = Robolectric.buildActivity(VideoAlbumActivity::class.java).setup().get()

/** The rows the album shows, once it has laid them out. */
internal fun rows(album: Activity): List<View> {
    // Moves the paused main looper's clock on by one second and runs everything due in that time,
    // so loading and delayed posts within it finish before the children are read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    val list = album.findViewById<RecyclerView>(R.id.rvVideoAlbum)
    // Only laid-out children are returned: a row scrolled out of view is not in the list.
    return (0 until list.childCount).map { list.getChildAt(it) }
}

internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** Opens the menu of row [row] and taps its item titled [title]. */
internal fun rowMenu(album: Activity, row: Int, title: Int) {
    // Tapping the row's menu icon opens a popup in a window of its own.
    rows(album)[row].findViewById<View>(R.id.imageMenu).performClick()
    // The popup is the newest root view, so the windows are searched from the last, and the first
    // ListView found inside one is taken as the menu.
    val menu = WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOf { it.findList() }
    // The item is picked by its title, matched against the string resource, so menu order does not
    // matter; first throws when no item has that title.
    val position = (0 until menu.count).first { (menu.getItemAtPosition(it) as MenuItem).title == album.getString(title) }
    menu.performItemClick(null, position, 0)
    // Runs what the click posted, such as showing the confirm dialog or starting the share.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Depth-first search of the view tree for the first ListView; null when there is none.
 */
private fun View.findList(): ListView? =
    this as? ListView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findList() } }

/** The intent the activity sent last, taken out of its chooser. */
internal fun sentIntent(activity: Activity): Intent {
    // A chooser wraps the real intent in EXTRA_INTENT, so it is unwrapped; any other intent is
    // returned as started.
    val started = shadowOf(activity).nextStartedActivity
    return if (started.action == Intent.ACTION_CHOOSER) started.getParcelableExtra(Intent.EXTRA_INTENT)!! else started
}
