/*
 * Serializable login result pairing a User with a token string; decoding requires both fields.
 */
package com.torsanor.scada.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val user: User,
    val token: String
)
