/*
 * Checks and decodes treadmill reply frames, and builds the first queries sent once a link is
 * ready. onPacket accepts a frame only if it starts with 2, ends with 3 and passes an XOR check.
 * If the reply matches the oldest pending command, that command is dropped. The frame is then
 * routed by its command byte. Status frames set BleState flags and send broadcasts. Data frames go
 * to the listeners on BaseBleService through dispatchCommand and handleSensorData. Info replies
 * fill BleState and broadcast SYS_INFO. reset queues a clock frame and three info queries, and
 * their replies come back through onPacket's commandA branch.
 */
package com.garberen.train.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.garberen.R;

import java.util.Calendar;
import java.util.List;

public class TreadmillProtocol extends PacketCallback {

    private static final String TAG = "TreadmillProtocol";

    private Context context;
    private BaseBleService.BleBinder m_BleBinder;
    private BaseBleService m_mainService;

    /**
     * Every command and sub-code byte that is compared or sent here comes from this one instance.
     */
    private DefaultProtocolConstants codes = new DefaultProtocolConstants();

    /**
     * The fields below hold the last session frame decoded by parseSessionData. Each data frame
     * overwrites them just before a listener call.
     */
    int sessionMode;
    int sessionLevel;
    int sessionDistance;
    int sessionCalories;
    int sessionSteps;
    int sessionDuration;
    int sessionHeartRate;
    int sessionPace;

    public TreadmillProtocol(BaseBleService.BleBinder m_BleBinder, Context context) {
        this.m_BleBinder = m_BleBinder;
        this.context = context;
        // The context must be the BaseBleService itself, because the cast throws
        // ClassCastException for any other Context.
        this.m_mainService = (BaseBleService) context;
    }

    @Override
    public byte[] getPayload() {
        // The payload is the single data-command byte.
        return new byte[]{codes.commandB};
    }

