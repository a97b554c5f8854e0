package com.elmeria.cctvmanager

import com.elmeria.cctvmanager.stubs.CameraStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CctvScanTest : AppTest() {

    @Test
    fun listsEveryCameraOnceAndRescans() {
        waitForStartScans()
        // Each camera answers every resent query: the list still holds one entry per MAC.
        assertTrue(shows("Wszystkie: 5"))
        assertTrue(shows("Aktywne: 3"))
        assertTrue(shows("MAC: 00:12:34:00:00:11"))
        assertTrue(shows("Firmware: V5.7.2"))
        assertTrue(shows("IPC-5MP"))
        assertTrue(shows("Nieaktywne"))
        assertTrue(shows("Legacy"))

        // A second scan reads the devices' state again.
        synchronized(CameraStandIn) { CameraStandIn.cameras[0].active = true; CameraStandIn.cameras[0].password = "Admin123" }
        click("Skanuj")
        waitForText("Aktywne: 4")

        clickCard("127.0.0.12")
        waitFor { viewModel().selectedCctvDevice.value?.ip == "127.0.0.12" }

        click("Wyczyść")
        waitForText("Brak urządzeń CCTV")
        assertFalse(shows("127.0.0.11"))
    }

    @Test
    fun withoutWifiTheScanEndsInTheWifiError() {
        waitForStartScans()
        setWifi(false)
        click("Skanuj")
        waitForText("Brak połączenia Wi-Fi!")
        // The list from the last good scan stays.
        assertTrue(shows("127.0.0.11"))
        assertEquals(1, rule.onAllNodes(androidx.compose.ui.test.hasText("Brak połączenia Wi-Fi!", substring = true)).fetchSemanticsNodes().size)
    }
}
