/*
 * On click, shows the package names of installed applications in the second text view.
 */
package app.debug

import android.view.View
import app.databinding.FragmentDebugBinding

class InstalledAppsClickListener(private val fragment: DebugFragment, private val binding: FragmentDebugBinding) : Function1<View, Unit> {
    override fun invoke(p1: View)
    {
        val list = ArrayList<String>()
        // If the query fails, the stack trace is printed and the names gathered so far, possibly
        // none, are still shown as a list string such as [a, b].
        runCatching {
            val installedApplications = fragment.rootContext.packageManager.getInstalledApplications(0)
            for (ai in installedApplications) {
                list.add(ai.packageName)
            }
        }.onFailure { it.printStackTrace() }
        binding.textSecond.text = list.toString()
    }
}
