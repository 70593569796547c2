/*
 * Writes each new password field value into the shared password state.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.runtime.MutableState

internal class PasswordChanged(
    private val passwordState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(value: String) {
        passwordState.value = value
    }
}
