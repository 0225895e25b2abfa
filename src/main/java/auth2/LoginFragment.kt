/*
 * Login screen that shows the agreement checkbox with linked terms and embeds the login button
 * from loginHelper. Once the agreement is checked, a click starts the platform login behind a
 * progress dialog. Both LoginResultCallback and AbortLoginAction end in handleLoginResponse. It
 * stores the user and updates settings, analytics and live data, then refreshes explore
 * categories. Finally it routes to the album, a widget action, feedback or a bind-phone dialog,
 * according to flags read from the arguments bundle.
 */
package auth2

import org.greenrobot.eventbus.EventBus
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.viewModels

import app.album.AlbumLoginFragment
import app.album.AlbumMainFragment

import app.http.ApiClient

import app.base.BaseBindingFragment

import app.widget6.BoxWidgetManager

import camera.RefreshEvent

import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

import app.core.ServiceLocator

import app.dialog2.PermissionDialogs

import app.explore.handler.ExploreWidgetManager

import io.belvinor.android.box.base.FragHubActivity
import io.belvinor.android.box.data.ExploreClassify
import io.belvinor.android.box.data.LoginResponse
import io.belvinor.android.box.databinding.FragmentLoginBinding

import app.looker.Looker
import app.looker.LookerStatus

import com.ralrero.picai.proto.PageName

import app.splash.SplashAdHelper

import app.user.UserLiveData
import app.user.UserManager
import app.user.UserRepository

import app.util.AnalyticsHolder
import app.util.DefaultAnalytics
import util.bundleOf
import util.progressDialog
import app.util.setSpanText

import app.widget10.SettingsStore
import widget.openFeedback
import widget.openWebPage
import widget.openWidgetAction
import app.widget10.setOnSingleClickListener
import app.widget10.setPressScaleTouch

class LoginFragment : BaseBindingFragment<FragmentLoginBinding>() {

    /**
     * Set from "login_in_album"; after login it opens the album main page for phone-bound users,
     * or the album login page otherwise.
     */
    private var loginInAlbum = false

    /**
     * When true, feedback is opened after a successful login.
     */
    private var loginForFeedback = false

    /**
     * When true, the activity is finished only from the bind-phone dialog's callback rather than
     * right after login.
     */
    private var loginForUpload = false

    private val viewModel: UserRepository by viewModels()

    private val loginHelper = ServiceLocator.loginHelper

    /**
     * Runs the base handler first, then reads the three flags; each defaults to false when its key
     * is absent.
     */
    override fun getBundleHandler(): Bundle.() -> Unit = {
            super.getBundleHandler().invoke(this)
            loginInAlbum = getBoolean("login_in_album", false)
            loginForFeedback = getBoolean("login_for_feedback", false)
            loginForUpload = getBoolean("login_for_upload", false)
    }

    override fun defaultPageName(): PageName = PageName.ACCOUNT_LOGIN

    override fun isMarkerHost(): Boolean = true

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginBinding =
        FragmentLoginBinding::inflate

    override fun getBindingCallback(): FragmentLoginBinding.() -> Unit = {

        checkboxAgreement.setSpanText {
            // The agreement line is built from five string resources in order; only the second and
            // fourth are underlined and clickable, opening the agreement and privacy pages.
            appendText(getString(R.string.login_wechat_agreement_text_1), null)
            appendText(getString(R.string.login_wechat_agreement_text_2)) {
                underline = true
                clickListener = {
                    rootContext.openWebPage("https://docs.example/user-agreement/")
                }
            }
            appendText(getString(R.string.login_wechat_agreement_text_3), null)
            appendText(getString(R.string.login_wechat_agreement_text_4)) {
                underline = true
                clickListener = {
                    rootContext.openWebPage("https://docs.example/privacy-policy/")
                }
            }
            appendText(getString(R.string.login_wechat_agreement_text_5), null)
        }
        layLogin.run {
            // The -1 arguments are MATCH_PARENT for width and height, so the helper's button fills
            // layLogin.
            addView(
                loginHelper.createLoginButton(requireContext()),
                -1,
                -1
            )
            setPressScaleTouch()
            setOnSingleClickListener {
                // Without the agreement checked, a click only shows a toast and no dialog or login
                // is started.
                if (!checkboxAgreement.isChecked) {
                    ToastUtils.showShort(context.getString(R.string.toast_agreement_check_error))
                } else {
                    val dialog = requireContext().progressDialog()
                    UserManager.getInstance().let {
                        // An existing WeChat login is ended first, and a RefreshEvent is posted on
                        // the default EventBus before the new login begins.
                        if (it.wechatLogin) {
                            it.logout()
                            EventBus.getDefault().post(RefreshEvent())
                        }
                    }
                    // The dialog and this container go to the callback, which dismisses the dialog
                    // and takes its toast context from the container.
                    loginHelper.startLogin(
                        requireActivity(),
                        LoginResultCallback(this@LoginFragment, dialog, this)
                    )
                }
            }
        }
    }

