package com.ak99.help.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.ParcelUuid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleScanRecordTest {

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void parsesEveryFieldOfAnAdvertisement() {
        BleScanRecord record = BleScanRecord.parser(bytes(
                0x02, 0x01, 0x06,
                0x03, 0x03, 0x0F, 0x18,
                0x11, 0x07, 0x88, 0x77, 0x66, 0x55, 0x44, 0x33, 0x22, 0x11,
                0xF0, 0xDE, 0xBC, 0x9A, 0x78, 0x56, 0x34, 0x12,
                0x05, 0x09, 'T', 'e', 's', 't',
                0x02, 0x0A, 0xF4,
                0x05, 0xFF, 0x34, 0x12, 0x01, 0x02,
                0x04, 0x16, 0x0F, 0x18, 0x64,
                0x00));

        ParcelUuid battery = ParcelUuid.fromString("0000180f-0000-1000-8000-00805f9b34fb");
        assertArrayEquals(new byte[]{0x64}, record.getServiceData(battery));
        assertEquals("ScanRecord [mAdvertiseFlags=6, mServiceUuids=[" + battery
                        + ", 12345678-9abc-def0-1122-334455667788], mManufacturerSpecificData={4660=[1, 2]}"
                        + ", mServiceData={" + battery + "=[100]}, mTxPowerLevel=-12, mDeviceName=Test]",
                record.toString());
    }

    @Test
    public void thirtyTwoBitUuidsStandInTheBaseUuid() {
        BleScanRecord record = BleScanRecord.parser(bytes(0x05, 0x05, 0x78, 0x56, 0x34, 0x12));
        assertEquals("ScanRecord [mAdvertiseFlags=-1, mServiceUuids=[12345678-0000-1000-8000-00805f9b34fb]"
                        + ", mManufacturerSpecificData={}, mServiceData={}, mTxPowerLevel=-2147483648, mDeviceName=null]",
                record.toString());
    }

    @Test
    public void truncatedBytesGiveTheFallbackRecord() {
        BleScanRecord record = BleScanRecord.parser(bytes(0x02, 0x01, 0x06, 0x05, 0x09, 'T'));
        assertEquals("ScanRecord [mAdvertiseFlags=-1, mServiceUuids=null, mManufacturerSpecificData=null"
                        + ", mServiceData=null, mTxPowerLevel=-2147483648, mDeviceName=null]",
                record.toString());
        assertNull(record.getServiceData(ParcelUuid.fromString("0000180f-0000-1000-8000-00805f9b34fb")));
    }
}
