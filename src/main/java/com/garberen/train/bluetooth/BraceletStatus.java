/*
 * Holds a single static int, state, shared across the whole process.
 */
package com.garberen.train.bluetooth;

public class BraceletStatus {
    public static int state;
}
