/*
 * Shows a small red hint about minimum password length when passwordError is set.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.torsanor.scada.ui.theme.errorRed

internal class PasswordErrorText(
    private val passwordError: Boolean
) {

    @Composable
    operator fun invoke() {
        // When there is no error nothing is drawn, so the slot takes no space.
        if (passwordError) {
            Text(
                text = "Use at least 6 characters.",
                color = errorRed,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
