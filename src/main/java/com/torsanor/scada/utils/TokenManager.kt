/*
 * Stores and clears the signed-in session in one preferences file. It saves a token, the user as
 * JSON, a park id and a remember-me flag, each under its own key. Every save is a separate
 * suspending edit. Only the token is read back here, as a Flow that emits its current value and
 * then each change.
 */
package com.torsanor.scada.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.torsanor.scada.data.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

// One DataStore per process for the file, shared by every TokenManager.
internal val Context.authDataStore: DataStore<Preferences> by preferencesDataStore(name = "auth")

/**
 * Renaming a key leaves values already saved under the old name unread, and DataLayerTest reads
 * these keys directly.
 */
internal val TOKEN_KEY = stringPreferencesKey("token")
internal val USER_KEY = stringPreferencesKey("user")
internal val PARK_ID_KEY = intPreferencesKey("park_id")
internal val REMEMBER_ME_KEY = booleanPreferencesKey("remember_me")

/**
 * Session data on AndroidX DataStore preferences; the user is kept as JSON.
 */
class TokenManager(context: Context) {
    private val dataStore = context.applicationContext.authDataStore

    fun getToken(): Flow<String?> = dataStore.data.map { it[TOKEN_KEY] }

    suspend fun saveToken(token: String) {
        dataStore.edit { it[TOKEN_KEY] = token }
    }

    suspend fun saveUser(user: User) {
        dataStore.edit { it[USER_KEY] = Json.encodeToString(User.serializer(), user) }
    }

    suspend fun saveParkId(parkId: Int) {
        dataStore.edit { it[PARK_ID_KEY] = parkId }
    }

    suspend fun saveRememberMe(rememberMe: Boolean) {
        dataStore.edit { it[REMEMBER_ME_KEY] = rememberMe }
    }

    // This removes every key in the file, including park id and remember-me, not just the token.
    suspend fun clearAll() {
        dataStore.edit { it.clear() }
    }
}
