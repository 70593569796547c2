/*
 * Writes each new checkbox value into the shared remember-me state.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.runtime.MutableState

internal class RememberMeChanged(
    private val rememberMeState: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        rememberMeState.value = value
    }
}
