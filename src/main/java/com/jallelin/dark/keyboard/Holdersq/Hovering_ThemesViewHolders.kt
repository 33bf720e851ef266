/*
 * Shows one theme thumbnail, loaded through Picasso, and shows a tick when its themeId equals the
 * id stored in TinyDB under PREF_SELECTED_THEME; tapping shows the tick and passes the theme to
 * onClick.
 */
package com.jallelin.dark.keyboard.Holdersq

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jallelin.dark.keyboard.Data.PREF_SELECTED_THEME
import com.jallelin.dark.keyboard.Modelsq.Hovering_ThemeModels
import com.jallelin.dark.keyboard.R
import com.jallelin.dark.keyboard.Utilsq.TinyDB
import com.squareup.picasso.Picasso

class Hovering_ThemesViewHolders(var view : View,var onClick: (Hovering_ThemeModels) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bindData(theme : Hovering_ThemeModels?,position : Int){

        // A null theme leaves the view as it is, so an image, tick or listener from an earlier
        // binding stays.
        theme?.let {

            Picasso.get()
                .load(it.getImageResource())
                .into(view.findViewById<ImageView>(R.id.iv_image))

                view.setOnClickListener {
                    view.findViewById<ImageView>(R.id.chekboz).setImageResource(R.drawable.ic_tick)
                    onClick(theme)
                }

            // Show the tick only on the currently selected theme
            if (TinyDB.getInstance(view.context).getInt(PREF_SELECTED_THEME) == theme.themeId) {
                view.findViewById<ImageView>(R.id.chekboz).setImageResource(R.drawable.ic_tick)



            } else {
                // A transparent drawable replaces the tick so that a reused row drops the mark of
                // another theme.
                view.findViewById<ImageView>(R.id.chekboz).setImageResource(android.R.drawable.screen_background_light_transparent)

            }

        }

    }


}
