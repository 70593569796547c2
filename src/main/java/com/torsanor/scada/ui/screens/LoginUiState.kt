package com.torsanor.scada.ui.screens

/**
 * Defaults give the idle form: not loading, no error, not signed in.
 */
data class LoginUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isLoggedIn: Boolean = false
)
