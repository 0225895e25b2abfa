/*
 * Builds permission requests on top of an activity's fragment manager. Each request lazily finds
 * or adds a single tagged PermissionFragment, clears its results and installs a new ResultSubject
 * as its callback. It then wraps that subject and a PermissionRequestAction in a
 * RequestObservable, which is returned inside a PermissionRequest2 with a scheduler. The fragment
 * holds only one results list and one callback. A new request therefore replaces the state of any
 * earlier request that is still pending.
 */
package app.permission

import android.content.Context
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.lazy.LazyFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sources.RequestObservable
import streams.PermissionRequest2
import subjects.ResultSubject

class PermissionRequester {
    constructor(activity: FragmentActivity) {
        fragmentManager = activity.getSupportFragmentManager()
    }

    fun requestPermission(permission: String): PermissionRequest2<List<PermissionState>> {
        val fragment = fragmentLazy.value
        val permissions = arrayOf(permission)
        // Clearing first means the emitted list holds only this request's entries.
        fragment.results.clear()
        val subject = ResultSubject<List<PermissionState>>()
        fragment.resultCallback = subject
        val action = PermissionRequestAction<Any>(fragment, permissions)
        val observable = RequestObservable<List<PermissionState>>(subject, action).asObservable()
        val scheduler = AndroidSchedulers.mainThread()
        return PermissionRequest2(observable, scheduler)
    }

    fun requestPermissions(vararg permissions: String): PermissionRequest2<List<PermissionState>> {
        val fragment = fragmentLazy.value
        val requested = permissions.copyOf()
        fragment.results.clear()
        val subject = ResultSubject<List<PermissionState>>()
        fragment.resultCallback = subject
        val action = PermissionRequestAction<Any>(fragment, requested)
        val observable = RequestObservable<List<PermissionState>>(subject, action).asObservable()
        // Unlike requestPermission, this variant pairs the request with the io scheduler.
        val scheduler = Schedulers.io()
        return PermissionRequest2(observable, scheduler)
    }

    private class FragmentLazyInit(val requester: PermissionRequester) : () -> PermissionFragment {
        override fun invoke(): PermissionFragment {
            // The tag lookup reuses an existing fragment. commitNowAllowingStateLoss attaches a
            // new one synchronously, so it is attached before requestPermissions runs, and it does
            // not throw after state is saved.
            return (requester.fragmentManager.findFragmentByTag(PermissionRequester.TAG) as? PermissionFragment) ?: PermissionFragment().also {
                requester.fragmentManager.beginTransaction().add(it, PermissionRequester.TAG).commitNowAllowingStateLoss()
            }
        }
    }

    object PermissionUtils {

        fun isPermissionGranted(context: Context, permission: String): Boolean {
            // Any PermissionChecker result other than PERMISSION_GRANTED, including app-op
            // denials, counts as not granted.
            return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED
        }

        /**
         * Stops at the first permission that is not granted; with no permissions it returns true.
         */
        fun arePermissionsGranted(context: Context, vararg permissions: String): Boolean {
            permissions.forEach {
                if (!isPermissionGranted(context, it)) {
                    return false
                }
            }
            return true
        }

        fun from(fragment: Fragment): PermissionRequester {
            return PermissionRequester(fragment)
        }

        fun from(activity: FragmentActivity): PermissionRequester {
            return PermissionRequester(activity)
        }
    }

    constructor(fragment: Fragment) {
        // Uses the host activity's manager, so requireActivity throws if the fragment is not
        // attached.
        fragmentManager = fragment.requireActivity().supportFragmentManager
    }

    /**
     * Set in each constructor body and first read when the lazy fragment is resolved.
     */
    private lateinit var fragmentManager: FragmentManager

    /**
     * FragmentLazyInit runs only on the first access to value, which comes after a constructor has
     * set fragmentManager.
     */
    private val fragmentLazy = LazyFactory.create(FragmentLazyInit(this))

    companion object {

        // Every requester on the same manager uses this tag, so they share one fragment.
        private val TAG = PermissionFragment::class.java.simpleName
    }
}
