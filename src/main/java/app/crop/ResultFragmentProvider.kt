/*
 * Launches an intent through a headless result fragment and exposes its result bundles as an
 * Observable; the fragment is found by its tag or added once, then handed a fresh PublishSubject
 * on each call.
 */
package app.crop

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import actions.ActionConsumer
import app.actions.ActivityResultFragment
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

class ResultFragmentProvider(private val activity: FragmentActivity) :
    Function<Intent, ObservableSource<Bundle>> {
    override fun apply(input: Intent): ObservableSource<Bundle> {
        val intent = input

        var fragment =
            activity.supportFragmentManager.findFragmentByTag("TransferResult") as? ActivityResultFragment
        if (fragment == null) {
            fragment = ActivityResultFragment()
            activity.supportFragmentManager.beginTransaction()
                .add(fragment, "TransferResult")
                .commitAllowingStateLoss()
            // Runs the add at once so the fragment is attached before the intent can be started
            // from it.
            activity.supportFragmentManager.executePendingTransactions()
        }
        val resultFragment = fragment
        val subject = PublishSubject.create<Bundle>()
        // Each call replaces the subject on the shared fragment.
        resultFragment.subject = subject
        // Branch 0 of ActionConsumer starts the intent for a result once the subject is subscribed to.
        val action = ActionConsumer(0, resultFragment, intent)
        return (subject as Observable<Bundle>).doOnSubscribe(action)
    }
}
