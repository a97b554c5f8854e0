/*
 * Holds a tab's title, icon and composable content as one value.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

data class TabItem(
    val title: String,
    val icon: ImageVector,
    val screen: @Composable () -> Unit
)
