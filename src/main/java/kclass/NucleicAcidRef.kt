package kclass

import app.widget.NucleicAcidWidget3
import app.widget6.BaseWidgetProvider2
import kotlin.reflect.KClass

/** The MIUI provider of the 2x2 nucleic-acid widget, drawn by NucleicAcidWidget3. */
class NucleicAcidRef : BaseWidgetProvider2() {
    override val widgetClass: KClass<*>
        get() = NucleicAcidWidget3::class
}
