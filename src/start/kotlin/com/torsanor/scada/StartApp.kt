package com.torsanor.scada

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torsanor.scada.data.api.ApiClient
import com.torsanor.scada.stubs.ScadaBackendStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start here, not a test: the backend stand-in on this machine, MainActivity launched
 * under Robolectric as a user opens it, and the user's part played from the steps in the file that
 * -Dsteps names, one a line: `type <field label>=<text>`, `tap <text or content description>`,
 * `back`, `relaunch`. After the launch and after each step it prints the screen and saves it as a
 * PNG under target/start/. Run it with ./start.sh (see README).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @get:Rule val compose = appComposeRule()

    private lateinit var scenario: ActivityScenario<MainActivity>
    private var closed = false

    @Test fun run() {
        val backend = ScadaBackendStub()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.start())
        val steps = System.getProperty("steps").orEmpty().takeIf { it.isNotEmpty() }
            ?.let { File(it).readLines() }.orEmpty()
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }

        scenario = ActivityScenario.launch(MainActivity::class.java)
        show(0, "launch")
        steps.forEachIndexed { index, step ->
            val verb = step.substringBefore(' ')
            val argument = step.substringAfter(' ', "")
            when (verb) {
                "type" -> compose.onNode(hasSetTextAction() and hasText(argument.substringBefore('=')))
                    .performTextInput(argument.substringAfter('='))
                "tap" -> compose.onAllNodes(hasText(argument) or hasContentDescription(argument)).onFirst().performClick()
                "back" -> scenario.onActivity {
                    it.onBackPressedDispatcher.onBackPressed()
                    closed = it.isFinishing
                }
                "relaunch" -> {
                    closed = false
                    scenario.close()
                    scenario = ActivityScenario.launch(MainActivity::class.java)
                }
                else -> error("Unknown step '$step': use type, tap, back or relaunch")
            }
            show(index + 1, step)
        }
        scenario.close()
        backend.stop()
    }

    /**
     * Waits until the screen shows no spinner and has not changed for a second: calls to the
     * backend run off the main thread, out of the idling's sight.
     */
    private fun settle(): List<String> {
        var last = emptyList<String>()
        var steady = 0
        repeat(100) {
            // Frames run what the backend and DataStore handed back to the main thread.
            compose.mainClock.advanceTimeByFrame()
            compose.waitForIdle()
            val now = screenText()
            val busy = compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))
                .fetchSemanticsNodes().isNotEmpty()
            steady = if (now == last && !busy) steady + 1 else 0
            if (steady == 5) return now
            last = now
            Thread.sleep(200)
        }
        return last
    }

    private fun show(index: Int, step: String) {
        if (closed) return println("\n== $index. $step\n  (the app has closed)")
        val text = settle()
        val png = File("target/start/%02d.png".format(index)).absoluteFile
        saveScreen(png)
        println("\n== $index. $step  ($png)")
        text.forEach { println("  $it") }
    }

    private fun screenText(): List<String> =
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { lines(it) }

    private fun lines(node: SemanticsNode): List<String> {
        val config = node.config
        val field = config.getOrNull(SemanticsProperties.EditableText)?.text?.let { value ->
            if (config.contains(SemanticsProperties.Password)) "•".repeat(value.length) else value
        }
        val own = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(field?.let { "[field: $it]" }) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "($it)" }
        return own + node.children.flatMap { lines(it) }
    }

    private fun saveScreen(png: File) {
        png.parentFile!!.mkdirs()
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
