/*
 * Turns a label string into row-scoped composable content that renders it as a single Text.
 */
package com.torsanor.scada.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal fun actionLabelContent(
    actionLabel: String,
): @Composable RowScope.() -> Unit = {
    Text(actionLabel)
}
