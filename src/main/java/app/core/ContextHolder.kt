/*
 * Holds the MainApplication instance; reading it before assignment throws.
 */
package app.core

import android.annotation.SuppressLint
import io.belvinor.android.box.MainApplication

@SuppressLint("StaticFieldLeak")
object ContextHolder {
    lateinit var context: MainApplication
}
