/*
 * Click handler that opens the text typed into the first input field as a link through AppHelper.
 */
package app.debug

import android.view.View
import app.databinding.FragmentDebugBinding
import app.widget10.AppHelper

class CopyTextClickListener(private val fragment: DebugFragment, private val binding: FragmentDebugBinding) : Function1<View, Unit> {
    override fun invoke(p1: View){
        AppHelper.openLink(fragment.rootContext, binding.inputFirst.text.toString())
    }
}
