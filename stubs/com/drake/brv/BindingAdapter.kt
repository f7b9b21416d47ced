// Stand-in for BRV's BindingAdapter (com.drake.brv, not served to these machines): a RecyclerView
// adapter that maps each model class to an item layout, binds rows through onBind and wires row
// clicks by view id; only the members the app calls.
package com.drake.brv

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Model class to the layout of a model of that class at a position. */
    @PublishedApi
    internal val typePool = LinkedHashMap<Class<*>, Any.(Int) -> Int>()
    private var bindBlock: (BindingViewHolder.() -> Unit)? = null
    private val clickBlocks = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private val fastClickIds = HashSet<Int>()

    /** A given ArrayList is kept, not copied, so later changes to it show after a notify. */
    private var modelList: MutableList<Any?> = ArrayList()

    var models: List<Any?>?
        get() = modelList
        @JvmName("assignModels")
        set(value) = setModels(value)

    /** Replaces the list and redraws it. */
    @Suppress("UNCHECKED_CAST")
    fun setModels(models: List<Any?>?) {
        modelList = if (models is ArrayList<*>) models as ArrayList<Any?> else ArrayList(models.orEmpty())
        notifyDataSetChanged()
    }

    /** Appends to the list and shows the inserted rows. */
    fun addModels(models: List<Any?>?) {
        if (models.isNullOrEmpty()) return
        val start = modelList.size
        modelList.addAll(models)
        notifyItemRangeInserted(start, models.size)
    }

    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = modelList[position] as M

    inline fun <reified M : Any> addType(@LayoutRes layout: Int) {
        typePool[M::class.java] = { layout }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M : Any> addType(noinline block: M.(position: Int) -> Int) {
        typePool[M::class.java] = block as Any.(Int) -> Int
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        bindBlock = block
    }

    fun onClick(@IdRes vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (id in ids) {
            clickBlocks[id] = block
            fastClickIds.remove(id)
        }
    }

    fun Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        onClick(this, block = block)
    }

    /** Like onClick, but a second click on the same view within [FAST_CLICK_INTERVAL] ms is ignored. */
    fun Int.onFastClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickBlocks[this] = block
        fastClickIds.add(this)
    }

    override fun getItemCount(): Int = modelList.size

    /** The view type is the item layout. */
    override fun getItemViewType(position: Int): Int {
        val model = modelList[position] ?: throw NullPointerException("Model at $position is null")
        val type = typePool[model.javaClass]
            ?: typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("No addType for ${model.javaClass.name}")
        return model.type(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(itemView)
        for ((id, block) in clickBlocks) {
            val view = itemView.findViewById<View>(id) ?: continue
            val fast = id in fastClickIds
            var lastClick: Long? = null
            view.setOnClickListener {
                if (fast) {
                    val now = SystemClock.uptimeMillis()
                    val last = lastClick
                    if (last != null && now - last < FAST_CLICK_INTERVAL) return@setOnClickListener
                    lastClick = now
                }
                holder.block(id)
            }
        }
        return holder
    }

    /**
     * Only sets the model and runs onBind; BRV also hands the model to a data-binding layout's
     * variable.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.model = modelList[position]
        bindBlock?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var model: Any? = null

        /** The model bound to this row. */
        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = model as M

        fun <V : View> findView(@IdRes id: Int): V =
            itemView.findViewById(id) ?: throw NullPointerException("No view with id $id in this row")
    }

    companion object {
        const val FAST_CLICK_INTERVAL = 500L
    }
}
