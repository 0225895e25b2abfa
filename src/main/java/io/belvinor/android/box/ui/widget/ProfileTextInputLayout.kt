/*
 * A text input view that combines an EditText, a clear button and a character counter shown as
 * "count / max". Construction inflates the layout, applies XML attributes through AttrsApplier,
 * and then runs init. init adds the text watcher and the clear action, and installs the length
 * filter. Counter text is written by the private setTextCount, which setMaxLength calls and
 * outside helpers reach through applyTextCount. setCounterMode chooses which of the two counter
 * views is visible.
 */
package io.belvinor.android.box.ui.widget

import app.util.useAttrs
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.box.picai.R
import databinding.LayoutProfileTextInputBinding
import com.box.picai.R.styleable
import app.profile2.AttrsApplier
import app.profile2.ClearTextAction
import app.profile2.LayoutTextWatcher
import app.widget10.createBorderDrawable
import app.widget10.setOnSingleClickListener
import app.widget10.setPressScaleTouch
import app.util.UiHelper
import kotlin.math.min

class ProfileTextInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {

        // Gives helper classes access to the private counter update.
        @JvmStatic
        fun applyTextCount(
            textInputLayout: ProfileTextInputLayout, textCount: Int
        ) {
            textInputLayout.setTextCount(textCount)
        }

    }

    /**
     * View.inflate with this view as root attaches the layout and returns this view, so the
     * binding finds the children under it. The binding is declared before the init block, so it
     * exists when init runs.
     */
    private val binding: LayoutProfileTextInputBinding =
        LayoutProfileTextInputBinding.bind(
            View.inflate(
                context,
                R.layout.layout_profile_text_input, this
            )
        )

    /**
     * Declared before the init block, so their 0 defaults are set first and values written by
     * AttrsApplier are not overwritten.
     */
    @JvmField
    var mode: Int = 0
    @JvmField
    var maxLength = 0

    var afterTextChangeListener: (String) -> Unit = { _ -> }

    init {
        // Skipped in the layout editor preview, so attributes, listeners and the length filter are
        // only applied at runtime.
        if (!isInEditMode) {
            useAttrs(
                attrs,
                styleable.ProfileTextInputLayout,
                AttrsApplier(this, binding)
            )
            init()
        }
    }

    private fun init() {
        setTag(R.id.ignore_hide_keyboard, Any())
        binding.inputBackground.background = createBorderDrawable(
            R.color.transparent, 26f,
            0.5f
        )
        binding.inputText.addTextChangedListener(LayoutTextWatcher(this))
        binding.ivClose.run {
            setPressScaleTouch()
            setOnSingleClickListener(ClearTextAction(this@ProfileTextInputLayout))
            updateCloseIcon()
        }
        // Applies whatever maxLength the attributes set, which installs the filter and writes the
        // first counter text.
        setMaxLength(maxLength)
    }

    private fun setTextCount(count: Int) {
        // For example, 5 characters with a maxLength of 20 gives "5 / 20". Both counter views get
        // the same text, and setCounterMode decides which one is visible.
        val desc = "$count / $maxLength"
        binding.tvTextCount.text = desc
        binding.tvTextCountInput.text = desc
    }

    fun updateCloseIcon() {
        // Only modes below 1 tie the clear icon to the text being non-empty. In counter mode 1,
        // setCounterMode hides the icon instead.
        if (mode < 1) {
            binding.ivClose.isVisible = getText().isNotEmpty()
        }
    }

    fun setMaxLength(length: Int) {
        maxLength = length
        // Replaces every filter on the EditText with this single length filter.
        binding.inputText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        setTextCount(getText().length)
    }

    fun setCounterMode(mode: Int) {
        when (mode) {
            0 -> {
                binding.tvTextCount.visibility = View.VISIBLE
                binding.tvTextCountInput.visibility = View.GONE
            }
            1 -> {
                binding.tvTextCount.visibility = View.GONE
                binding.tvTextCountInput.visibility = View.VISIBLE
                binding.ivClose.visibility = View.GONE
            }
            else -> {
                binding.tvTextCount.visibility = View.GONE
                binding.tvTextCountInput.visibility = View.GONE
            }
        }
    }

    fun getInputView(): EditText = binding.inputText

    public fun getText(): String = binding.inputText.text.toString()

    public fun setHint(hint: String) {
        binding.inputText.hint = hint
    }

    public fun setTextAndSelection(content: String) {
        binding.inputText.setText(content)
        // The length filter also shortens text passed to setText, so the cursor is capped at
        // maxLength. For example, 30 characters with a max of 20 leave the cursor at 20.
        binding.inputText.setSelection(min(content.length, maxLength))
    }

}
