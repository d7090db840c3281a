// Stands in for the interpretation server: answers POST /interpret from the JSON fields sent.
package com.example.taro11

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONObject

fun interpretServer(port: Int): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
    createContext("/interpret") { exchange ->
        val json = JSONObject(String(exchange.requestBody.readBytes()))
        val (code, text) = if (json.optString("cards").isBlank()) 400 to "no cards"
        else 200 to json.keys().asSequence().joinToString("; ") { "$it: ${json[it]}" }
        exchange.sendResponseHeaders(code, 0)
        exchange.responseBody.use { it.write(text.toByteArray()) }
    }
    start()
}
