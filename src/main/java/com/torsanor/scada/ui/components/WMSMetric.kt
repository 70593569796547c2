package com.torsanor.scada.ui.components

import androidx.compose.ui.graphics.Color
import com.torsanor.scada.ui.theme.textPrimary

/**
 * One card of WMSMetricsBar: label, preformatted value, unit and the value's colour.
 */
internal data class WMSMetric(
    val label: String,
    val value: String,
    val unit: String,
    val color: Color = textPrimary
)
