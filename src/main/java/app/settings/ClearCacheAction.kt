/*
 * Action run after the cache-clear confirmation: it starts PicCacheClearTask on an io thread,
 * blanks the cache row's right text and shows a success toast.
 */
package app.settings

import io.belvinor.android.box.databinding.FragmentAdvancedSettingBinding
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.reactivex.internal.operators.observable.ObservableFromCallable
import io.reactivex.schedulers.Schedulers

class ClearCacheAction(private val host: FragmentAdvancedSettingBinding, private val fragment: AdvancedSettingFragment) : () -> Unit {
    override fun invoke() {
        // subscribe() returns at once, so the label and toast below update without waiting for the
        // task to finish.
        ObservableFromCallable(PicCacheClearTask()).subscribeOn(Schedulers.io()).subscribe()
        host.layCache.setRightText("")
        ToastUtils.showShort(fragment.getString(R.string.toast_clear_cache_success))
    }

}
