/*
 * Click handler that first tries a custom-scheme deep link and falls back to an https address
 * opened with AppHelper.openWebPage. The deep link is started from the fragment as an ACTION_VIEW
 * intent, and runCatching records whether that start threw.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import io.belvinor.android.box.databinding.FragmentAdvancedSettingBinding
import app.widget10.AppHelper

class MeituanLinkClick(uiBinding: FragmentAdvancedSettingBinding, private val fragment: AdvancedSettingFragment) :
    (View) -> Unit {
    override fun invoke(view: View) {
        // runCatching catches any Throwable from startActivity, such as ActivityNotFoundException
        // when no installed app resolves the custom scheme. It returns the error as a failed
        // Result instead of letting it escape the click handler.
        val intentResult = runCatching {
            fragment.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "imeituan://web?url=https%3A%2F%2Fclick.meituan.com%2Ft%3Ft%3D1%26c%3D1%26p%3DOWMpZ-uzIFOVe6JyOONs3VzolOCHG2b7aH-XB09jFlbbAeBCxOxg6qjsKAN88woECqGz2skMgwlWvtuPQnzDUJpl0BzGcFqUMfMWeTKTuMC3Afb5fTJljtvffGECCwemfKnlnDoGEWkcax2qVd7rAde_5qDksH6i9g8IDaBvOU64dTYZ6kt8oUKhKJN7lXUPN1972bQRtsUn9WI1Ff4db1JG6PD95Kh2CtsGvvWe9XI5wRLjayGbWJ23x4Tn0ynGg12k4R0bJTk2WNsdcu8iUT3gIk8gxydz7kOjULoOiHF63lmny91eUXoWi0vCbDwZ4RnahP3rSlEaXpgKQWFDFLdcu--s8G8Fc6lSsP3Hw1JpAbsKJURtzatl4f6JSsyke7R2MbjQQAhnC-3Dsd4kGDJ3yKc8kA-b1QsWm4iTY4pg1hVe1SGuwifBCd1p295o-khKl8zZ9eNT8IF7xdGDMnuTuArga4X9ymIXu88GM1pGZQDnUMQo-PI0amXtZHWIpN90aRTNBGLCpuvNcNha1n2wyLcHk1-lLLzpqV3wc-P9xH1blNDx8HDUbtEDPLsdawEsbAfF7oDrhfDLLFqbaw"
                    )
                )
            )
        }
        // Fall back to the web page when the app link cannot be opened
        if (intentResult.isFailure) {
            // This runs only when the first start threw, so a single tap opens at most one of the
            // two addresses.
            AppHelper.openWebPage(
                fragment.requireContext(),
                "https://click.meituan.com/t?t=1&c=1&p=OWMpZ-uzIFOVe6JyOONs3VzolOCHG2b7aH-XB09jFlbbAeBCxOxg6qjsKAN88woECqGz2skMgwlWvtuPQnzDUJpl0BzGcFqUMfMWeTKTuMC3Afb5fTJljtvffGECCwemfKnlnDoGEWkcax2qVd7rAde_5qDksH6i9g8IDaBvOU64dTYZ6kt8oUKhKJN7lXUPN1972bQRtsUn9WI1Ff4db1JG6PD95Kh2CtsGvvWe9XI5wRLjayGbWJ23x4Tn0ynGg12k4R0bJTk2WNsdcu8iUT3gIk8gxydz7kOjULoOiHF63lmny91eUXoWi0vCbDwZ4RnahP3rSlEaXpgKQWFDFLdcu--s8G8Fc6lSsP3Hw1JpAbsKJURtzatl4f6JSsyke7R2MbjQQAhnC-3Dsd4kGDJ3yKc8kA-b1QsWm4iTY4pg1hVe1SGuwifBCd1p295o-khKl8zZ9eNT8IF7xdGDMnuTuArga4X9ymIXu88GM1pGZQDnUMQo-PI0amXtZHWIpN90aRTNBGLCpuvNcNha1n2wyLcHk1-lLLzpqV3wc-P9xH1blNDx8HDUbtEDPLsdawEsbAfF7oDrhfDLLFqbaw"
            )
        }
    }
}
