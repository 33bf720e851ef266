/*
 * Gets a translation by requesting a mobile translate page for the text and the two language
 * codes, then reading the text of the page's result container.
 */
package com.jallelin.dark.keyboard.Utilsq

import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

object HoveringTranslatorG {

    // -Dtranslate.url points the app at another translate service, such as the stand-in in stubs/.
    private val TRANSLATE_URL get() = System.getProperty("translate.url") ?: "https://translate.google.com/m?hl=en"

    suspend fun startTranslate(
        text: String, sourceLang: String, destLang: String
    ): String {

        // The blocking network call runs on the IO dispatcher, so callers may suspend from the
        // main thread.
        return withContext(Dispatchers.IO) {
            val encodedParam = URLEncoder.encode(text, "UTF-8")
            val url = StringBuilder(TRANSLATE_URL)
                .append("&sl=").append(sourceLang)
                .append("&tl=").append(destLang)
                .append("&ie=UTF-8&prev=_m").append("&q=")
                .append(encodedParam)
            val doc =
                Jsoup.connect(
                    url.toString()
                )
                    .header("Content-Type", "text/html; charset=UTF-8")
                    .get()
            // If no div.result-container is found, nothing is selected and the result is an empty
            // string.
            return@withContext doc.select("div.result-container").text()

        }

    }

}
