/*
 * Builds outgoing command packets for a bracelet and decodes the notification packets it sends
 * back. Every packet has a fixed first byte, a command byte, a two-byte little-endian payload
 * length at offsets 2 and 3, the payload from offset 4, a checksum byte at length-2 and a fixed
 * last byte. Each send method fills a literal byte array, runs finalizePacket to write the length
 * and checksum, and hands the array to the service's deliverData. onPacket validates an incoming
 * frame, dispatches on its command byte, and may store results, call the service's listeners, or
 * answer with one of the ack or query packets. The settings fields and braceletEnergy persist
 * across packets.
 */
package com.garberen.train.bluetooth;

import android.content.Context;
import android.util.Log;

import com.garberen.base.BaseApplication;
import com.garberen.util.AppPrefs;
import com.garberen.util.BraceletBindUtil;
import com.garberen.util.BraceletDataSaver;
import com.garberen.util.DateUtils;
import com.garberen.util.StringUtils;

import java.util.List;

/**
 * Receives frames through the PacketCallback override onPacket and answers through the same
 * BaseBleService that the constructor takes from the context.
 */
public class BraceletCommandHandler extends PacketCallback {
    private static final String logTag = "BraceletCommandHandler";
    /**
     * Used to read the saved bracelet id for reconnecting and to save day data and heart-rate
     * pages.
     */
    private Context context;

    /**
     * Used only after a checksum failure, to drop the link and reconnect.
     */
    private BaseBleService.BleBinder binder;
    /**
     * Carries every outgoing packet through deliverData and holds the listeners that decoded
     * values are passed to.
     */
    private BaseBleService bleService;

    /**
     * Written only by the 0x82 settings notification when its first payload byte is zero. Each of
     * these booleans is true when the setting's value byte is 0.
     */
    public boolean isMetricSystem;
    public boolean isTimeModel12Hour;

    /**
     * Same rule: written only on the 0x82 path, true when the value byte is 0.
     */
    public boolean isAutoMonitorHeartrateOff;
    public boolean isTiredOff;
    public boolean isDateFormatMonthDay;
    public int heartMonitorInterval;
    public boolean isLanguageChinese;

    /**
     * Unsigned 0-255 value from the last 0x83 notification, or 0 until one arrives.
     */
    public int braceletEnergy;

    /**
     * The context must be a BaseBleService instance, because it is cast to one here. Any other
     * context throws ClassCastException at construction.
     */
    public BraceletCommandHandler(BaseBleService.BleBinder binder,Context context) {
        this.binder = binder;
        this.context = context;
        bleService = (BaseBleService) context;
    }

