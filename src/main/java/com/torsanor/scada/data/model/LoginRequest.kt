/*
 * Serializable login credentials; when rememberMe is absent from decoded input, it defaults to
 * false.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val email: String,
    val password: String,
    val rememberMe: Boolean = false
)
