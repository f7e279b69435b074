/*
 * Supplies the default protocol byte values by assigning each command, state, mode, level, unit
 * and code field in the constructor; the values match the base initializers, and limit, maxLevel
 * and levelG keep their base values.
 */
package com.garberen.train.bluetooth;

/** 默认配置 */
public class DefaultProtocolConstants extends ProtocolConstants {
	public DefaultProtocolConstants() {
		commandA = 0x50;
		commandB = 0x51;
		commandC = 0x52;
		commandD = 0x53;
		commandE = 0x54;
		stateA = 0x00;
		stateB = 0x01;
		stateC = 0x02;
		stateD = 0x03;
		stateE = 0x04;
		modeA = 0x00;
		modeB = 0x01;
		modeC = 0x02;
		modeD = 0x03;
		modeE = 0x04;
		modeF = 0x05;
		modeG = 0x06;
		modeH = 0x07;
		levelA = 0x00;
		levelB = 0x01;
		levelC = 0x02;
		levelD = 0x03;
		levelE = 0x04;
		levelF = 0x05;
		unitA = 0x00;
		unitB = 0x01;
		unitC = 0x02;
		unitD = 0x03;
		unitE = 0x04;
		unitF = 0x05;
		unitG = 0x06;
		codeA = 0x00;
		codeB = 0x01;
		codeC = 0x02;
		codeD = 0x03;
		codeE = 0x04;
	}
}
