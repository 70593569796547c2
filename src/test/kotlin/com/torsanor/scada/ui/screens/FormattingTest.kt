/*
 * Checks the screen formatting helpers. A null input gives "--", and values get the given number
 * of decimals and an optional unit. Hourly points take the hour written in their own timestamp
 * whatever its offset, and unparseable points are dropped.
 */
package com.torsanor.scada.ui.screens

import com.torsanor.scada.data.model.HourlyData
import com.torsanor.scada.data.model.TimestampedTelemetryPoint
import org.junit.Assert.assertEquals
import org.junit.Test

class FormattingTest {
    @Test fun missingValuesShowAsDashesAndPresentOnesWithDecimalsAndUnit() {
        assertEquals("--", formatNullable(null, "kW", 1))
        assertEquals("5400.0 kW", formatNullable(5400.0, "kW", 1))
        // An empty unit leaves no trailing space.
        assertEquals("812", formatNullable(812.0, "", 0))
        assertEquals("--", formatCommunication(null, 6))
        assertEquals("--", formatCommunication(5, null))
        assertEquals("5 / 6", formatCommunication(5, 6))
    }

    @Test fun hourlyPointsTakeTheHourWrittenInTheirTimestamp() {
        val points = listOf(
            TimestampedTelemetryPoint("2026-12-17T07:00:00+01:00", 35.5),
            TimestampedTelemetryPoint("2026-12-17T16:30:00Z", 210.3),
            TimestampedTelemetryPoint("yesterday", 1.0),
        )
        assertEquals(listOf(HourlyData(7, 35.5), HourlyData(16, 210.3)), toHourlyData(points))
    }
}
