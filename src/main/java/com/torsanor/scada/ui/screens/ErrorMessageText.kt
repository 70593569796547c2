/*
 * Draws the login error message in red at medium body size, padded and full width.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsanor.scada.ui.theme.errorRed

internal class ErrorMessageText(
    private val uiState: State<LoginUiState>
) {

    @Composable
    operator fun invoke() {
        // Expects errorMessage to be non-null, because the !! throws when it is null.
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
    }
}
