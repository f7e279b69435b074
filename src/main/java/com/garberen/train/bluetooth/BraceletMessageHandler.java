/*
 * Turns messages from BraceletUpdateUtil into actions on that shared owner, dispatching on
 * message.what. Progress messages redraw the dialog from owner.progress. Start and end messages
 * send the upgrade frames with arg1 as the value. Packet messages write owner.currentPacket as
 * firmware data and store the result in owner.packetWritten, and the last case opens the progress
 * dialog.
 */
package com.garberen.train.bluetooth;

import android.os.Handler;
import android.os.Message;

class BraceletMessageHandler extends Handler {
    /** 手环更新功能类 */
    final BraceletUpdateUtil owner;

    BraceletMessageHandler(BraceletUpdateUtil owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case BraceletUpdateUtil.MSG_PROGRESS:
                if(this.owner.progressDialog != null) {
                    // The bar value and its label come from the same int cast, so 42 shows as
                    // "42%".
                    this.owner.progressDialog.updateProgress((int)this.owner.progress, (int)this.owner.progress + "%");
                }
                break;
            case BraceletUpdateUtil.MSG_START:
                if(this.owner.bleBinder != null) {
                    BraceletCommands.startUpgrade(this.owner.bleBinder, message.arg1);
                }
                break;
            case BraceletUpdateUtil.MSG_END_UPGRADE:
                if(this.owner.bleBinder != null) {
                    BraceletCommands.endUpgrade(this.owner.bleBinder, message.arg1);
                }
                break;
            case BraceletUpdateUtil.MSG_PACKET:
                // The write is skipped while chunkedPackets is null, leaving packetWritten
                // unchanged.
                if(this.owner.bleBinder != null && this.owner.chunkedPackets != null) {
                    boolean isSuccess = this.owner.bleBinder.writeFirmwareData(this.owner.currentPacket);
                    this.owner.packetWritten = isSuccess;
                }
                break;
            case BraceletUpdateUtil.MSG_SHOW_PROGRESS:
                this.owner.showProgressDialog();
        }

    }
}
