/*
 * Lets a user sign in with a phone number and SMS code, or switch to a second panel to redeem an
 * activation code, with all wiring done inside the binding callback. The "Get code" button state
 * lives in isCountingDown and is recomputed by setCodeButtonEnabled from that flag and from
 * whether the phone field has text. A tap starts a 60-second CountDownTimer, and either the
 * timer's end or a failed SMS request returns the button to normal through resetGetCodeButton.
 * Login and activation requests go to the UserRepository view model, whose callbacks show toasts,
 * hand the login result on, or navigate back.
 */
package app.album

import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import app.base.BaseBindingFragment
import app.ui3.getDrawableOrThrow
import app.user.UserRepository
import app.util.setAgreementSpans
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener
import app.widget10.tintDrawable
import com.box.picai.R
import io.belvinor.android.box.databinding.FragmentLoginAlbumBinding

class AlbumLoginFragment : BaseBindingFragment<FragmentLoginAlbumBinding>() {
    /**
     * Holds the latest timer so the SMS failure callback can cancel it; each tap on the code
     * button replaces it with a new one.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * True from the moment a code is requested until the timer finishes or the request fails;
     * while true the code button stays unclickable whatever the phone field holds.
     */
    private var isCountingDown = false
    val viewModel by viewModels<UserRepository>()
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginAlbumBinding = FragmentLoginAlbumBinding::inflate

    override fun getBindingCallback(): (FragmentLoginAlbumBinding.() -> Unit) = {
            toolbar.navigationIcon = tintDrawable(getDrawableOrThrow(R.drawable.ic_navbar_back, rootContext), Color.BLACK)
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

            // Push the content below the status bar
            val context = rootContext
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
            root.setPadding(root.paddingLeft, statusBarHeight, root.paddingRight, root.paddingBottom)

            layLogin.post {
                // Passing the current flag leaves it unchanged and only refreshes clickability and
                // colour, here once the login panel has been laid out.
                setCodeButtonEnabled(isCountingDown)
            }
            // Typing a phone number makes "Get code" tappable (unless a countdown runs).
            etPhone.doAfterTextChanged { setCodeButtonEnabled(isCountingDown) }
            btnVoucherCode.setOnSingleClickListener {
                // The two panels are exclusive: a visible login panel is swapped for the voucher
                // panel and vice versa, and the button text is changed only on the way to the
                // voucher panel.
                when (layLogin.isGone) {
                    true -> {
                        layLogin.isGone = false
                        layVoucher.isGone = true
                    }

                    false ->  {
                        btnVoucherCode.text = rootContext.getString(R.string.album_enter_invite_code)
                        layLogin.isGone = true
                        layVoucher.isGone = false
                    }
                }
            }
            layLogin.background = ShapeDrawables.createSolidRoundedDrawable(R.color.color_191919, 20f, 0f)
            layVoucher.background = ShapeDrawables.createSolidRoundedDrawable(R.color.color_191919, 20f, 0f)
            tvConfirm.background = ShapeDrawables.createBorderDrawable(R.color.box_brown, 12f)
            tvVoucherConfirm.background = ShapeDrawables.createBorderDrawable(R.color.box_brown, 12f)

            // Send verification code
            btnVerifyCode.setOnSingleClickListener {
                val phone = etPhone.text.toString()
                // Marks the countdown as running before the timer starts, so the button is
                // unclickable at once and later phone edits cannot re-enable it.
                setCodeButtonEnabled(true)
                countDownTimer = object : CountDownTimer(60000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division truncates, so 42500 ms left is shown as "42s".
                        val seconds = millisUntilFinished / 1000
                        requireBinding().btnVerifyCode.apply {
                            text = "${seconds}s"
                            setTextColor(ContextCompat.getColor(rootContext, R.color.box_orange))
                        }
                    }

                    // Clears the flag first, although resetGetCodeButton clears it again through
                    // setCodeButtonEnabled(false).
                    override fun onFinish() {
                        isCountingDown = false
                        resetGetCodeButton()
                    }
                }.start()
                // Only failure is handled here: the countdown stops early and the button is
                // restored, with the server message or a generic network-error text.
                viewModel.getSmsCode(phone) {
                    onFailure = { err ->
                        countDownTimer?.cancel()
                        resetGetCodeButton()
                        val msg = err?.msg ?: rootContext.getString(R.string.album_network_error)
                        toastError(msg)
                    }
                }
            }

            // login
            tvConfirm.setOnSingleClickListener {
                // Both fields are sent exactly as typed, without trimming, even when empty.
                val phone = etPhone.text.toString()
                val verificationCode = etPwd.text.toString()
                viewModel.loginWithCode(phone, verificationCode) {
                    // The response decides what follows: activation, profile, or the album home.
                    onResult = MultiCaseConsumer(0, requireBinding(), this@AlbumLoginFragment)::accept
                    onSuccess = {
                        Toast.makeText(rootContext, R.string.album_login_success, Toast.LENGTH_SHORT).show()
                    }
                    // A null error or a null message falls back to the network-error string.
                    onFailure = {
                        val msg = it?.msg ?: rootContext.getString(R.string.album_network_error)
                        toastError(msg)
                    }
                }
            }
            tvVoucherConfirm.setOnSingleClickListener {
                val activationCode = etVoucher.text.toString().trim()
                viewModel.enterActivationCode(activationCode) {
                    // On success the fragment leaves through the back dispatcher, the same path as
                    // the toolbar back arrow.
                    onSuccess = {
                        Toast.makeText(rootContext, R.string.album_activation_success, Toast.LENGTH_SHORT).show()
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                    onFailure = { toastError(it?.msg) }
                }
            }
            // Setup agreement link
            checkboxAgreement.setAgreementSpans { this@AlbumLoginFragment }

            // 设置输入框的回车键处理
            etPhone.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Returning true consumes the action, so the keyboard's default handling does
                    // not also run.
                    etPwd.requestFocus()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            etPwd.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // 执行登录操作
                    tvConfirm.performClick()
                    // Goes through tvConfirm's click listener, so Done on the code field sends the
                    // same login request as tapping the button.
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

            // Activation code input handler
            etVoucher.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Handle activation logic
                    tvVoucherConfirm.performClick()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }

    /**
     * Restores the label and colour, then recomputes clickability: with an empty phone field the
     * button ends unclickable and light brown even though isClickable was set true just before.
     */
    fun resetGetCodeButton() {
        requireBinding().btnVerifyCode.apply {
            text = context.getString(R.string.album_login_get_code)
            setTextColor(ContextCompat.getColor(rootContext, R.color.box_orange))
            isClickable = true
        }
        setCodeButtonEnabled(false)
    }

    /**
     * The argument becomes the new countdown flag; the button is clickable only when the phone
     * field is non-empty and no countdown runs, e.g. "138" with no countdown gives clickable and
     * orange, while an empty field gives unclickable and light brown.
     */
    fun setCodeButtonEnabled(enabled: Boolean) {
        isCountingDown = enabled
        val edit = requireBinding().etPhone.text.toString().isNotEmpty()
        val clickable = edit && !isCountingDown
        requireBinding().btnVerifyCode.apply {
            isClickable = clickable
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (clickable) R.color.box_orange else R.color.light_brown
                )
            )
        }
    }

    override fun isMarkerHost(): Boolean = true
}
