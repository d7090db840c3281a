package com.example.taro11

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

suspend fun MainActivity.fetchResponseText(request: Request): String {
    // execute() blocks, so it runs on the IO dispatcher; use closes the response.
    return withContext(Dispatchers.IO) {
        http.newCall(request).execute().use { response ->
            val raw = response.body?.string() ?: ""
            // Unsuccessful responses keep their body, prefixed with the status code.
            if (response.isSuccessful) raw else "HTTP ${response.code}:\n$raw"
        }
    }
}
