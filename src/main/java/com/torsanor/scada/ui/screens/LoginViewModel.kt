/*
 * Holds the login screen's state and runs sign-in through an AuthRepository built on a
 * TokenManager over the application. login marks the state loading and clears the old error, then
 * collects the repository's flow and turns each Result into new state. Every update copies the
 * current state, so once isLoggedIn is set a later failure only adds an error message.
 */
package com.torsanor.scada.ui.screens

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.torsanor.scada.data.repository.AuthRepository
import com.torsanor.scada.utils.TokenManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * One repository per view model, built on the application so it does not hold a screen's
     * context.
     */
    private val authRepository = AuthRepository(TokenManager(application))

    /**
     * Only this class writes the state; the screen sees the read-only view below.
     */
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /**
     * Each call launches its own coroutine, which is cancelled with viewModelScope when the view
     * model is cleared.
     */
    fun login(email: String, password: String, rememberMe: Boolean) {
        viewModelScope.launch {
            // The old error is cleared before the request, so it vanishes as soon as loading
            // starts.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)

            // Every emitted Result updates the state; a failure without a message shows "Login
            // failed".
            authRepository.login(email, password, rememberMe).collect { result ->
                result.onSuccess {
                    // isLoggedIn true is what LoginScreen's effect waits for before calling
                    // onLoginSuccess.
                    _uiState.value = _uiState.value.copy(isLoading = false, isLoggedIn = true)
                }.onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = error.message ?: "Login failed"
                    )
                }
            }
        }
    }
}
