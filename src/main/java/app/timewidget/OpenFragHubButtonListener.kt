/*
 * When tapped, opens FragHubActivity from the fragment's context, passing the WithoutVipFragment
 * class in the bundle under the "fragment_hub" key.
 */
package app.timewidget

class OpenFragHubButtonListener(val fragment: TimeWidgetFragment) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        val context = fragment.requireContext()
        // The intent goes through AppUtils.addNewTaskFlag before it is started. The fragment must
        // be attached, because requireContext throws otherwise.
        val intent = android.content.Intent(context, io.belvinor.android.box.base.FragHubActivity::class.java)
        intent.putExtras(app.util.BundleUtils.bundleOf(Pair("fragment_hub", app.pageaction.WithoutVipFragment::class.java)))
        app.widget10.AppUtils.addNewTaskFlag(context, intent)
        context.startActivity(intent)
    }
}
