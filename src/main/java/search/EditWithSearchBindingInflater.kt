/*
 * Inflates the edit-with-search screen layout and builds its binding. The root is inflated
 * unattached, is added to the parent only on request, and then each required view is looked up in
 * a fixed order: app bar, footer, header, text input, recycler view and empty-state text. The
 * three container views each get their own nested binding from their child views. If any required
 * view is missing, the lookup stops with a NullPointerException that names the missing resource.
 */
package search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import io.belvinor.android.box.databinding.FragmentEditWithSearchBinding
import app.databinding.ImageTextBinding
import app.databinding.ImageTextConstraintBinding
import app.databinding.TextPairConstraintBinding
import io.belvinor.android.box.ui.widget.ProfileTextInputLayout

/**
 * As a function object, this can be returned wherever a (LayoutInflater, ViewGroup?, Boolean)
 * binding factory is expected, as the fragment's getBindingInflater does.
 */
object EditWithSearchBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditWithSearchBinding {
    override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditWithSearchBinding {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, so the root can be cast and bound below.
        val root = inflater.inflate(R.layout.fragment_edit_with_search, parent, false)
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or the !! throws here before
            // any view lookup.
            parent!!.addView(root)
        }
        // The lookups below form a nested if-chain in which each else branch reports its own
        // missing id, so the first absent view in the lookup order decides the error message.
        val view_layAppbar = ViewBindings.findChildViewById<View>(root, R.id.layAppbar)
        if (view_layAppbar != null) {
            val view_btnSave = ViewBindings.findChildViewById<TextView>(view_layAppbar, R.id.btnSave)
                ?: throw NullPointerException("Missing required view with ID: " + view_layAppbar.resources.getResourceName(R.id.btnSave))
            val view_ivBack = ViewBindings.findChildViewById<ImageView>(view_layAppbar, R.id.ivBack)
                ?: throw NullPointerException("Missing required view with ID: " + view_layAppbar.resources.getResourceName(R.id.ivBack))
            // The title view's result is not kept; this call only makes the binding fail when the
            // title is missing.
            ViewBindings.findChildViewById<TextView>(view_layAppbar, R.id.tvAppbarTitle)
                ?: throw NullPointerException("Missing required view with ID: " + view_layAppbar.resources.getResourceName(R.id.tvAppbarTitle))
            // The arguments go in the order back icon, save text, then the container. The cast
            // throws ClassCastException if the app bar root is not a ConstraintLayout.
            val binding_appbar = ImageTextBinding(view_ivBack, view_btnSave, view_layAppbar as ConstraintLayout)
            val view_layFooter = ViewBindings.findChildViewById<View>(root, R.id.layFooter)
            if (view_layFooter != null) {
                val view_btnBottomSave = ViewBindings.findChildViewById<TextView>(view_layFooter, R.id.btnBottomSave)
                    ?: throw NullPointerException("Missing required view with ID: " + view_layFooter.resources.getResourceName(R.id.btnBottomSave))
                val view_btnDelete = ViewBindings.findChildViewById<TextView>(view_layFooter, R.id.btnDelete)
                    ?: throw NullPointerException("Missing required view with ID: " + view_layFooter.resources.getResourceName(R.id.btnDelete))
                // For the footer, the order is container first, then the bottom save button, then
                // the delete button.
                val binding_footer = TextPairConstraintBinding(view_layFooter as ConstraintLayout, view_btnBottomSave, view_btnDelete)
                val view_layHeader = ViewBindings.findChildViewById<View>(root, R.id.layHeader)
                if (view_layHeader != null) {
                    val view_ivIcon = ViewBindings.findChildViewById<ImageView>(view_layHeader, R.id.ivIcon)
                        ?: throw NullPointerException("Missing required view with ID: " + view_layHeader.resources.getResourceName(R.id.ivIcon))
                    val view_tvTitle = ViewBindings.findChildViewById<TextView>(view_layHeader, R.id.tvTitle)
                        ?: throw NullPointerException("Missing required view with ID: " + view_layHeader.resources.getResourceName(R.id.tvTitle))
                    // The header container goes first, then its icon and title.
                    val binding_avatar = ImageTextConstraintBinding(view_layHeader as ConstraintLayout, view_ivIcon, view_tvTitle)
                    // The id is kept in a local so that the error branch further down names
                    // exactly the id that was searched.
                    val id_layTextInput = R.id.layTextInput
                    val view_layTextInput = ViewBindings.findChildViewById<ProfileTextInputLayout>(root, id_layTextInput)
                    if (view_layTextInput != null) {
                        val id_recyclerView = R.id.recyclerView
                        val view_recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, id_recyclerView)
                        if (view_recyclerView != null) {
                            val id_tvEmpty = R.id.tvEmpty
                            val view_tvEmpty = ViewBindings.findChildViewById<TextView>(root, id_tvEmpty)
                            if (view_tvEmpty != null) {
                                // The root is cast to ConstraintLayout, and the arguments follow
                                // the binding's field order.
                                return FragmentEditWithSearchBinding(
                                    root as ConstraintLayout,
                                    binding_appbar,
                                    binding_footer,
                                    binding_avatar,
                                    view_layTextInput,
                                    view_recyclerView,
                                    view_tvEmpty,
                                )
                            } else {
                                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id_tvEmpty))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id_recyclerView))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id_layTextInput))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.layHeader))
                }
            } else {
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.layFooter))
            }
        } else {
            // Resources.getResourceName returns the full package:type/entry name, which makes the
            // message name the exact missing view.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.layAppbar))
        }
    }
}
