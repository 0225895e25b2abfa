package adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * BaseQuickAdapter whose rows are built in code (createItemViewHolder) and bound by bindItem; a
 * tap on a row passes its position to itemClickListener.
 */
abstract class QuickAdapter<T, VH : BaseViewHolder>(data: MutableList<T>) :
    BaseQuickAdapter<T, VH>(0, data) {

    var itemClickListener: (Int) -> Unit = {}

    init {
        // The listener is read at tap time, so one set after construction applies.
        setOnItemClickListener { _, _, position -> itemClickListener(position) }
    }

    abstract fun bindItem(holder: VH, item: T)

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH

    override fun convert(holder: VH, item: T) = bindItem(holder, item)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        createItemViewHolder(parent, viewType)
}
