/*
 * Checks string round trips and ordering for Uuid. For a typical Uuid and an all-negative one,
 * toString and toStringEnc36 must parse back to equal Uuids with equal hash codes. compareTo must
 * order by time first, then by count.
 */
package com.torretix.products.util.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UuidTest {
    @Test
    public void stringFormsParseBackToAnEqualUuid() {
        Uuid[] ids = {
            new Uuid(0xc000020aL, 123456789, 1796917943718L, (short) 17),
            new Uuid(-1L, -5, -1296L, Short.MIN_VALUE)
        };
        for (Uuid id : ids) {
            assertEquals(id.toStringLongValues(), Uuid.fromString(id.toString()).toStringLongValues());
            assertEquals(id, Uuid.fromString(id.toString()));
            assertEquals(id.hashCode(), Uuid.fromString(id.toString()).hashCode());
            assertEquals(id, Uuid.fromStringEnc36(id.toStringEnc36()));
        }
        // Each field is in signed base 36, joined by -: -1296 is -36² = -100, and Short.MIN_VALUE,
        // -32768, is -pa8 (25·1296 + 10·36 + 8).
        assertEquals("-1--5--100--pa8", ids[1].toStringEnc36());
    }

    @Test
    public void compareToOrdersByTimeThenCount() {
        Uuid early = new Uuid(9L, 9, 1000L, (short) 5);
        Uuid later = new Uuid(1L, 1, 1001L, (short) -5);
        Uuid laterNextCount = new Uuid(0L, 0, 1001L, (short) -4);
        assertTrue(early.compareTo(later) < 0);
        assertTrue(later.compareTo(early) > 0);
        assertTrue(later.compareTo(laterNextCount) < 0);
        // The cast calls compareTo(Object); a copy made by the copy constructor compares equal.
        assertEquals(0, later.compareTo((Object) new Uuid(later)));
    }
}
