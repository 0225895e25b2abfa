/*
 * Shows a short contribute-success toast, then finishes the host activity; if the fragment is
 * detached, activity is null and only the toast appears.
 */
package app.velroza

import com.blankj.utilcode.util.ToastUtils
import com.box.picai.R
import io.belvinor.android.box.data.VelroZaShareSuccessResponse

class ContributeSuccessCallback(val fragment: VelroZaFragment) : Function1<VelroZaShareSuccessResponse, Unit> {
    override fun invoke(it: VelroZaShareSuccessResponse) {
        ToastUtils.showShort(fragment.getString(R.string.text_contribute_success))
        fragment.activity?.finish()
    }
}
