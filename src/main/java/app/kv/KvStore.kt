package app.kv

import android.content.SharedPreferences
import app.store.Store

/**
 * The app's key-value store over one SharedPreferences file (the application builds it over
 * "box_store").
 */
class KvStore(val prefs: SharedPreferences) : Store
