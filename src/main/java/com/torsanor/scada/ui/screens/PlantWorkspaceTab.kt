/*
 * Fixed set of plant workspace tabs, each paired with its display label.
 */
package com.torsanor.scada.ui.screens

internal enum class PlantWorkspaceTab(val label: String) {
    OVERVIEW("Overview"),
    INVERTERS("Inverters"),
    SMBS("SMBs"),
    MFM("MFMs")
}
