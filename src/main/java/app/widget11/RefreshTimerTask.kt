/*
 * TimerTask that refreshes the nucleic-acid widgets whenever a Timer runs it.
 */
package app.widget11

import app.widget6.BoxWidgetManager
import java.util.TimerTask

class RefreshTimerTask() : TimerTask() {

    override fun run() {
        BoxWidgetManager.updateNucleicAcidWidgets()
    }

}
