/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.garberen.train.bluetooth;

class NoOpHolder {
}
