package com.torsanor.scada.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.torsanor.scada.ui.theme.errorRed

internal class EmailErrorText(
    private val emailError: Boolean
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Skips only when recomposition isn't forced and the flags mark this call as unchanged.
        // emailError is fixed for each instance, so a new value needs a new instance.
        if (changedFlags and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1898504875,
                    changedFlags,
                    -1,
                    "com.torsanor.scada.ui.screens.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:164)"
                )
            }

            // With no error nothing is drawn, and the slot stays empty.
            if (emailError) {
                Text(
                    text = "Enter a valid email address.",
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
