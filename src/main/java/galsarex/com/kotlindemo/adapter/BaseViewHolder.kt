/*
 * Holds a row view together with its data binding, which stays null until the adapter calls
 * setBinding right after construction.
 */
package galsarex.com.kotlindemo.adapter

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * 封装 ViewHolder
 */

class BaseViewHolder<T : ViewDataBinding>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var binding: T? = null

    fun getBinding(): T? = binding

    fun setBinding(binding: T?) {
        this.binding = binding
    }
}
