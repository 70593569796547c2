package com.torsanor.scada.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.torsanor.scada.ui.theme.textMuted

internal class PasswordVisibilityIcon(
    private val passwordVisibleState: MutableState<Boolean>
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        if (changedFlags and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -86998872,
                    changedFlags,
                    -1,
                    "com.torsanor.scada.ui.screens.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:206)"
                )
            }

            // The state is read during composition, so flipping it recomposes this icon.
            Icon(
                imageVector =
                if (passwordVisibleState.value) {
                    // Open eye while the password is shown. The description names the action a tap
                    // would take, not the current state.
                    Icons.Default.Visibility
                } else {
                    Icons.Default.VisibilityOff
                },
                contentDescription =
                if (passwordVisibleState.value) "Hide password"
                else "Show password",
                tint = textMuted
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
