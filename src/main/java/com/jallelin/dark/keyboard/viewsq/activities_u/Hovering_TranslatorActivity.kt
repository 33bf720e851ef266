/*
 * Translates the trimmed input from the source spinner's language to the target's when the button
 * is pressed. Both spinners show languageNames, and their selected positions index languageCodes
 * directly, so the two arrays must stay in the same order. Each translation runs as a coroutine in
 * a main-thread scope, which onDestroy cancels together with the activity.
 */
package com.jallelin.dark.keyboard.viewsq.activities_u

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.jallelin.dark.keyboard.R
import com.jallelin.dark.keyboard.Utilsq.HoveringTranslatorG
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Translates typed text between the keyboard's two languages, English and Urdu, through
 * HoveringTranslatorG, and shows the result.
 */
class Hovering_TranslatorActivity : AppCompatActivity() {
    private val languageNames = arrayOf("English", "Urdu")
    private val languageCodes = arrayOf("en", "ur")
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translator)
        val source = findViewById<Spinner>(R.id.spSource)
        val target = findViewById<Spinner>(R.id.spTarget)
        for (spinner in listOf(source, target)) {
            spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, languageNames)
        }
        // Source stays at position 0 (English) and target starts at 1 (Urdu), so a first tap
        // translates English to Urdu.
        target.setSelection(1)
        val input = findViewById<EditText>(R.id.etSource)
        val result = findViewById<TextView>(R.id.tvResult)

        findViewById<Button>(R.id.btnTranslate).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isEmpty()) {
                Toast.makeText(this, R.string.translate_empty, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Nothing prevents choosing the same language on both sides; the pair is passed on as
            // chosen.
            val from = languageCodes[source.selectedItemPosition]
            val to = languageCodes[target.selectedItemPosition]
            scope.launch {
                // The result view gets either the translation or, on any exception from the call,
                // the translate_failed text.
                result.text = try {
                    HoveringTranslatorG.startTranslate(text, from, to)
                } catch (e: Exception) {
                    getString(R.string.translate_failed)
                }
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
