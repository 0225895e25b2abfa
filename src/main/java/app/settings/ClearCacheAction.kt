package app.settings

import app.databinding.SettingsBinding
import app.rx.RxSchedulers
import app.task.RxTask
import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R

class ClearCacheAction(private val host: SettingsBinding, private val fragment: AdvancedSettingFragment) : () -> Unit {
    override fun invoke() {
        // subscribe returns immediately, so the text and toast update before the io-thread
        // clearing finishes.
        RxTask(PicCacheClearTask()).subscribeOn(RxSchedulers.io).subscribe()
        host.languageItem.setRightText("")
        ToastUtils.showShort(fragment.getString(R.string.toast_clear_cache_success))
    }

}
