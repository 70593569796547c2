/*
 * Defines the app's palette as top-level Compose Color and Brush constants, and most later groups
 * simply point at earlier ones: the status, dashboard, metric and legacy names resolve through
 * base values such as SystemSuccess, ElectricBlue or BorderCool. Theme.kt reads the brand,
 * surface, text, border and error colors to build its two Material schemes. Top-level properties
 * in one file are initialized in textual order, so each alias sits below the value it copies.
 */
package com.torsanor.scada.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/* ---------- PRIMARY BRAND ---------- */
val PrimaryNavy        = Color(0xFF000000)
/**
 * SecondaryNavy, AccentTeal, ElectricBlue and SoftBlue all hold the same value as PrimaryNavy, so
 * primary, secondary and tertiary resolve to one color in both schemes.
 */
val SecondaryNavy      = Color(0xFF000000)
val AccentTeal         = Color(0xFF000000)
val ElectricBlue       = Color(0xFF000000)
val SoftBlue           = Color(0xFF000000)

/* ---------- NEUTRAL SURFACES ---------- */
val BackgroundCool     = Color(0xFFFFFFFF) // Clean White
val SurfaceCool        = Color(0xFFFFFFFF) // White
val BorderCool         = Color(0xFF000000) // Black Border for contrast

/* ---------- SEMANTIC ---------- */
val SystemSuccess      = Color(0xFF0F9D58) // OK
val SystemWarning      = Color(0xFFF4B400) // Delayed
val SystemError        = Color(0xFFDB4437) // Error
val SystemInfo         = Color(0xFF4285F4)

/* ---------- TEXT ---------- */
val TextDarkPrimary    = Color(0xFF111827)
/**
 * All three dark text tiers hold one value, so primary, secondary and muted text in the light
 * scheme cannot be told apart.
 */
val TextDarkSecondary  = Color(0xFF111827)
val TextDarkMuted      = Color(0xFF111827)

val TextLightPrimary   = Color(0xFFF9FAFB)
val TextLightSecondary = Color(0xFFFFFFFF)
val TextLightMuted     = Color(0xFFFFFFFF)

/* ---------- STATUS ---------- */
val SuccessGreen  = SystemSuccess
val WarningOrange = SystemWarning
val ErrorRed      = SystemError
val InfoBlue      = SystemInfo

/* ---------- DASHBOARD ---------- */
val DashboardBlue      = ElectricBlue
/**
 * DashboardBlueDark follows SecondaryNavy, while DashboardBlue in turn feeds MetricBlue and
 * dashboardBlue.
 */
val DashboardBlueDark  = SecondaryNavy
val DashboardBlueLight = Color(0xFF000000)

/* ---------- BACKWARD COMPATIBILITY ---------- */
val TextPrimary     = TextDarkPrimary
val TextSecondary   = TextDarkSecondary
val TextMuted       = TextDarkMuted

val BackgroundLight = BackgroundCool
val BackgroundMuted = Color(0xFFFFFFFF) // Mapped to White

val SurfaceWhite = SurfaceCool
val SurfaceSoft  = Color(0xFFFFFFFF) // Mapped to White

val BorderGray      = BorderCool
/**
 * BorderGrayLight chains through BorderGray to BorderCool, which the light scheme also uses as its
 * outline.
 */
val BorderGrayLight = BorderGray

// Lower-case names for the same colours; on the JVM their getters would clash with the ones above.
@get:JvmName("textPrimaryAlias")   val textPrimary   = TextPrimary
@get:JvmName("textSecondaryAlias") val textSecondary = TextSecondary
@get:JvmName("textMutedAlias")     val textMuted     = TextMuted
@get:JvmName("borderGrayAlias")    val borderGray    = BorderGray
@get:JvmName("dashboardBlueAlias") val dashboardBlue = DashboardBlue
@get:JvmName("successGreenAlias")  val successGreen  = SuccessGreen
@get:JvmName("errorRedAlias")      val errorRed      = ErrorRed

/* ---------- UNIFIED DARK THEME ---------- */
val DarkBackground     = Color(0xFF111827)
val DarkSurface        = Color(0xFF1F2937)
val DarkSurfaceElevated= Color(0xFF374151)
val DarkBorder         = Color(0xFF4B5563)

/* ---------- UNIFIED METRIC COLORS ---------- */
val MetricBlue    = DashboardBlue
val MetricGreen   = SuccessGreen
val MetricCyan    = AccentTeal
val MetricOrange  = WarningOrange
val MetricPurple  = Color(0xFF000000)
val MetricMagenta = Color(0xFF000000)

/* ---------- GRADIENTS ---------- */
val professionalGradient = Brush.verticalGradient(
    listOf(Color.White, Color.White)
)

/**
 * As with professionalGradient, both stops are Color.White, so the brush paints a flat fill;
 * without offsets a linearGradient runs from the top-left to the bottom-right of the drawn area.
 */
val heroGradient = Brush.linearGradient(
    listOf(Color.White, Color.White)
)

/**
 * Alpha fades from 0.12 to 0.04, so the brush only slightly lightens whatever is drawn beneath it.
 */
val glassGradient = Brush.verticalGradient(
    listOf(Color.White.copy(alpha = 0.12f), Color.White.copy(alpha = 0.04f))
)

/**
 * The three stops are spaced evenly, so the top tint blends to white by the midpoint and stays
 * white through the lower half.
 */
val appBackgroundGradient = Brush.verticalGradient(
    listOf(
        Color(0xFFF8FBFF),
        Color(0xFFFFFFFF),
        Color(0xFFFFFFFF)
    )
)

/* ---------- LEGACY GRADIENT ALIASES ---------- */
val loginGradient     = professionalGradient
/**
 * heroPanelGradient chains through dashboardGradient to heroGradient, so reassigning heroGradient
 * changes all three.
 */
val dashboardGradient = heroGradient
val heroPanelGradient = dashboardGradient
