/*
 * Keeps one language string in a Preferences DataStore named "settings": setLang writes it, and
 * langFlow emits it again to collectors.
 */
package com.example.taro11

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.dataStore by preferencesDataStore(name = "settings")

object LanguageStore {
    private val KEY_LANG = stringPreferencesKey("lang")

    // Emits null until setLang has stored a value, and emits again on every later change.
    fun langFlow(context: Context): Flow<String?> =
        context.dataStore.data.map { prefs -> prefs[KEY_LANG] }

    suspend fun setLang(context: Context, lang: String) {
        // The edit is written atomically, then picked up by langFlow collectors.
        context.dataStore.edit { prefs ->
            prefs[KEY_LANG] = lang
        }
    }
}
