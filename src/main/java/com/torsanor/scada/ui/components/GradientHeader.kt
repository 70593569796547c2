/*
 * Draws a full-width header bar on a dark left-to-right gradient with a back button and a white
 * title; navigation is left to the caller through onBack.
 */
package com.torsanor.scada.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsanor.scada.ui.theme.DarkBackground
import com.torsanor.scada.ui.theme.DarkSurface

/**
 * Dark header bar with a white back arrow and title.
 */
@Composable
fun GradientHeader(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The gradient runs horizontally from DarkBackground on the left to DarkSurface on the right.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Brush.horizontalGradient(listOf(DarkBackground, DarkSurface)))
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // GradientHeaderIcons.backIcon is tinted white so it stays visible on the dark gradient.
        IconButton(onClick = onBack, content = GradientHeaderIcons.backIcon)
        Text(title, color = Color.White, style = MaterialTheme.typography.titleLarge)
    }
}
