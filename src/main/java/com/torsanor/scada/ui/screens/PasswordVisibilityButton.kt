/*
 * Draws an icon button that flips password visibility, with an icon that reflects the current
 * state.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class PasswordVisibilityButton(
    private val passwordVisibleState: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // Remembered click handler, recreated when the visibility state changes
        val togglePasswordVisibility = remember(passwordVisibleState) {
            // The remember key is the state holder, not its value, so toggling reuses the same
            // handler.
            TogglePasswordVisibility(
                passwordVisibleState = passwordVisibleState
            )
        }

        IconButton(
            onClick = togglePasswordVisibility,
            content = {
                PasswordVisibilityIcon(
                    passwordVisibleState
                )()
            }
        )
    }
}
