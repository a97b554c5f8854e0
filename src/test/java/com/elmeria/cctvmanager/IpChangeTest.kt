package com.elmeria.cctvmanager

import androidx.compose.ui.test.performTextClearance
import com.elmeria.cctvmanager.stubs.CameraStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IpChangeTest : AppTest() {

    private fun camera(mac: String) = CameraStandIn.cameras.first { it.mac == mac }

    @Test
    fun changesOneCameraAndTheRescanListsItAtTheNewAddress() {
        waitForStartScans()
        clickOnCard("127.0.0.13", "Zmień IP")
        type("Nowy adres IP", "127.0.0.23")
        type("Hasło", "Admin123")
        click("Zmień IP")
        waitForText("Adres IP został zmieniony: 127.0.0.23")
        click("Anuluj")
        waitForText("Adres IP: 127.0.0.23")
        assertFalse(shows("Adres IP: 127.0.0.13"))
        assertEquals("127.0.0.23", camera("00:12:34:00:00:13").ip)
    }

    @Test
    fun wrongPasswordGivesTheErrorAndAnEmptyAddressDoesNothing() {
        waitForStartScans()
        clickOnCard("127.0.0.13", "Zmień IP")
        type("Hasło", "Admin123")
        click("Zmień IP")
        // With the new-address field still empty, the button must start nothing: one second passes
        // and neither the progress text nor the success text may appear.
        pass(1)
        assertFalse(shows("Zmiana adresu IP w toku"))
        assertFalse(shows("Adres IP został zmieniony"))

        type("Nowy adres IP", "127.0.0.23")
        field("Hasło").performTextClearance()
        type("Hasło", "Zle-haslo1")
        click("Zmień IP")
        waitForText("Brak odpowiedzi lub nieprawidłowe dane logowania")
        assertEquals("127.0.0.13", camera("00:12:34:00:00:13").ip)
    }

    @Test
    fun bulkChangeGivesTheSelectedCamerasConsecutiveAddresses() {
        waitForStartScans()
        click("Zaznacz wiele")
        clickCard("127.0.0.13")
        clickCard("127.0.0.14")
        click("Zmień IP zaznaczonych")
        type("Pierwszy adres IP", "127.0.0.41")
        type("Gateway", "127.0.0.1")
        type("Hasło", "Admin123")
        click("Zmień IP")
        waitForText("Wynik operacji", 60)
        assertTrue(shows("Zakończone pomyślnie: 2"))
        click("OK")
        // The selection order, 13 then 14, gives .41 and .42: the first address, then the first
        // address plus one.
        waitForText("Adres IP: 127.0.0.42")
        assertTrue(shows("Adres IP: 127.0.0.41"))
        assertEquals("127.0.0.41", camera("00:12:34:00:00:13").ip)
        assertEquals("127.0.0.42", camera("00:12:34:00:00:14").ip)
    }
}
