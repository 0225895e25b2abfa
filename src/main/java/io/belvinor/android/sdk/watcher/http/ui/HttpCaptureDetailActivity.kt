/*
 * Activity that shows one captured HTTP exchange. It reads an HttpCapture from the intent's "data"
 * extra, titles the screen with the capture's method and path, and pages between a request tab and
 * a response tab. Both tabs use HttpCaptureFragment and differ only in the "is_request" argument.
 * Binding runs from onCreate after the layout is set and again from onNewIntent, with fade
 * animations on entry and exit.
 */
package io.belvinor.android.sdk.watcher.http.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import captureui.HttpCaptureFragment
import com.google.android.material.tabs.TabLayout
import com.box.picai.R
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture

internal class HttpCaptureDetailActivity : AppCompatActivity() {
    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    @SuppressLint("SetTextI18n")
    private fun bindCapture(intent: Intent) {
        // Without a "data" extra nothing is bound, and the layout keeps its default contents.
        val capture = intent.getParcelableExtra<HttpCapture>("data") ?: return

        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<TextView>(R.id.tvTitle).text = "${capture.method} ${capture.path}"

        val requestFragment = HttpCaptureFragment().apply {
            arguments = bundleOf("is_request" to true)
        }
        val responseFragment = HttpCaptureFragment().apply {
            arguments = bundleOf("is_request" to false)
        }

        // Fragments and titles are appended in pairs, so index 0 is Request and index 1 is
        // Response in both lists.
        val adapter = TabPagerAdapter(supportFragmentManager).apply {
            fragments += requestFragment
            titles += "Request"

            fragments += responseFragment
            titles += "Response"
        }
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
    }

    /**
     * Only the fragment of the visible page is resumed, and the others are held at most in the
     * started state.
     */
    class TabPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * Titles are indexed by the same position as fragments, so a fragment without a matching
         * title throws IndexOutOfBoundsException.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        setContentView(R.layout.activity_capture_detail)
        bindCapture(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        bindCapture(intent)
    }
}
