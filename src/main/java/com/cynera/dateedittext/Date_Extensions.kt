package com.cynera.dateedittext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

//Date Extensions

internal fun String.toDate(format: String): Date? {
    // Unparseable text throws ParseException instead of returning null, and lenient parsing rolls
    // 30 February over into March.
    return SimpleDateFormat(format, Locale.US)
        .parse(this)
}


internal fun Date.toString(format: String): String {
    // Locale.US keeps month names and digits the same whatever the device locale.
    return SimpleDateFormat(format, Locale.US)
        .format(this)
}
