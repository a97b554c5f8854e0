/*
 * Immutable record of one discovered intercom, with defaults for fields the device does not report
 * and helpers that derive display text, a feature list and recency from those fields.
 */
package com.elmeria.cctvmanager.data.model

/**
 * Model reprezentujący urządzenie Wideodomofon
 */
data class VideodomofonDevice(
    val ip: String,
    val mac: String,
    val deviceType: String = "Wideodomofon",
    val firmware: String = "Unknown",
    val isActive: Boolean = true,
    val model: String = "ELMERIA",
    val serialNumber: String = "",
    val port: Int = 80,
    val isOnline: Boolean = true,
    val lastSeen: Long = System.currentTimeMillis(),
    val hasCamera: Boolean = true,
    val hasMicrophone: Boolean = true,
    val hasSpeaker: Boolean = true
) {
    /**
     * Zwraca sformatowany adres MAC (z separatorami :)
     */
    fun getFormattedMac(): String {
        // Upper-cases the MAC and swaps dashes for colons, so "aa-bb-cc-dd-ee-ff" becomes
        // "AA:BB:CC:DD:EE:FF"; other separators are left unchanged.
        return mac.uppercase().replace("-", ":")
    }
    
    /**
     * Sprawdza czy urządzenie jest aktywne (ostatnio widziane w ciągu ostatnich 30 sekund)
     */
    fun isRecentlyActive(): Boolean {
        // lastSeen defaults to construction time, so a new instance counts as recent for its first
        // 30 000 ms; a lastSeen 40 000 ms in the past returns false.
        val thirtySeconds = 30 * 1000L
        return (System.currentTimeMillis() - lastSeen) < thirtySeconds
    }
    
    /**
     * Zwraca status urządzenia jako tekst
     */
    fun getStatusDescription(): String {
        // The offline check comes first, so isOnline=false with isActive=true still yields
        // "Offline".
        return when {
            !isOnline -> "Offline"
            isActive -> "Aktywny"
            else -> "Nieznany"
        }
    }
    
    /**
     * Zwraca dostępne funkcje urządzenia
     */
    fun getAvailableFeatures(): List<String> {
        // Order is fixed as camera, microphone, speaker; the list is empty when all three flags
        // are false.
        val features = mutableListOf<String>()
        if (hasCamera) features.add("Kamera")
        if (hasMicrophone) features.add("Mikrofon")
        if (hasSpeaker) features.add("Głośnik")
        return features
    }
    
    /**
     * Zwraca unikalny identyfikator urządzenia
     */
    fun getUniqueId(): String = mac
    
    companion object {
        /**
         * Tworzy przykładowe urządzenie
         */
        fun sample() = VideodomofonDevice(
            ip = "192.168.1.200",
            mac = "AA:BB:CC:DD:EE:FF",
            deviceType = "Wideodomofon",
            firmware = "V3.2.1",
            isActive = true,
            model = "ELMERIA VD-100",
            serialNumber = "VD987654321",
            hasCamera = true,
            hasMicrophone = true,
            hasSpeaker = true
        )
    }
}
