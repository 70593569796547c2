/*
 * Click handler that flips the shared password visibility flag.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.runtime.MutableState

internal class TogglePasswordVisibility(
    private val passwordVisibleState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        passwordVisibleState.value = !passwordVisibleState.value
    }
}
