/*
 * Connects data binding to a RecyclerView adapter base. createItemView inflates the binding from
 * layoutId without attaching it and stores it in the root view's tag. BindingViewHolder reads it
 * back from that tag and calls onBindingAttached, and bindViewHolder then passes each item to the
 * subclass's bind. Views given to createViewHolder must therefore come from createItemView.
 */
package com.fenvolia.common.viewmodel

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.U_2
import androidx.recyclerview.widget.RecyclerView

abstract class DataBindingAdapter<TDataBinding : ViewDataBinding>(context:Activity, val model: U_2, items:ModelList,    recyclerView:RecyclerView,commandSender: ((Any?) -> Unit)?) : BaseOptionsAdapter(context,items, recyclerView, commandSender){
    protected abstract fun bind(binding: TDataBinding, o: Any?)


    protected fun onBindingAttached(binding: TDataBinding) { }

    inner class BindingViewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {
        val binding: TDataBinding

        init {
            binding = itemView.tag as TDataBinding
            onBindingAttached(binding)
        }
    }



    override fun createItemView(inflater: LayoutInflater): View?{
        val binding: TDataBinding = DataBindingUtil.inflate(inflater, layoutId, recyclerView, false)
        // The binding is kept as the root view's tag so the view holder can get it back
        return binding.root.apply { tag = binding }
    }

    override fun createViewHolder(view: View): BindingViewHolder {
        return BindingViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, o: Any?) {
        bindHolder(holder as BindingViewHolder, o)
    }

    /**
     * Subclasses can override this to do more per holder than the plain bind call.
     */
    open protected fun bindHolder(holder: BindingViewHolder, o: Any?) {
        bind(holder.binding, o)
    }
}
