/*
 * Builds byte commands for a wrist bracelet and for a second device described by
 * ProtocolConstants, and hands them to a BaseBleService.BleBinder. Bracelet frames go to
 * queueOutgoing and share one layout: start byte 104, command byte, payload length as two
 * little-endian bytes, payload, a checksum equal to the low 8 bits of the sum of all earlier
 * bytes, and end byte 22. Fixed frames carry their length and checksum precomputed, while variable
 * frames hold zeros there until fillChecksum overwrites them just before queueing.
 * ProtocolConstants frames go to queueCommand, and several of those methods set BleState.paused
 * and record the mode byte in BleState.typeCode.
 */
package com.garberen.train.bluetooth;

import android.util.Log;

import com.garberen.api.FocusApi;
import com.garberen.bean.PersonBean;
import com.garberen.util.DateUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 手环命令工具类
 */
public class BraceletCommands {
    private static final String TAG = "";

    /**
     * Adds the first length bytes as unsigned values (& 255 turns -1 into 255) and keeps the low 8
     * bits; for 104, 6, 1, 0, 2 the sum is 113, the checksum stopHeartRate carries.
     */
    public static int checksum(byte[] data, int length) {
        int checksum = 0;
        for (int index = 0; index < length; index++) {
            checksum += data[index] & 255;
        }
        return checksum & 255;
    }

    public static void stopHeartRate(BaseBleService.BleBinder bleBinder) {
        if (bleBinder != null) {
            Log.e(TAG, "openBraceletHeartRate: 关闭手环心率");
            // Command 6 with a one-byte payload picks the heart-rate action: 2 here, 1 in
            // openHeartRate, 0 in readHeartRate.
            bleBinder.queueOutgoing(new byte[]{(byte) 104, (byte) 6, (byte) 1, (byte) 0, (byte) 2, (byte) 113, (byte) 22});
        }
    }

    /**
     * Payload is day, month, two-digit year, 3, 8, block; Calendar.MONTH counts from 0, hence the
     * +1, and 2024 is sent as 24. fillChecksum then writes length 6 (12 − 6) and the checksum at
     * index 10.
     */
    public static void getTodayHeartRate(BaseBleService.BleBinder bleBinder, byte block) {
        if (bleBinder != null) {
            Log.e(TAG, "getTodayData: 获取当天心率数据" + block);
            Calendar instance = Calendar.getInstance(TimeZone.getDefault());
            int year = instance.get(Calendar.YEAR);
            int month = instance.get(Calendar.MONTH) + 1;
            byte[] packet = new byte[]{(byte) 104, (byte) 38, (byte) 0, (byte) 0, (byte) instance.get(Calendar.DAY_OF_MONTH), (byte) month, (byte) (year - 2000), (byte) 3, (byte) 8, block, (byte) 0, (byte) 22};
            fillChecksum(packet);
            bleBinder.queueOutgoing(packet);
        }
    }

