/*
 * Footer layout that inflates layout_common_footer into itself, checks that its image and text
 * children are present, and makes the whole footer open AgreementActivity when clicked. The child
 * views are only checked, not kept, so the layout file supplies their content.
 */
package io.belvinor.android.box.ui.common

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.widget10.AppUtils
import app.widget10.setOnSingleClickListener
import com.box.picai.R
import io.belvinor.android.box.main.AgreementActivity

class CommonFooterView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  init {
    inflate(context, R.layout.layout_common_footer, this)
    // A missing child stops construction at once with a NullPointerException that names the
    // resource id.
    ViewBindings.findChildViewById<ImageView>(this, R.id.ivImage) ?: throw NullPointerException(
      "Missing required view with ID: ${resources.getResourceName(R.id.ivImage)}"
    )
    ViewBindings.findChildViewById<TextView>(this, R.id.tvText) ?: throw NullPointerException(
      "Missing required view with ID: ${resources.getResourceName(R.id.tvText)}"
    )
    setOnSingleClickListener(AgreementLinkClickAction(context))
  }

  /**
   * Holds the context given to the footer and uses it both to build the intent and to start the
   * activity.
   */
  class AgreementLinkClickAction(private val context: Context) : (View) -> Unit {
    override fun invoke(view: View) {
      val intent = Intent(context, AgreementActivity::class.java)
      AppUtils.addNewTaskFlag(context, intent)
      context.startActivity(intent)
    }
  }
}
