/*
 * Holds one camera's network, port and capability details as an immutable record, with helpers
 * that derive display text and freshness from it. The status helper checks the online state, then
 * activation support, then the active flag.
 */
package com.elmeria.cctvmanager.data.model

data class CctvDevice(
    val ip: String,
    val mac: String,
    val deviceType: String = "CCTV Camera",
    val firmware: String = "Unknown",
    val isActive: Boolean = false,
    val activationSupported: Boolean = true,
    
    // Network configuration
    val currentIp: String = ip,
    val gateway: String = "Unknown", 
    val subnet: String = "Unknown",
    val model: String = "ELMERIA",
    val serialNumber: String = "",
    
    // Port configuration
    val port: Int = 80,
    val httpPort: Int = 80,
    val rtspPort: Int = 554,
    val tcpPort: Int = 34567,
    val udpPort: Int = 5000,
    val webPort: Int = 80,
    
    // Device capabilities
    val abilityMask: Int = 0,
    val activeMask: Int = 0,
    val activeType: Int = 0,
    
    // Status information
    val isOnline: Boolean = true,
    val lastSeen: Long = System.currentTimeMillis()
) {
    /**
     * Only dashes change: aa-bb-cc-dd-ee-ff becomes AA:BB:CC:DD:EE:FF.
     */
    fun getFormattedMac(): String {
        return mac.uppercase().replace("-", ":")
    }
    
    fun isRecentlyActive(): Boolean {
        // lastSeen defaults to construction time, so a new record counts as recent for 30 seconds
        // unless a lastSeen value is passed in.
        return (System.currentTimeMillis() - lastSeen) < 30000 // 30 seconds
    }
    
    /**
     * Order sets precedence: an offline device reports Offline even when isActive is true, and an
     * online device without activation support reports Legacy whatever isActive says.
     */
    fun getStatusDescription(): String {
        return when {
            !isOnline -> "Offline"
            !activationSupported -> "Legacy"
            isActive -> "Aktywne"
            else -> "Nieaktywne"
        }
    }
    
    fun getUniqueId(): String = mac // MAC address as unique identifier
    
    companion object {
        fun sample() = CctvDevice(
            ip = "192.168.1.100",
            mac = "00:11:22:33:44:55", 
            deviceType = "CCTV Camera",
            firmware = "V5.7.2",
            isActive = true,
            activationSupported = true,
            currentIp = "192.168.1.100",
            gateway = "192.168.1.1",
            subnet = "255.255.255.0",
            model = "ELMERIA HD-2MP",
            serialNumber = "KNK123456789"
        )
    }
}
