/*
 * Builds the activity's one Compose screen, where the user picks a language, submits cards and a
 * question for an interpretation, then may ask follow-ups. Screen keeps all UI state in remembered
 * MutableStates and passes them to suspend helpers. Those helpers post JSON through
 * interpretOnServer to the URL in R.string.server_url and write the reply back into that state.
 * Loading is set true before each launch, which disables both action buttons until a helper clears
 * it.
 */
package com.example.taro11

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

private val DeepPurple: Color = Color(0xFF0E0717)

private val DeepPurple2: Color = Color(0xFF1A0D2B)

private val Gold: Color = Color(0xFFD6B15E)

private val SurfaceCard: Color = Color(0xFF160A25)

private val White: Color = Color(0xFFF5F5F5)

@Composable
private fun TapoTheme(content: @Composable () -> Unit) {
    // onPrimary is DeepPurple2, so content on gold stays dark.
    val scheme: ColorScheme = darkColorScheme(primary = Gold, onPrimary = DeepPurple2, background = DeepPurple, onBackground = White, surface = DeepPurple2, onSurface = White)
    MaterialTheme(colorScheme = scheme, content = content)
}

@Composable
private fun darkTextFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(focusedTextColor = White, unfocusedTextColor = White, focusedBorderColor = Gold, unfocusedBorderColor = White.copy(alpha = 0.35f), focusedContainerColor = DeepPurple2, unfocusedContainerColor = DeepPurple2, cursorColor = Gold, focusedLabelColor = Gold, unfocusedLabelColor = White.copy(alpha = 0.7f))

/**
 * Binds an outlined text field both ways to the given state; label is a string resource id, not
 * the text itself.
 */
@Composable
private fun Field(state: MutableState<String>, label: Int) = OutlinedTextField(state.value, { state.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(label)) }, colors = darkTextFieldColors())

@Composable
private fun Answer(text: String) = Text(text, Modifier.fillMaxWidth().background(SurfaceCard).padding(12.dp))

@Composable
private fun MainActivity.Screen() {
    // Null means no language has been chosen yet, so the form stays hidden until a language button
    // sets it.
    val lang = remember { mutableStateOf<String?>(null) }
    // Two separate Boolean states: loaded gates the whole column until the saved language is read,
    // and loading disables the action buttons during a request.
    val (loaded, loading) = remember { List(2) { mutableStateOf(false) } }
    // Five independent String states, all starting empty; destructuring a List works up to
    // component5, which covers exactly these five.
    val (mainCards, mainQuestion, mainAnswer, followUpCards, followUpQuestion) = remember { List(5) { mutableStateOf("") } }
    val followUps = remember { mutableStateOf(listOf<MainActivity.FollowUpBlock>()) }
    val scope = rememberCoroutineScope()
    val scroll = rememberScrollState()
    // The Unit key runs this once when Screen enters composition, reading the saved language
    // before anything below is shown.
    LaunchedEffect(Unit) { loadLanguage(this@Screen, lang, loaded) }
    Surface(Modifier.fillMaxSize(), color = DeepPurple) {
        Column(Modifier.verticalScroll(scroll).padding(16.dp)) {
            // Until the saved language has loaded, nothing is drawn, not even the language
            // buttons.
            if (!loaded.value) return@Column
            Row {
                for ((code, name) in listOf("en" to "English", "ru" to "Русский")) {
                    Button({ scope.launch { setLanguageAndApply(this@Screen, code, lang) } }) { Text(name) }
                }
            }
            // With no language chosen yet, only the language buttons are shown.
            val currentLang = lang.value ?: return@Column
            // Keying on the language rebuilds the form when it changes, so stringResource labels
            // are looked up again after the resources' locale changed. The text states are
            // remembered outside this key, so typed input survives the switch.
            key(currentLang) {
                Field(mainCards, R.string.cards)
                Field(mainQuestion, R.string.question)
                Button({
                    // Loading is set before the launch so the button disables at once; the helper
                    // resets it once the reply arrives.
                    loading.value = true
                    scope.launch { interpretAndShowAnswer(currentLang, mainCards, mainQuestion, mainAnswer, followUps, loading, scope, scroll) }
                }, enabled = !loading.value) { Text(stringResource(R.string.interpret)) }
                // Follow-up inputs appear only once a main answer exists; a new main
                // interpretation replaces that answer and empties the earlier follow-ups.
                if (mainAnswer.value.isNotEmpty()) {
                    Answer(mainAnswer.value)
                    followUps.value.forEach {
                        Text(it.q, color = Gold)
                        Answer(it.a)
                    }
                    Field(followUpCards, R.string.cards)
                    Field(followUpQuestion, R.string.question)
                    Button({
                        loading.value = true
                        // The follow-up texts are passed by value as c and q, while the same
                        // states are passed too so the helper can clear them afterwards.
                        scope.launch { askFollowUp(currentLang, followUpCards.value, followUpQuestion.value, mainCards, mainQuestion, followUps, followUpCards, followUpQuestion, loading, scope, scroll) }
                    }, enabled = !loading.value) { Text(stringResource(R.string.ask)) }
                }
            }
        }
    }
}

class MainActivity : ComponentActivity() {
    /**
     * One asked follow-up: q is the question shown in gold and a is the server reply.
     */
    data class FollowUpBlock(val q: String, val a: String)

    /**
     * One OkHttp client reused by every request that fetchResponseText sends.
     */
    val http = OkHttpClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { TapoTheme { Screen() } }
    }

    /**
     * Sets the locale on this activity's resources in place, so later string lookups follow it;
     * for example, code "ru" gives Locale("ru").
     */
    fun applyAppLanguage(code: String) {
        resources.updateConfiguration(resources.configuration.apply { setLocale(Locale(code)) }, resources.displayMetrics)
    }

    /**
     * Builds the POST request now but sends nothing; the returned SuspendResult makes the network
     * call only when run() is awaited. Null follow-up values are skipped by putOpt, so a first
     * interpretation sends only lang, cards and question.
     */
    fun interpretOnServer(lang: String, mainCardsText: String, mainQuestion: String, followUpCardsText: String?, followUpQuestion: String?): SuspendResult {
        val json = JSONObject().put("lang", lang).put("cards", mainCardsText).put("question", mainQuestion)
            .putOpt("followUpCards", followUpCardsText).putOpt("followUpQuestion", followUpQuestion)
        val request = Request.Builder().url(getString(R.string.server_url))
            .post(json.toString().toRequestBody("application/json".toMediaType())).build()
        return SuspendResult { fetchResponseText(request) }
    }

    /**
     * Launches instead of suspending, so the caller returns before the animated scroll to maxValue
     * finishes.
     */
    fun CoroutineScope.scrollToBottom(scroll: ScrollState) = launch { scroll.animateScrollTo(scroll.maxValue) }
}
