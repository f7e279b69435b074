/*
 * Abstract holder of protocol byte values grouped as commands, states, modes, levels, units and
 * error codes, each a public mutable field with a default. Subclasses such as
 * DefaultProtocolConstants may reassign them in their constructors, and callers read them when
 * building frames.
 */
package com.garberen.train.bluetooth;

public abstract class ProtocolConstants {
    //命令
    public byte commandA = 0x50;
    public byte commandB = 0x51;
    public byte commandC = 0x52;
    public byte commandD = 0x53;
    public byte commandE = 0x54;
    //状态
    public byte stateA = 0x00;
    public byte stateB = 0x01;
    public byte stateC = 0x02;
    public byte stateD = 0x03;
    public byte stateE = 0x04;
    //模式
    public byte modeA = 0x00;
    public byte modeB = 0x01;
    public byte modeC = 0x02;
    public byte modeD = 0x03;
    public byte modeE = 0x04;
    public byte modeF = 0x05;
    public byte modeG = 0x06;
    public byte modeH = 0x07;
    //档位
    public byte limit = 0x0a;
    public byte levelA = 0x00;
    public byte levelB = 0x01;
    public byte levelC = 0x02;
    public byte levelD = 0x03;
    public byte levelE = 0x04;
    public byte levelF = 0x05;
    public byte maxLevel = 0x0a;
    public byte levelG = 0x0b;
    //单位
    public byte unitA = 0x00;
    public byte unitB = 0x01;
    public byte unitC = 0x02;
    public byte unitD = 0x03;
    public byte unitE = 0x04;
    public byte unitF = 0x05;
    public byte unitG = 0x06;
    //错误码
    public byte codeA = 0x00;
    public byte codeB = 0x01;
    public byte codeC = 0x02;
    public byte codeD = 0x03;
    public byte codeE = 0x04;

}