    @Override
    public void onPacket(byte[] mPackage, int length, List<PacketData> pendingCommands) {
        // A frame needs at least 4 bytes: start, command, checksum and end. If length is larger
        // than the array, the frame is dropped instead of reading past it.
        if (mPackage == null || length < 4 || length > mPackage.length) {
            return;
        }
        if (mPackage[0] != 2 || mPackage[length - 1] != 3) {
            return;
        }
        // The checksum XORs every byte from the command byte up to the byte before the checksum.
        // For 02 A B C k 03, k must equal A^B^C. Signed bytes widen to int in the same way on both
        // sides, so the comparison holds for values above 0x7F.
        int check = 0;
        for (int i = 1; i < length - 2; i++) {
            check ^= mPackage[i];
        }
        if (check != mPackage[length - 2]) {
            return;
        }
        //收到应答后移除待发送的指令
        if (pendingCommands.size() > 0 && mPackage[1] != codes.commandB) {
            PacketData packetData = pendingCommands.get(0);
            if (mPackage[1] == packetData.getData()[0] || packetData.getIndex() == 3) {
                pendingCommands.remove(0);
                Log.e(TAG, "processReadData: mListDate.remove");
            }
        }
        if (mPackage[1] != codes.commandA) {//不是同步命令
            if (mPackage[1] == codes.commandD) {
                // levelB records error 1 and keeps the queue. levelD records error 2 and also
                // clears every pending command.
                if (mPackage[2] == codes.levelB) {
                    BleState.error_code = 1;
                    return;
                } else if (mPackage[2] == codes.levelD) {
                    pendingCommands.clear();
                    BleState.error_code = 2;
                    return;
                }
                return;
            } else if (mPackage[1] == codes.commandB) {//数据
                // In view mode, every data frame goes out raw as RUN_VIEW and is decoded by
                // dispatchCommand. The status handling below is skipped.
                if (BleState.viewMode) {
                    Intent it = new Intent("RUN_VIEW");
                    // The copy drops the start, checksum and end bytes. A 10-byte frame gives 7
                    // bytes, with the command byte at index 0.
                    byte[] mPackageCp = new byte[length - 3];
                    for (int i = 1; i < length - 2; i++) {//去掉指令头和校验码
                        mPackageCp[i - 1] = mPackage[i];
                    }
                    it.putExtra("data", mPackageCp);
                    context.sendBroadcast(it);
                    dispatchCommand(mPackageCp);
                    return;
                }

                Intent it;
                //安全锁判断
                if (mPackage[2] == codes.modeG) {
                    BleState.safetyFlag = true;
                    it = new Intent("ACTION_STATUS_SAFETY");
                } else if (mPackage[2] == codes.modeF) {//报错
                    BleState.errorFlag = true;
                    it = new Intent("ACTION_STATUS_ERROR");
                    // The error byte is sent as a signed decimal string, so 0x85 becomes "-123".
                    it.putExtra("data", "" + (int) mPackage[3]);
                    context.sendBroadcast(it);
                    return;
                } else if (mPackage[2] == codes.modeC) {//准备
                    it = new Intent("ACTION_START");
                } else if (mPackage[2] == codes.modeD) {//运行
                    BleState.runFlag = true;
                    it = new Intent("ACTION_RUN");
                } else if (mPackage[2] == codes.modeH) {//学习
                    BleState.studying = true;
                    it = new Intent("ACTION_STATUS_STUDY");
                } else if (mPackage[2] == codes.unitA) {//正常运行
                    BleState.studying = false;
                    BleState.errorFlag = false;
                    BleState.safetyFlag = false;
                    BleState.runFlag = false;
                    BleState.stopFlag = false;
                    it = new Intent("ACTION_STATUS_OK");
                    context.sendBroadcast(it);
                    byte[] mPackageCp = new byte[length - 3];
                    for (int i = 1; i < length - 2; i++) {//去掉指令头和校验码
                        mPackageCp[i - 1] = mPackage[i];
                    }

                    handleSensorData(mPackageCp);
                    return;
                } else if (mPackage[2] == codes.limit) {
                    // A limit frame only sets stopFlag and sends no broadcast.
                    BleState.stopFlag = true;
                    return;
                } else {
                    // Any other status clears the flags and broadcasts OK, like unitA, but its
                    // data is not parsed.
                    BleState.studying = false;
                    BleState.errorFlag = false;
                    BleState.safetyFlag = false;
                    BleState.runFlag = false;
                    BleState.stopFlag = false;
                    it = new Intent("ACTION_STATUS_OK");
                }
                context.sendBroadcast(it);
                return;
            } else if (mPackage[1] != codes.commandC) {
                return;
            }
            {
                Intent it = new Intent("RUN_VIEW");
                byte[] mPackageCp = new byte[length - 3];
                for (int i = 1; i < length - 2; i++) {//去掉指令头和校验码
                    mPackageCp[i - 1] = mPackage[i];
                }
                it.putExtra("data", mPackageCp);
                context.sendBroadcast(it);
                dispatchCommand(mPackageCp);
            }
        } else {
            Intent it;
            if (mPackage[2] == codes.stateC) {//返回最大速度、最小速度
                // Byte 4 must exist. Byte 5 (max_lever) is read only when the frame is long
                // enough to hold it before the check and end bytes.
                if (length < 5) {
                    return;
                }

                // Masking reads the byte as unsigned, so 0xC8 gives 200 instead of -56.
                BleState.maxSpeed = mPackage[3] & 0xff;
                BleState.minSpeed = mPackage[4] & 0xff;
                Log.e(TAG, "processReadData: max_speed=" + BleState.maxSpeed
                        + ",min_speed=" + BleState.minSpeed);
                if (length > 7) {
                    // max_lever is read only from frames of 8 bytes or more.
                    BleState.max_lever = mPackage[5] & 0xff;
                }
                it = new Intent("SYS_INFO");
                it.putExtra("type", codes.stateC);
            } else if (mPackage[2] == codes.stateD) {
                //返回倾斜角度
                if (length >= 7) {
                    BleState.maxIncline = mPackage[3] & 0xff;
                    BleState.minIncline = mPackage[4] & 0xff;
                }
                Log.e(TAG, "processReadData: max_incline=" + BleState.maxIncline
                        + ",min_incline=" + BleState.minIncline);
                it = new Intent("SYS_INFO");
                it.putExtra("type", codes.stateD);
            } else if (mPackage[2] == codes.stateA) {
                // This check uses the array length, not the length argument. Only 8- and 12-byte
                // arrays are decoded.
                if (mPackage.length == 12 || mPackage.length == 8) {
                    // For bytes 3..5 = 01 34 12: high is 0x10000 and lowWord is 0x1234 (4660).
                    // That gives sn_id "11234", padded below to "011234", and unique_id "1-4660".
                    int high = (mPackage[3] & 0xff) << 16;
                    int lowByte = mPackage[4] & 0xff;
                    int lowWord = ((mPackage[5] & 0xff) << 8) + lowByte;
                    BleState.sn_id = Integer.toHexString(high + lowWord);
                    BleState.unique_id = Integer.toHexString(mPackage[3] & 0xff) + "-" + lowWord;
                    //sn号补足6位
                    String zeros = "";
                    // Leading zeros bring sn_id up to 6 hex digits. A longer value is left as it
                    // is.
                    for (int i = 0; i < 6 - BleState.sn_id.length(); i++) {
                        zeros = zeros + "0";
                    }
                    BleState.sn_id = zeros + BleState.sn_id;
                    if (mPackage.length == 12) {
                        // Bytes 6..9 form a little-endian int. A zero id keeps the earlier
                        // deviceNumber.
                        int id = (mPackage[6] & 0xff) + ((mPackage[7] & 0xff) << 8)
                                + ((mPackage[8] & 0xff) << 16) + ((mPackage[9] & 0xff) << 24);
                        if (id != 0) {
                            BleState.deviceNumber = "" + id;
                        }
                    }
                }
                it = new Intent("SYS_INFO");
                it.putExtra("type", codes.stateA);
            } else if (mPackage[2] == codes.stateE) {// 设备型号id
                int id = -1;
                if (mPackage.length == 9) {
                    // Bytes 3..6 of a 9-byte frame form a little-endian model id. For 39 30 00 00
                    // the id is 12345.
                    id = ((mPackage[6] & 0xff) << 24) | ((mPackage[5] & 0xff) << 16)
                            | ((mPackage[4] & 0xff) << 8) | (mPackage[3] & 0xff);
                }

                // An id that decodes to -1 (all four bytes 0xFF) or a frame of another length is
                // shown as not supported.
                BleState.treadmillModel = id != -1 && mPackage.length == 9 ? (id + "") : BleState.not_supported;
                it = new Intent("SYS_INFO");
                it.putExtra("type", codes.stateE);
            } else if (mPackage[2] == codes.stateB) {
                // Only an 8-byte array is decoded. The year byte is added to 2000 as an int, and
                // then each month and day digit is joined as text. Bytes 24, 3, 7 become
                // "2024-03-07".
                BleState.product_date = mPackage.length - 4 == 4 ? mPackage[3] + 2000 + "-" + mPackage[4] / 10 + mPackage[4] % 10 + "-" + mPackage[5] / 10 + mPackage[5] % 10 : BleState.not_supported;
                it = new Intent("SYS_INFO");
                it.putExtra("type", codes.stateB);
            } else {
                return;
            }
            // Each recognised info reply sends exactly one SYS_INFO broadcast, tagged with its
            // sub-code.
            context.sendBroadcast(it);
        }
    }

