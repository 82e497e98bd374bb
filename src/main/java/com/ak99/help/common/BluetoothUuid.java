package com.ak99.help.common;

import android.os.ParcelUuid;

import java.util.UUID;

public final class BluetoothUuid {

    /**
     * 16- and 32-bit UUIDs stand in the Bluetooth base UUID 00000000-0000-1000-8000-00805F9B34FB.
     */
    private static final long BASE_LSB = 0x800000805F9B34FBL;
    private static final long BASE_MSB = 0x0000000000001000L;

    /**
     * Reads 2, 4 or 16 bytes of advertising data, low byte first. Any other length throws
     * IllegalArgumentException.
     */
    public static ParcelUuid parseUuidFrom(byte[] uuidBytes) {
        int length = uuidBytes.length;
        if (length != 2 && length != 4 && length != 16) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + length);
        }
        if (length == 16) {
            long lsb = 0;
            long msb = 0;
            for (int i = 7; i >= 0; i--) {
                lsb = (lsb << 8) | (uuidBytes[i] & 0xFF);
                msb = (msb << 8) | (uuidBytes[i + 8] & 0xFF);
            }
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long shortUuid = 0;
        for (int i = length - 1; i >= 0; i--) {
            shortUuid = (shortUuid << 8) | (uuidBytes[i] & 0xFF);
        }
        return new ParcelUuid(new UUID(BASE_MSB + (shortUuid << 32), BASE_LSB));
    }
}
