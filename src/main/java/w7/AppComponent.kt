package w7

import android.content.Context

/**
 * A part of the app that sets itself up once the application context exists.
 */
interface AppComponent {
    fun init(context: Context)
}
