// Stand-in for BRV's RecyclerView helpers (com.drake.brv.utils, not served to these machines): the
// extensions the app calls to lay out a RecyclerView and set up or reach its BindingAdapter.
package com.drake.brv.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

/** Lays the items out in a vertical list. */
fun RecyclerView.linear(): RecyclerView {
    // Always vertical; BRV's linear also takes an orientation argument.
    layoutManager = LinearLayoutManager(context)
    return this
}

/** Creates a BindingAdapter, runs [block] on it and sets it as this RecyclerView's adapter. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val bindingAdapter = BindingAdapter()
    bindingAdapter.block(this)
    adapter = bindingAdapter
    return bindingAdapter
}

val RecyclerView.bindingAdapter: BindingAdapter
    @JvmName("bindingAdapterOf")
    get() = adapter as? BindingAdapter ?: throw NullPointerException("RecyclerView has no BindingAdapter")

fun RecyclerView.getBindingAdapter(): BindingAdapter = bindingAdapter
