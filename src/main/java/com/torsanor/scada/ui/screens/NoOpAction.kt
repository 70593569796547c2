/*
 * Shared action that does nothing when invoked.
 */
package com.torsanor.scada.ui.screens

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
