/*
 * Maps the language codes of Chinese, English and Korean to their Locale, for lookup by
 * LocaleUtil.
 */
package app.locale

import java.util.Locale

object LocaleTable {

    val chineseLanguage = Locale.CHINA.language
    val englishLanguage = Locale.ENGLISH.language
    val koreanLanguage = Locale.KOREA.language

    val localeByLanguage = object : HashMap<String, Locale>(4) {
        init {
            put(chineseLanguage, Locale.CHINA)
            put(englishLanguage, Locale.ENGLISH)
            put(koreanLanguage, Locale.KOREA)
        }
    }
}
