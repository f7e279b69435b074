/*
 * Supplies the BLE protocol's values for the command, state, mode, level, unit and code fields
 * inherited from ProtocolConstants. All of them are set once in the constructor, and nothing
 * changes them afterwards.
 */
package com.garberen.train.bluetooth;

public class BleConstants extends ProtocolConstants {
    public BleConstants() {
        this.commandA = 65;
        this.commandB = 66;
        this.commandC = 67;
        this.commandD = 68;
        this.stateA = 1;
        this.stateB = 4;
        this.stateC = 5;
        this.stateD = 2;
        this.stateE = 3;
        this.modeA = 0;
        this.modeB = 14;
        this.modeC = 1;
        this.modeD = 2;
        this.modeE = 4;
        this.modeF = 21;
        this.modeG = 6;
        this.modeH = 7;
        this.levelA = 10;
        this.levelB = 1;
        this.levelC = 2;
        this.levelD = 4;
        this.levelE = 6;
        this.levelF = 5;
        this.unitA = 0;
        this.unitB = 1;
        this.unitC = 2;
        this.unitD = 3;
        this.unitE = 4;
        this.unitF = 5;
        this.unitG = 6;
        this.codeA = 1;
        this.codeB = 2;
        // codeC repeats codeB's value 2, so code that compares a number against either field
        // matches the same input.
        this.codeC = 2;
        this.codeD = 3;
        this.codeE = 4;
    }
}
