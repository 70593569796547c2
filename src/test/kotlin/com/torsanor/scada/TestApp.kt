package com.torsanor.scada

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.torsanor.scada.data.api.ApiClient
import com.torsanor.scada.data.repository.AuthRepository
import com.torsanor.scada.stubs.ScadaBackendStub
import com.torsanor.scada.utils.TokenManager
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher

/** The backend stand-in, started once per test sandbox, and the app's own sign-in and sign-out. */
object TestApp {
    private val backend by lazy {
        ScadaBackendStub().also { System.setProperty(ApiClient.BASE_URL_PROPERTY, it.start()) }
    }

    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun authRepository() = AuthRepository(TokenManager(context))

    private val launched = mutableListOf<ActivityScenario<MainActivity>>()

    fun signedOut() {
        backend
        runBlocking { authRepository().logout() }
    }

    fun signedIn() {
        signedOut()
        runBlocking { authRepository().login("ana@torsanor.test", "solar123").single().getOrThrow() }
    }

    /**
     * For @After: closes what the test launched and lets it settle, since an activity left open
     * would keep the next test's composition from ever going idle.
     */
    fun closeApp(compose: ComposeTestRule) {
        launched.onEach { it.close() }.clear()
        compose.waitForIdle()
    }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java).also { launched += it }
}

/**
 * Effects resume on the test scheduler, which runs on the main thread; the default unconfined one
 * would resume MainActivity's logout navigation on DataStore's thread.
 */
@OptIn(ExperimentalTestApi::class)
fun appComposeRule() = createEmptyComposeRule(effectContext = StandardTestDispatcher())

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.typeInto(label: String, text: String) =
    onNode(hasSetTextAction() and hasText(label)).performTextInput(text)
