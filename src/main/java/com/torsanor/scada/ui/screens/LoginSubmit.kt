/*
 * Submits the login form: it drops focus and then passes the credentials to the view model.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

/**
 * normalizedEmail is fixed when this is built, while the password and remember-me values are read
 * only at invocation.
 */
internal class LoginSubmit(
    private val focusManager: FocusManager,
    private val viewModel: LoginViewModel,
    private val normalizedEmail: String,
    private val passwordState: MutableState<String>,
    private val rememberMeState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        focusManager.clearFocus()

        viewModel.login(
            email = normalizedEmail,
            password = passwordState.value,
            rememberMe = rememberMeState.value
        )
    }
}
