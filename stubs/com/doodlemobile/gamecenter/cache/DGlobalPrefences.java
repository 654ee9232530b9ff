// Stand-in for the Doodle game-center SDK's cache of server values (its server is not part of this build).
package com.doodlemobile.gamecenter.cache;

import java.util.TimeZone;

public class DGlobalPrefences {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static long serverTime;
    public static long bonusDay;

    // The default time zone's offset from UTC now, in milliseconds like the server time it is added to.
    public static long GetTimeZoneOffsetSecond() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    public static void SetBonusDay(long time) {
        bonusDay = time / DAY;
    }
}
