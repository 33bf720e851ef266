/*
 * Feeds a RecyclerView a mixed list of theme rows and native ad rows, where each row is a
 * BaseItems that reports its own view type and binds itself. onCreateViewHolder picks the layout
 * and holder from that type, and onBindViewHolder hands the holder back to the row's bindItem. Ad
 * holders load their own ads and report them by adapter position into adsHashMap. A NativeItem
 * takes the ad for its position at bind time, and a clicked ad is dropped from the map.
 */
package com.jallelin.dark.keyboard.viewsq.adapters_u

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.jallelin.dark.keyboard.Abstract.BaseItems
import com.jallelin.dark.keyboard.Holdersq.Hovering_NativeAdViewHolders
import com.jallelin.dark.keyboard.Holdersq.Hovering_ThemesViewHolders
import com.jallelin.dark.keyboard.Modelsq.Hovering_ThemeModels
import com.jallelin.dark.keyboard.R

class Hovering_ThemesListAdapter(var nativeAdId : String,var onThemeClick: (theme: Hovering_ThemeModels) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemsList = ArrayList<BaseItems>()
    /**
     * Maps adapter position to a loaded ad, so entries only match rows while positions stay the
     * same; setData leaves it untouched.
     */
    var adsHashMap = HashMap<Int, UnifiedNativeAd>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than REAL_ITEM gets the ad layout and holder.
        return if (viewType == ItemType.REAL_ITEM.ordinal) {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.item_theme, parent, false
            )
            Hovering_ThemesViewHolders(view, onThemeClick)
        } else {
            val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.item_theme_admob_native_ad, parent, false
            )
            // The ad holder gets callbacks rather than the map. A loaded ad is stored under its
            // position, and a click removes it, so the next bind of that position gets null.
            Hovering_NativeAdViewHolders(view,nativeAdId,
                onLoadAd = { ad, pos ->
                    adsHashMap[pos] = ad
                },
                onAdClick = { pos->
                    adsHashMap.remove(pos)
                })

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemsList[position]
        if (item is NativeItem) {
            // This is refreshed on every bind, so a row whose ad has not loaded, or was clicked,
            // binds with null.
            item.nativeAd = adsHashMap[position]
        }
        item.bindItem(holder, position)
    }


    override fun getItemCount(): Int {
        return itemsList.size
    }


    /**
     * Replaces the whole list. A null list leaves the adapter empty, and only ThemeItem rows are
     * added here.
     */
    fun setData(isNativeEnableInList: Boolean, themeList: ArrayList<Hovering_ThemeModels>?) {
        itemsList.clear()
        themeList?.forEach { theme ->
            itemsList.add(ThemeItem(theme))
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Any value other than REAL_ITEM is reported as NATIVE_AD, so only the two types
        // onCreateViewHolder handles reach it.
        return if (itemsList[position].itemType() == ItemType.REAL_ITEM.ordinal) {
            ItemType.REAL_ITEM.ordinal
        } else
            ItemType.NATIVE_AD.ordinal
    }

    enum class ItemType {
        NATIVE_AD, REAL_ITEM
    }

    // true items
    private class ThemeItem(var theme: Hovering_ThemeModels) : BaseItems() {
        override fun itemType(): Int {
            return ItemType.REAL_ITEM.ordinal
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast holds because ThemeItem reports REAL_ITEM, and onCreateViewHolder builds
            // a themes holder for that view type.
            val itemHolder = holder as Hovering_ThemesViewHolders
            itemHolder.bindData(theme, position)
        }

    }

    private class NativeItem(var nativeAd: UnifiedNativeAd?) : BaseItems() {
        override fun itemType(): Int {
            return ItemType.NATIVE_AD.ordinal
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast holds because NativeItem reports NATIVE_AD, which onCreateViewHolder maps
            // to the ad holder.
            val myHolder = holder as Hovering_NativeAdViewHolders
            myHolder.bindData(nativeAd, position)
        }

    }

}
