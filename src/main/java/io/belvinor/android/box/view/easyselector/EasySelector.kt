/*
 * Hosts one inflated RecyclerView and wraps it in a binding. The list is laid out horizontally by
 * default, and any non-null adapter assigned here is handed to the list.
 */
package io.belvinor.android.box.view.easyselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.databinding.DualListBinding

import ui.selector.SelectableBindingAdapter

import com.box.picai.R

@Suppress("MemberVisibilityCanBePrivate")
class EasySelector(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

  /**
   * The inflated layout's root must be a RecyclerView, or the cast throws. It is added as this
   * view's child and passed as both binding arguments.
   */
  val binding = (LayoutInflater.from(context).inflate(R.layout.layout_easy_selector, this, false)
          .also {
            addView(it)
          } as RecyclerView).let { DualListBinding(it, it) }

  private val recyclerView
    get() = binding.recyclerView

  /**
   * This value is applied only once, in init, so assigning a different manager later does not
   * reach the list.
   */
  var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

  /**
   * Setting null clears this field but leaves the previous adapter on the list.
   */
  var adapter: SelectableBindingAdapter<*, *>? = null
    set(adapter) {
      field = adapter
      if (null != adapter) {
        recyclerView.adapter = adapter
      }
    }

  init {
    recyclerView.layoutManager = layoutManager
  }
}
