package com.elmeria.cctvmanager

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The app's start: MainActivity with its three tabs, both start-up scans listing the stand-ins.
 * Also the README's start command: prints what each tab lists and saves a screenshot of each.
 */
class StartTest : AppTest() {

    private fun printTab(name: String) {
        val texts = rule.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
                .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
        }
        println("=== $name ===")
        texts.forEach { println("  $it") }
    }

    @Test
    fun startShowsThreeTabsWithTheDevicesFound() {
        waitForStartScans()
        rule.onNodeWithText("CCTV").assertExists()
        assertTrue(shows("IPC-2MP") && shows("NVR-LEGACY"))
        printTab("CCTV")
        screenshot("tab-cctv.png")

        rule.onNodeWithText("Wideodomofon").performClick()
        waitForText("Stacja bramowa")
        printTab("Wideodomofon")
        screenshot("tab-wideodomofon.png")

        rule.onNodeWithText("Info").performClick()
        waitForText("Dane techniczne")
        printTab("Info")
        screenshot("tab-info.png")
    }
}
