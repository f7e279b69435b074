/*
 * Packet callback whose payload is the single commandB byte. Its reset queues the current local
 * time through the commander, followed by a second short command, and it ignores received packets.
 */
package com.garberen.train.bluetooth;

import android.content.Context;

import java.util.Calendar;
import java.util.List;

/** 向跑步机同步当前时间 */
public class TimeSyncCommand extends PacketCallback {
	private BaseBleService.BleBinder commander;
	private Context context;
	private BleConstants protocol = new BleConstants();

	/** 与跑步机通信的直接指令 */
	public TimeSyncCommand(BaseBleService.BleBinder commander, Context context) {
		this.commander = commander;
		this.context = context;
	}

	@Override
	public byte[] getPayload() {
		return new byte[] { protocol.commandB };
	}

	@Override
	public void onPacket(byte[] value, int length, List<PacketData> list) {

	}

	@Override
	public void reset() {
		// The clock is read at call time, so the time sent is the moment reset runs.
		Calendar calendar = Calendar.getInstance();
		// The year becomes an offset from 2000, and the month is made 1-based from Calendar's
		// 0-based value, so each fits in one byte.
		int year = calendar.get(Calendar.YEAR) - 2000;
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);

		// Frame layout: command, state, then year, month, day, hour, minute and second.
		byte[] header = new byte[8];
		header[0] = protocol.commandA;
		header[1] = protocol.stateA;
		header[2] = (byte) year;
		header[3] = (byte) month;
		header[4] = (byte) day;
		header[5] = (byte) hour;
		header[6] = (byte) minute;
		header[7] = (byte) second;
		commander.queueCommand(header);
		// Queued after the time frame, so it is sent second.
		commander.queueCommand(new byte[] { protocol.commandA, protocol.stateD });
	}

}
