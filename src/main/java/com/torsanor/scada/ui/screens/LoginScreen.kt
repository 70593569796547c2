/*
 * Sign-in form that keeps the email, password, remember-me choice and password visibility in
 * saveable state, validates them on each recomposition and decides whether the form may be sent.
 * Sending goes through LoginSubmit from the button or SubmitOnDone from the keyboard, both given
 * the view model and the current values. The screen watches the view model's isLoggedIn flag and
 * calls onLoginSuccess once it turns true, and it shows the view model's error message and loading
 * label.
 */
package com.torsanor.scada.ui.screens

import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torsanor.scada.R
import com.torsanor.scada.ui.theme.errorRed
import com.torsanor.scada.ui.theme.loginGradient
import com.torsanor.scada.ui.theme.textPrimary
import com.torsanor.scada.ui.theme.textSecondary

@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    viewModel: LoginViewModel = viewModel()
) {
    // Kept as a State object rather than a delegate because helpers such as ErrorMessageText and
    // LoginButtonLabel take it as it is.
    val uiState = viewModel.uiState.collectAsState()
    val focusManager = LocalFocusManager.current
    // These four values survive configuration changes through rememberSaveable, the password
    // included.
    val emailState = rememberSaveable { mutableStateOf("") }
    val passwordState = rememberSaveable { mutableStateOf("") }
    val rememberMeState = rememberSaveable { mutableStateOf(false) }
    val passwordVisibleState = rememberSaveable { mutableStateOf(false) }

    // Errors show only once something has been typed; an empty form is not flagged.
    val normalizedEmail = emailState.value.trim()
    val emailValid = Patterns.EMAIL_ADDRESS.matcher(normalizedEmail).matches()
    // Length only, untrimmed: "12345" fails and "123456" passes.
    val passwordValid = passwordState.value.length >= 6
    val emailError = emailState.value.isNotEmpty() && !emailValid
    val passwordError = passwordState.value.isNotEmpty() && !passwordValid
    // canSubmit turns false while a request is in flight, so neither the button nor the Done key
    // can send a second one.
    val canSubmit = emailValid && passwordValid && !uiState.value.isLoading

    // Runs on first composition and whenever isLoggedIn changes; it navigates only when the flag
    // is true, including if it is already true at first composition.
    LaunchedEffect(uiState.value.isLoggedIn) {
        if (uiState.value.isLoggedIn) onLoginSuccess()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(loginGradient),
        contentAlignment = Alignment.Center
    ) {
        // Scrolling lets the form stay reachable when the keyboard covers part of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(stringResource(R.string.app_name), color = textPrimary, style = MaterialTheme.typography.headlineMedium)
            Text("Sign in to monitor your solar parks.", color = textSecondary, style = MaterialTheme.typography.bodyMedium)

            // The keyboard's Next action is handled by MoveFocusDown with the focus manager.
            OutlinedTextField(
                value = emailState.value,
                onValueChange = LoginEmailChanged(emailState),
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Email") },
                singleLine = true,
                isError = emailError,
                supportingText = { EmailErrorText(emailError)() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = MoveFocusDown(focusManager))
            )

            // The password is masked unless the visibility toggle is on; the Done action receives
            // canSubmit as computed in this composition.
            OutlinedTextField(
                value = passwordState.value,
                onValueChange = PasswordChanged(passwordState),
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Password") },
                singleLine = true,
                visualTransformation = if (passwordVisibleState.value) VisualTransformation.None else PasswordVisualTransformation(),
                trailingIcon = { PasswordVisibilityButton(passwordVisibleState)() },
                isError = passwordError,
                supportingText = { PasswordErrorText(passwordError)() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = SubmitOnDone(focusManager, canSubmit, viewModel, normalizedEmail, passwordState, rememberMeState)
                )
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = rememberMeState.value, onCheckedChange = RememberMeChanged(rememberMeState))
                Text("Remember me", color = textPrimary, style = MaterialTheme.typography.bodyMedium)
            }

            // The tinted box appears only while the view model holds an error message.
            if (uiState.value.errorMessage != null) {
                Surface(color = errorRed.copy(alpha = 0.08f), shape = RoundedCornerShape(10.dp)) {
                    ErrorMessageText(uiState)()
                }
            }

            // The button stays enabled; while the form can't be sent a click does nothing.
            Button(
                onClick = if (canSubmit) {
                    // The trimmed email is sent, the password exactly as typed.
                    LoginSubmit(focusManager, viewModel, normalizedEmail, passwordState, rememberMeState)
                } else {
                    NoOpAction
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
            ) {
                // The label builder is invoked with the button's RowScope.
                LoginButtonLabel(uiState)(this)
            }
        }
    }
}
