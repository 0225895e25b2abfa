/*
 * Click handler that submits the typed activation code. An empty field only shows a toast.
 * Otherwise the code goes to the activation endpoint, bound to the fragment's root context, and
 * each response is passed to ActionConsumer.
 */
package app.album

import android.view.View
import app.explore.handler.ActionConsumer
import app.http.ApiClient
import app.util.BundleUtils
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import app.databinding.LoginBinding

class ActivationCodeClick(val binding: LoginBinding, val fragment: AlbumLoginFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // The check uses the raw text, so a field holding only spaces still gets sent.
        if (binding.codeInput.text.toString().isEmpty()) {
            ToastUtils.showShort(fragment.getString(R.string.toast_vocher_empty))
        } else {
            // Makes sure the view model is created before the request.
            fragment.viewModel
            val code = binding.codeInput.text.toString()
            val request = ApiClient.request("/v1/auth/active")
            request.param(code, "key")
            val observable = BundleUtils.bindContext(request.asObservable(), fragment.rootContext)
            fragment.addDisposable(
                    observable.doOnNext(ActionConsumer(fragment, 2)).subscribe()
            )
        }
    }
}
