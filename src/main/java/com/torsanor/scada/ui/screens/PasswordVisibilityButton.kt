package com.torsanor.scada.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda

internal class PasswordVisibilityButton(
    private val passwordVisibleState: MutableState<Boolean>
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        if (changedFlags and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    80128587,
                    changedFlags,
                    -1,
                    "com.torsanor.scada.ui.screens.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:205)"
                )
            }

            // Remembered click handler, recreated when the visibility state changes
            composer.startReplaceableGroup(229328464)
            val changed = composer.changed(passwordVisibleState)
            var togglePasswordVisibility =
                composer.rememberedValue()

            // Builds a new handler only when composer.changed reports a different state argument
            // or nothing is stored yet. Otherwise the stored handler is reused across
            // recompositions.
            if (
                changed ||
                togglePasswordVisibility === Composer.Empty
            ) {
                togglePasswordVisibility =
                    TogglePasswordVisibility(
                        passwordVisibleState = passwordVisibleState
                    )
                composer.updateRememberedValue(togglePasswordVisibility)
            }
            composer.endReplaceableGroup()

            // The remembered slot is untyped, so it is cast back to a click handler. The content
            // lambda uses the same key as PasswordVisibilityIcon's trace event.
            IconButton(
                onClick = togglePasswordVisibility as () -> Unit,
                content = composableLambda(
                    composer = composer,
                    key = -86998872,
                    tracked = true,
                    block = PasswordVisibilityIcon(
                        passwordVisibleState
                    )
                )
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
