/*
 * Runs a tap screen where each knock pulses the image and floats up one of three reusable texts,
 * with an auto mode that repeats the knock. The binding callback sets up the toolbar, backgrounds,
 * stored text and click handlers, and both manual taps and the auto loop call
 * playAutoKnockAnimation. animatedViews is shared with FadeOutListener: the companion marks a text
 * busy when its float starts, and the listener frees it when the float ends. autoKnockJob holds
 * the running loop and also serves as the on/off state for the toggle button.
 */
package app.obrovel

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.databinding.FragmentTempleBlockBinding
import app.ui3.getDrawableOrThrow
import app.util.BundleUtils
import app.util.DialogUtils
import app.util.createFadeAnimator
import app.util.createPulseAnimator
import app.widget10.ObroVelLabel
import app.widget10.SettingsStore
import app.widget10.ShapeDrawables
import app.widget10.TempleBlockPlayAction
import app.widget10.setOnSingleClickListener
import app.widget10.tintDrawable
import app.widget8.Widget2x2ClassResolver
import app.window.StatusBarUtil
import kotlin.jvm.internal.Ref
import com.box.picai.R
import io.reactivex.disposables.Disposables
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ObroVelBlockDetailFragment : BaseBindingFragment<FragmentTempleBlockBinding>() {
    /**
     * Holds the last pulse animator so the next knock can cancel it before starting another.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Busy flag for each floating text, iterated in insertion order tvText1, tvText2, tvText3; it
     * is null until the binding callback runs.
     */
    internal var animatedViews: MutableMap<TextView, Boolean>? = null
    /**
     * The toggle treats non-null as running and stops the loop; null means stopped.
     */
    private var autoKnockJob: Job? = null

    override fun getBindingInflater() = BindingInflater

    override fun getBindingCallback(): (FragmentTempleBlockBinding) -> Unit {
        return { binding ->
            StatusBarUtil.setLightStatusBar(requireActivity(), false)

            binding.toolbar.apply {
                navigationIcon = getDrawableOrThrow(
                    R.drawable.ic_navbar_back, rootContext
                ).tintDrawable(Color.WHITE)
                setNavigationOnClickListener { view ->
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }

            binding.tvUpdateText.background = ShapeDrawables.createBorderDrawable(
                solidId = R.color.white, rad = 10f
            )

            binding.tvAutoKnock.background = ShapeDrawables.createBorderDrawable(
                solidId = R.color.white, rad = 10f
            )

            // All three texts read the same stored key, with the literal as the fallback argument;
            // the cast fails if the stored value is not a CharSequence.
            binding.tvText1.text = SettingsStore.getStoredValue(
                "功德 + 1", "key_audio_temple_block_text"
            ) as CharSequence

            binding.tvText2.text = SettingsStore.getStoredValue(
                "功德 + 1", "key_audio_temple_block_text"
            ) as CharSequence

            binding.tvText3.text = SettingsStore.getStoredValue(
                "功德 + 1", "key_audio_temple_block_text"
            ) as CharSequence

            // All three texts start free, and the float loop takes the first free entry in this
            // order.
            animatedViews = mutableMapOf(
                binding.tvText1 to false,
                binding.tvText2 to false,
                binding.tvText3 to false
            )
            // Disposed with this view, so the loop stops once the view is gone.
            addDisposable(Disposables.fromAction {
                autoKnockJob?.cancel()
                autoKnockJob = null
            })

            // A tap always pulses the image, but a text floats only if one of the three is free.
            binding.ivImage.setOnClickListener {
                playAutoKnockAnimation(this@ObroVelBlockDetailFragment, binding)
            }

            binding.tvAutoKnock.setOnSingleClickListener {
                // Tapping while the loop runs stops it and clears the field, so the next tap
                // starts a fresh loop.
                if (autoKnockJob != null) {
                    autoKnockJob?.cancel()
                    autoKnockJob = null
                    return@setOnSingleClickListener
                }

                // MainScope is not tied to this fragment, so the loop runs until toggled off or
                // onDestroyView cancels it.
                autoKnockJob = MainScope().launch {
                    while (true) {
                        // Without a context no broadcast is sent, but the knock below still runs
                        // and returns early if the fragment is not added.
                        context?.let {
                            // Each auto iteration sends this explicit broadcast carrying the
                            // widget id from the fragment arguments; manual taps do not send it.
                            val intent = Intent(context, Widget2x2ClassResolver::class.java).apply {
                                action = "io.belvinor.android.box.widget.obroVelBlock.MUSIC_PLAY_CLICK"
                                putExtra(
                                    "widget_id",
                                    arguments?.getInt("widget_id")
                                )
                            }
                            it.sendBroadcast(intent)
                        }

                        playAutoKnockAnimation(this@ObroVelBlockDetailFragment, binding)
                        // Cancellation takes effect at delay. With 500 ms floats, texts started at
                        // 0 and 300 ms overlap, and by 600 ms tvText1 is free again, so the loop
                        // mostly alternates between the first two texts.
                        delay(300)
                    }
                }
            }

            // The dialog opens with the current stored text. On confirm, the new text goes to all
            // three views and is saved under the same key, so the next setup loads it.
            binding.tvUpdateText.setOnSingleClickListener {
                // input dialog
                DialogUtils.showInputDialog(
                    rootContext,
                    "更换弹出文字",
                    "更换敲击木鱼弹出的文字",
                    SettingsStore.getStoredValue(
                        "功德 + 1", "key_audio_temple_block_text"
                    ) as String
                ) { content, _ ->
                    binding.tvText1.text = content
                    binding.tvText2.text = content
                    binding.tvText3.text = content

                    SettingsStore.putStoredValue("key_audio_temple_block_text", content)
                }
            }
        }
    }

    /**
     * Cancels the loop if the fragment is destroyed while it still runs; the field itself is left
     * set.
     */
    override fun onDestroy() {
        super.onDestroy()
        autoKnockJob?.cancel()
    }

    /**
     * Inflates without attaching, attaches by hand when asked, then looks up each required child.
     * A missing child throws NullPointerException naming its resource, and attachToParent true
     * with a null parent throws at parent!!.
     */
    object BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentTempleBlockBinding> {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTempleBlockBinding {
            val root = inflater.inflate(R.layout.fragment_temple_block, parent, false)
            if (attachToParent) {
                parent!!.addView(root)
            }
            fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            val ivImage = ViewBindings.findChildViewById<ImageView>(root, R.id.ivImage)
                ?: throw missingView(R.id.ivImage)
            val toolbar = ViewBindings.findChildViewById<Toolbar>(root, R.id.toolbar)
                ?: throw missingView(R.id.toolbar)
            val tvAutoKnock = ViewBindings.findChildViewById<TextView>(root, R.id.tvAutoKnock)
                ?: throw missingView(R.id.tvAutoKnock)
            val tvText1 = ViewBindings.findChildViewById<TextView>(root, R.id.tvText1)
                ?: throw missingView(R.id.tvText1)
            val tvText2 = ViewBindings.findChildViewById<TextView>(root, R.id.tvText2)
                ?: throw missingView(R.id.tvText2)
            val tvText3 = ViewBindings.findChildViewById<TextView>(root, R.id.tvText3)
                ?: throw missingView(R.id.tvText3)
            val tvUpdateText = ViewBindings.findChildViewById<TextView>(root, R.id.tvUpdateText)
                ?: throw missingView(R.id.tvUpdateText)
            // The layout root must be a ConstraintLayout, or this cast throws.
            return FragmentTempleBlockBinding(
                root as ConstraintLayout,
                ivImage, toolbar, tvAutoKnock, tvText1, tvText2, tvText3, tvUpdateText
            )
        }
    }

    override fun isMarkerHost(): Boolean = true

    companion object {
        /**
         * Runs one knock: it reports ObroVelLabel, invokes TempleBlockPlayAction, restarts the
         * image pulse and floats the first free text.
         */
        private fun playAutoKnockAnimation(
            fragment: ObroVelBlockDetailFragment, binding: FragmentTempleBlockBinding
        ) {
            // Guards requireContext below, which would throw once the fragment is detached; the
            // auto loop can still call this at that point.
            if (!fragment.isAdded) {
                return
            }

            val context = fragment.requireContext()
            BundleUtils.reportLabel(ObroVelLabel)
            TempleBlockPlayAction(context, Ref.BooleanRef()).invoke()
            // Cancelling the previous pulse lets rapid knocks restart it, and ScaleResetListener
            // restores full scale on cancel so the new pulse starts from 1.0.
            fragment.animatorSet?.cancel()
            // shrink the image and bring it back to normal size
            val animator = binding.ivImage
                .createPulseAnimator(1.0f, 0.8f, 1.0f)

            animator.addListener(ScaleResetListener(binding))

            fragment.animatorSet = animator

            animator.start()

            // float up the first text that is not animating yet
            for (entry in fragment.animatedViews ?: return) {
                val view = entry.key
                val isAnimating = entry.value

                if (isAnimating) {
                    continue
                }

                // Marked busy before the animators start, so a knock during this float picks the
                // next text.
                fragment.animatedViews?.put(view, true)

                // Moves the text 150 px up from its resting offset while the fade below takes it
                // from opaque to clear over the same 500 ms.
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -150f).apply translate@{
                    interpolator = LinearInterpolator()
                    duration = 500

                    interpolator = AccelerateDecelerateInterpolator()

                    // ShowTextListener makes the text visible at the start, and FadeOutListener
                    // hides it and frees its map entry at the end.
                    addListener(ShowTextListener(view))
                    addListener(FadeOutListener(fragment, view))

                    val fadeOutAnimator = view.createFadeAnimator(1f, 0f).apply {
                        duration = 500
                    }

                    AnimatorSet().apply {
                        playTogether(this@translate, fadeOutAnimator)
                        start()
                    }
                }

                // Only one text floats per knock; if all three are busy, none floats.
                break
            }
        }
    }
}