    private void dispatchCommand(byte[] data) {
        // data is a frame without its start, checksum and end bytes. Index 0 is the command byte
        // and index 1 is the sub-code.
        if (data.length < 2) {
            return;
        }
        if (data[0] == codes.commandB) {
            if (data[1] == codes.modeC) {
                if (data.length < 3) {
                    return;
                }
                m_mainService.exerciseListener.onHeartRateChanged(data[2] & 0xFF);
            } else if (data[1] == codes.modeD) {
                // parseSessionData reads up to index 13, so at least 14 bytes are needed.
                if (data.length < 14) {
                    return;
                }
                parseSessionData(data);
                m_mainService.exerciseListener.onSegmentUpdate(sessionMode, sessionLevel, sessionDistance, sessionCalories, sessionSteps, sessionDuration, sessionHeartRate, sessionPace);
            } else if (data[1] == codes.modeE) {
                // The reply command is sent before the length check, so a short frame is still
                // answered.
                BraceletCommands.sendSimpleCommand(m_BleBinder, codes);
                if (data.length < 14) {
                    return;
                }
                parseSessionData(data);
                m_mainService.exerciseListener.onDataFrame(sessionMode, sessionLevel, sessionDistance, sessionCalories, sessionSteps, sessionDuration, sessionHeartRate, sessionPace);
            } else if (data[1] == codes.modeB) {
                // A modeB frame clears the run and stop flags even when it is too short to be
                // decoded.
                BleState.runFlag = false;
                BleState.stopFlag = false;
                BraceletCommands.sendSimpleCommand(m_BleBinder, codes);
                if (data.length < 14) {
                    return;
                }
                parseSessionData(data);
                m_mainService.exerciseListener.onSummaryFrame(sessionMode, sessionLevel, sessionDistance, sessionCalories, sessionSteps, sessionDuration, sessionHeartRate, sessionPace);
            } else if (data[1] == codes.modeA) {
                m_mainService.exerciseListener.onSessionEnd();
            } else if (data[1] == codes.limit) {
                m_mainService.exerciseListener.onSessionStart();
            } else if (data[1] == codes.modeF) {
                BraceletCommands.sendSimpleCommand(m_BleBinder, codes);
                // The generic error text stays as the code unless the switch finds a known error
                // byte.
                String code = context.getResources().getString(R.string.error);
                String msg;
                // Bytes 0x00 to 0x0b map to E00 to E11. A frame with no third byte switches on -1
                // and takes the default branch, which leaves the message empty.
                switch (data.length > 2 ? data[2] : -1) {
                    case 0x00:
                        code = "E00";
                        msg = context.getResources().getString(R.string.lock_off);
                        break;
                    case 0x01:
                        code = "E01";
                        msg = context.getResources().getString(R.string.error1);
                        break;
                    case 0x02:
                        code = "E02";
                        msg = context.getResources().getString(R.string.error2);
                        break;
                    case 0x03:
                        code = "E03";
                        msg = context.getResources().getString(R.string.error3);
                        break;
                    case 0x04:
                        code = "E04";
                        msg = context.getResources().getString(R.string.error4);
                        break;
                    case 0x05:
                        code = "E05";
                        msg = context.getResources().getString(R.string.error5);
                        break;
                    case 0x06:
                        code = "E06";
                        msg = context.getResources().getString(R.string.error6);
                        break;
                    case 0x07:
                        code = "E07";
                        msg = context.getResources().getString(R.string.error7);
                        break;
                    case 0x08:
                        code = "E08";
                        msg = context.getResources().getString(R.string.error8);
                        break;
                    case 0x09:
                        code = "E09";
                        msg = context.getResources().getString(R.string.error9);
                        break;
                    case 0x0a:
                        code = "E10";
                        msg = context.getResources().getString(R.string.error10);
                        break;
                    case 0x0b:
                        code = "E11";
                        msg = context.getResources().getString(R.string.error11);
                        break;
                    default:
                        msg = "";
                        break;
                }
                m_mainService.exerciseListener.onDeviceMessage(code, msg);
            } else if (data[1] == codes.modeG) {
                BraceletCommands.sendSimpleCommand(m_BleBinder, codes);
                m_mainService.exerciseListener.onDeviceMessage("error", context.getResources().getString(R.string.lock_off));
            }


        } else if (data[0] == codes.commandC) {
            if (data[1] == codes.codeB) {
                if (data.length < 14) {
                    return;
                }
                // typeCode is taken from byte 10 once the frame has at least 14 bytes.
                BleState.typeCode = (byte) (data[10] & 0xFF);
                byte[] serial_numberArr = {data[10], data[11], data[12], data[13]};
            } else if (data[1] == codes.codeA) {
                if (data.length < 10) {
                    return;
                }
                // Each value is a little-endian 16-bit pair. Bytes 2C 01 give a speed of 300.
                int speed = (data[2] & 0xFF) + ((data[3] & 0xFF) << 8);
                int distance = (data[4] & 0xFF) + (data[5] & 0xFF) * 256;
                int calories = (data[6] & 0xFF) + (data[7] & 0xFF) * 256;
                int time = (data[8] & 0xFF) + (data[9] & 0xFF) * 256;
                m_mainService.exerciseListener.onRecordUpdate(speed, distance, calories, time);
            }
        }
    }

