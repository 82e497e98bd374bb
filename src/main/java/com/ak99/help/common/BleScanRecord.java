package com.ak99.help.common;

import android.os.ParcelUuid;
import android.util.ArrayMap;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 帮助解析扫描记录的有效负载。
 */
public class BleScanRecord {

    /**
     * Holds Integer.MIN_VALUE when no power field was seen.
     */
    private final int txPowerLevel;
    /**
     * Holds -1 when no flags field was seen.
     */
    private final int advertiseFlags;
    /**
     * Null rather than empty when no UUIDs were advertised.
     */
    private final List<ParcelUuid> serviceUuids;

    private final String deviceName;

    private final SparseArray<byte[]> manufacturerData;

    private final Map<ParcelUuid, byte[]> serviceData;

    /**
     * 返回特定ParcelUuid的服务数据。如果这个ParcelUuid没有找到服务data，则返回null。
     */
    public byte[] getServiceData(ParcelUuid serviceDataUuid) {
        if (serviceDataUuid == null || serviceData == null) {
            return null;
        }
        return serviceData.get(serviceDataUuid);
    }

    private BleScanRecord(List<ParcelUuid> serviceUuids,
                          SparseArray<byte[]> manufacturerData,
                          Map<ParcelUuid, byte[]> serviceData,
                          int advertiseFlags,
                          int txPowerLevel,
                          String deviceName,
                          byte[] bytes) {
        this.serviceUuids = serviceUuids;
        this.manufacturerData = manufacturerData;
        this.serviceData = serviceData;
        this.deviceName = deviceName;
        this.advertiseFlags = advertiseFlags;
        this.txPowerLevel = txPowerLevel;
    }

    /**
     * 从bytes创建BleScanRecord。
     */
    public static BleScanRecord parser(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }

        int currentPos = 0;
        int advertiseFlag = -1;
        List<ParcelUuid> serviceUuids = new ArrayList<>();
        String localName = null;
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        Map<ParcelUuid, byte[]> serviceData = new ArrayMap<>();
        int txPowerLevel = Integer.MIN_VALUE;

        try {
            while (currentPos < scanRecord.length) {
                // 广播数据由长度、广播类型和数据组成(0 < length < 256)。
                int length = scanRecord[currentPos++] & 0xFF;
                //为0时表示广播包结束，跳出循环。
                if (length == 0) {
                    break;
                }
                // 数据长度为“length-1”，字段类型占length中的一个字节。
                int dataLength = length - 1;
                // Example: bytes 02 01 06 give length 2, type 0x01 and one data byte 0x06. The
                // loop then skips dataLength 1 to reach the next field.
                int fieldType = scanRecord[currentPos++] & 0xFF;
                // Manufacturer ids are read low byte first, so bytes 0x34 0x12 give id 0x1234. A
                // repeated id replaces the earlier entry.
                switch (fieldType) {
                    //广播标志
                    case 0x01:
                        // Masked to the range 0..255.
                        advertiseFlag = scanRecord[currentPos] & 0xFF;
                        break;
                    //16位UUID
                    case 0x02:
                    case 0x03:
                        parseServiceUuid(scanRecord, currentPos,
                                dataLength, 2, serviceUuids);
                        break;
                    //32位UUID
                    case 0x04:
                    case 0x05:
                        parseServiceUuid(scanRecord, currentPos, dataLength,
                                4, serviceUuids);
                        break;
                    //128位UUID
                    case 0x06:
                    case 0x07:
                        parseServiceUuid(scanRecord, currentPos, dataLength,
                                16, serviceUuids);
                        break;
                    //设备名
                    case 0x08:
                    case 0x09:
                        localName = new String(slice(scanRecord, currentPos, dataLength));
                        break;
                    //发射功率位
                    case 0x0A:
                        // Not masked, so the byte reads as signed, from -128 to 127.
                        txPowerLevel = scanRecord[currentPos];
                        break;
                    //制造商特定数据
                    case 0xFF:
                        // 厂商数据开头两个字节是厂商id，低位在前高位在后
                        manufacturerData.put(((scanRecord[currentPos + 1] & 0xFF) << 8)
                                        + (scanRecord[currentPos] & 0xFF),
                                slice(scanRecord, currentPos + 2, dataLength - 2));
                        break;
                    //服务数据16位UUID
                    case 0x16:
                        // 开始两个字节是服务的uuid，后面是服务数据
                        ParcelUuid serviceDataUuid = BluetoothUuid.parseUuidFrom(
                                slice(scanRecord, currentPos, 2));
                        // A repeated service UUID overwrites the earlier data.
                        serviceData.put(serviceDataUuid, slice(scanRecord,
                                currentPos + 2,
                                dataLength - 2));
                        break;
                    default:
                        // 忽略数据
                        break;
                }
                // 步过当前数据，移动到下一个数据包；
                currentPos += dataLength;
            }
            // An empty list becomes null, so callers must test for null rather than emptiness.
            if (serviceUuids.isEmpty()) {
                serviceUuids = null;
            }
            return new BleScanRecord(serviceUuids, manufacturerData, serviceData,
                    advertiseFlag, txPowerLevel, localName, scanRecord);
        } catch (Exception e) {
            return new BleScanRecord(null, null, null,
                    -1, Integer.MIN_VALUE, null, scanRecord);
        }
    }

    // Parse service UUIDs.
    private static int parseServiceUuid(byte[] scanRecord, int currentPos, int dataLength,
                                        int uuidLength, List<ParcelUuid> serviceUuids) {
        // Steps uuidLength bytes at a time and skips UUIDs already listed. For example, dataLength
        // 4 with 16-bit UUIDs yields two entries.
        while (dataLength > 0) {
            ParcelUuid uuid = BluetoothUuid.parseUuidFrom(slice(scanRecord, currentPos, uuidLength));
            if (!serviceUuids.contains(uuid)) {
                serviceUuids.add(uuid);
            }
            dataLength -= uuidLength;
            currentPos += uuidLength;
        }
        return currentPos;
    }

    // 工具函数返回一个字节数组的切片，其大小为“length”，从“offset”开始。
    private static byte[] slice(byte[] array, int offset, int length) {
        // Throws when offset plus length exceeds the array or when length is negative. parser
        // catches this and returns the fallback record.
        byte[] data = new byte[length];
        System.arraycopy(array, offset, data, 0, length);
        return data;
    }

    @Override
    public String toString() {
        return "ScanRecord [mAdvertiseFlags=" + advertiseFlags
                + ", mServiceUuids=" + serviceUuids
                + ", mManufacturerSpecificData="
                + ScanRecordUtils.sparseArrayToString(manufacturerData)
                + ", mServiceData=" + ScanRecordUtils.mapToString(serviceData)
                + ", mTxPowerLevel=" + txPowerLevel + ", mDeviceName=" + deviceName
                + "]";
    }
}
