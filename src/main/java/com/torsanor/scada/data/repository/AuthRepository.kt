package com.torsanor.scada.data.repository

import com.torsanor.scada.data.api.ApiClient
import com.torsanor.scada.data.model.LoginRequest
import com.torsanor.scada.data.model.LoginResponse
import com.torsanor.scada.utils.TokenManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Repository for authentication operations
 */
class AuthRepository(private val tokenManager: TokenManager) {

    /**
     * Login with credentials
     */
    suspend fun login(email: String, password: String, rememberMe: Boolean = false): Flow<Result<LoginResponse>> = flow {
        // Cold flow: the request and the saves run only when collected, once per collection.
        try {
            val response = ApiClient.apiService.login(LoginRequest(email, password, rememberMe))
            
            // Save token and user data (using suspend functions)
            tokenManager.saveToken(response.token)
            ApiClient.setAuthToken(response.token)
            tokenManager.saveUser(response.user)
            
            // Save parkId (extract from user plant mappings or company)
            val parkId = response.user.userPlantMappings?.firstOrNull()?.plant?.parkId 
                ?: response.user.companyId
            // Takes the first plant mapping's parkId, else companyId; if both are null, any stored
            // parkId is kept.
            if (parkId != null) {
                tokenManager.saveParkId(parkId)
            }
            
            // Save rememberMe preference
            tokenManager.saveRememberMe(rememberMe)
            
            emit(Result.success(response))
        } catch (e: Exception) {
            // Any exception becomes a failure result, even after the token was saved; earlier
            // saves stay.
            emit(Result.failure(e))
        }
    }

    /**
     * Logout (suspend function)
     */
    suspend fun logout() {
        tokenManager.clearAll() // Clear everything
        ApiClient.setAuthToken(null)
    }

    /**
     * Check if user is logged in
     */
    fun isLoggedIn(): Flow<Boolean> {
        return flow {
            // Emits once per token value; null or empty counts as logged out.
            tokenManager.getToken().collect { token ->
                emit(!token.isNullOrEmpty())
            }
        }
    }
}
