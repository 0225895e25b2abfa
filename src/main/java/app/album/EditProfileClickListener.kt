/*
 * Opens the profile editor in edit mode. Each click starts FragHubActivity with
 * AlbumEditProfileFragment as fragment_hub and edit_profile_is_create set to false, merged into
 * one extras bundle.
 */
package app.album

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import io.belvinor.android.box.base.FragHubActivity

class EditProfileClickListener(private val fragment: AlbumMainFragment) : (View) -> Unit {
  override fun invoke(it: View) {
    val context = fragment.rootContext
    val extras = bundleOf(
      "edit_profile_is_create" to false
    )
    val intent = Intent(context, FragHubActivity::class.java)
    val arguments = bundleOf("fragment_hub" to AlbumEditProfileFragment::class.java)
    arguments.putAll(extras)
    intent.putExtras(arguments)
    context.startActivity(intent)
  }
}
