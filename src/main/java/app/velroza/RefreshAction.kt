/*
 * Callback that finishes the fragment's host activity and does nothing when the fragment has no
 * activity.
 */
package app.velroza

class RefreshAction(val fragment: VelroZaSettingFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
