package com.torsanor.scada.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.torsanor.scada.ui.theme.errorRed

internal class PasswordErrorText(
    private val passwordError: Boolean
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        if (changedFlags and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2123309172,
                    changedFlags,
                    -1,
                    "com.torsanor.scada.ui.screens.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:191)"
                )
            }

            // With no error nothing is drawn, and passwordError is fixed for each instance.
            if (passwordError) {
                Text(
                    text = "Use at least 6 characters.",
                    color = errorRed,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
