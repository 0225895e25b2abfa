/*
 * Drives the app through its screens by hand. One test loop builds each activity from the intent
 * the previous screen started, runs its main-looper work, then prints and saves it through report.
 * Between screens it spends the queued -Dclick targets, looked up by resource id, then by exact
 * text among views, then by text among Compose semantics nodes. Only the first activity a screen
 * starts is followed. The loop ends when a screen starts none, or after twelve screens.
 */
package io.belvinor.android.box

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command, not a test: starts the app from its launcher activity (or the
 * activity named by -Dstart, with -Dextras=key=value,...), follows the activities it opens by
 * itself, clicks the views named by -Dclick=idOrText,... on the way, prints each activity with its
 * visible texts and saves each screen to target/screens/. Surefire runs it only in the start profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        /** Before the app starts: the backend stand-in on a free loopback port, and every request sent there. */
        @JvmStatic @BeforeClass
        fun startBackend() {
            System.setProperty(app.network.ApiBase.PROPERTY, "http://127.0.0.1:${backend.BackendServer().start(0)}")
        }
    }

    /**
     * The path is relative to the working directory. The folder is created once so every report
     * can write into it.
     */
    private val screens = File("target/screens").apply { mkdirs() }
    /**
     * Numbers the screenshots in the order they are taken; with two digits, file names sort in
     * that order up to 99.
     */
    private var shot = 0

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        AndroidHost.start(app)
        // Empty entries are dropped, so an unset property gives no clicks and "a,,b" gives just a
        // and b. Each click is spent once, in order.
        val clicks = ArrayDeque(System.getProperty("click").orEmpty().split(',').filter { it.isNotBlank() })
        // A blank -Dstart falls back to the launcher intent. If the package has no launcher
        // intent, intent is null and the loop below never runs.
        var intent: Intent? = System.getProperty("start").orEmpty().ifBlank { null }
            ?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
        // Each entry splits at its first '=', so "k=v=w" puts "v=w" under k. Every value goes in
        // as a String, and entries without '=' are skipped.
        System.getProperty("extras").orEmpty().split(',').filter { '=' in it }.forEach {
            intent?.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        var steps = 0
        // steps++ < 12 admits steps 0 through 11, so at most twelve activities are built, even
        // when screens keep starting one another.
        while (intent != null && steps++ < 12) {
            // The intent must name its component; an implicit intent started by a screen fails
            // here on the null check.
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle()
            report(activity)
            // Robolectric records started intents instead of launching them. nextStartedActivity
            // removes and returns the oldest one, so any later ones are never followed.
            var next = shadowOf(activity).nextStartedActivity
            // Clicks are spent only while this screen has started nothing; whatever is left
            // carries over to the next screen.
            while (next == null && clicks.isNotEmpty()) {
                val target = clicks.removeFirst()
                // A view found by id or text is clicked through its nearest clickable ancestor,
                // and performClick reports true only when a click listener ran. When no such view
                // exists, the Compose semantics tree is searched instead.
                val done = find(activity, target)?.let { clickable(it).performClick() } ?: clickSemantics(activity.window.decorView, target)
                println("click $target: ${if (done) "done" else "not found"}")
                settle()
                report(activity)
                next = shadowOf(activity).nextStartedActivity
            }
            intent = next
        }
    }

    /**
     * Runs main-looper tasks that are posted now or due within five simulated seconds; work on
     * background threads is not waited for.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    private fun report(activity: Activity) {
        val root = activity.window.decorView
        println("== ${activity.javaClass.name}")
        texts(root).forEach { println("   $it") }
        // 1233 x 2673 px is the 411 x 891 dp of the qualifiers at xxhdpi's factor of three, so the
        // shot matches the configured screen.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2673, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1233, 2673)
        val bitmap = Bitmap.createBitmap(1233, 2673, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // For example, a third screen of class HomeActivity becomes 03-HomeActivity.png.
        val file = File(screens, "%02d-%s.png".format(++shot, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screen: ${file.path}")
    }

    /**
     * Hidden subtrees give nothing. The Compose root is checked before the ViewGroup case because
     * the Compose host view is also a ViewGroup.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> semantics(view.semanticsOwner.rootSemanticsNode)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Walks depth first, parent before children. A node carrying several text values adds one
     * entry for each.
     */
    private fun semantics(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { semantics(it) }

    /**
     * getIdentifier returns 0 when the package has no id of that name. An id that exists but is
     * not on this screen also falls through to the text search.
     */
    private fun find(activity: Activity, target: String): View? {
        val id = activity.resources.getIdentifier(target, "id", activity.packageName)
        if (id != 0) activity.findViewById<View>(id)?.let { return it }
        return findText(activity.window.decorView, target)
    }

    /** A Compose node whose text is [text], clicked through its semantics action. */
    private fun clickSemantics(view: View, text: String): Boolean = when (view) {
        is RootForTest -> clickNode(view.semanticsOwner.rootSemanticsNode, text)
        is ViewGroup -> (0 until view.childCount).any { clickSemantics(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * Only a node with both a click action and an exactly equal text is clicked. A matching node
     * whose action returns false ends that branch without searching its children.
     */
    private fun clickNode(node: SemanticsNode, text: String): Boolean {
        val click = node.config.getOrNull(SemanticsActions.OnClick)?.action
        if (click != null && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) {
            return click() == true
        }
        return node.children.any { clickNode(it, text) }
    }

    /** The view a tap on [view] reaches: itself or its nearest clickable parent. */
    private fun clickable(view: View): View =
        if (view.isClickable || view.parent !is View) view else clickable(view.parent as View)

    /**
     * Matches the whole text exactly, depth first in child order. Any TextView subclass, buttons
     * included, can match.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
