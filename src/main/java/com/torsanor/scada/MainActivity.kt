/*
 * Creates the token store and the auth repository that wraps it, then builds the Compose UI around
 * a navigation graph. A coroutine collects the stored token, records whether one is present and
 * passes any non-empty token to ApiClient. Until the first value arrives the graph starts at the
 * splash screen; after that it starts at the park screen or the login screen. Both graphs get the
 * same logout callback.
 */
package com.torsanor.scada

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.rememberNavController
import com.torsanor.scada.data.api.ApiClient
import com.torsanor.scada.data.repository.AuthRepository
import com.torsanor.scada.ui.navigation.NavGraph
import com.torsanor.scada.ui.navigation.Screen
import com.torsanor.scada.ui.theme.ScadaTheme
import com.torsanor.scada.utils.TokenManager
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    lateinit var tokenManager: TokenManager
    lateinit var authRepository: AuthRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        tokenManager = TokenManager(applicationContext)
        // authRepository is built on the tokenManager created just above, so these two steps must
        // stay in this order.
        authRepository = AuthRepository(tokenManager)
        
        setContent {
            ScadaTheme {
                val navController = rememberNavController()
                val scope = rememberCoroutineScope()
                // Null means the token has not been read yet; true or false come from the
                // collector below.
                val isLoggedIn = remember { mutableStateOf<Boolean?>(null) }
                
                // 检查登录状态
                LaunchedEffect(Unit) {
                    // collect keeps running for the life of the composition, so a later token
                    // change, such as one made by logout, updates isLoggedIn again.
                    tokenManager.getToken().collect { token ->
                        isLoggedIn.value = !token.isNullOrEmpty()
                        if (!token.isNullOrEmpty()) {
                            ApiClient.setAuthToken(token)
                        }
                    }
                }
                
                if (isLoggedIn.value == null) {
                    // 显示加载界面
                    NavGraph(navController, Screen.Splash.route) {
                        // 登出回调
                        scope.launch {
                            authRepository.logout()
                            navController.navigate(Screen.Login.route) {
                                // popUpTo(0) with inclusive clears the whole back stack, so Back
                                // cannot return to screens reached while logged in.
                                popUpTo(0) { inclusive = true }
                            }
                        }
                    }
                } else {
                    // 根据登录状态显示相应界面
                    val startDest = if (isLoggedIn.value == true) Screen.Park.route else Screen.Login.route
                    NavGraph(navController, startDest) {
                        // 登出回调
                        scope.launch {
                            authRepository.logout()
                            navController.navigate(Screen.Login.route) {
                                popUpTo(0) { inclusive = true }
                            }
                        }
                    }
                }
            }
        }
    }
}
