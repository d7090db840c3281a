/*
 * Holds a suspend block that yields a String and runs it only when run() is called.
 */
package com.example.taro11

class SuspendResult(
    private val block: suspend () -> String,
) {
    suspend fun run(): String = block()
}
