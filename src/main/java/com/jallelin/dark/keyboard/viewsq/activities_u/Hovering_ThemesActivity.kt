/*
 * Lists 14 theme previews and lets the user pick one, storing its index in TinyDB under
 * PREF_SELECTED_THEME. onCreate builds one Hovering_ThemeModels per drawable, marks the saved one
 * as selected and hands the list to Hovering_ThemesListAdapter. A tap first goes through an
 * interstitial, and the choice is saved and the selection flags updated in that callback. A
 * separate button toggles the soft keyboard so the theme can be tried.
 */
package com.jallelin.dark.keyboard.viewsq.activities_u

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jallelin.dark.keyboard.Data.PREF_SELECTED_THEME
import com.jallelin.dark.keyboard.InterstitialUtils.InterstitialMaster
import com.jallelin.dark.keyboard.Modelsq.Hovering_ThemeModels
import com.jallelin.dark.keyboard.R
import com.jallelin.dark.keyboard.Utilsq.TinyDB
import com.jallelin.dark.keyboard.viewsq.adapters_u.Hovering_ThemesListAdapter

class Hovering_ThemesActivity : AppCompatActivity() {
    var arrayList = ArrayList<Hovering_ThemeModels>()
    var themesAdapter: Hovering_ThemesListAdapter? = null
    /**
     * A theme's id is its position in this array, and that position is what gets stored, so
     * reordering or inserting entries changes which image a saved value refers to.
     */
    var image_resources = intArrayOf(
        R.drawable.theme1,
        R.drawable.theme2,
        R.drawable.theme3,
        R.drawable.theme4,
        R.drawable.theme5,
        R.drawable.theme6,
        R.drawable.theme7,
        R.drawable.theme8,
        R.drawable.theme9,
        R.drawable.theme10,
        R.drawable.theme11,
        R.drawable.theme12,
        R.drawable.theme13,
        R.drawable.theme14,
    )
    var myposition: Int=0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_themes)
        var testKeyboard = findViewById<ImageView>(R.id.testKeyboard)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The saved index decides which row starts selected, and a value outside 0..13 leaves
        // every row unselected.
        myposition = TinyDB.getInstance(this@Hovering_ThemesActivity).getInt(PREF_SELECTED_THEME)
        for (i in 0 until image_resources.size) {
            val themeModel = Hovering_ThemeModels()
            themeModel.themeId = i
            themeModel.setImageResource(image_resources[i])
            themeModel.selected= myposition == i

            arrayList.add(themeModel)
        }

        // Saving and re-marking happen only when show_interstitial invokes its callback, so the
        // choice is applied after the ad flow hands back control.
        themesAdapter = Hovering_ThemesListAdapter("") { it ->
            InterstitialMaster.show_interstitial(this) {

                TinyDB.getInstance(this)
                    .putInt(PREF_SELECTED_THEME, it.getThemeId())
                Toast.makeText(applicationContext,"Theme Selected",Toast.LENGTH_SHORT).show()

                // Every flag is cleared before the tapped model is set, and notifyDataSetChanged
                // then redraws all rows. For example, with 2 saved and row 5 tapped, 5 is stored,
                // row 2 loses its flag and row 5 gains it.
                for (themesModel in arrayList){
                    themesModel.selected=false
                }
                it.selected=true
                themesAdapter?.notifyDataSetChanged()
            }
        }
        themesAdapter?.setData(true, arrayList)
        findViewById<RecyclerView>(R.id.rvThemes).layoutManager =LinearLayoutManager(this@Hovering_ThemesActivity)
        findViewById<RecyclerView>(R.id.rvThemes).adapter = themesAdapter
       testKeyboard.setOnClickListener {
            // With SHOW_FORCED, toggleSoftInputFromWindow shows the keyboard if it is hidden and
            // hides it if it is shown, using the window token of rootTheme.
            val imm =  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
           imm.toggleSoftInputFromWindow(findViewById<ConstraintLayout>(R.id.rootTheme).applicationWindowToken, InputMethodManager.SHOW_FORCED, 0);
        }

    }

    /**
     * Returning true makes the inflated setting_menu appear.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.setting_menu, menu)
        return true
    }
}
