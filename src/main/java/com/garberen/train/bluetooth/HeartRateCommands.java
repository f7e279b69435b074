/*
 * Protocol constants with the base defaults, holding the WeightSyncTask that created them.
 */
package com.garberen.train.bluetooth;

class HeartRateCommands extends ProtocolConstants {
	final WeightSyncTask owner;

	HeartRateCommands(WeightSyncTask task) {
		this.owner = task;
	}
}
