/*
 * Keyboard action that moves focus to the next field below, for example from email to password.
 */
package com.torsanor.scada.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class MoveFocusDown(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {

    override fun invoke(receiver: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
