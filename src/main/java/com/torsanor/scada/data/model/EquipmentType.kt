/*
 * Fixed set of equipment kinds, parsed from text by name.
 */
package com.torsanor.scada.data.model

enum class EquipmentType {
    INVERTER,
    SMB,
    MFM,
    WMS;

    companion object {
        fun fromString(value: String): EquipmentType? {
            // Exact, case-sensitive match; unknown text yields null instead of throwing.
            return values().find { it.name == value }
        }
    }
}
