package com.elsatia.carcam.testing

import android.Manifest
import android.content.ContentResolver
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsProvider
import android.provider.MediaStore
import devicestubs.MediaStoreProvider
import devicestubs.SdCardDocumentsProvider
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.nio.file.Files

/** Test support: gives the Robolectric host the parts of a device that the app expects. */
object Device {
    // Robolectric gives each test its own external storage dir, but the app keeps that path in
    // statics (FileDirectories, Constant) set once; so one dir serves every test, emptied per test.
    private val externalStorage by lazy { Files.createTempDirectory("external-storage").toFile() }

    /** Registers the media store and the SD-card documents provider, and makes an empty external storage dir. */
    fun install() {
        externalStorage.deleteRecursively()
        externalStorage.mkdirs()
        ShadowEnvironment.setExternalStorageDirectory(externalStorage.toPath())
        Robolectric.buildContentProvider(MediaStoreProvider::class.java)
            .create(ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        // A DocumentsProvider only starts when exported, granting and guarded by MANAGE_DOCUMENTS.
        Robolectric.buildContentProvider(SdCardDocumentsProvider::class.java).create(ProviderInfo().apply {
            authority = SdCardDocumentsProvider.AUTHORITY
            exported = true
            grantUriPermissions = true
            readPermission = Manifest.permission.MANAGE_DOCUMENTS
            writePermission = Manifest.permission.MANAGE_DOCUMENTS
        })
    }

    /** The tree uri the folder picker hands back when the user picks [dir] on the SD card. */
    fun sdCardTreeUri(dir: File): Uri {
        dir.mkdirs()
        return DocumentsContract.buildTreeDocumentUri(SdCardDocumentsProvider.AUTHORITY, dir.absolutePath)
    }
}

/**
 * Robolectric's ContentResolver hands a query straight to the provider's query(uri, projection,
 * selection, args, sortOrder), which a DocumentsProvider refuses; a device passes a Bundle instead,
 * and so does this shadow (listed in robolectric.properties).
 */
@Implements(DocumentsProvider::class)
class DocumentsProviderQueryShadow {
    @RealObject
    private lateinit var provider: DocumentsProvider

    @Implementation
    fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? =
        provider.query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null)
}