    /**
     * The stripped normal-run frame must have 16 bytes, because heart rate is read from index 15.
     * Each listener is called only when it is set.
     */
    private void handleSensorData(byte[] mPackageCp) {
        if (mPackageCp.length < 2) return;
        if (mPackageCp[0] == codes.commandB && mPackageCp[1] == codes.modeA) {
            if (mPackageCp.length < 16) return;
            // Distance, speed, calories and time are little-endian 16-bit values. Minute, second,
            // steps and incline are single unsigned bytes.
            double distance = (mPackageCp[3] & 0xff) + ((mPackageCp[4] & 0xff) << 8);
            double speed = (mPackageCp[5] & 0xff) + ((mPackageCp[6] & 0xff) << 8);
            double calories = (mPackageCp[7] & 0xff) + ((mPackageCp[8] & 0xff) << 8);
            int time = (mPackageCp[9] & 0xff) + ((mPackageCp[10] & 0xff) << 8);

            int minute = (mPackageCp[11] & 0xff);
            int second = (mPackageCp[12] & 0xff);

            int step = (mPackageCp[13] & 0xff);
            int incline = (mPackageCp[14] & 0xff);

            // Distance is reported only when it is above zero.
            if (distance > 0 && m_mainService.distanceListener != null) {
                m_mainService.distanceListener.onDistance(distance);
            }
            if (speed >= 0 && m_mainService.sportListener != null) {
                m_mainService.sportListener.onSportData(speed, minute, incline, time, calories, step, second);
            }
            int heart = (mPackageCp[15] & 0xff);//心率
            if (m_mainService.heartRateListener != null) {
                m_mainService.heartRateListener.onHeartRate(heart);
            }
        }
    }

