/*
 * Settings screen that ties five checkboxes (vibrate, key preview, prediction, sound,
 * autocompletion) to boolean keys in TinyDB. onCreate sets the layout and loads a native ad into
 * the card container. It then attaches click and check listeners before reading the stored values
 * into the boxes. Tapping a row only flips its checkbox, and onCheckedChanged does the storing.
 * Key preview and prediction changes also set IS_USER_CHANGE_SETTING. Prediction and
 * autocompletion are coupled: autocompletion cannot be turned on while prediction is off, and a
 * prediction change while autocompletion is on clears autocompletion.
 */
package com.jallelin.keyboard.arabickeypad.view.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.jallelin.dark.keyboard.Data.IS_USER_CHANGE_SETTING
import com.jallelin.dark.keyboard.InterstitialUtils.NativeMaster
import com.jallelin.dark.keyboard.R
import com.jallelin.dark.keyboard.Utilsq.TinyDB

import kotlinx.android.synthetic.main.settingsnew.*

import java.util.Locale

class SettingsActivity : AppCompatActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Chooses between the two variants of each error message: the _oth strings when true, the
     * plain ones when false.
     */
    var lang: Boolean = false
    var string: String? = null
    /**
     * This is written only by loadPreferences when a preference change arrives.
     */
    var mVibrate: Boolean? = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.settingsnew)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        /*------------native ad-------*/
        NativeMaster.loadNativeJava(this,true,findViewById<CardView>(R.id.cvNativeContainer),false)

        initilize_componenets()
        getting_prefrence()


    }


    /**
     * Home finishes the activity, and every item is reported handled because this always returns
     * true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                finish()
        }
        return true
    }


    /**
     * This runs after initilize_componenets, so the listeners are already attached. Each box it
     * changes fires onCheckedChanged, which writes the value back to TinyDB. Prediction is loaded
     * before autocompletion, so autocompletion's check against prediction sees the stored
     * prediction value.
     */
    private fun getting_prefrence() {

        TinyDB.getInstance(this).registerOnSharedPreferenceChangeListener(this)

        vibrate_checkbox.isChecked = TinyDB.getInstance(this).getBoolean("prefVibrate")
        key_preview_checkbox.isChecked = TinyDB.getInstance(this).getBoolean("prefKeyPreview")
        prediction_checkbox.isChecked = TinyDB.getInstance(this).getBoolean("prefPrediction")
        sound_checkbox.isChecked = TinyDB.getInstance(this).getBoolean("prefSound")
        autocompletion_checkbox.isChecked = TinyDB.getInstance(this).getBoolean("prefAutoComplate")


    }


    private fun initilize_componenets() {

        key_preview_layout.setOnClickListener(this)
        vibrate_layout.setOnClickListener(this)
        prediction_layout.setOnClickListener(this)
        sound_layout.setOnClickListener(this)
        autocompletion_layout.setOnClickListener(this)

        key_preview_checkbox.setOnCheckedChangeListener(this)
        vibrate_checkbox.setOnCheckedChangeListener(this)
        prediction_checkbox.setOnCheckedChangeListener(this)
        sound_checkbox.setOnCheckedChangeListener(this)
        autocompletion_checkbox.setOnCheckedChangeListener(this)
    }


    override fun onClick(v: View) {
        // Row taps only toggle the matching checkbox, and the change is stored by
        // onCheckedChanged.
        when (v.id) {
            R.id.vibrate_layout
            -> vibrate_checkbox.isChecked = !vibrate_checkbox.isChecked
            R.id.key_preview_layout
            -> {
                TinyDB.getInstance(this).putBoolean(IS_USER_CHANGE_SETTING,true)
                key_preview_checkbox.isChecked = !key_preview_checkbox.isChecked
            }
            R.id.sound_layout
            -> sound_checkbox.isChecked = !sound_checkbox.isChecked
            R.id.prediction_layout->
            {
                TinyDB.getInstance(this).putBoolean(IS_USER_CHANGE_SETTING,true)
                if (!autocompletion_checkbox.isChecked) {
                    prediction_checkbox.isChecked = !prediction_checkbox.isChecked
                } else {
                    // The prediction listener has already turned autocompletion off.
                    prediction_checkbox.isChecked = !prediction_checkbox.isChecked
                    autocompletion_checkbox.isChecked = false
                }
            }
            // The autocompletion row toggles its box only while prediction is on. Otherwise it
            // shows a message chosen by lang and changes nothing.
            R.id.autocompletion_layout ->
                if (prediction_checkbox.isChecked) {
                    autocompletion_checkbox.isChecked = !autocompletion_checkbox.isChecked
                } else if (lang) {
                    Toast.makeText(this, R.string.autocompletion_erro_oth, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, R.string.autocompletion_erro, Toast.LENGTH_SHORT).show()
                }
        }


    }


    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.sound_checkbox ->
                TinyDB.getInstance(this).putBoolean("prefSound", isChecked)

            R.id.vibrate_checkbox ->
                TinyDB.getInstance(this).putBoolean("prefVibrate", isChecked)

            R.id.key_preview_checkbox ->{
                TinyDB.getInstance(this).putBoolean(IS_USER_CHANGE_SETTING,true)
                TinyDB.getInstance(this).putBoolean("prefKeyPreview", isChecked)

            }

            R.id.prediction_checkbox ->{
                TinyDB.getInstance(this).putBoolean(IS_USER_CHANGE_SETTING,true)
                // Clearing autocompletion here re-enters onCheckedChanged for that box, which
                // stores false. The next line then writes prefAutoComplate again with the
                // prediction box's new value.
                if (autocompletion_checkbox.isChecked) {
                    TinyDB.getInstance(this).putBoolean("prefPrediction", isChecked)
                    autocompletion_checkbox?.isChecked = false
                    TinyDB.getInstance(this).putBoolean("prefAutoComplate", isChecked)
                } else {
                    TinyDB.getInstance(this).putBoolean("prefPrediction", isChecked)
                }
            }

            R.id.autocompletion_checkbox ->
                if (isChecked && !prediction_checkbox.isChecked) {
                    // Autocompletion may not be turned on while prediction is off. The box is
                    // reverted and a message shown instead of storing the value.
                    autocompletion_checkbox.isChecked = false
                    if (lang)
                        Toast.makeText(this, R.string.prediction_err_oth, Toast.LENGTH_SHORT).show()
                    else
                        Toast.makeText(this, R.string.prediction_err, Toast.LENGTH_SHORT).show()
                } else
                    TinyDB.getInstance(this).putBoolean("prefAutoComplate", isChecked)
        }
    }



    /**
     * Any changed key, whatever it is, just reloads mVibrate.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        loadPreferences(sharedPreferences)
    }


    private fun loadPreferences(sharedPreferences: SharedPreferences) {
        // Missing keys read as true here.
        mVibrate = sharedPreferences.getBoolean("prefVibrate", true)
    }

    /**
     * Builds a Locale from the language code, sets it on the current configuration object and
     * pushes that back into this activity's resources with updateConfiguration.
     */
    fun setLocale(lang: String) {

        val myLocale = Locale(lang)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
    }

}
