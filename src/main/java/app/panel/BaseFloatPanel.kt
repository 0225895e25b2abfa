/*
 * Serves as the base for pager panels that show a list. createView inflates the shared list
 * layout, gives the RecyclerView white dividers and a default animator, and attaches the adapter
 * from the subclass. Showing the panel calls update and hiding it calls onHide.
 */
package app.panel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.http.HttpListAdapter
import com.box.picai.R

abstract class BaseFloatPanel<DATA> : FloatPanel {
  /**
   * Must be assigned before createView, which inflates the layout with it.
   */
  lateinit var context: Context
  override lateinit var rootView: View
  private lateinit var adapter: DiffListAdapter<*, DATA>
  private lateinit var recyclerView: RecyclerView

  override fun setVisible(visible: Boolean) {
    if (visible) {
      update()
    } else {
      onHide()
    }
  }

  override fun createView(pager: ViewPager) {
    rootView = LayoutInflater.from(context).inflate(R.layout.float_list_http, pager, false)
    recyclerView = rootView.findViewById(R.id.recyclerView)
    recyclerView.run {
      itemAnimator = DefaultItemAnimator()
      DividerItemDecoration(context, DividerItemDecoration.VERTICAL).let {
        it.setDrawable(ColorDrawable(Color.WHITE))
        addItemDecoration(it)
      }
    }

    // At runtime only the DiffListAdapter class is checked; the DATA argument is not.
    @Suppress("UNCHECKED_CAST")
    adapter = createAdapter() as DiffListAdapter<*, DATA>
    recyclerView.adapter = adapter
  }

  protected abstract fun createAdapter(): HttpListAdapter

  open fun onHide() {}

  abstract override fun update()
}
