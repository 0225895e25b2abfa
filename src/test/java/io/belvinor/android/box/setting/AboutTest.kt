/*
 * Builds AboutActivity, finds the Compose root inside its view tree and clicks rows through their
 * semantics actions, matching each row by text it contains. Each of the three link rows must start
 * an activity whose url extra holds the expected address, with feedback going to FeedbackActivity.
 * The contact row must put its address on the clipboard.
 */
package io.belvinor.android.box.setting

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import io.belvinor.android.box.ui.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The About screen's rows: feedback, privacy policy, user agreement, the cooperation address. */
@RunWith(RobolectricTestRunner::class)
class AboutTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Depth-first search of the view tree for the first view that implements RootForTest, which
     * holds the Compose semantics; returns null if there is none.
     */
    private fun root(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Walks the semantics tree depth-first and invokes the first node that has a click action and
     * a text containing the given string. Returns whether that action reported success, or false
     * when no node matched.
     */
    private fun click(node: SemanticsNode, text: String): Boolean {
        val click = node.config.getOrNull(SemanticsActions.OnClick)?.action
        if (click != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text) }) return click() == true
        return node.children.any { click(it, text) }
    }

    @Test
    fun eachRowOpensItsPage() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val semantics = root(about.window.decorView)!!.semanticsOwner.rootSemanticsNode
        // nextStartedActivity consumes the most recent start; if the click started nothing, it is
        // null and the following assert fails.
        fun open(text: String) = click(semantics, text).let { shadowOf(app).nextStartedActivity }

        val feedback = open("Feedback")
        assertEquals(FeedbackActivity::class.java.name, feedback.component!!.className)
        assertEquals("https://feedback.example/", feedback.getStringExtra("url"))
        assertEquals("https://docs.example/privacy-policy/", open("Privacy Policy").getStringExtra("url"))
        assertEquals("https://docs.example/user-agreement/", open("User Agreement").getStringExtra("url"))

        click(semantics, "cooperation@widgetbox.example")
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("cooperation@widgetbox.example", clip.getItemAt(0).text.toString())
    }
}
