/*
 * Draws the muted eye icon for the password field.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.torsanor.scada.ui.theme.textMuted

internal class PasswordVisibilityIcon(
    private val passwordVisibleState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector =
            if (passwordVisibleState.value) {
                // The open eye shows while the password is visible, and the description names the
                // action the button would take, such as "Hide password".
                Icons.Default.Visibility
            } else {
                Icons.Default.VisibilityOff
            },
            contentDescription =
            if (passwordVisibleState.value) "Hide password"
            else "Show password",
            tint = textMuted
        )
    }
}
