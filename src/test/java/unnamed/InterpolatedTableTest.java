/*
 * Checks how InterpolatedTable edits points: with an anchor saved, the points between the anchor
 * and the moved point are interpolated, and all values are clamped to the table's limits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InterpolatedTableTest {

    private static InterpolatedTable table() {
        // Five points at breakpoints 1000 to 5000, clamped to -10..50 by the fields set below.
        InterpolatedTable table = new InterpolatedTable(5, new double[] {1000, 2000, 3000, 4000, 5000}, 0.5, 0, 1);
        table.minValue = -10;
        table.maxValue = 50;
        return table;
    }

    @Test
    public void pointsBetweenAnchorAndMovedPointFollowAlongTheBreakpoints() {
        InterpolatedTable table = table();
        table.fill(0);

        // Index 0 becomes the anchor for the next `setPoint`.
        table.saveSnapshot(0);
        table.setPoint(4, 20);

        // Moving point 4 to 20 from an anchor at 0 interpolates linearly along the equal
        // breakpoints: 5, 10 and 15.
        assertEquals(5, table.getValue(1), 0);
        assertEquals(10, table.getValue(2), 0);
        assertEquals(15, table.getValue(3), 0);
        assertEquals(20, table.getValue(4), 0);

        // Without an anchor a point moves alone, clamped to the limits.
        table.saveSnapshot(-1);
        table.setPoint(2, 80);

        assertEquals(5, table.getValue(1), 0);
        assertEquals(50, table.getValue(2), 0);
        assertEquals(15, table.getValue(3), 0);
    }

    @Test
    public void fillSetsEveryPointToTheValue() {
        InterpolatedTable table = table();
        table.fill(7.5);

        for (int i = 0; i < 5; i++)
            assertEquals(7.5, table.getValue(i), 0);
    }
}
