/*
 * Sets the fragment's loading state back to true without closing the activity.
 */
package app.countdown.setting

class SaveOnlyAction(private val fragment: CountDownSettingFragment) : () -> Unit {

    override fun invoke() {
        fragment.setLoadingState(true)
    }
}
