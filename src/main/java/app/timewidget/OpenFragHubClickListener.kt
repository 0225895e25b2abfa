/*
 * When tapped, opens FragHubActivity with the WithoutVipFragment class under "fragment_hub". The
 * code is line for line the same as OpenFragHubButtonListener.
 */
package app.timewidget

class OpenFragHubClickListener(val fragment: TimeWidgetFragment) : (android.view.View) -> Unit {
    override fun invoke(view: android.view.View) {
        // requireContext throws if the fragment is not attached when the click arrives.
        val context = fragment.requireContext()
        val intent = android.content.Intent(context, io.belvinor.android.box.base.FragHubActivity::class.java)
        intent.putExtras(app.util.BundleUtils.bundleOf(Pair("fragment_hub", app.pageaction.WithoutVipFragment::class.java)))
        app.widget10.AppUtils.addNewTaskFlag(context, intent)
        context.startActivity(intent)
    }
}
