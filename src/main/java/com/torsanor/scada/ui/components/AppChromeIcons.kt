/*
 * Keeps icon lambdas as fields of one object, so callers pass the same composable value each time
 * instead of building a new one. Each field draws a Material icon tinted with a theme color.
 */
package com.torsanor.scada.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.torsanor.scada.ui.theme.textMuted
import com.torsanor.scada.ui.theme.textPrimary

/**
 * Общие иконки компонентов AppChrome: «назад», поиск и очистка поиска.
 */
public object AppChromeIcons {
    /**
     * Uses the primary text color, while both search icons use the muted color; the auto-mirrored
     * arrow flips in right-to-left layouts.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = textPrimary,
        )
    }

    /**
     * A null content description marks this icon as decorative, so accessibility services skip it;
     * the back and clear icons have labels.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            tint = textMuted,
        )
    }

    internal val clearSearchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Clear search",
            tint = textMuted,
        )
    }
}
