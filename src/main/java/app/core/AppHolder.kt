/*
 * Process-wide holders for the Application and Store, assigned before any read.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Application
import app.store.Store

@SuppressLint("StaticFieldLeak")
object AppHolder {
    lateinit var context: Application

    @JvmStatic
    lateinit var store: Store
}
