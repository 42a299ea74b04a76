package com.prilenor.app.util

/** The app's logger (logging.AppLogger) under the name the HMS push service uses. */
typealias AppLog = logging.AppLogger
