/*
 * Provides a back-arrow icon in fixed white instead of a theme color; the auto-mirrored arrow
 * flips direction in right-to-left layouts.
 */
package com.torsanor.scada.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

public object GradientHeaderIcons {
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.White,
        )
    }
}
