package app.json

import com.google.gson.Gson

/** The app's shared Gson ([JsonHelper.gson]). */
object GsonHolder {
    val gson: Gson
        get() = JsonHelper.gson
}
