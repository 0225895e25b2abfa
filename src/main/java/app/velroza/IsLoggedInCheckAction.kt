/*
 * Returns true only when the current app language code equals LocaleTable.chineseLanguage, and
 * false for every other language.
 */
package app.velroza

import app.locale.LocaleTable
import app.widget10.AppHelper

class IsLoggedInCheckAction(val fragment: VelroZaSettingFragment) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return AppHelper.getLanguageCode(fragment.rootContext) == LocaleTable.chineseLanguage
    }
}
