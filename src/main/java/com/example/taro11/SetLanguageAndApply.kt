/*
 * Saves the chosen language, applies it to the resources, and then sets the state that reveals the
 * form.
 */
package com.example.taro11

import android.content.Context
import androidx.compose.runtime.MutableState

suspend fun MainActivity.setLanguageAndApply(
    ctx: Context,
    langCode: String,
    lang: MutableState<String?>,
) {
    LanguageStore.setLang(ctx, langCode)
    applyAppLanguage(langCode)
    lang.value = langCode
}
