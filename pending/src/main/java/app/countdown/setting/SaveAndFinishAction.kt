/*
 * Sets the fragment's loading state to true, then closes its activity.
 */
package app.countdown.setting

class SaveAndFinishAction(private val fragment: CountDownSettingFragment) : () -> Unit {

    override fun invoke() {
        fragment.setLoadingState(true)
        fragment.finishActivity()
    }
}
