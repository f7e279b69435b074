/*
 * Runnable that sends a prepared mini-program launch request through the given WeChat API, so the
 * score screen can post the launch with a delay.
 */
package com.garberen.activity.score;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

class MiniProgramLaunchTask implements Runnable{

    final MyScoreActivity activity;

    final IWXAPI iwxapi;

    final WXLaunchMiniProgram.Req request;

    MiniProgramLaunchTask(MyScoreActivity activity, IWXAPI iwxapi, WXLaunchMiniProgram.Req request) {
        this.activity = activity;
        this.iwxapi = iwxapi;
        this.request = request;
    }

    @Override
    public void run() {
        iwxapi.sendReq(request);
    }
}
