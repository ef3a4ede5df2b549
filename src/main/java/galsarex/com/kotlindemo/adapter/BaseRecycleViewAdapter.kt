/*
 * A single-layout RecyclerView adapter that inflates one data-binding layout per row and binds
 * each list item to one binding variable. createBindingHolder makes a BaseViewHolder and stores
 * the binding in it. bindItem reads that binding back, sets the item, wires the row click to the
 * optional listener and flushes the binding. A null list counts as empty.
 */
package galsarex.com.kotlindemo.adapter

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 通用的 DataBinding 列表适配器
 */
class BaseRecycleViewAdapter<T, K : ViewDataBinding>(
        private val items: List<T>?,
        private val layoutId: Int,
        private val variableId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createBindingHolder(parent!!, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The cast holds because every holder comes from createBindingHolder.
        bindItem(holder as BaseViewHolder<K>, position)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    fun createBindingHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<K> {
        val binding: K = DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
        val baseViewHolder: BaseViewHolder<K> = BaseViewHolder(binding.root)
        baseViewHolder.setBinding(binding)
        return baseViewHolder
    }

    fun bindItem(holder: BaseViewHolder<K>, position: Int) {
        val item: T? = items?.get(position)
        holder.getBinding()?.setVariable(variableId, item)

        // The click listener is reset on every bind and reports the position captured at that
        // moment, so the row bound at 2 reports 2; with no listener set, a tap does nothing.
        holder.itemView.setOnClickListener( object:View.OnClickListener{
            override fun onClick(p0: View?) {
                listener?.invoke(position)
            }
        })

        holder.getBinding()?.executePendingBindings()
    }

    fun getListener(): ((Int) -> Unit)? {
        return listener
    }

    fun setListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        setListener(listener)
    }
}
