package app.profile

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import io.belvinor.android.box.databinding.FragmentEditProfileBinding

/**
 * A touch anywhere on the profile screen hides the top menu if it is showing. The touch is not
 * consumed, so the views under it still get it.
 */
class MenuTouchListener(
    private val binding: FragmentEditProfileBinding,
    private val fragment: EditProfileFragment,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        EditProfileFragment.hideTopMenu(binding, fragment)
        return false
    }
}
