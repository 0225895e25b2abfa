/*
 * Builds a category picker card whose list is filled from the network. The constructor inflates
 * the layout, requires five children, and bundles four of them into a CheckItemBinding for the
 * confirm listener. It lays the list out as a spaced two-column grid and starts one request whose
 * endpoint depends on velroZaWidget. Each response replaces the adapter's list. The agreement
 * checkbox starts from a locally stored value. The adapter listener and the confirm listener both
 * receive this view, and the view exposes selectedType and two callbacks.
 */
package io.belvinor.android.box.ui.photo.domain

import ui.selector.SelectorInfo
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.jalvilio.AgreementSpanBuilder
import app.jalvilio.ContributeConfirmClick
import app.jalvilio.TypeSelectAdapter
import app.jalvilio.TypeSelectListener
import app.databinding.CheckItemBinding
import app.decoration.GridSpacingDecoration
import app.http.ApiClient
import app.spacing.SpacingHolder
import app.ui3.dipToPixels
import app.util.BundleUtils
import app.util.setSpanText
import app.widget10.createSolidRoundedDrawable
import app.widget10.createBorderDrawable
import app.widget10.getLocalKVData
import app.widget10.setOnSingleClickListener
import app.widget10.setPressScaleTouch
import com.box.picai.R
import io.belvinor.android.box.data.VelroZaCategoriesSuccessResponse
import io.belvinor.android.box.data.BluetoothCategoriesSuccessResponse

/**
 * Suppressed because the view has no XML-inflation constructor; it must be built in code with the
 * velroZaWidget flag.
 */
@SuppressLint("ViewConstructor")
class VelroZaContributeTypeSelectDialogView(context: Context, velroZaWidget: Boolean) :
    ConstraintLayout(context, null, 0) {

    /**
     * velroZaWidget chooses which category endpoint fills the list; the rest of the setup is
     * the same for both.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_dialog_audio_photo_contribute_type_select, this)

        // Every child of the layout is required, even the ones not used below
        val checkboxAgreement = ViewBindings.findChildViewById<CheckBox>(this, R.id.checkboxAgreement)
            ?: throw missingViewException(R.id.checkboxAgreement)
        ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.layList)
            ?: throw missingViewException(R.id.layList)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(this, R.id.recyclerView)
            ?: throw missingViewException(R.id.recyclerView)
        val tvConfirm = ViewBindings.findChildViewById<TextView>(this, R.id.tvConfirm)
            ?: throw missingViewException(R.id.tvConfirm)
        ViewBindings.findChildViewById<TextView>(this, R.id.tvTitle)
            ?: throw missingViewException(R.id.tvTitle)
        // Bundles this root, the agreement checkbox, the list and the confirm button, so the
        // confirm listener can reach all of them through one object.
        val binding = CheckItemBinding(this, checkboxAgreement, recyclerView, tvConfirm)

        setPadding(paddingLeft, paddingTop, paddingRight, dipToPixels(30, this.context))
        background = createSolidRoundedDrawable(R.color.white, 16f, 0f)
        // Two columns: five categories fill three rows, with one item alone in the last row.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        // The listener is given this view, so the adapter's selection events are handled with
        // access to this view.
        val typeAdapter = TypeSelectAdapter(TypeSelectListener(this@VelroZaContributeTypeSelectDialogView))
        with(recyclerView) {
            this.adapter = typeAdapter
            addItemDecoration(
                GridSpacingDecoration(
                    dipToPixels(15, this@VelroZaContributeTypeSelectDialogView.context),
                    SpacingHolder()
                )
            )
        }
        // Load the categories and hand them to the adapter
        if (velroZaWidget) {
            // Both branches differ only in the URL path and the response class; the lifecycle
            // binding is given the context, and every category is wrapped as SelectorInfo with
            // false as its first argument, replacing the whole list on each emission.
            BundleUtils.bindLifecycle(
                ApiClient.createService(
                    "/v1/widgets/audio-photo/categories",
                    VelroZaCategoriesSuccessResponse::class
                ).toObservable(),
                context
            ).doOnNext { response -> typeAdapter.setList(response.data.map { SelectorInfo(false, it) }) }.subscribe()
        } else {
            // Same pipeline as above, for the other category endpoint and response type.
            BundleUtils.bindLifecycle(
                ApiClient.createService(
                    "/v1/widgets/bluetooth-popup/categories",
                    BluetoothCategoriesSuccessResponse::class
                ).toObservable(),
                context
            ).doOnNext { response -> typeAdapter.setList(response.data.map { SelectorInfo(false, it) }) }.subscribe()
        }
        tvConfirm.background = createBorderDrawable(R.color.color_FFD66B, 12f)
        tvConfirm.setPressScaleTouch()
        // The confirm listener gets the binding, the context and this view together.
        tvConfirm.setOnSingleClickListener(
            ContributeConfirmClick(binding, context, this@VelroZaContributeTypeSelectDialogView)
        )
        // The checked state is read from the local key-value store under this key, with false as
        // the receiver of the lookup.
        checkboxAgreement.isChecked = false.getLocalKVData("key_audio_photo_contribute_copyright_agreement")
        // The agreement text is produced by AgreementSpanBuilder and set as spans on the checkbox
        // itself.
        checkboxAgreement.setSpanText(AgreementSpanBuilder(context))
    }

    /**
     * Like the callbacks below, this is declared after init, so it is initialized only after init
     * runs; init must not read any of them.
     */
    var selectedType: String = ""

    var ivCloseClickListener: () -> Unit = {}
    var onSuccessListener: (String) -> Unit = {}

    /**
     * getResourceName throws Resources.NotFoundException if the id is not a known resource.
     */
    private fun missingViewException(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
