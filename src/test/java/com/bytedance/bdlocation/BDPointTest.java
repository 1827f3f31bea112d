/*
 * Checks that BDPoint clamps latitude into -90 to 90 and longitude into -180 to 180: 95 becomes 90
 * and -200 becomes -180, and the mirrored inputs give the opposite bounds.
 */
package com.bytedance.bdlocation;

import static org.junit.Assert.assertEquals;

import com.bytedance.bdlocation.client.BDPoint;
import org.junit.Test;

public class BDPointTest {
    @Test
    public void coordinatesOutOfRangeAreClampedToTheEarth() {
        BDPoint point = new BDPoint(95, -200);
        assertEquals(90, point.getLatitude(), 0);
        assertEquals(-180, point.getLongitude(), 0);
        point = new BDPoint(-95, 200);
        assertEquals(-90, point.getLatitude(), 0);
        assertEquals(180, point.getLongitude(), 0);
    }
}
