/*
 * Produces a Date from the wall-clock reading at UTC+8, treated as local time. On a device set to
 * UTC+8 this is the current instant; on a device set to UTC it lands eight hours later.
 */
package com.ixmeto.shentongapp.logging;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;

public class DateUtil {
    public DateUtil() {
    }

    /**
     * Returns the current wall-clock reading at UTC+8, interpreted in the device's default zone
     * and converted to a Date.
     */
    public static Date getCurrentDate() {
        ZoneOffset zoneOffset = ZoneOffset.of("+8");
        // The offset is fixed at +8 and does not follow the device zone.
        LocalDateTime now = LocalDateTime.now(zoneOffset);
        ZonedDateTime zonedDateTime = now.atZone(ZoneId.systemDefault());
        Instant instant = zonedDateTime.toInstant();
        return Date.from(instant);
    }
}
