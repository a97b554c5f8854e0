/*
 * Checks the type, address and feature line shown for each intercom, then that a rescan over both
 * broadcast and multicast leaves the list free of duplicates.
 */
package com.elmeria.cctvmanager

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class IntercomScanTest : AppTest() {

    /**
     * Counts the nodes whose text contains this string, so a duplicate entry would raise the
     * count.
     */
    private fun count(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().size

    @Test
    fun listsEachIntercomOnceWithItsTypeAndFeatures() {
        rule.onNodeWithText("Wideodomofon").performClick()
        waitForText("Moduł windy")
        // The id decides the type: 10101 centre, 20101 gate station, 1019901 panel, E... lift.
        assertTrue(shows("Stacja ochrony") && shows("Stacja bramowa") && shows("Stacja wielomieszkaniowa"))
        assertTrue(shows("MAC: 00:AA:BB:00:00:32"))
        assertTrue(shows("Adres IP: 127.0.0.33"))
        assertEquals(2, count("Kamera, Mikrofon, Głośnik"))
        assertEquals(2, count("Dostępne funkcje: Mikrofon, Głośnik"))

        // Broadcast and multicast both answer, and a second scan adds nothing twice.
        click("Skanuj")
        waitForText("Skanowanie")
        // Waiting for the scan text to go first keeps the count below from reading a list that is
        // still filling.
        waitFor { !shows("Skanowanie") }
        assertEquals(4, count("Adres IP: 127.0.0."))
        assertTrue(shows("Wszystkie: 4, Z kamerą: 2"))

        click("Wyczyść")
        waitForText("Brak wideodomofonów")
    }
}