    private void parseSessionData(byte[] data) {
        // Layout: mode at 2, level at 3, distance, calories, steps and duration as little-endian
        // pairs at 4, 6, 8 and 10, heart rate at 12 and pace at 13.
        sessionMode = data[2] & 0xff;
        sessionLevel = data[3] & 0xff;
        sessionDistance = ((data[4] & 0xff) + ((data[5] & 0xff) << 8));
        sessionCalories = (data[6] & 0xff) + (data[7] & 0xff) * 256;
        sessionSteps = (data[8] & 0xff) + (data[9] & 0xff) * 256;
        sessionDuration = (data[10] & 0xff) + (data[11] & 0xff) * 256;
        sessionHeartRate = data[12] & 0xff;
        sessionPace = data[13] & 0xff;
    }

    @Override
    public void reset() {
        Calendar now = Calendar.getInstance();
        // Subtracting 2000 makes the year fit in one byte. Calendar months start at 0, so 1 is
        // added.
        int year = now.get(Calendar.YEAR) - 2000;
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);

        byte[] response = new byte[8];
        response[0] = codes.commandA;
        response[1] = codes.stateA;
        response[2] = (byte) year;
        response[3] = (byte) month;
        response[4] = (byte) day;
        response[5] = (byte) hour;
        response[6] = (byte) minute;
        response[7] = (byte) second;

        // Commands are queued in this order: clock first, then the speed, incline and model
        // queries. The replies set BleState and broadcast SYS_INFO.
        m_BleBinder.queueCommand(response);

        byte[] m_AckInfo = {codes.commandA, codes.stateC};
        m_BleBinder.queueCommand(m_AckInfo);

        byte[] m_AckTilt = {codes.commandA, codes.stateD};
        m_BleBinder.queueCommand(m_AckTilt);

        byte[] m_AckModel = {codes.commandA, codes.stateE};
        m_BleBinder.queueCommand(m_AckModel);
    }
}
