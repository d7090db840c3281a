/*
 * Sends the original cards and question together with the follow-up fields and adds the reply to
 * the follow-up list. It then clears both follow-up inputs and ends loading. Last, it scrolls to
 * the bottom after a short delay.
 */
package com.example.taro11

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun MainActivity.askFollowUp(
    currentLang: String,
    c: String,
    q: String,
    mainCards: MutableState<String>,
    mainQuestion: MutableState<String>,
    followUps: MutableState<List<MainActivity.FollowUpBlock>>,
    followUpCards: MutableState<String>,
    followUpQuestion: MutableState<String>,
    loading: MutableState<Boolean>,
    scope: CoroutineScope,
    scroll: ScrollState,
) {
    // Blank follow-up fields become null, so interpretOnServer's putOpt leaves them out of the
    // JSON instead of sending empty strings.
    val cards = c.ifBlank { null }
    val question = q.ifBlank { null }
    val text = interpretOnServer(
        lang = currentLang,
        mainCardsText = mainCards.value,
        mainQuestion = mainQuestion.value,
        followUpCardsText = cards,
        followUpQuestion = question
    ).run()
    followUps.value = followUps.value + MainActivity.FollowUpBlock(
        q = if (q.isBlank()) "(no question)" else q,
        a = text
    )
    followUpCards.value = ""
    followUpQuestion.value = ""
    loading.value = false
    delay(120)
    scope.scrollToBottom(scroll)
}