    /**
     * Persists the user in UserManager, SettingsStore and UserLiveData before any analytics,
     * events or navigation happen.
     */
    fun handleLoginResponse(loginResponse: LoginResponse) {
        val user = loginResponse.user
        UserManager.saveUser(user)
        SettingsStore.put("key_user_wechat_is_login", true)
        UserLiveData.Provider.getInstance().update(user)
        (AnalyticsHolder.tracker ?: DefaultAnalytics).login(user.id)
        val userId = user.id
        val userProvider = { user }
        val setLookerUser = { Looker.setUser(userId, userProvider) }
        // Looker receives the user only when it is installed and not disabled; an uninstalled
        // Looker is logged as an error, while a disabled one is skipped without logging.
        if (LookerStatus.installed) {
            if (!LookerStatus.disabled) {
                setLookerUser()
            }
        } else {
            Log.e("Looker", "Looker Not Installed!! when setUser")
        }
        SplashAdHelper.recordShowTime()
        Toast.makeText(
            rootContext, getString(R.string.login_success), Toast.LENGTH_SHORT
        ).show()
        EventBus.getDefault().post(SessionMarker())
        val exploreManager = ExploreWidgetManager.instance
        // Unlike the login requests, this subscription is not added to the fragment's disposables;
        // each result it emits replaces the classify data in ExploreWidgetManager.
        ApiClient.request("/v1/explore", Array<ExploreClassify>::class).toObservable()
            .doOnNext { exploreManager.updateClassify(it) }
            .subscribe()
        // Phone-bound users get a second settings flag, and shared album widgets are updated with
        // false.
        if (loginResponse.user.isBindPhone) {
            SettingsStore.put("key_user_phone_is_login", true)
            BoxWidgetManager.updateSharedAlbumWidgets(false)
        }
        // This only runs when the album flag is set; phone binding then picks AlbumMainFragment or
        // AlbumLoginFragment inside a new FragHubActivity.
        if (loginInAlbum) {
            if (loginResponse.user.isBindPhone) {
                val context = rootContext
                val intent = Intent(context, FragHubActivity::class.java)
                intent.putExtras(bundleOf("fragment_hub" to AlbumMainFragment::class.java))
                context.startActivity(intent)
            } else {
                val context = rootContext
                val intent = Intent(context, FragHubActivity::class.java)
                intent.putExtras(bundleOf("fragment_hub" to AlbumLoginFragment::class.java))
                context.startActivity(intent)
            }
        }
        // Any itemData held by this fragment is opened as a widget action after login.
        itemData?.let {
            rootContext.openWidgetAction(it)
        }
        if (loginForFeedback) {
            context?.openFeedback()
        }
        // With loginForUpload set, the activity stays open until the bind-phone dialog's callback
        // finishes it.
        if (loginForUpload) {
            PermissionDialogs.showBindPhoneDialog(
                requireContext(),
                lifecycle,
                {
                    finishActivity()
                },
                false
            )
        }
        // Otherwise the activity finishes last. For example, with the album and feedback flags
        // both set, the album activity starts, feedback opens, and then this activity finishes.
        if (!loginForUpload) {
            finishActivity()
        }
    }
}
