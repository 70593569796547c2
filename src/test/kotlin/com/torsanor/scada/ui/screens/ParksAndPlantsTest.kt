/*
 * Tests the parks list and a park's plant list through MainActivity against the backend stub. Most
 * tests sign in through TestApp, launch the app and wait for the first park before acting. The
 * refusal tests spoil the token instead, in memory or in DataStore. They then check that the error
 * panel appears and that Refresh or Try again reloads the list.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torsanor.scada.TestApp
import com.torsanor.scada.appComposeRule
import com.torsanor.scada.data.api.ApiClient
import com.torsanor.scada.utils.TokenManager
import com.torsanor.scada.waitForText
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ParksAndPlantsTest {
    @get:Rule val compose = appComposeRule()

    @After fun closeApp() = TestApp.closeApp(compose)

    private fun openParks() {
        TestApp.signedIn()
        TestApp.launch()
        compose.waitForText("North Ridge Park")
    }

    private fun openPlantsOf(park: String, firstPlant: String) {
        openParks()
        compose.onNodeWithText(park).performClick()
        compose.waitForText(firstPlant)
    }

    @Test fun parksShowEachParkWithItsMetricsAndTheSumsAndRefreshReloads() {
        openParks()
        // These park values come from the stub, which sums each park's plant metrics and averages
        // only the availabilities that are present.
        listOf("Sunvale Park", "Dune Flats Park", "Almeria, Spain", "12000.00 kW", "2550.50 kW", "93.97 %").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        // The summary chips: parks, live power, today energy.
        listOf("3", "5450.50 kW", "23300.00 kWh").forEach { compose.onNodeWithText(it).assertExists() }

        // The stub accepts only tokens it issued at login, so this one turns the refresh into a
        // 401.
        ApiClient.setAuthToken("expired")
        compose.onNodeWithContentDescription("Refresh").performClick()
        compose.waitForText("Unable to load parks")
    }

    @Test fun refusedParksShowTheErrorPanelAndTryAgainReloads() {
        TestApp.signedOut()
        runBlocking { TokenManager(TestApp.context).saveToken("never-issued") }
        TestApp.launch()
        // The app goes to the parks screen because a token is stored, even though the stub never
        // issued this one.
        compose.waitForText("Unable to load parks")
        compose.onNodeWithText("HTTP 401", substring = true).assertExists()

        // A real login replaces the spoiled token, so the reload that Try again starts can
        // succeed.
        runBlocking { TestApp.authRepository().login("ana@torsanor.test", "solar123").single() }
        compose.onNodeWithText("Try again").performClick()
        compose.waitForText("North Ridge Park")
    }

    @Test fun tappingAParkOpensItsPlantsAndBackReturns() {
        openPlantsOf("Sunvale Park", "Sunvale One - SV1")
        compose.onNodeWithText("Sunvale Park").assertExists()
        listOf("Plant Overview", "Plants: 1").forEach { compose.onNodeWithText(it).assertExists() }
        // The overview's average and the plant's own availability.
        compose.onAllNodesWithText("99.5%").assertCountEquals(2)
        // Matching both texts on one node checks that the status belongs to that plant's card, not
        // merely that both appear somewhere on screen.
        compose.onNode(hasText("Sunvale One - SV1") and hasText("Healthy")).assertExists()

        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("Dune Flats Park")
    }

    @Test fun plantStatusFollowsAvailabilityAndTheAverageLeavesOutPlantsWithoutOne() {
        openPlantsOf("North Ridge Park", "Ridge A - RA")
        compose.onNode(hasText("Ridge A - RA") and hasText("Healthy")).assertExists()
        compose.onNode(hasText("Ridge B - RB") and hasText("Stable")).assertExists()
        compose.onNode(hasText("Ridge C - RC") and hasText("Attention")).assertExists()
        compose.onNode(hasText("Ridge D - RD") and hasText("Unknown")).assertExists()
        // (98.0 + 92.0 + 91.9) / 3; Ridge D, without metrics, counts in the totals only.
        compose.onNodeWithText("94.0%").assertExists()
        compose.onNodeWithText("2550.50 kW").assertExists()
    }
}
