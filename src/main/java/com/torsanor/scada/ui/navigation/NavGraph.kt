/*
 * Wires the app's routes to their screens inside one NavHost. Control moves from Login to Park,
 * then to Plant with a parkId and to Equipment with a plantId and plantName; Plant and Equipment
 * return by popping the back stack. The Splash route only shows a spinner, so the caller must
 * navigate away from it, and logging out is handed to the caller through onLogout.
 */
package com.torsanor.scada.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.torsanor.scada.ui.screens.EquipmentScreen
import com.torsanor.scada.ui.screens.LoginScreen
import com.torsanor.scada.ui.screens.ParkScreen
import com.torsanor.scada.ui.screens.PlantScreen

@Composable
fun NavGraph(
    navController: NavHostController,
    startDestination: String,
    onLogout: () -> Unit
) {
    // Fixed when the graph is first composed: signing in and out later move by navigation, and a
    // new start destination would rebuild the graph under that navigation.
    val start = remember(navController) { startDestination }

    // Route strings and the createRoute builders come from Screen; the routes declared below must
    // match them.
    NavHost(navController = navController, startDestination = start) {
        // No navigation starts from here; the caller moves off the splash once it knows the
        // sign-in state.
        composable(Screen.Splash.route) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        composable(Screen.Login.route) {
            LoginScreen(
                onLoginSuccess = {
                    navController.navigate(Screen.Park.route) {
                        // Removing Login, inclusive, from the back stack means Back on the Park
                        // screen leaves the app instead of showing the form again.
                        popUpTo(Screen.Login.route) { inclusive = true }
                    }
                }
            )
        }
        composable(Screen.Park.route) {
            ParkScreen(
                onParkClick = { parkId -> navController.navigate(Screen.Plant.createRoute(parkId)) },
                onLogout = onLogout
            )
        }
        // parkId is declared as an Int argument; if the entry has no arguments bundle, 0 is passed
        // on.
        composable(
            Screen.Plant.route,
            arguments = listOf(navArgument("parkId") { type = NavType.IntType })
        ) { entry ->
            PlantScreen(
                parkId = entry.arguments?.getInt("parkId") ?: 0,
                onBack = { navController.popBackStack() },
                onPlantClick = { plantId, plantName ->
                    navController.navigate(Screen.Equipment.createRoute(plantId, plantName))
                }
            )
        }
        // plantName defaults to an empty string when the route leaves it out, and orEmpty turns a
        // null into "" as well, so EquipmentScreen always gets a non-null title.
        composable(
            Screen.Equipment.route,
            arguments = listOf(
                navArgument("plantId") { type = NavType.IntType },
                navArgument("plantName") { type = NavType.StringType; defaultValue = "" }
            )
        ) { entry ->
            EquipmentScreen(
                plantId = entry.arguments?.getInt("plantId") ?: 0,
                plantName = entry.arguments?.getString("plantName").orEmpty(),
                onBack = { navController.popBackStack() }
            )
        }
    }
}
