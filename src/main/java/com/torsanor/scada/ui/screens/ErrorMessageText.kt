package com.torsanor.scada.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsanor.scada.ui.theme.errorRed

internal class ErrorMessageText(
    private val uiState: State<LoginUiState>
) : (Composer, Int) -> Unit {

    /**
     * uiState is read during composition, so a new errorMessage recomposes this text without a new
     * instance.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        if (changedFlags and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -709925404,
                    changedFlags,
                    -1,
                    "com.torsanor.scada.ui.screens.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:265)"
                )
            }

            // Throws if errorMessage is null, so this content must be composed only while an error
            // is set.
            Text(
                text = uiState.value.errorMessage!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 14.dp,
                        vertical = 12.dp
                    ),
                color = errorRed,
                style = MaterialTheme.typography.bodyMedium
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
