/*
 * Wraps content in the app's Material 3 theme. ScadaTheme picks one of two private color schemes
 * built from the palette in Color.kt, recolors the hosting window's status bar in a SideEffect
 * after each successful composition, and then passes the scheme and Typography to MaterialTheme
 * for its content.
 */
package com.torsanor.scada.ui.theme

import android.app.Activity
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/* ---------- DARK SCHEME ---------- */
private val DarkColorScheme: ColorScheme = darkColorScheme(
    primary        = ElectricBlue,
    onPrimary      = Color.White,

    secondary      = AccentTeal,
    onSecondary    = Color.White,

    tertiary       = SoftBlue,
    onTertiary     = Color.White,

    background     = PrimaryNavy,
    onBackground   = TextLightPrimary,

    surface        = SecondaryNavy,
    onSurface      = TextLightPrimary,

    surfaceVariant = Color(0xFF1E3A5F),
    onSurfaceVariant=TextLightSecondary,

    error          = SystemError,

    outline        = Color(0xFF2C4A6B),
    outlineVariant = Color(0xFF1E3A5F),
)

/* ---------- LIGHT SCHEME ---------- */
private val LightColorScheme: ColorScheme = lightColorScheme(
    primary        = ElectricBlue,
    onPrimary      = Color.White,

    secondary      = AccentTeal,
    onSecondary    = Color.White,

    tertiary       = SoftBlue,
    onTertiary     = Color.White,

    background     = BackgroundCool,
    onBackground   = TextDarkPrimary,

    surface        = SurfaceCool,
    onSurface      = TextDarkPrimary,

    surfaceVariant = Color(0xFFE2E8F0),
    onSurfaceVariant=TextDarkSecondary,

    error          = SystemError,

    outline        = BorderCool,
    outlineVariant = Color(0xFFE2E8F0),
)

/**
 * darkTheme defaults to false, so callers get LightColorScheme unless they pass true; the system
 * dark setting is not consulted here.
 */
@Composable
fun ScadaTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme

    val view = LocalView.current
    // In edit mode, as in tool previews, the window work is skipped and only the MaterialTheme
    // below is applied.
    if (!view.isInEditMode) {
        SideEffect {
            // The cast requires the view's context to be an Activity itself; any other context
            // type throws ClassCastException here.
            val window = (view.context as Activity).window
            // The status bar takes the scheme's primary color, which is ElectricBlue in both
            // schemes.
            window.statusBarColor = colorScheme.primary.toArgb()
            
            // The controller sets icon contrast separately from the bar color, so it must track
            // darkTheme rather than the color chosen above.
            val insetsController = WindowCompat.getInsetsController(window, view)
            // If dark theme is on, we want light icons (isAppearanceLightStatusBars = false)
            // If dark theme is off, we want dark icons (isAppearanceLightStatusBars = true)
            insetsController.isAppearanceLightStatusBars = !darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
