/*
 * Material 3 typography with every library default text style.
 */
package com.torsanor.scada.ui.theme

import androidx.compose.material3.Typography

val Typography = Typography()
