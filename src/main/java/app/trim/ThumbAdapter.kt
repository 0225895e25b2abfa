/*
 * Binds the bitmaps in the public thumbs list to ImageViews from a single item layout. Callers
 * fill thumbs and must notify the adapter themselves, since nothing here does. Each holder's width
 * is fixed at VideoUtils.thumbAreaWidth / thumbCount, so thumbCount items together span the
 * thumbnail area.
 */
package app.trim

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.box.picai.R

// Shows video thumbnails in a RecyclerView.
class ThumbAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val thumbs = arrayListOf<Bitmap>()

    private val mInflater = LayoutInflater.from(context)

    override fun getItemCount() = thumbs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ThumbViewHolder is ever created, so this check passes for every holder this adapter
        // makes.
        if (holder is ThumbViewHolder) {
            holder.thumbView.setImageBitmap(thumbs[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ThumbViewHolder(mInflater.inflate(R.layout.video_thumb_item_layout, parent, false))
    }

    inner class ThumbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val thumbView: ImageView = itemView.findViewById(R.id.thumb)

        init {
            // The cast requires the thumb ImageView's parent in the item layout to be a
            // LinearLayout, or it throws ClassCastException.
            val layoutParams = thumbView.layoutParams as LinearLayout.LayoutParams
            // For example, a 870 px area with thumbCount 5 gives 174 px per thumbnail; integer
            // division drops any remainder.
            layoutParams.width = VideoUtils.thumbAreaWidth / VideoUtils.thumbCount
            thumbView.layoutParams = layoutParams
        }
    }
}
