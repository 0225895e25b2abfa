package app.drawable

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper

/**
 * Created on first use and bound to the main looper, so posted callbacks run there.
 */
@SuppressLint("StaticFieldLeak")
val mainHandler by lazy { Handler(Looper.getMainLooper()) }
