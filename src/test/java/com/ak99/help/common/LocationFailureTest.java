package com.ak99.help.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationFailureTest {

    @Test
    public void noFixCallsBackAFailure() throws Exception {
        List<Object[]> results = LocationHelperTest.locate(RuntimeEnvironment.getApplication(), null);
        assertEquals(1, results.size());
        Object[] result = results.get(0);
        assertNotEquals(0, ((AMapLocation) result[2]).getErrorCode());
        assertArrayEquals(new Object[]{0.0, 0.0, result[2], false, ""}, result);
    }
}
