package com.elmeria.cctvmanager.data.protocol
