/*
 * Binds one search-result row per User: avatar, nickname and an action label. The label's text,
 * color and background depend on whether the user is a friend and on the adapter-wide
 * pendingRequest flag. Each label click goes to FriendActionClick with the item, the label and
 * this adapter.
 */
package app.album

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.SimpleBindingAdapter
import app.widget10.ShapeDrawables
import app.ext.getColorOf
import app.widget10.setOnSingleClickListener
import app.widget10.setPressScaleTouch
import avatar.AvatarImageLoader
import app.util.bindPicture
import com.box.picai.R
import io.belvinor.android.box.binding.SimpleBindingViewHolder
import io.belvinor.android.box.data.User
import io.belvinor.android.box.databinding.ListItemSearchAlbumFriendBinding

class SearchFriendItem : SimpleBindingAdapter<User, ListItemSearchAlbumFriendBinding>(), com.chad.library.adapter.base.module.LoadMoreModule {

  /**
   * One flag for the whole adapter: while it is true, every non-friend row shows the agree label
   * instead of add.
   */
  var pendingRequest: Boolean = false

  override fun createBinding(): (LayoutInflater, ViewGroup, Boolean) -> ListItemSearchAlbumFriendBinding = ListItemSearchAlbumFriendBinding::inflate

  override fun update(item: User, helper: SimpleBindingViewHolder<ListItemSearchAlbumFriendBinding>): ListItemSearchAlbumFriendBinding.() -> Unit {
    return {
      root.setBackground(ShapeDrawables.createBorderDrawable(R.color.color_262626, 12f))
      // A missing avatar gives an empty URL rather than null.
      ivAvatar.bindPicture(item.avatar?.picUrl.orEmpty(), AvatarImageLoader())
      tvNickname.text = item.nickname
      val text = tvOperator
      // A friend always shows remove, whatever pendingRequest is. A non-friend shows add when
      // pendingRequest is false and agree when it is true.
      val msg = if (item.isFriend) {
        text.context.getString(R.string.album_search_action_remove)
      } else if (!pendingRequest) {
        text.context.getString(R.string.album_search_action_add)
      } else {
        text.context.getString(R.string.album_search_action_agree)
      }
      text.text = msg
      // Friends get dimmed white_50 text on an outlined transparent pill, and everyone else gets
      // white text on a filled brown pill.
      text.setTextColor(text.getColorOf(if (item.isFriend) R.color.white_50 else R.color.white))
      text.setBackground(
        if (item.isFriend) {
          ShapeDrawables.createBorderDrawable(R.color.transparent, 18f, 1f, R.color.white_50)
        } else {
          ShapeDrawables.createBorderDrawable(R.color.box_brown, 18f)
        }
      )
      text.setPressScaleTouch()
      // The listener is set again on every bind, so a recycled row acts on its current item.
      text.setOnSingleClickListener(FriendActionClick(item, text, this@SearchFriendItem))
    }
  }
}
