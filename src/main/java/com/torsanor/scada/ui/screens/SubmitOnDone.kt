/*
 * Keyboard "done" action for the last field: it always clears focus and starts a login only if the
 * form was valid.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

/**
 * canSubmit is fixed when this is built, so a new instance is needed when validity changes.
 */
internal class SubmitOnDone(
    private val focusManager: FocusManager,
    private val canSubmit: Boolean,
    private val viewModel: LoginViewModel,
    private val normalizedEmail: String,
    private val passwordState: MutableState<String>,
    private val rememberMeState: MutableState<Boolean>
) : (KeyboardActionScope) -> Unit {

    override fun invoke(receiver: KeyboardActionScope) {
        focusManager.clearFocus()
        // Invalid input still loses focus here, but no login request is sent.
        if (canSubmit) {
            viewModel.login(
                email = normalizedEmail,
                password = passwordState.value,
                rememberMe = rememberMeState.value
            )
        }
    }
}
