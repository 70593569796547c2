/*
 * Writes each new email field value into the shared email state.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.runtime.MutableState

internal class LoginEmailChanged(
    private val emailState: MutableState<String>
) : (String) -> Unit {

    override fun invoke(value: String) {
        emailState.value = value
    }
}
