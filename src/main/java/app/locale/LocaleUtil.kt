/*
 * Picks the app's Locale from the language code that AppHelper reports and applies it to a
 * Context. Below API 25 it updates the resources in place and returns the same context; from API
 * 25 on it returns a new configuration context, which callers must use.
 */
package app.locale

import android.content.Context
import android.os.Build
import android.os.LocaleList
import app.widget10.AppHelper
import java.util.Locale

object LocaleUtil {

    fun applyLocale(context: Context): Context {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            val resources = context.resources
            val config = resources.configuration
            val locale = resolveLocale(context)
            // Only API 24 reaches setLocales here, and older versions set the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocales(LocaleList(locale))
            } else {
                config.locale = locale
            }
            resources.updateConfiguration(config, resources.displayMetrics)
            return context
        } else {
            val config = context.resources.configuration
            val locale = resolveLocale(context)
            config.setLocales(LocaleList(locale))
            return context.createConfigurationContext(config)
        }
    }

    fun resolveLocale(context: Context): Locale {
        val map = LocaleTable.localeByLanguage
        if (map.containsKey("")) {
            return map[""] ?: Locale.ENGLISH
        }
        val lang = AppHelper.getLanguageCode(context)
        // Only the language part is compared, so "ko" yields Locale.KOREA, and a code with no
        // match falls back to English.
        for ((_, locale) in map) {
            if (locale.language == lang) {
                return locale
            }
        }
        return Locale.ENGLISH
    }
}
