/*
 * Opens a plant's workspace from North Ridge Park and checks what it shows. This covers the
 * weather bar, the overview metrics, the generation chart and its scale, and the operations
 * snapshot. It also checks an equipment tab's rows, the search filter and its clear icon, and the
 * placeholders for a plant without telemetry. openPlant signs in, launches the app and taps
 * through parks and plants, waiting for text at each step.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torsanor.scada.TestApp
import com.torsanor.scada.appComposeRule
import com.torsanor.scada.waitForText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
class WorkspaceTest {
    @get:Rule val compose = appComposeRule()

    @After fun closeApp() = TestApp.closeApp(compose)

    private fun openPlant(plant: String) {
        TestApp.signedIn()
        TestApp.launch()
        compose.waitForText("North Ridge Park")
        compose.onNodeWithText("North Ridge Park").performClick()
        compose.waitForText(plant)
        compose.onNodeWithText(plant).performClick()
        compose.waitForText("Operations snapshot")
    }

    private fun assertTexts(vararg texts: String) = texts.forEach { compose.onNodeWithText(it).assertExists() }

    // Native graphics measures text as a device does, which the chart's tick column is laid out for.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun overviewAndAnEquipmentTabShowThePlantsTelemetry() {
        openPlant("Ridge A - RA")
        compose.waitForText("Ridge Weather Station")
        assertTexts("Ridge A", "Overview", "Inverters", "SMBs", "MFMs")
        // WMS bar, overview metrics, generation, operations snapshot
        assertTexts("1250.3", "24.5", "812", "5400.0 kW", "812 W/m²", "6000.0 kWh")
        assertTexts("Actual vs Projected", "6000.0", "Hourly Generation", "7", "16")
        // The projected bar, whose top is 8dp under its value, reaches 6000 on the tick labels.
        val centre = { tick: String -> compose.onNodeWithText(tick).getBoundsInRoot().let { (it.top + it.bottom) / 2 } }
        // Gives the distance per unit along the tick column, taken from the gap between the 6900
        // and 1725 tick centres. This holds only if the ticks are spaced evenly.
        val perUnit = (centre("1725") - centre("6900")) / (6900 - 1725)
        val barTop = compose.onNodeWithText("6000.0").getBoundsInRoot().bottom + 8.dp
        // 6000 lies 900 units below 6900, so the bar top should sit 900 units' worth of distance
        // under the 6900 tick's centre, within 1 dp.
        assertEquals((centre("6900") + perUnit * 900).value, barTop.value, 1f)
        compose.onNodeWithText("17").assertDoesNotExist()
        assertTexts("9.5 hrs", "99.1 %", "148.2 MWh", "2", "5 / 6")

        compose.onNodeWithText("Inverters").performClick()
        compose.waitForText("Inverter 02")
        assertTexts("Inverter 01", "RA-INV-01", "412.50 kW", "98.40 %", "400.10 V", "398.00 kW")
        // Rows of other equipment types must not appear on the Inverters tab.
        compose.onNodeWithText("SMB 01").assertDoesNotExist()

        // Back from the workspace returns to the park's plant list, where Ridge B is shown.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("Ridge B - RB")
    }

    @Test fun searchNarrowsTheListAndItsClearIconRestoresIt() {
        openPlant("Ridge A - RA")
        compose.onNodeWithText("SMBs").performClick()
        compose.waitForText("SMB 02")
        // The search box is the only editable node here, so it is found by its set-text action.
        // The lowercase query still narrows the list to SMB 02.
        compose.onNode(hasSetTextAction()).performTextInput("smb-02")
        compose.waitForIdle()
        compose.onNodeWithText("SMB 01").assertDoesNotExist()
        assertTexts("SMB 02", "Offline", "0.00 A")

        compose.onNodeWithContentDescription("Clear search").performClick()
        compose.waitForText("SMB 01")
        assertTexts("84.20 A", "Online")
    }

    @Test fun aPlantWithoutTelemetryShowsPlaceholders() {
        openPlant("Ridge D - RD")
        compose.onNode(hasText("Daily power supplied")).assertExists()
        compose.onNodeWithText("No data available").assertExists()
        // The communication count shown for Ridge A must not appear for a plant without data.
        compose.onNodeWithText("5 / 6").assertDoesNotExist()

        compose.onNodeWithText("Inverters").performClick()
        compose.waitForText("Inverter D1")
        compose.onNodeWithText("No data available").assertExists()
    }
}
