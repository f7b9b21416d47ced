package com.melbebex.www.jcprintersdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitmapFileUtilsTest {

    private static final int BOTH = BitmapFileUtils.CUTTING_POSITION_BOTH_SIDES;

    @Test
    public void bothSidesTrimmingIsZeroWhenTheSizeFitsTheLabel() {
        // Rotated: the height is the size across the label.
        assertEquals(0, BitmapFileUtils.getTrimming(90, 100, 40, BOTH, 48));
        assertEquals(2, BitmapFileUtils.getTrimming(270, 100, 51, BOTH, 48));
        // Unrotated: the width is.
        assertEquals(0, BitmapFileUtils.getTrimming(0, 40, 100, BOTH, 48));
        assertEquals(2, BitmapFileUtils.getTrimming(0, 51, 100, BOTH, 48));
    }
}
