/*
 * Holds one native-ad row in a RecyclerView list; binding only makes a tap on the row report its
 * position to onAdClick.
 */
package com.jallelin.dark.keyboard.Holdersq

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAd

class Hovering_NativeAdViewHolders(
    var view: View,
    var nativeId: String,
    var onLoadAd: ((UnifiedNativeAd, Int) -> Unit),
    var onAdClick: ((Int) -> Unit)
) : RecyclerView.ViewHolder(view) {

    fun bindData(nativeAd: UnifiedNativeAd?, position: Int) {
        // The listener keeps the position given at bind time and does not read it again when
        // tapped.
        itemView.setOnClickListener {
            onAdClick(position)
        }
    }

    fun inflateNativeAd(nativeAd: UnifiedNativeAd, view: View) {
    }

}
