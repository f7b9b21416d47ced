// Stand-in for BRV's PageRefreshLayout (com.drake.brv, not served to these machines): the real
// SmartRefreshLayout with the refresh / load-more callbacks the app calls.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    /** Runs [block] with this layout as receiver on each pull-to-refresh. */
    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        setOnRefreshListener { block() }
        return this
    }

    /** Runs [block] with this layout as receiver on each load-more. */
    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        setOnLoadMoreListener { block() }
        return this
    }

    /** Finishes the load-more in progress, or else the refresh. */
    fun finish() {
        if (state.isFooter) finishLoadMore() else finishRefresh()
    }
}
