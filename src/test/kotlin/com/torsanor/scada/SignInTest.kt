/*
 * Drives sign-in through MainActivity against the backend stub. A good login must store a token
 * and reach the park list, and a refused one must show the HTTP 401 text and store nothing.
 * Malformed input must be held back, and a stored token alone must open the parks. Logout must
 * return to the form, and back then closes the app. Each test sets up the session through TestApp
 * before launching, and @After closes what was launched.
 */
package com.torsanor.scada

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torsanor.scada.data.api.ApiClient
import com.torsanor.scada.utils.TokenManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SignInTest {
    @get:Rule val compose = appComposeRule()

    @After fun closeApp() = TestApp.closeApp(compose)

    /**
     * Reads the token straight from DataStore, so the assertions check what a restart would find.
     */
    private fun storedToken() = runBlocking { TokenManager(TestApp.context).getToken().first() }

    private fun signIn(email: String, password: String) {
        // The form may not be composed right after launch, so typing waits until the Email label
        // shows.
        compose.waitForText("Email")
        compose.typeInto("Email", email)
        compose.typeInto("Password", password)
        compose.onNodeWithText("Login").performClick()
    }

    @Test fun signInStoresTheTokenAndOpensParks() {
        TestApp.signedOut()
        TestApp.launch()
        signIn("ana@torsanor.test", "solar123")
        compose.waitForText("North Ridge Park")
        assertNotNull(storedToken())
    }

    @Test fun refusedSignInShowsTheServerRefusal() {
        TestApp.signedOut()
        TestApp.launch()
        signIn("ana@torsanor.test", "wrong-password")
        compose.waitForText("HTTP 401", substring = true)
        // The form stays in place after the refusal.
        compose.onNodeWithText("Email").assertExists()
        assertNull(storedToken())
    }

    @Test fun malformedEmailAndShortPasswordAreFlaggedAndNotSubmitted() {
        TestApp.signedOut()
        TestApp.launch()
        signIn("ana@torsanor", "solar")
        compose.onNodeWithText("Enter a valid email address.").assertExists()
        compose.onNodeWithText("Use at least 6 characters.").assertExists()
        // Done on the keyboard is held back the same way (and clears the focus).
        compose.onNode(hasSetTextAction() and hasText("Password")).performImeAction()
        compose.waitForIdle()
        // The Login button still being shown means the app did not move on to the parks screen.
        compose.onNodeWithText("Login").assertExists()
        assertNull(storedToken())
    }

    @Test fun launchWithAStoredTokenOpensParksWithThatToken() {
        TestApp.signedIn()
        // As after a restart: only the stored token is left.
        ApiClient.setAuthToken(null)
        TestApp.launch()
        compose.waitForText("North Ridge Park")
    }

    @Test fun logoutReturnsToLoginAndBackLeavesTheApp() {
        TestApp.signedIn()
        val scenario = TestApp.launch()
        compose.waitForText("North Ridge Park")
        compose.onNodeWithContentDescription("Logout").performClick()
        compose.waitForText("Email")
        assertNull(storedToken())
        var finishing = false
        scenario.onActivity {
            it.onBackPressedDispatcher.onBackPressed()
            finishing = it.isFinishing
        }
        // isFinishing being true means back on the login screen closes the activity instead of
        // returning to the parks that were open before logout.
        assertTrue(finishing)
    }
}
