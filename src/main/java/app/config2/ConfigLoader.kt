package app.config2

import app.http.ApiClient
import app.widget10.JsonUtils
import io.belvinor.android.box.data.ConfigBasicInfo
import io.belvinor.android.box.data.Configs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Loads the back end's basic config. The result is kept in [ShortcutCache.configBasicInfo] and,
 * as JSON, in [AppSettings.configBasicInfo]; the callback gets the loaded config, or the copy kept
 * from before when the request fails (null when there is none).
 */
object ConfigLoader {

    @JvmStatic
    fun loadConfig(callback: ((ConfigBasicInfo?) -> Unit)?, force: Boolean) {
        val kept = ShortcutCache.configBasicInfo ?: storedConfig()
        if (!force && kept != null) {
            callback?.invoke(kept)
            return
        }
        ApiClient.createService("/v1/config", Configs::class).toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val config = (response as Configs).data.config
                ShortcutCache.configBasicInfo = config
                AppSettings.configBasicInfo.set(JsonUtils.toJson(config))
                callback?.invoke(config)
            }, {
                callback?.invoke(kept)
            })
    }

    private fun storedConfig(): ConfigBasicInfo? {
        val json = AppSettings.configBasicInfo.get()
        if (json.isEmpty()) return null
        return runCatching { JsonUtils.fromJson(ConfigBasicInfo::class.java, json) }.getOrNull()
    }
}
