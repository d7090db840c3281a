/*
 * UI tests drive MainActivity through Compose against a local stub server on port 8080 that echoes
 * the JSON fields it receives as its answer. Each helper first waits up to five seconds for the
 * target text to appear, then scrolls to the node and acts on it.
 */
package com.example.taro11

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.*
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A new server binds port 8080 for each test instance, so stop(0) after every test frees the
     * port for the next one.
     */
    private val server = interpretServer(8080)

    @After fun stop() = server.stop(0)

    /**
     * A substring match lets one fragment of a longer echoed answer satisfy the wait.
     */
    private fun waitFor(text: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        waitFor(text)
        rule.onNodeWithText(text).performScrollTo().performClick()
    }

    private fun type(label: String, text: String, index: Int = 0) {
        waitFor(label)
        // Follow-up blocks repeat the same labels, so index 1 targets the second field.
        rule.onAllNodesWithText(label)[index].performScrollTo().performTextInput(text)
    }

    private fun read() {
        type("Cards", "The Sun")
        type("Question", "Why?")
        click("Interpret")
        waitFor("lang: en; cards: The Sun; question: Why?")
    }

    @Test fun chosenLanguageIsAppliedAndRestored() {
        click("Русский")
        waitFor("Карты")
        // Recreation checks that the chosen language survives a configuration change.
        rule.activityRule.scenario.recreate()
        waitFor("Карты")
    }

    @Test fun readingShowsServerErrorThenAnswer() {
        click("English")
        click("Interpret")
        // With no cards typed, the stub replies 400 with "no cards".
        waitFor("HTTP 400:\nno cards")
        read()
    }

    @Test fun followUpsAppendBlocks() {
        click("English")
        read()
        type("Cards", "The Moon", 1)
        click("Ask")
        waitFor("(no question)")
        waitFor("lang: en; cards: The Sun; question: Why?; followUpCards: The Moon")
        type("Question", "And?", 1)
        click("Ask")
        waitFor("followUpQuestion: And?")
        rule.onNodeWithText("And?").assertExists()
    }
}
