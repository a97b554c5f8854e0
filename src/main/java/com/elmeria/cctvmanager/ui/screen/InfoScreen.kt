/*
 * Renders a static, scrollable info page whose text comes entirely from string resources. It shows
 * the app name and version, then titled groups of features, technical details, requirement
 * bullets, a warning and a footer. The groups come from fixed lists of resource ids. Each group is
 * rendered in a loop, and `InfoTitle` gives its headings a shared style.
 */
package com.elmeria.cctvmanager.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elmeria.cctvmanager.R

/**
 * Info tab: version, features, technical data, requirements, a warning and the footer.
 */
@Composable
fun InfoScreen() {
    // `verticalScroll` comes before `padding`, so the 16dp inset sits inside the scrolled content
    // and moves with it rather than framing the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        // The app name is the page title, and the version string sits directly under it with
        // default text style.
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.info_app_version))

        InfoTitle(R.string.info_features_title)
        // Each pair holds a title id and a description id, destructured in the lambda. To add a
        // feature, add a pair here and both strings. The title renders semi-bold with 4dp above,
        // and the description renders in small body text.
        listOf(
            R.string.feature_search_title to R.string.feature_search_desc,
            R.string.feature_activation_title to R.string.feature_activation_desc,
            R.string.feature_ip_change_title to R.string.feature_ip_change_desc,
            R.string.feature_management_title to R.string.feature_management_desc
        ).forEach { (title, desc) ->
            Text(stringResource(title), fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 4.dp))
            Text(stringResource(desc), style = MaterialTheme.typography.bodySmall)
        }

        InfoTitle(R.string.info_technical_title)
        // Each pair is a label id and a value id, joined into one line as "label: value".
        listOf(
            R.string.tech_port_cctv_search to R.string.tech_port_cctv_search_value,
            R.string.tech_protocol_cctv_search to R.string.tech_protocol_cctv_search_value,
            R.string.tech_protocol_activation to R.string.tech_protocol_activation_value,
            R.string.tech_port_config to R.string.tech_port_config_value,
            R.string.tech_protocol_ip_change to R.string.tech_protocol_ip_change_value,
            R.string.tech_protocol_videodomofon to R.string.tech_protocol_videodomofon_value,
            R.string.tech_encryption to R.string.tech_encryption_value
        ).forEach { (label, value) ->
            Text("${stringResource(label)}: ${stringResource(value)}", style = MaterialTheme.typography.bodySmall)
        }

        // Each requirement id becomes one small line prefixed with a bullet character.
        listOf(R.string.req_android, R.string.req_wifi, R.string.req_broadcast, R.string.req_permissions).forEach {
            Text("• ${stringResource(it)}", style = MaterialTheme.typography.bodySmall)
        }

        InfoTitle(R.string.info_warning_title)
        // The warning text uses the theme's error color to stand out from the surrounding body
        // text.
        Text(stringResource(R.string.info_warning_message), color = MaterialTheme.colorScheme.error)

        Text(stringResource(R.string.info_footer), modifier = Modifier.padding(top = 16.dp), style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Section heading for a string resource id, with 16dp above and 4dp below to separate groups, in
 * the theme's primary color.
 */
@Composable
private fun InfoTitle(id: Int) {
    Text(
        stringResource(id),
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.primary
    )
}
