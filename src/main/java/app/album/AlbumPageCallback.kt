/*
 * Reacts to each ViewPager2 page change in the album: it marks the page read once the fragment has
 * finished loading on resume, shows a tip on the last page, and requests more data near the end
 * while a load-more key remains.
 */
package app.album

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.databinding.AlbumFragmentBinding
import app.util.BundleUtils

// ViewPager 页面回调
class AlbumPageCallback(
    val fragment: AlbumPhotosFragment,
    val albumBinding: AlbumFragmentBinding,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // 加载完成后将选中页面标记为已读
        if (fragment.hasLoadedOnResume) {
            BundleUtils.log { " AlbumApi.readPho" }
            fragment.markItemRead(albumBinding, position)
        }

        // 更新提示UI
        if (position == (fragment.adapter?.fragmentList?.size ?: 0) - 1) {
            albumBinding.tvLastPhotoTips.visibility =View.VISIBLE
            albumBinding.unreadGroup.visibility = View.GONE
        } else {
            albumBinding.tvLastPhotoTips.visibility = View.GONE
        }

        // 仅在必要时获取数据
        if (fragment.loadMoreKey != null) {
            // 滑到倒数第二页时加载更多数据
            val sureLoad = position == (fragment.adapter?.fragmentList?.size ?: 0) - 2
            // With 10 pages this fires at position 8, and again each time that page is reselected
            // while the key is non-null.
            if (sureLoad) {
                fragment.subscribeToData(false)
            }
        }
    }
}
