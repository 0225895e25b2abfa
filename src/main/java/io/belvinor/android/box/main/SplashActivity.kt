/*
 * Shows a splash screen with an ad container, then hands off to AgreementActivity. onCreate binds
 * the layout, wires MainActivityHelper's dismissAction to openNextScreen and counts launches.
 * openNextScreen, onPause and onResume share the helper's isDismissed flag as a two-step gate, so
 * the screen moves on only when openNextScreen is called while the flag is already true.
 */
package io.belvinor.android.box.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import io.belvinor.android.box.base.BaseActivity
import app.databinding.ActivitySplashBinding
import app.widget10.AppUtils
import app.widget10.SettingsStore
import app.home.MainActivityHelper
import app.window.StatusBarUtil
import com.box.picai.R

open class SplashActivity : BaseActivity() {

    companion object {}

    lateinit var binding: ActivitySplashBinding
    var adHandler: MainActivityHelper? = null
    var needStartMain = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // missingId follows the chain of lookups, so the exception below names the first of
        // adContainer, ivLogo and layAdBottom that the layout lacks.
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.adContainer)
        if (adContainer != null) {
            missingId = R.id.ivLogo
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivLogo) != null) {
                missingId = R.id.layAdBottom
                if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.layAdBottom) != null) {
                    val root = view as ConstraintLayout
                    binding = ActivitySplashBinding(root, adContainer)
                    setContentView(root)
                    // Defaults to true; a caller passing false gets this screen finished without
                    // starting AgreementActivity.
                    needStartMain = intent.getBooleanExtra("splash_ad_need_start_main", true)
                    StatusBarUtil.setImmersive(this, false)
                    adHandler = MainActivityHelper(this, binding.adContainer).also {
                        it.dismissAction = { openNextScreen() }
                    }
                    adHandler?.dismissAction?.invoke()

                    // Launch counter: a missing value reads as 0, so the first splash stores 1.
                    SettingsStore.putStoredValue("key_splash_count", (SettingsStore.getStoredValue(
                        0,
                        "key_splash_count"
                    ) as Number).toInt() + 1)
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Drops pending handler work so nothing posted through the helper runs after destroy.
        adHandler?.handler?.removeCallbacksAndMessages(null)
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (
            keyCode == KeyEvent.KEYCODE_HOME
            || keyCode == KeyEvent.KEYCODE_BACK
        ) {
            // 拦截返回事件
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        adHandler?.isDismissed = false
    }

    override fun onResume() {
        super.onResume()
        // If dismissed while paused, openNextScreen finds false and sets true; on resume the true
        // flag triggers the handoff. If not dismissed, the flag is re-armed to true so the next
        // dismissal proceeds at once.
        if (adHandler?.isDismissed ?: false) {
            openNextScreen()
        }
        adHandler?.isDismissed = true
    }

    fun openNextScreen() {
        if (adHandler?.isDismissed == true) {
            if (needStartMain) {
                val intent = Intent(this@SplashActivity, AgreementActivity::class.java)
                AppUtils.addNewTaskFlag(this, intent)
                startActivity(intent)
            }
            finish()
        } else {
            adHandler?.isDismissed = true
        }
    }
}
