/*
 * Navigation destinations as route templates, plus helpers that put concrete arguments into their
 * placeholders.
 */
package com.torsanor.scada.ui.navigation

import android.net.Uri

sealed class Screen(val route: String) {
    object Splash : Screen("splash")
    object Login : Screen("login")
    object Park : Screen("park")
    object Plant : Screen("plant/{parkId}") {
        fun createRoute(parkId: Int) = "plant/$parkId"
    }
    object Equipment : Screen("equipment/{plantId}?plantName={plantName}") {
        /**
         * The name is URI-encoded so characters such as & or ? cannot break the query string.
         */
        fun createRoute(plantId: Int, plantName: String) = "equipment/$plantId?plantName=${Uri.encode(plantName)}"
    }
}
