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
            case 1:
                if(this.owner.progressDialog != null) {
                    this.owner.progressDialog.updateProgress((int)this.owner.progress, (int)this.owner.progress + "%");
                }
                break;
            case 3:
                if(this.owner.callback != null) {
                    BraceletCommands.startUpgrade(this.owner.callback, message.arg1);
                }
                break;
            case 4:
                if(this.owner.callback != null) {
                    BraceletCommands.endUpgrade(this.owner.callback, message.arg1);
                }
                break;
            case 5:
                if(this.owner.callback != null && this.owner.chunkedPackets != null) {
                    boolean isSuccess = this.owner.callback.writeFirmwareData(this.owner.currentPacket);
                    this.owner.cancelRequested = isSuccess;
                }
                break;
            case 6:
                this.owner.showProgressDialog();
        }

    }
}
