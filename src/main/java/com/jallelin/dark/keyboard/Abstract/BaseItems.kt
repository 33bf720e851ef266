/*
 * Declares list items that give a RecyclerView view type and bind to a holder.
 */
package com.jallelin.dark.keyboard.Abstract

import androidx.recyclerview.widget.RecyclerView

abstract  class BaseItems {
    abstract  fun itemType():Int
    abstract fun bindItem(holder: RecyclerView.ViewHolder,position:Int)
}
