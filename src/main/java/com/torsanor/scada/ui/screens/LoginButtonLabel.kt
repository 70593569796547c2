package com.torsanor.scada.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torsanor.scada.R

internal class LoginButtonLabel(
    private val uiState: State<LoginUiState>
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changedFlags: Int
    ) {
        // Skip recomposition when no inputs changed
        if (changedFlags and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are sent only while a trace is active, and every start must be matched
            // by traceEventEnd below.
            if (isTraceInProgress()) {
                traceEventStart(
                    1299223326,
                    changedFlags,
                    -1,
                    "com.torsanor.scada.ui.screens.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:293)"
                )
            }

            // Reading uiState here makes the label recompose when loading starts or stops, with no
            // new instance.
            if (uiState.value.isLoading) {
                // Each branch has its own replaceable group with its own key, so switching between
                // spinner and label swaps slots rather than reusing them.
                composer.startReplaceableGroup(-1162139968)

                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = Color.White,
                    strokeWidth = 2.5.dp
                )

                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1162139679)

                Text(
                    text = stringResource(R.string.login),
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge
                )

                composer.endReplaceableGroup()
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
