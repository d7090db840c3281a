/*
 * Asks for a first interpretation of the main cards and question, with no follow-up fields. The
 * reply becomes the main answer and the follow-up list is reset to empty. Loading is then cleared
 * and the screen scrolls down.
 */
package com.example.taro11

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun MainActivity.interpretAndShowAnswer(
    currentLang: String,
    mainCards: MutableState<String>,
    mainQuestion: MutableState<String>,
    mainAnswer: MutableState<String>,
    followUps: MutableState<List<MainActivity.FollowUpBlock>>,
    loading: MutableState<Boolean>,
    scope: CoroutineScope,
    scroll: ScrollState,
) {
    val text = interpretOnServer(
        lang = currentLang,
        mainCardsText = mainCards.value,
        mainQuestion = mainQuestion.value,
        followUpCardsText = null,
        followUpQuestion = null
    ).run()
    mainAnswer.value = text
    followUps.value = emptyList()
    loading.value = false
    scope.scrollToBottom(scroll)
}
