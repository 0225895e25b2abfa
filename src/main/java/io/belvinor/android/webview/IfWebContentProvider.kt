/*
 * Runs at process start, before the Application's onCreate, to give WebView its own data directory
 * in each process whose name differs from the package name. It serves no data.
 */
package io.belvinor.android.webview

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.webkit.WebView

class IfWebContentProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Each non-main process gets its own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, processes may not share a WebView data directory, and the suffix must
            // be set before any WebView starts. Any exception is swallowed. For process
            // com.example.app:web the suffix is that whole name.
            runCatching {
                val process = Application.getProcessName()
                val packageName = context?.applicationContext?.packageName
                if (packageName != process) {
                    WebView.setDataDirectorySuffix(process)
                }
            }
        }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return -1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }

    override fun getType(p0: Uri): String? = null
}
