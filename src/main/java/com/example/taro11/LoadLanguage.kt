/*
 * Reads the first stored language value and applies it only when it is non-blank. Then it sets
 * loaded, so the screen can render.
 */
package com.example.taro11

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.first

suspend fun MainActivity.loadLanguage(
    ctx: Context,
    lang: MutableState<String?>,
    loaded: MutableState<Boolean>,
) {
    val saved = LanguageStore.langFlow(ctx).first()
    lang.value = saved
    if (!saved.isNullOrBlank()) {
        applyAppLanguage(saved)
    }
    loaded.value = true
}
