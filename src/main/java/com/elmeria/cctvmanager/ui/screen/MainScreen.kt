/*
 * Lays out the main screen as a Scaffold with a top bar, a three-tab row and the selected tab's
 * content below it. One remembered index is written by each Tab's click and read by both the
 * TabRow indicator and the when block. A single MainViewModel is shared by the first two tab
 * screens; the third takes none.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.elmeria.cctvmanager.R
import com.elmeria.cctvmanager.viewmodel.MainViewModel

/**
 * Defaults to hiltViewModel(), scoped to the nearest ViewModelStoreOwner; callers may pass their
 * own instance instead.
 */
@Composable
fun MainScreen(
    model: MainViewModel = hiltViewModel()
) {
    // Starts on index 0; remember keeps the value across recompositions only, not across
    // recreation of the host, since it is not saved state.
    val selectedTab = remember { mutableStateOf(0) }

    Scaffold(
        topBar = {
            AppTopBar()
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Tabs
                TabRow(
                    selectedTabIndex = selectedTab.value,
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.primary
                ) {
                    // The position of each Tab inside TabRow must equal the index it writes,
                    // because selectedTabIndex places the indicator by position; reordering these
                    // requires updating the indices here and in the when below.
                    Tab(
                        selected = selectedTab.value == 0,
                        onClick = { selectedTab.value = 0 },
                        modifier = Modifier.height(48.dp),
                        text = { Text(stringResource(id = R.string.tab_cctv)) },
                        icon = { Icon(Icons.Default.Tv, contentDescription = null) }
                    )
                    Tab(
                        selected = selectedTab.value == 1,
                        onClick = { selectedTab.value = 1 },
                        modifier = Modifier.height(48.dp),
                        text = { Text(stringResource(id = R.string.tab_videodomofon)) },
                        icon = { Icon(Icons.Default.Videocam, contentDescription = null) }
                    )
                    Tab(
                        selected = selectedTab.value == 2,
                        onClick = { selectedTab.value = 2 },
                        modifier = Modifier.height(48.dp),
                        text = { Text(stringResource(id = R.string.tab_info)) },
                        icon = { Icon(Icons.Default.Info, contentDescription = null) }
                    )
                }

                // Only indices 0 to 2 are ever written, so each value maps to one screen; another
                // value would leave the area below the tabs empty.
                when (selectedTab.value) {
                    0 -> CctvScreen(model)
                    1 -> VideodomofonScreen(model)
                    2 -> InfoScreen()
                }
            }
        }
    )
}
