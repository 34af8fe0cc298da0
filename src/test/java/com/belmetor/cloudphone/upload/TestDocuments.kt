package com.belmetor.cloudphone.upload

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream

/**
 * Documents as the system file chooser hands them back: content URIs that answer their display
 * name, size and time, and open to their bytes.
 */
class TestDocuments : ContentProvider() {

    companion object {
        private const val AUTHORITY = "com.belmetor.cloudphone.test.documents"
        /**
         * Shared by every provider instance and every add call; adding a name again replaces its
         * earlier bytes.
         */
        private val documents = mutableMapOf<String, ByteArray>()

        /** A document named [name] holding [text], and its URI. */
        fun add(name: String, text: String): Uri {
            // Called on every add, so the authority resolves whichever add comes first in a test.
            Robolectric.setupContentProvider(TestDocuments::class.java, AUTHORITY)
            val uri = Uri.parse("content://$AUTHORITY/$name")
            documents[name] = text.toByteArray()
            shadowOf(RuntimeEnvironment.getApplication().contentResolver)
                .registerInputStreamSupplier(uri) { ByteArrayInputStream(documents[name]) }
            return uri
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val name = uri.lastPathSegment!!
        // With no projection the cursor has just the display name and size.
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        return MatrixCursor(columns).apply {
            addRow(columns.map {
                // Each requested column gets its value in the requested order; any column other
                // than these three is null, and getValue throws for a name that was never added.
                when (it) {
                    OpenableColumns.DISPLAY_NAME -> name
                    OpenableColumns.SIZE -> documents.getValue(name).size
                    DocumentsContract.Document.COLUMN_LAST_MODIFIED -> System.currentTimeMillis()
                    else -> null
                }
            })
        }
    }

    override fun getType(uri: Uri) = "text/plain"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
