package app.crop

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import actions.ActionConsumer
import app.actions.ActivityResultFragment
import io.reactivex.functions.Function
import streams.ResultPair
import subjects.ResultSubject

class ResultFragmentProvider(private val activity: FragmentActivity) :
    Function<Intent, ResultPair<*, *>> {
    override fun apply(input: Intent): ResultPair<*, *> {
        val intent = input

        // The headless fragment is reused by tag so repeated calls don't stack copies.
        var fragment =
            activity.supportFragmentManager.findFragmentByTag("TransferResult") as? ActivityResultFragment
        if (fragment == null) {
            fragment = ActivityResultFragment()
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, "TransferResult")
                .commitAllowingStateLoss()
            // Runs the add now so the fragment is attached before the action uses it.
            activity.supportFragmentManager.executePendingTransactions()
        }
        val resultFragment = fragment
        // Each call installs a fresh subject, so only the latest caller receives the result.
        var subject = ResultSubject<Intent>()
        resultFragment.subject = subject as ResultSubject<Intent>
        // Request code 0 is used for every launch.
        var action = ActionConsumer(0, resultFragment, intent)
        return ResultPair(subject, action)
    }
}