    /**
     * Adds the first count bytes as unsigned values and keeps the low 8 bits. For bytes 68 27 02
     * 00 01 00 the sum is 146, so the checksum is 0x92.
     */
    public int checksum(byte[] data, int count) {
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += data[i] & 0xFF;
        }
        return sum & 0xFF;
    }

    /**
     * Each byte becomes a space followed by two upper-case hex digits, so {0x0A, 0xFF} gives " 0A
     * FF" and an empty array gives "". The string is used only in log lines.
     */
    public String bytesToHex(byte[] bytes) {
        String strHex = "";
        for (int i = 0; i < bytes.length; i++) {
            String s = Integer.toHexString(bytes[i] & 0xFF);
            if (s.length() == 1) {
                s = "0" + s;
            }
            strHex += " ";
            strHex += s.toUpperCase();
        }
        return strHex;
    }

    /**
     * Does nothing. The settings fields and braceletEnergy keep their values.
     */
    @Override
    public void reset() {
    }

    /**
     * 切换翻腕的标志
     */
    public void sendBraceletMode(int flag) {
        // A 7-byte frame with a one-byte payload. finalizePacket then writes length 1 and the
        // checksum before the packet is sent.
        byte[] sendDatas = new byte[]{(byte) 0x68, (byte) 0x2D, 0x00, 0x00, (byte) flag, 0x00, 0x16};
        finalizePacket(sendDatas);
        bleService.deliverData(sendDatas);
    }

    /**
     * The payload is year, month, date, the same order in which the 0xA5 notification is read.
     * That lets onPacket echo the three bytes back unchanged.
     */
    public void ackFatigue(int year, int month, int date) {
        byte[] sendDatas = new byte[]{(byte) 0x68, (byte) 0x25, 0x00, 0x00, (byte) year, (byte) month, (byte) date, 0x00, 0x16};
        finalizePacket(sendDatas);
        bleService.deliverData(sendDatas);
    }

    /**
     * The payload order date, month, year, flag mirrors how the 0xA6 notification payload is read,
     * so onPacket passes its values straight through.
     */
    public void ackDayData(int date, int month, int year, int flag) {
        byte[] sendDatas = new byte[]{(byte) 0x68, (byte) 0x26, 0x00, 0x00, (byte) date, (byte) month, (byte) year, (byte) flag, 0x00, 0x16};
        finalizePacket(sendDatas);
        bleService.deliverData(sendDatas);
    }

    /**
     * Uses the same command 0x26 as ackDayData, with the packet total and index appended.
     */
    public void ackDayDataPage(int date, int month, int year, int flag, int sumNum, int num) {
        // Produces a 12-byte frame with a 6-byte payload. sumNum and num are cast to bytes, so
        // values above 255 keep only their low 8 bits.
        byte[] sendDatas = new byte[]{(byte) 0x68, (byte) 0x26, 0x00, 0x00, (byte) date, (byte) month, (byte) year, (byte) flag, (byte) sumNum, (byte) num, 0x00, 0x16};
        finalizePacket(sendDatas);
        bleService.deliverData(sendDatas);
    }

    /**
     * Packs both times as 4-byte little-endian values followed by the packet type, giving a 9-byte
     * payload and a 15-byte frame.
     */
    public void ackOfflineData(long beginTime, long endTime, int packetNum) {
        byte[] beginTimes = new byte[4];
        byte[] endTimes = new byte[4];
        // Each byte is one 8-bit slice of the time, lowest first, so 0x12345678 becomes 78 56 34
        // 12. Any bits above 32 are dropped.
        beginTimes[0] = (byte) (beginTime & 0x000000FF);
        beginTimes[1] = (byte) ((beginTime & 0x0000FF00) >> 8);
        beginTimes[2] = (byte) ((beginTime & 0x00FF0000) >> 16);
        beginTimes[3] = (byte) (((beginTime & 0xFF000000) >> 24) & 0xff);

        endTimes[0] = (byte) (endTime & 0x000000FF);
        endTimes[1] = (byte) ((endTime & 0x0000FF00) >> 8);
        endTimes[2] = (byte) ((endTime & 0x00FF0000) >> 16);
        endTimes[3] = (byte) (((endTime & 0xFF000000) >> 24) & 0xff);

        // The length and checksum slots hold zero here until finalizePacket overwrites them.
        byte[] sendDatas = new byte[]{(byte) 0x68, (byte) 0x22, 0x00, 0x00, beginTimes[0]
                , beginTimes[1], beginTimes[2], beginTimes[3], endTimes[0], endTimes[1]
                , endTimes[2], endTimes[3], (byte) packetNum, 0x00, 0x16};
        finalizePacket(sendDatas);
        bleService.deliverData(sendDatas);
    }

    /**
     * Same as ackOfflineData with a total and an index appended, giving an 11-byte payload.
     */
    public void ackOfflineDataPage(long beginTime, long endTime, int packetType, int packetSum, int packetNum) {
        // The time bytes are split the same way as in ackOfflineData, lowest byte first.
        byte[] beginTimes = new byte[4];
        byte[] endTimes = new byte[4];

        beginTimes[0] = (byte) (beginTime & 0x000000FF);
        beginTimes[1] = (byte) ((beginTime & 0x0000FF00) >> 8);
        beginTimes[2] = (byte) ((beginTime & 0x00FF0000) >> 16);
        beginTimes[3] = (byte) (((beginTime & 0xFF000000) >> 24) & 0xff);

        endTimes[0] = (byte) (endTime & 0x000000FF);
        endTimes[1] = (byte) ((endTime & 0x0000FF00) >> 8);
        endTimes[2] = (byte) ((endTime & 0x00FF0000) >> 16);
        endTimes[3] = (byte) (((endTime & 0xFF000000) >> 24) & 0Xff);

        byte[] sendDatas = new byte[]{(byte) 0x68, (byte) 0x22, 0x00, 0x00, beginTimes[0]
                , beginTimes[1], beginTimes[2], beginTimes[3], endTimes[0], endTimes[1]
                , endTimes[2], endTimes[3], (byte) packetType, (byte) packetSum, (byte) packetNum, 0x00, 0x16};
        finalizePacket(sendDatas);
        bleService.deliverData(sendDatas);
    }

    /**
     * The value byte is 0x00 when bool is true and 0x01 when false. With true, the finished frame
     * is 68 27 02 00 01 00 92 16.
     */
    public void sendFindBracelet(boolean bool) {
        byte[] sendDatas = new byte[]{(byte) 0x68, (byte) 0x27, 0x00, 0x00, (byte) 0x01, (byte) (bool ? 0x00 : 0x01), 0x00, 0x16};
        finalizePacket(sendDatas);
        bleService.deliverData(sendDatas);
    }

    /**
     * Checks are done in order: frame size, then checksum, then declared payload length, and only
     * then dispatch. A frame that fails a check gets no reply packet.
     */
    @Override
    public void onPacket(byte[] buffer, int packetSize, List<PacketData> responseQueue) {
        // At least 6 bytes are needed for the header, checksum and last byte. packetSize must also
        // fit inside the buffer, so checkCrc cannot read past the array.
        if (buffer == null || packetSize < 6 || packetSize > buffer.length) {
            Log.e(logTag, "--------------------REPOSE DATA SIZE INVALID");
            return;
        }
        // On a checksum mismatch the link is dropped. A reconnect is attempted only when a
        // bracelet id is saved, so without one the bracelet simply stays disconnected.
        if (!checkCrc(buffer, packetSize)) {
            //校验失败处理：
            // 断开再重新连接上就行了
            Log.e(logTag, "--------------------REPOSE DATA CRC FAIL");
            binder.disconnectBracelet();
            String address = AppPrefs.getBraceletId(context);
            if (StringUtils.isNotEmpty(address)) {
                binder.connectBracelet(address, true);
            }
            return;
        }

        //校验成功后的处理
        Log.e(logTag, "-------------------REPOSE DATA CRC SUCCESS");
        // The declared length must fit in the frame minus its 6 framing bytes. For a 10-byte frame
        // the payload may be at most 4 bytes.
        int payloadLength = (buffer[2] & 0xFF) | (buffer[3] & 0xFF) << 8;
        if (payloadLength > packetSize - 6) {
            Log.e(logTag, "--------------------REPOSE DATA LENGTH INVALID");
            return;
        }
        // Masking with 0xff makes the command byte 0-255, so case labels such as 0xA7 can match.
        // The signed byte alone would be negative for these values.
        int tag = buffer[1] & 0xff;
        switch (tag) {
            case 0x93: {//找手环
                byte[] data = extractPayload(buffer);
                String repose = bytesToHex(buffer);
                Log.e(logTag, "找手环通知返回值 " + repose);
                // extractPayload returns null for a zero or oversized length, so hasPayload
                // rejects both that and a payload shorter than the minimum each case reads.
                if (!hasPayload(data, 1)) {
                    break;
                }
                //数据
                if ((data[0] & 0xFF) == 0x00) {//开始震动
                    Log.e(logTag, "开始震动");
                } else if ((data[0] & 0xFF) == 0x01) {
                    Log.e(logTag, "结束震动");
                } else {
                    Log.e(logTag, "找手环未知结果");
                }
                break;
            }

            // The payload is one flag byte, six id bytes, then the remaining bytes as exception
            // data.
            case 0xA7: {//上传异常数据通知
                byte[] data = extractPayload(buffer);
                String repose = bytesToHex(buffer);
                Log.e(logTag, "上传异常返回值 " + repose);
                if (!hasPayload(data, 7)) {
                    break;
                }

                // With at least 7 bytes the exception data length is never negative. A 7-byte
                // payload gives an empty exceptionData.
                int macidLength = 6;
                int exceptionDataLength = data.length - macidLength - 1;

                byte[] macId = new byte[macidLength];
                byte[] exceptionData = new byte[exceptionDataLength];

                byte exceptionFlag = data[0];

                for (int i = 0; i < macidLength; i++) {
                    macId[i] = data[i + 1];
                }

                for (int i = 0; i < exceptionDataLength; i++) {
                    exceptionData[i] = data[i + 7];
                }

                Log.e(logTag, "异常数据 MACID %@" + bytesToHex(macId));
                Log.e(logTag, "异常数据 EXCEPTION DATA %@" + bytesToHex(exceptionData));

                // The reply to this notification is a find-bracelet packet with value byte 0x00,
                // not an ack for the 0xA7 command.
                sendFindBracelet(true);
                break;
            }

            // Payload bytes 0-3 are date, month, year and a packet type. The type chooses how the
            // rest is read and whether an ack is sent.
            case 0xA6: {//上传全天数据通知
                byte[] data = extractPayload(buffer);
                String repose = bytesToHex(buffer);
                Log.e(logTag, "上传全天数据通知返回值 " + repose);
                if (!hasPayload(data, 4)) {
                    break;
                }

                int dataLength = data.length;
                int date = data[0] & 0xFF;
                int month = data[1] & 0xFF;
                int year = data[2] & 0xFF;
                int flag = data[3] & 0xFF;

                // Types outside 0-6 fall to default, so no ack is sent and nothing is stored.
                switch (flag) {
                    case 0: //全天总数据
                    {
                        // 32 bytes hold the 4-byte header plus seven 4-byte little-endian counters
                        // at offsets 4, 8 through 28. A shorter payload is dropped without an ack.
                        if (data.length < 32) {
                            break;
                        }
                        long steps = bytesToUnsignedInt(data, 4);
                        long totalCalories = bytesToUnsignedInt(data, 8);
                        long totalDistance = bytesToUnsignedInt(data, 12);
                        long activeTime = bytesToUnsignedInt(data, 16);
                        long activeCalories = bytesToUnsignedInt(data, 20);
                        long sedentaryTime = bytesToUnsignedInt(data, 24);
                        long sedentaryCalories = bytesToUnsignedInt(data, 28);
                        Log.e(logTag, "全天总数据 -- " + "包类型=" + flag + " 年=" + year + " 月=" + month + " 日=" + date
                                + " 步数=" + steps + " 总热量=" + totalCalories + " 总里程=" + totalDistance
                                + " 活动时间=" + activeTime + " 活动消耗热量=" + activeCalories
                                + " 静坐时间=" + sedentaryTime + " 静坐热量=" + sedentaryCalories);

                        // Only a record for a day other than today is acknowledged, by comparing
                        // formatted date strings. Today's totals are saved but left un-acked.
                        String currentTime = DateUtils.getToday();
                        String recordTime = DateUtils.formatDate(year, month, date);
                        if (!currentTime.equals(recordTime)) {
                            Log.e(logTag, "类型" + flag + "包确认");
                            ackDayData(date, month, year, flag);
                        }
                        // Saving happens whether or not an ack was sent, so the same day may be
                        // saved again each time it arrives.
                        BraceletDataSaver.saveDayData(context, year, month, date, steps, totalCalories,
                                totalDistance, activeTime, activeCalories, sedentaryTime, sedentaryCalories);
                        break;
                    }
                    case 1://全天运动数据
                    {
                        // 196 bytes hold the 4-byte header, 24 hourly step counters at offsets
                        // 4-99 and 24 hourly calorie counters at offsets 100-195, each 4 bytes.
                        if (data.length < 196) {
                            break;
                        }
                        Log.e(logTag, "全天运动数据 " + "日期（ " + "%u-%u-%u" + "）" + " （包类型1）STEPS:  " + year + " " + month + " " + date);
                        // Hour i's steps are read at 4 + i*4, so hour 23 starts at offset 96. The
                        // arrays are only logged.
                        long[] steps = new long[24];
                        for (int i = 0; i < 24; i++) {
                            steps[i] = bytesToUnsignedInt(data, 4 + i * 4);
                            Log.e(logTag, "%u" + steps[i]);
                        }
                        Log.e(logTag, "全天运动数据 " + "日期（ " + "%u-%u-%u" + "）" + "（包类型1）CALS: " + year + " " + month + " " + date);
                        long[] cals = new long[24];
                        for (int i = 0; i < 24; i++) {
                            // Calories start right after the steps block. Hour i is at 100 + i*4,
                            // so hour 23 starts at offset 192.
                            cals[i] = bytesToUnsignedInt(data, 100 + i * 4);
                            Log.e(logTag, "%u" + cals[i]);

                        }
                        Log.e(logTag, "类型1包确认");
                        ackDayData(date, month, year, flag);
                        break;
                    }
                    case 2://睡眠数据
                    {
                        // Type 2 is acknowledged at once. Nothing past the 4-byte header is read.
                        Log.e(logTag, "睡眠(" + "%u-%u-%u" + ")睡眠数据---需要的话可以存起来 " + year + " " + month + " " + date);
                        Log.e(logTag, "类型2包确认");
                        ackDayData(date, month, year, flag);
                        break;
                    }
                    case 3:
                    {
                        // Types 3-6 share one layout: packet total at byte 4, packet index at byte
                        // 5 and detail bytes from offset 6 to the end. An exactly 6-byte payload
                        // gives empty detail data.
                        if (data.length < 6) {
                            break;
                        }
                        int packetTotal = data[4] & 0xFF;
                        int packetIndex = data[5] & 0xFF;
                        int strLength = dataLength - 6;

                        byte[] detailData = new byte[strLength];
                        for (int i = 0; i < strLength; i++) {
                            detailData[i] = data[i + 6];
                        }
                        String detailDataStr = bytesToHex(detailData);
                        Log.e(logTag, "心率数据--- " + "包类型=" + flag + " 时间="
                                + year + " " + month + " " + date + " 总包数=" + packetTotal +
                                " 包序号=" + packetIndex + " 心率数据=" + detailDataStr);

                        // As with type 0, only a page for a day other than today is acked, using
                        // ackDayDataPage so the total and index are echoed.
                        String currentTime = DateUtils.getToday();
                        String recordTime = DateUtils.formatDate(year, month, date);
                        if (!currentTime.equals(recordTime)) {
                            Log.e(logTag, "类型3包确认");
                            ackDayDataPage(date, month, year, flag, packetTotal, packetIndex);
                        }
                        // Each heart-rate page is stored by its index, acked or not.
                        BraceletDataSaver.saveHeartRates(context, year, month, date, packetIndex, detailData);
                        break;
                    }
                    case 4:
                    {
                        if (data.length < 6) {
                            break;
                        }
                        // Type 4 pages are always acked, whatever the date, and are only logged,
                        // not stored.
                        int packetTotal = data[4] & 0xFF;
                        int packetIndex = data[5] & 0xFF;
                        int strLength = dataLength - 6;
                        byte[] detailData = new byte[strLength];
                        for (int i = 0; i < strLength; i++) {
                            detailData[i] = data[i + 6];
                        }
                        String detailDataStr = bytesToHex(detailData);
                        Log.e(logTag, "全天计步详情数据------ " + "包类型=" + flag + " 时间="
                                + year + " " + month + " " + date + " 总包数=" + packetTotal +
                                " 包序号=" + packetIndex + " 计步详情数据=" + detailDataStr);

                        Log.e(logTag, "类型4包确认");
                        ackDayDataPage(date, month, year, flag, packetTotal, packetIndex);
                        break;
                    }
                    case 5:
                    {
                        if (data.length < 6) {
                            break;
                        }
                        // Type 5 follows the same layout and handling as type 4: always acked,
                        // never stored.
                        int packetTotal = data[4] & 0xFF;
                        int packetIndex = data[5] & 0xFF;
                        int strLength = dataLength - 6;
                        byte[] detailData = new byte[strLength];
                        for (int i = 0; i < strLength; i++) {
                            detailData[i] = data[i + 6];
                        }
                        String detailDataStr = bytesToHex(detailData);
                        Log.e(logTag, "全天热量详情数据------ " + "包类型=" + flag + " 时间="
                                + year + " " + month + " " + date + " 总包数=" + packetTotal +
                                " 包序号=" + packetIndex + " 热量详情数据=" + detailDataStr);
                        Log.e(logTag, "类型5包确认");
                        ackDayDataPage(date, month, year, flag, packetTotal, packetIndex);
                        break;
                    }
                    case 6:
                    {
                        if (data.length < 6) {
                            break;
                        }
                        // Type 6 is handled the same way as types 4 and 5.
                        int packetTotal = data[4] & 0xFF;
                        int packetIndex = data[5] & 0xFF;
                        int strLength = dataLength - 6;
                        byte[] detailData = new byte[strLength];
                        for (int i = 0; i < strLength; i++) {
                            detailData[i] = data[i + 6];
                        }
                        String detailDataStr = bytesToHex(detailData);
                        Log.e(logTag, "全天里程详情数据--- " + "包类型=" + flag + " 时间="
                                + year + " " + month + " " + date + " 总包数=" + packetTotal +
                                " 包序号=" + packetIndex + " 里程详情数据=" + detailDataStr);
                        Log.e(logTag, "类型6包确认");
                        ackDayDataPage(date, month, year, flag, packetTotal, packetIndex);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }

            case 0xA5: //上传疲劳度通知
            {
                byte[] data = extractPayload(buffer);
                String repose = bytesToHex(buffer);
                Log.e(logTag, "上传疲劳度返回值 " + repose);
                if (!hasPayload(data, 3)) {
                    break;
                }

                // Year, month and date are echoed back with ackFatigue, and nothing else is read.
                int year = data[0] & 0xFF;
                int month = data[1] & 0xFF;
                int date = data[2] & 0xFF;
                ackFatigue(year, month, date);
                break;
            }

            case 0xA2: //上传离线监测数据通知
            {
                // Bytes 0-3 are a start time and 4-7 an end time, both little-endian unsigned
                // 32-bit. Byte 8 is the packet type, which selects one of the four layouts below.
                byte[] data = extractPayload(buffer);
                String repose = bytesToHex(buffer);
                Log.e(logTag, "离线监测数据通知返回值 " + repose);
                if (!hasPayload(data, 9)) {
                    break;
                }

                //整个数据
                int dataLength = data.length;
                //开始时间
                long startLowBytes = data[0] & 0xFF | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16;
                // The top byte is masked with 0xFFl, a long, so a top byte of 0x80 or more gives a
                // value up to 4294967295 instead of a negative int.
                long startTime = (data[3] & 0xFFl) << 24 | startLowBytes;

                //结束时间
                long endLowBytes = data[4] & 0xFF | (data[5] & 0xFF) << 8 | (data[6] & 0xFF) << 16;
                long endTime = (data[7] & 0xFFL) << 24 | endLowBytes;

                //情况一
                int packetType = data[8] & 0xFF;
                // Type 1 needs 17 bytes: the 9-byte header, calories at 9-12 and steps at 13-16.
                // If it is shorter, or of any unlisted type, no ack is sent.
                if (packetType == 0x01 && dataLength >= 17) {
                    long calorie = data[9] & 0xFF | (data[10] & 0xFF) << 8 | (data[11] & 0xFF) << 16
                            | (data[12] & 0xFFL) << 24;

                    long step = data[13] & 0xFF | (data[14] & 0xFF) << 8 | (data[15] & 0xFF) << 16
                            | (data[16] & 0xFFL) << 24;

                    Log.e(logTag, "开始时间=" + startTime + "结束时间= " + endTime
                            + " 包类型=" + packetType + " 热量=" + calorie + "步数= " + step);

                    Log.e(logTag, "类型1包确认");
                    ackOfflineData(startTime, endTime, packetType);
                }

                //情况二
                if (packetType == 0x02 && dataLength >= 11) {
                    // Types 2 and 3 carry a packet total at byte 9 and an index at byte 10, echoed
                    // back in an 11-byte ack payload.
                    int sportPacketSum = data[9] & 0xFF;
                    int sportPacketNum = data[10] & 0xFF;
                    Log.e(logTag, "开始时间=" + startTime + "结束时间= " + endTime
                            + " 包类型=" + packetType + " 包总数=" + sportPacketSum
                            + " 包序号=" + sportPacketNum
                    );
                    Log.e(logTag, "心率数据数据---需要的话可以存起来");
                    Log.e(logTag, "类型2包确认");
                    ackOfflineDataPage(startTime, endTime, packetType, sportPacketSum, sportPacketNum);
                }
                //情况三
                if (packetType == 0x03 && dataLength >= 11) {
                    // Type 3 is read and acked the same way as type 2, with only its log text
                    // differing.
                    int sportPacketSum = data[9] & 0xFF;
                    int sportPacketNum = data[10] & 0xFF;
                    Log.e(logTag, "开始时间=" + startTime + " 结束时间=" + endTime
                            + " 包类型=" + packetType + " 包总数=" + sportPacketSum
                            + " 包序号=" + sportPacketNum);
                    Log.e(logTag, "运动强度值数据数据---需要的话可以存起来");
                    Log.e(logTag, "类型3包确认");
                    ackOfflineDataPage(startTime, endTime, packetType, sportPacketSum, sportPacketNum);
                }

                //情况四
                if (packetType == 0x04 && dataLength >= 18) {
                    // Type 4 adds a one-byte sport type at byte 9, so calories move to 10-13 and
                    // steps to 14-17. That is why 18 bytes are required.
                    int sportType = data[9] & 0xFF;
                    long calorie = data[10] & 0xFF | (data[11] & 0xFF) << 8 | (data[12] & 0xFF) << 16
                            | (data[13] & 0xFFL) << 24;
                    long step = data[14] & 0xFF | (data[15] & 0xFF) << 8 | (data[16] & 0xFF) << 16
                            | (((long) data[17]) & 0xFF) << 24;
                    Log.e(logTag, "开始时间=" + startTime + " 结束时间=" + endTime
                            + " 包类型=" + packetType + " 运动类型=" + sportType
                            + " 热量=" + calorie + " 步数=" + step);
                    Log.e(logTag, "类型4包确认");
                    ackOfflineData(startTime, endTime, packetType);
                }
                break;
            }

            case 0xA0: //设置时间返回通知
            {
                byte[] data = extractPayload(buffer);
                // Success is logged only when extractPayload returns null, which happens for a
                // zero declared length. A non-empty reply logs nothing.
                if (data == null) {
                    //成功
                    Log.e(logTag, "时间设置成功");
                }
                break;
            }

            case 0x91: //恢复出厂设置通知
            {
                byte[] data = extractPayload(buffer);
                String repose = bytesToHex(buffer);
                Log.e(logTag, "恢复出产设置通知返回值" + repose);
                if (!hasPayload(data, 1)) {
                    break;
                }
                //数据
                int dataLength = data.length;
                // The result byte is inspected only when the payload is exactly 2 bytes and starts
                // with 0x01. Any other shape is logged in hex and otherwise ignored.
                if (dataLength == 2 && (data[0] & 0xFF) == 0x01) {
                    if ((data[1] & 0xFF) == 0x00) {//成功
                        Log.e(logTag, "恢复出产设置成功");
                    } else if ((data[1] & 0xFF) == 0x01) {
                        //失败
                        Log.e(logTag, "恢复出产设置失败");
                    } else {
                        Log.e(logTag, "恢复出产设置未知结果");
                    }
                }
                break;
            }

            case 0xAD: //翻腕切屏
            {
                byte[] byteArray = extractPayload(buffer);
                String repose = bytesToHex(buffer);
                Log.e(logTag, "翻腕切屏返回值 " + repose);
                if (!hasPayload(byteArray, 1)) {
                    break;
                }
                // The first byte is compared as a signed byte. This works because 0x03 and the
                // mode values 0x01, 0x02 and 0x04 are all below 0x80.
                byte byteValue = byteArray[0];
                if (byteValue == 0x03 && byteArray.length >= 2) {
                    byte wristMode = byteArray[1];
                    if (wristMode == 0x01) {
                        Log.e(logTag, "processReadData: 内翻腕=" + wristMode);
                    } else if (wristMode == 0x02) {
                        Log.e(logTag, "processReadData: 外翻腕=" + wristMode);
                    } else if (wristMode == 0x04) {
                        Log.e(logTag, "processReadData: 抬手亮屏=" + wristMode);
                    }
                    Log.e(logTag, "processReadData: 翻腕确认...");
                    // The reply carries the first payload byte (0x03) as the flag, not the wrist
                    // mode that was read.
                    sendBraceletMode(byteValue);
                    // Only modes 0x01 and 0x02 reach the listener. Mode 0x04, and any other value,
                    // is acked but not reported.
                    if (bleService.valueListener != null && (wristMode == 0x01 || wristMode == 0x02)) {
                        bleService.valueListener.onValue(wristMode);
                    }
                }
                break;
            }

            case 0xB3: //手环设置APP参数确认
            {
                Log.e(logTag, "processReadData: 手环设置APP参数确认");
                // Answers with a status query and reads no payload from this notification.
                sendQueryStatus();
                break;
            }

            case 0x84: //用户信息设置返回通知
            {
                byte[] data = extractPayload(buffer);
                String repose = bytesToHex(buffer);
                Log.e(logTag, "用户信息设置返回通知返回值 " + repose);
                // As with 0xA0, success is logged only for an empty payload.
                if (data == null) {
                    Log.e(logTag, "设置成功");
                }
                break;
            }

            case 0x86: //心率、实时数据通知
            {
                byte[] data = extractPayload(buffer);
                String repose = bytesToHex(buffer);
                if (!hasPayload(data, 1)) {
                    break;
                }
                // Byte 0 selects the case. Only 0x00 carries measurements, and 0x01 and 0x02 are
                // just logged.
                if ((data[0] & 0xFF) == 0x01) {
                    Log.e(logTag, "心率测试已打开");
                } else if ((data[0] & 0xFF) == 0x02) {
                    Log.e(logTag, "心率测试已关闭");
                } else if ((data[0] & 0xFF) == 0x00) {
                    Log.e(logTag, "心率单次返回实时数据通知返回值 " + repose);
                    // 15 bytes hold the selector, heart rate at 1, three 4-byte little-endian
                    // counters at 2-5, 6-9 and 10-13, and pace at 14. A shorter frame is ignored.
                    if (data.length >= 15) {
                        Log.e(logTag, "单次实时数据");
                        //心率
                        int heartRate = data[1] & 0xFF;

                        Log.e(logTag, "心率 %u " + heartRate);
                        //步数
                        long step = data[2] & 0xFF | (data[3] & 0xFF) << 8 | (data[4] & 0xFF) << 16
                                | (data[5] & 0xFFL) << 24;
                        Log.e(logTag, "步数 %u " + step);

                        //里程
                        long meter = data[6] & 0xFF | (data[7] & 0xFF) << 8 | (data[8] & 0xFF) << 16
                                | (data[9] & 0xFFL) << 24;
                        Log.e(logTag, "里程 %u " + meter);

                        //大卡
                        long kcal = data[10] & 0xFF | (data[11] & 0xFF) << 8 | (data[12] & 0xFF) << 16
                                | (data[13] & 0xFFL) << 24;
                        Log.e(logTag, "大卡 %u " + kcal);

                        //步速
                        int pace = data[14] & 0xFF;
                        Log.e(logTag, "步速 %u " + pace);

                        // The listener is read once into a local, so the null check and the call
                        // use the same reference.
                        BaseBleService.SessionListener sessionListener = bleService.sessionListener;
                        if (sessionListener != null) {
                            sessionListener.onSession(heartRate, step, meter, kcal, pace);
                        }

                    }
                }
                break;
            }

            case 0x87: //软硬件版本号
            {
                byte[] data = extractPayload(buffer);
                String repose = bytesToHex(buffer);
                if (!hasPayload(data, 1)) {
                    break;
                }
                int dataLength = data.length;
                Log.e(logTag, "手环软硬件版本号通知返回值 " + repose);

                String identify = null;
                String identifyHigh = null;
                String bluetoothVersion = null;
                String firmwareVersion = null;

                // The payload length picks the layout. A 3-byte payload sets identify and leaves
                // identifyHigh null. A 4-byte payload does the reverse.
                if (dataLength == 3) {
                    int identifyLow = data[0] & 0xFF;
                    int bluetoothVersionByte = data[1] & 0xFF;
                    int firmwareVersionByte = data[2] & 0xFF;

                    identify = identifyLow + "";
                    bluetoothVersion = BraceletBindUtil.formatVersion(bluetoothVersionByte);
                    firmwareVersion = BraceletBindUtil.formatVersion(firmwareVersionByte);
                    Log.e(logTag, "旧版本表  " + identifyLow + " " + bluetoothVersionByte + " " + firmwareVersionByte);

                } else if (dataLength == 4) {
                    int identifyLow = data[0] & 0xFF;
                    int identifyHightInt = data[1] & 0xFF;
                    // The 4-byte form reads bytes 0-1 as a little-endian 16-bit id, so 34 12 gives
                    // 0x1234, stored as "4660".
                    int identService = (data[0] & 0xFF) | (data[1] & 0XFF) << 8;

                    int bluetoothVersionByte = data[2] & 0xFF;
                    int firmwareVersionByte = data[3] & 0xFF;

                    identifyHigh = identService + "";
                    bluetoothVersion = BraceletBindUtil.formatVersion(bluetoothVersionByte);
                    firmwareVersion = BraceletBindUtil.formatVersion(firmwareVersionByte);
                    Log.e(logTag, "新版本表   " + "identify=" + identService + "  identifyLow=" + identifyLow + "  identifyHigh=" + identifyHightInt + "  " +
                            "blueversion=" + bluetoothVersionByte + "  fireworkversion=" + firmwareVersionByte);
                }

                // This runs for every payload length. A length other than 3 or 4 stores and
                // reports four nulls.
                AppPrefs.setBraceletVersions(BaseApplication.getInstance().getApplicationContext(), identify, identifyHigh, bluetoothVersion, firmwareVersion);
                BaseBleService.DeviceInfoListener deviceInfoListener = bleService.deviceInfoListener;
                if (deviceInfoListener != null) {
                    deviceInfoListener.onDeviceInfo(identify, identifyHigh, bluetoothVersion, firmwareVersion);
                }
                break;
            }
            case 0x83: { //手环电量通知
                byte[] data = extractPayload(buffer);
                if (!hasPayload(data, 1)) {
                    break;
                }
                String repose = bytesToHex(data);
                Log.e(logTag, "手环电量返回通知返回值 " + repose);

                // The energy is kept as 0-255 and passed to the battery listener.
                braceletEnergy = data[0] & 0xFF;
                Log.e(logTag, "braceletEnergy " + braceletEnergy);
                BaseBleService.BatteryListener batteryListener = bleService.batteryListener;
                if (batteryListener != null) {
                    batteryListener.onBattery(braceletEnergy);
                }
                break;
            }
            case 0x82: //手环当前设置通知
            {
                byte[] data = extractPayload(buffer);
                if (!hasPayload(data, 1)) {
                    break;
                }
                String repose = bytesToHex(data);
                Log.e(logTag, "手环当前设置通知返回值 " + repose);
                // Counts the bytes after the leading selector byte. They are read as (key, value)
                // pairs starting at offset 1.
                int dataLength = data.length - 1;
                int temp = data[0] & 0xFF;
                int isEnglish = 0;
                // Any nonzero first byte sends control to the second loop, which only logs the
                // pairs and leaves every settings field unchanged.
                if (temp != 0) {
                    isEnglish = 1;
                }
                // With fewer than two bytes after the selector there is no complete pair, so
                // onPacket returns here.
                if (dataLength < 2) {
                    return;
                }


                if (isEnglish == 0)
                {
                    // Runs for dataLength / 2 pairs, so an odd trailing byte is ignored. For the
                    // payload 00 00 01 01 00, pair (00,01) sets isTimeModel12Hour false and pair
                    // (01,00) sets isMetricSystem true.
                    for (int i = 0; i < dataLength / 2; i++) {
                        if ((data[i * 2 + 1] & 0xFF) == 0x00)  //时间格式
                        {
                            isTimeModel12Hour = (data[i * 2 + 2] & 0xFF) == 0; //0:12小时制 1:24小时制
                            Log.e(logTag, "isTimeModel12HourSystem " + isTimeModel12Hour);
                        } else if ((data[i * 2 + 1] & 0xFF) == 0x01) //公制 英制
                        {
                            isMetricSystem = (data[i * 2 + 2] & 0xFF) == 0; //0: 公制  1: 英制
                            Log.e(logTag, "isMetricSystem %d" + isMetricSystem);
                        } else if ((data[i * 2 + 1] & 0xFF) == 0x02) //心率监测间隔
                        {
                            heartMonitorInterval = data[i * 2 + 2] & 0xFF;
                            Log.e(logTag, "heartMonitorInteval %d" + heartMonitorInterval);
                        } else if ((data[i * 2 + 1] & 0xFF) == 0x03) //疲劳监测
                        {
                            isTiredOff = (data[i * 2 + 2] & 0xFF) == 0; //0：关 1：开
                            Log.e(logTag, "isTiredOff %d" + isTiredOff);
                        } else if ((data[i * 2 + 1] & 0xFF) == 0x04) //自动心率监测
                        {
                            isAutoMonitorHeartrateOff = (data[i * 2 + 2] & 0xFF) == 0; //0：关 1：开
                            Log.e(logTag, "isAutoMonitorHeartrateOff %d" + isAutoMonitorHeartrateOff);
                        } else if ((data[i * 2 + 1] & 0xFF) == 0x05) //排版
                        {
                            isDateFormatMonthDay = (data[i * 2 + 2] & 0xFF) == 0;
                            Log.e(logTag, "isDateFormatMonthDay %d" + isDateFormatMonthDay);
                        } else if ((data[i * 2 + 1] & 0xFF) == 0x06) {
                            isLanguageChinese = (data[i * 2 + 2] & 0xFF) == 0; //0：中文；1：英文
                            Log.e(logTag, "isLanguageChinese %d" + isLanguageChinese);
                        }
                    }
                } else {
                    // Walks the same key set as the loop above but only writes log lines.
                    for (int i = 0; i < dataLength / 2; i++) {
                        if ((data[i * 2 + 1] & 0xFF) == 0x00)  //时间格式
                        {
                            Log.e(logTag, "isTimeModel12HourSystem %d " + (data[i * 2 + 2] & 0xFF));
                        } else if ((data[i * 2 + 1] & 0xFF) == 0x01) //公制 英制
                        {
                            Log.e(logTag, "isMetricSystem %d " + (data[i * 2 + 2] & 0xFF));
                        } else if ((data[i * 2 + 1] & 0xFF) == 0x02) //心率监测间隔
                        {
                            Log.e(logTag, "heartMonitorInteval %d " + (data[i * 2 + 2] & 0xFF));
                        } else if ((data[i * 2 + 1] & 0xFF) == 0x03) //疲劳监测
                        {
                            Log.e(logTag, "isTiredOff %d" + (((data[i * 2 + 2]) & 0xFF)));
                        } else if ((data[i * 2 + 1] & 0xFF) == 0x04) //自动心率监测
                        {
                            Log.e(logTag, "isAutoMonitorHeartrateOff %d " + (data[i * 2 + 2] & 0xFF));
                        } else if ((data[i * 2 + 1] & 0xFF) == 0x05) //排版
                        {
                            Log.e(logTag, "isDateFormatMonthDay %d " + (data[i * 2 + 2] & 0xFF));
                        } else if ((data[i * 2 + 1] & 0xFF) == 0x06) {
                            Log.e(logTag, "isLanguageChinese %d " + (data[i * 2 + 2] & 0xFF));
                        }
                    }
                }
                break;
            }
            case 0x85: //功能开关设置通知
            {
                byte[] data = extractPayload(buffer);
                String repose = bytesToHex(buffer);
                Log.e(logTag, "功能开关设置通知返回值 " + repose);
                // Two bytes are needed because both the result byte and the second byte are
                // logged.
                if (!hasPayload(data, 2)) {
                    break;
                }
                //数据
                if ((data[0] & 0xFF) == 0x00) //0：成功
                {
//成功
                    Log.e(logTag, "功能开关设置成功" + (data[1] & 0xFF));
                } else {
//失败
                    Log.e(logTag, "功能开关设置失败" + (data[1] & 0xFF));

                }
                break;
            }
            case 0x88: //ota通知
            {
                byte[] data = extractPayload(buffer);
                String repose = bytesToHex(buffer);
                Log.e(logTag, "OTA返回值 " + repose);
                if (!hasPayload(data, 1)) {
                    break;
                }
                // Switches on the signed byte. The cases 0x00-0x02 match directly since they are
                // below 0x80.
                switch (data[0]) {
                    case 0x00://升级准备
                    {
                        BaseApplication application = BaseApplication.getInstance();
                        application.setOtaReady(true);
                        break;
                    }
                    case 0x01://升级固件
                    {
                        if (data.length < 5) {
                            break;
                        }
                        // The total and the index are each 16-bit little-endian, so bytes 0A 00
                        // give 10. Only the index is kept.
                        int packnum = (data[1] & 0xFF) | (data[2] & 0xFF) << 8;
                        int packindex = (data[3] & 0xFF) | (data[4] & 0xFF) << 8;
                        Log.e(logTag, "processReadData: 包总数 packnum=" + packnum + ",包序号 packindex=" + packindex);
                        BaseApplication application = BaseApplication.getInstance();
                        // The application's counter is set to the latest index reported by the
                        // bracelet.
                        application.setCount(packindex);
                        break;
                    }
                    case 0x02://升级重启
                    {
                        BaseApplication application = BaseApplication.getInstance();
                        application.setOtaRestart(true);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default: {
                // Unknown commands are logged and never acknowledged.
                Log.e(logTag, "其它可能存在的未处理的主动上传数据:标志 %x" + tag);
                break;
            }
        }
    }

    /**
     * Always returns an empty array. The packets built here are sent directly through deliverData.
     */
    @Override
    public byte[] getPayload() {
        return new byte[0];
    }

    /**
     * The buffer must already contain the frame, with a placeholder at length-2. The payload
     * length is buffer.length - 6, so a 10-byte frame gets 04 00 at offsets 2-3.
     */
    public void finalizePacket(byte[] buffer) {
        int resposeDataLength = buffer.length - 6;
        buffer[2] = (byte) (resposeDataLength & 0xFF);
        buffer[3] = (byte) ((resposeDataLength & 0xFF00) >> 8);
        // The checksum covers offsets 2-3 as well. That is why the length must be written first,
        // and why the buffer must not be changed before it is sent.
        buffer[buffer.length - 2] = (byte) checksum(buffer, buffer.length - 2);
    }

    /**
     * Uses the same byte sum as checksum over the first PacketSize-2 bytes. Passing PacketSize
     * rather than buffer.length ignores any extra bytes after the frame.
     */
    public boolean checkCrc(byte[] buffer, int PacketSize) {
        int sum = 0;
        for (int i = 0; i < PacketSize - 2; i++) {
            sum += buffer[i] & 0xFF;
        }
        sum &= 0xff;
        // Only the checksum byte is compared. The fixed first and last bytes are not checked here.
        return sum == (buffer[PacketSize - 2] & 0xFF);
    }

    // 小端序读取4字节无符号整数
    public long bytesToUnsignedInt(byte[] bytes, int start) {
        long lowBytes = bytes[start] & 0xFF | (bytes[start + 1] & 0xFF) << 8 | (bytes[start + 2] & 0xFF) << 16;
        // Masking the top byte with 0xFFL widens it to long before the shift, so bytes 00 00 00 80
        // give 2147483648 rather than a negative int.
        return (bytes[start + 3] & 0xFFL) << 24 | lowBytes;
    }

    /**
     * A 10-byte frame with a 4-byte payload. finalizePacket writes 04 00 at offsets 2-3 and then
     * the checksum.
     */
    public void sendQueryStatus() {
        byte[] sendData = new byte[]{(byte) 0x68, (byte) 0x33, 0x00, 0x00, (byte) 0x01, 0x00, 0x02, 0x00, 0x00, 0x16};
        finalizePacket(sendData);
        bleService.deliverData(sendData);
    }

    /**
     * Returns false for null as well as for a short array, so callers can index up to minLength -
     * 1 without further checks.
     */
    private boolean hasPayload(byte[] data, int minLength) {
        return data != null && data.length >= minLength;
    }

    /**
     * Reads the length field from the buffer itself and bounds it by buffer.length, not by the
     * size passed to onPacket. The payload bytes start at offset 4.
     */
    public byte[] extractPayload(byte[] buffer) {
        int dataLength = (buffer[2] & 0xFF) | (buffer[3] & 0xFF) << 8;
        // A zero length returns null, not an empty array, as does a length larger than the buffer
        // can hold after the 6 framing bytes.
        if (dataLength != 0 && dataLength <= buffer.length - 6) {
            byte[] data = new byte[dataLength];
            for (int i = 0; i < dataLength; i++) {
                data[i] = buffer[i + 4];
            }
            return data;
        }
        return null;
    }
}
