/*
 * Tests AuthRepository and ScadaRepository directly against the backend stub, with no UI. After a
 * login, the raw DataStore file must hold the token, user JSON, park id and remember-me flag. A
 * refused login must store nothing, isLoggedIn must follow the token, and a park's plants must
 * need a token.
 */
package com.torsanor.scada.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.torsanor.scada.TestApp
import com.torsanor.scada.data.api.ApiClient
import com.torsanor.scada.data.model.User
import com.torsanor.scada.data.repository.ScadaRepository
import com.torsanor.scada.utils.PARK_ID_KEY
import com.torsanor.scada.utils.REMEMBER_ME_KEY
import com.torsanor.scada.utils.TOKEN_KEY
import com.torsanor.scada.utils.USER_KEY
import com.torsanor.scada.utils.authDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException

@RunWith(AndroidJUnit4::class)
class DataLayerTest {
    /**
     * Reads the preferences file itself rather than going through TokenManager, which exposes only
     * the token.
     */
    private fun stored() = runBlocking { TestApp.context.authDataStore.data.first() }

    private fun login(email: String, password: String, rememberMe: Boolean = false) =
        runBlocking { TestApp.authRepository().login(email, password, rememberMe).single() }

    @Test fun loginStoresTokenUserParkOfTheFirstPlantAndRememberMe() {
        TestApp.signedOut()
        val response = login("ana@torsanor.test", "solar123", rememberMe = true).getOrThrow()
        val prefs = stored()
        assertEquals(response.token, prefs[TOKEN_KEY])
        assertEquals("Ana Operator", Json.decodeFromString(User.serializer(), prefs[USER_KEY]!!).name)
        assertEquals(1, prefs[PARK_ID_KEY])
        assertEquals(true, prefs[REMEMBER_ME_KEY])
    }

    @Test fun withoutPlantMappingsTheCompanyIdIsStoredAsThePark() {
        TestApp.signedOut()
        login("ben@torsanor.test", "viewer99").getOrThrow()
        assertEquals(2, stored()[PARK_ID_KEY])
        // A stored false rather than null shows that the flag is written on every login, even when
        // rememberMe is left at false.
        assertEquals(false, stored()[REMEMBER_ME_KEY])
    }

    @Test fun refusedLoginFailsAndStoresNothing() {
        TestApp.signedOut()
        val result = login("ana@torsanor.test", "wrong-password")
        // The refusal arrives in the Result as Retrofit's HttpException, carrying the 401 status
        // the stub sent.
        assertEquals(401, (result.exceptionOrNull() as HttpException).code())
        assertNull(stored()[TOKEN_KEY])
    }

    @Test fun isLoggedInFollowsTheStoredToken() {
        TestApp.signedOut()
        assertFalse(runBlocking { TestApp.authRepository().isLoggedIn().first() })
        TestApp.signedIn()
        assertTrue(runBlocking { TestApp.authRepository().isLoggedIn().first() })
    }

    @Test fun plantsOfAParkComeOnlyWithAToken() {
        TestApp.signedIn()
        val plants = runBlocking { ScadaRepository().getPlantsByPark(1).single() }.getOrThrow()
        assertEquals(listOf("Ridge A", "Ridge B", "Ridge C", "Ridge D"), plants.map { it.name })
        // With ApiClient's token cleared, the same call must fail even though DataStore still
        // holds the token saved by signedIn.
        ApiClient.setAuthToken(null)
        assertTrue(runBlocking { ScadaRepository().getPlantsByPark(1).single() }.isFailure)
    }
}
