/*
 * Builds one card that serves two modes chosen by shareMode. In share mode it shows the key from
 * the response in a read-only text view. In import mode it shows an input field instead. The
 * constructor inflates the layout, requires seven children and bundles all of them into an
 * EditInputItemBinding. It then switches visibility, title and confirm label by mode and styles
 * the buttons. Confirm gets this view, the possibly null response, the context and the binding
 * together, while cancel gets only this view. The onSuccessListener callback is typed to deliver a
 * VelroZaImportFinalData.
 */
package io.belvinor.android.box.ui.photo.domain

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.jalvilio.OpenPageClick
import app.jalvilio.ShareDialogCloseClick
import app.jalvilio.ShareOrImportClick
import app.databinding.EditInputItemBinding
import app.ui3.dipToPixels
import app.widget10.createSolidRoundedDrawable
import app.widget10.createBorderDrawable
import app.widget10.setOnSingleClickListener
import app.widget10.setPressScaleTouch
import com.box.picai.R
import io.belvinor.android.box.data.VelroZaShareSuccessResponse

/**
 * Suppressed because the view takes a mode flag and response data that XML inflation cannot
 * supply.
 */
@SuppressLint("ViewConstructor")
class VelroZaShareOrImportDialogView(
    context: Context,
    val shareMode: Boolean,
    data: VelroZaShareSuccessResponse?
) :
    ConstraintLayout(context, null, 0) {

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_dialog_audio_photo_share_or_import, this)

        // Every child of the layout is required
        val editCode = ViewBindings.findChildViewById<EditText>(this, R.id.editCode)
            ?: throw missingViewException(R.id.editCode)
        val ivJoinGroup = ViewBindings.findChildViewById<ImageView>(this, R.id.ivJoinGroup)
            ?: throw missingViewException(R.id.ivJoinGroup)
        val tvCancel = ViewBindings.findChildViewById<TextView>(this, R.id.tvCancel)
            ?: throw missingViewException(R.id.tvCancel)
        val tvConfirm = ViewBindings.findChildViewById<TextView>(this, R.id.tvConfirm)
            ?: throw missingViewException(R.id.tvConfirm)
        val tvContent = ViewBindings.findChildViewById<TextView>(this, R.id.tvContent)
            ?: throw missingViewException(R.id.tvContent)
        val tvTitle = ViewBindings.findChildViewById<TextView>(this, R.id.tvTitle)
            ?: throw missingViewException(R.id.tvTitle)
        // Holds the root and all six looked-up children, so the confirm listener can read the code
        // field and the other views.
        val binding = EditInputItemBinding(this, editCode, ivJoinGroup, tvCancel, tvConfirm, tvContent, tvTitle)

        // The bottom padding is 150 rather than the 30 the other dialogs pass; the other sides are
        // unchanged.
        setPadding(paddingLeft, paddingTop, paddingRight, dipToPixels(150, this.context))
        background = createSolidRoundedDrawable(R.color.white, 16f, 0f)
        editCode.background = createBorderDrawable(R.color.color_F2F2F2, 12f)
        tvContent.background = createBorderDrawable(R.color.color_F8F8F8, 10f)
        // isVisible sets GONE when false: share mode hides editCode, import mode hides tvContent,
        // and exactly one of them is ever shown.
        tvContent.isVisible = shareMode
        editCode.isVisible = !shareMode
        tvTitle.text = context.getString(
            if (shareMode) {
                R.string.audio_photo_share_dialog_title
            } else {
                R.string.audio_photo_import_dialog_title
            }
        )
        tvConfirm.text = context.getString(
            if (shareMode) {
                R.string.audio_photo_share_dialog_confirm
            } else {
                R.string.audio_photo_import_dialog_confirm
            }
        )
        // A null response or a null key leaves the text empty; in import mode this text is set but
        // hidden.
        tvContent.text = data?.key ?: ""
        ivJoinGroup.setOnSingleClickListener(OpenPageClick(context))
        tvConfirm.background = createBorderDrawable(R.color.color_FFD66B, 12f)
        tvConfirm.setPressScaleTouch()
        // The raw, possibly null response is passed on, so the listener must handle the null case
        // itself.
        tvConfirm.setOnSingleClickListener(
            ShareOrImportClick(
                this@VelroZaShareOrImportDialogView,
                data,
                context,
                binding
            )
        )
        // The cancel button gets a transparent fill with a 1f light brown border, unlike the
        // filled confirm button.
        tvCancel.background = createBorderDrawable(
            R.color.transparent,
            12f,
            1f,
            R.color.light_brown
        )
        tvCancel.setPressScaleTouch()
        tvCancel.setOnSingleClickListener(ShareDialogCloseClick(this@VelroZaShareOrImportDialogView))
    }

    /**
     * Declared after init, so both callbacks receive their no-op defaults only after construction
     * finishes.
     */
    var ivCloseClickListener: () -> Unit = {}
    /**
     * Carries the title, subtitle, audio path and photo path of a completed import.
     */
    var onSuccessListener: (VelroZaImportFinalData) -> Unit = {}

    private fun missingViewException(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
