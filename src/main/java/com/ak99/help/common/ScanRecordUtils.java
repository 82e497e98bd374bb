package com.ak99.help.common;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.Arrays;
import java.util.Map;

public final class ScanRecordUtils {

    /**
     * Each key with its bytes, as {key=[b, b]}; "null" for a null array.
     */
    public static String sparseArrayToString(SparseArray<byte[]> array) {
        if (array == null) {
            return "null";
        }
        StringBuilder buffer = new StringBuilder("{");
        for (int i = 0; i < array.size(); i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(array.keyAt(i)).append('=').append(Arrays.toString(array.valueAt(i)));
        }
        return buffer.append('}').toString();
    }

    /**
     * Each UUID with its bytes, as {uuid=[b, b]}; "null" for a null map.
     */
    public static String mapToString(Map<ParcelUuid, byte[]> map) {
        if (map == null) {
            return "null";
        }
        StringBuilder buffer = new StringBuilder("{");
        for (Map.Entry<ParcelUuid, byte[]> entry : map.entrySet()) {
            if (buffer.length() > 1) {
                buffer.append(", ");
            }
            buffer.append(entry.getKey()).append('=').append(Arrays.toString(entry.getValue()));
        }
        return buffer.append('}').toString();
    }
}