    /**
     * Payload is sub-code 0 then value as four little-endian bytes, so 0x01020304 goes out as 4,
     * 3, 2, 1; endUpgrade uses the same layout with sub-code 2.
     */
    public static void startUpgrade(BaseBleService.BleBinder bleBinder, int value) {
        if (bleBinder != null) {
            Log.e(TAG, "beginBraceletUpgrade: 手环启动升级");
            byte[] packet = new byte[]{(byte) 104, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24), (byte) 0, (byte) 22};
            fillChecksum(packet);
            bleBinder.queueOutgoing(packet);
        }
    }

    /**
     * Height, weight and age are cut to their low byte, so 300 is sent as 44, and any nonzero
     * gender is sent as 1.
     */
    public static void setUserInfo(BaseBleService.BleBinder bleBinder, int height, int weight, int gender, int age) {
        if (bleBinder != null) {
            Log.e(TAG, "setBraceletUserInfo: 设置手环用户信息");
            byte b = (byte) age;
            byte[] packet = new byte[]{(byte) 104, (byte) 4, (byte) 4, (byte) 0, (byte) height, (byte) weight, (byte) (gender == 0 ? 0 : 1), b, (byte) 0, (byte) 22};
            fillChecksum(packet);
            bleBinder.queueOutgoing(packet);
        }
    }

    /**
     * bleBinder must be non-null here. The mode byte unitA is stored in BleState.typeCode
     * whichever branch runs.
     */
    public static void startSession(BaseBleService.BleBinder bleBinder, ProtocolConstants protocolConstants) {
        BleState.paused = true;
        byte[] bytes;
        // Type 0 gets one 10-byte frame with the mode byte at index 6; other types get {commandD,
        // levelB} and then {commandD, 2}, and never see unitA.
        if (BaseBleService.deviceType == 0) {
            bytes = new byte[]{
                    protocolConstants.commandD, protocolConstants.levelB, (byte) 0, (byte) 0, (byte) 0, (byte) 0, protocolConstants.unitA, (byte) 0, (byte) 0, (byte) 0};
        } else {
            bleBinder.queueCommand(new byte[]{protocolConstants.commandD, protocolConstants.levelB});
            bytes = new byte[]{protocolConstants.commandD, (byte) 2};
        }
        bleBinder.queueCommand(bytes);
        BleState.typeCode = protocolConstants.unitA;
    }

    /**
     * Same 10-byte layout as startSession's type-0 frame, with unitC at index 6 and value split
     * into low and high bytes at indexes 8 and 9: 1000 goes out as 232, 3. Only 0 to 65535 survive
     * the split, and deviceType is not consulted.
     */
    public static void sendTargetStart(BaseBleService.BleBinder bleBinder, ProtocolConstants protocolConstants, int value) {
        BleState.paused = true;
        bleBinder.queueCommand(new byte[]{
                protocolConstants.commandD,
                protocolConstants.levelB,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                protocolConstants.unitC,
                (byte) 0,
                (byte) (value % 256),
                (byte) (value / 256)});
        BleState.typeCode = protocolConstants.unitC;
    }

    /**
     * Type 0 gets speed then incline after levelC; other types get only incline after levelF, so
     * speed is dropped. Both are cut to one byte, and BleState is left untouched.
     */
    public static void sendParams(BaseBleService.BleBinder bleBinder, ProtocolConstants protocolConstants, int incline, int speed) {
        if (BaseBleService.deviceType == 0) {
            bleBinder.queueCommand(new byte[]{protocolConstants.commandD, protocolConstants.levelC, (byte) speed, (byte) incline});
        } else {
            bleBinder.queueCommand(new byte[]{protocolConstants.commandD, protocolConstants.levelF, (byte) incline});
        }
    }

    public static void setAntiLost(BaseBleService.BleBinder bleBinder, boolean enable) {
        if (bleBinder != null) {
            byte[] packet;
            // Command 5 frames carry a setting key and an on/off byte: key 1 here, 2 in
            // setShowCall, 3 in setRaiseToWake, 4 in setTurnWristScreen; the checksum is one lower
            // when the byte is 0, e.g. 113 versus 112.
            if (enable) {
                Log.e(TAG, "setBraceletAntiLost: 开启手环防丢提醒");
                packet = new byte[]{(byte) 104, (byte) 5, (byte) 2, (byte) 0, (byte) 1, (byte) 1, (byte) 113, (byte) 22};
            } else {
                Log.e(TAG, "setBraceletAntiLost: 关闭手环防丢提醒");
                packet = new byte[]{(byte) 104, (byte) 5, (byte) 2, (byte) 0, (byte) 1, (byte) 0, (byte) 112, (byte) 22};
            }
            bleBinder.queueOutgoing(packet);
        }
    }

    /**
     * value fills the single byte at index 10, so only its low 8 bits are sent.
     */
    public static void setReminders(BaseBleService.BleBinder bleBinder, boolean first, boolean second, int value, boolean third, boolean fourth, boolean fifth, boolean sixth) {
        if (bleBinder != null) {
            // 语言标志, then key/value pairs as the 0x82 notice reports them (a true flag is sent as 0)
            byte[] packet = new byte[]{(byte) 104, (byte) 2, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) (first ? 0 : 1), (byte) 1, (byte) (second ? 0 : 1), (byte) 2, (byte) value,
                    (byte) 3, (byte) (third ? 0 : 1), (byte) 4, (byte) (fourth ? 0 : 1), (byte) 5, (byte) (fifth ? 0 : 1), (byte) 6, (byte) (sixth ? 0 : 1), (byte) 0, (byte) 22};
            // Writes length 15 (21 − 6) and the checksum at index 19.
            fillChecksum(packet);
            bleBinder.queueOutgoing(packet);
        }
    }

    /**
     * Treats everything between the 4-byte header and the trailing checksum and end byte as
     * payload. For a 10-byte frame it writes 4, 0 into indexes 2 and 3 and the sum of bytes 0 to 7
     * into index 8. It overwrites those three positions, so callers leave 0 there.
     */
    public static void fillChecksum(byte[] packet) {
        int length = packet.length;
        int payloadLength = length - 6;
        packet[2] = (byte) (payloadLength & 255);
        packet[3] = (byte) ((payloadLength & 65280) >> 8);
        int checksumIndex = length - 2;
        packet[checksumIndex] = (byte) checksum(packet, checksumIndex);
    }

    public static void getElectric(BaseBleService.BleBinder bleBinder) {
        if (bleBinder != null) {
            Log.e(TAG, "getBraceletElectric: 获取手环电量");
            // No payload: length 0 and checksum 107 = 104 + 3.
            bleBinder.queueOutgoing(new byte[]{(byte) 104, (byte) 3, (byte) 0, (byte) 0, (byte) 107, (byte) 22});
        }
    }

    public static void endUpgrade(BaseBleService.BleBinder bleBinder, int value) {
        if (bleBinder != null) {
            Log.e(TAG, "beginBraceletUpgrade: 手环结束升级");
            byte[] packet = new byte[]{(byte) 104, (byte) 8, (byte) 0, (byte) 0, (byte) 2, (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24), (byte) 0, (byte) 22};
            fillChecksum(packet);
            bleBinder.queueOutgoing(packet);
        }
    }

    /**
     * Two-byte frame; neither BleState.paused nor BleState.typeCode changes, and the same holds
     * for sendWordCommand.
     */
    public static void sendSimpleCommand(BaseBleService.BleBinder bleBinder, ProtocolConstants protocolConstants) {
        bleBinder.queueCommand(new byte[]{
                protocolConstants.commandC, protocolConstants.codeA});
    }

    /**
     * Same frame as sendTargetStart with unitD as the mode byte; sendCallModeWithTarget does the
     * same with unitB.
     */
    public static void sendModeWithTarget(BaseBleService.BleBinder bleBinder, ProtocolConstants protocolConstants, int value) {
        BleState.paused = true;
        bleBinder.queueCommand(new byte[]{protocolConstants.commandD,
                protocolConstants.levelB,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                protocolConstants.unitD,
                (byte) 0,
                (byte) (value % 256),
                (byte) (value / 256)});
        BleState.typeCode = protocolConstants.unitD;
    }

    public static void setRaiseToWake(BaseBleService.BleBinder bleBinder, boolean enable) {
        if (bleBinder != null) {
            byte[] packet;
            if (enable) {
                Log.e(TAG, "setBraceletRaiseHand: 开启抬手亮屏");
                packet = new byte[]{(byte) 104, (byte) 5, (byte) 2, (byte) 0, (byte) 3, (byte) 1, (byte) 115, (byte) 22};
            } else {
                Log.e(TAG, "setBraceletRaiseHand: 关闭抬手亮屏");
                packet = new byte[]{(byte) 104, (byte) 5, (byte) 2, (byte) 0, (byte) 3, (byte) 0, (byte) 114, (byte) 22};
            }
            bleBinder.queueOutgoing(packet);
        }
    }

    public static void getVersion(BaseBleService.BleBinder bleBinder) {
        if (bleBinder != null) {
            Log.e(TAG, "getBraceletElectric: 获取手环版本号");
            bleBinder.queueOutgoing(new byte[]{(byte) 104, (byte) 7, (byte) 0, (byte) 0, (byte) 111, (byte) 22});
        }
    }

    public static void sendWordCommand(BaseBleService.BleBinder bleBinder, ProtocolConstants protocolConstants) {
        bleBinder.queueCommand(new byte[]{protocolConstants.commandD, protocolConstants.levelD});
    }

    public static void sendCallModeWithTarget(BaseBleService.BleBinder bleBinder, ProtocolConstants protocolConstants, int value) {
        BleState.paused = true;
        bleBinder.queueCommand(new byte[]{protocolConstants.commandD,
                protocolConstants.levelB,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                protocolConstants.unitB,
                (byte) 0,
                (byte) (value % 256),
                (byte) (value / 256)});
        BleState.typeCode = protocolConstants.unitB;
    }

    public static void setShowCall(BaseBleService.BleBinder bleBinder, boolean enable) {
        if (bleBinder != null) {
            byte[] packet;
            if (enable) {
                Log.e(TAG, "setBraceletShowCall: 开启来电显示");
                packet = new byte[]{(byte) 104, (byte) 5, (byte) 2, (byte) 0, (byte) 2, (byte) 1, (byte) 114, (byte) 22};
            } else {
                Log.e(TAG, "setBraceletShowCall: 关闭来电显示");
                packet = new byte[]{(byte) 104, (byte) 5, (byte) 2, (byte) 0, (byte) 2, (byte) 0, (byte) 113, (byte) 22};
            }
            bleBinder.queueOutgoing(packet);
        }
    }

    public static void getHeartStepsDistance(BaseBleService.BleBinder bleBinder) {
        if (bleBinder != null) {
            Log.e(TAG, "getStepsKiloDatas: 获取心率、步数、里程等数据");
            // Command 6 with no payload, unlike the one-byte command 6 frames of the heart-rate
            // methods; checksum 110 = 104 + 6.
            bleBinder.queueOutgoing(new byte[]{(byte) 104, (byte) 6, (byte) 0, (byte) 0, (byte) 110, (byte) 22});
        }
    }

    /**
     * uid, height and gender come from FocusApi.getPerson() as text parsed by Integer.valueOf, so
     * non-numeric text throws NumberFormatException before anything is queued.
     */
    public static void sendUserProfile(BaseBleService.BleBinder bleBinder, ProtocolConstants protocolConstants, int weight) {
        PersonBean person = FocusApi.getPerson();
        byte[] packet = new byte[10];
        packet[0] = protocolConstants.commandD;
        packet[1] = protocolConstants.levelA;
        int uid = Integer.valueOf(person.getUid()).intValue();
        // uid goes out little-endian in four bytes: 70000 (0x11170) becomes 112, 17, 1, 0. The
        // last shift carries sign bits, but the byte cast keeps only the low 8.
        packet[2] = (byte) (uid & 255);
        packet[3] = (byte) ((uid & 65280) >> 8);
        packet[4] = (byte) ((16711680 & uid) >> 16);
        packet[5] = (byte) ((uid & -16777216) >> 24);
        packet[6] = (byte) (weight & 255);
        packet[7] = (byte) (Integer.valueOf(person.getHeight()).intValue() & 255);
        packet[8] = (byte) (DateUtils.getAge(person.getBirthday()) & 255);
        packet[9] = (byte) (Integer.valueOf(person.getGender()).intValue() & 255);
        bleBinder.queueCommand(packet);
    }

    public static void setTurnWristScreen(BaseBleService.BleBinder bleBinder, boolean enable) {
        if (bleBinder != null) {
            byte[] packet;
            if (enable) {
                Log.e(TAG, "setBraceletTurnWrist: 开启翻腕切屏");
                packet = new byte[]{(byte) 104, (byte) 5, (byte) 2, (byte) 0, (byte) 4, (byte) 1, (byte) 116, (byte) 22};
            } else {
                Log.e(TAG, "");
                packet = new byte[]{(byte) 104, (byte) 5, (byte) 2, (byte) 0, (byte) 4, (byte) 0, (byte) 115, (byte) 22};
            }
            bleBinder.queueOutgoing(packet);
        }
    }

    public static void getTodayActivity(BaseBleService.BleBinder bleBinder) {
        if (bleBinder != null) {
            Log.e(TAG, "getTodayData: 获取当天数据，活动时长");
            Calendar instance = Calendar.getInstance(TimeZone.getDefault());
            int year = instance.get(Calendar.YEAR);
            int month = instance.get(Calendar.MONTH) + 1;
            // Same as getTodayHeartRate but the payload is day, month, two-digit year and 0, so
            // fillChecksum writes length 4.
            byte[] packet = new byte[]{(byte) 104, (byte) 38, (byte) 0, (byte) 0, (byte) instance.get(Calendar.DAY_OF_MONTH), (byte) month, (byte) (year - 2000), (byte) 0, (byte) 0, (byte) 22};
            fillChecksum(packet);
            bleBinder.queueOutgoing(packet);
        }
    }

    public static void openHeartRate(BaseBleService.BleBinder bleBinder) {
        if (bleBinder != null) {
            Log.e(TAG, "openBraceletHeartRate: 打开手环心率");
            bleBinder.queueOutgoing(new byte[]{(byte) 104, (byte) 6, (byte) 1, (byte) 0, (byte) 1, (byte) 112, (byte) 22});
        }
    }

    public static void readHeartRate(BaseBleService.BleBinder bleBinder) {
        if (bleBinder != null) {
            Log.e(TAG, "readBraceletHeartRate: 读取心率数据");
            bleBinder.queueOutgoing(new byte[]{(byte) 104, (byte) 6, (byte) 1, (byte) 0, (byte) 0, (byte) 111, (byte) 22});
        }
    }

    public static void setTime(BaseBleService.BleBinder bleBinder) {
        if (bleBinder != null) {
            Log.e(TAG, "setBraceletTime: 设置手环当前时间");
            // Adds a fixed 8-hour offset (28800 s) to UTC epoch seconds, independent of
            // TimeZone.getDefault().
            long localEpochSeconds = (System.currentTimeMillis() / 1000) + 28800;
            // Sent as four little-endian bytes, so any bits above 32 are dropped.
            byte[] packet = new byte[]{(byte) 104, (byte) 32, (byte) 0, (byte) 0, (byte) localEpochSeconds, (byte) (localEpochSeconds >> 8), (byte) (localEpochSeconds >> 16), (byte) (localEpochSeconds >> 24), (byte) 0, (byte) 22};
            fillChecksum(packet);
            bleBinder.queueOutgoing(packet);
        }
    }
}
