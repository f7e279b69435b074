/*
 * Handles the run screen's messages by reading and writing the activity's fields directly, so all
 * state it touches is shared with the activity. Message 0 shows countdown text, 2 stops the
 * treadmill and repeats the stop after 500 ms, 3 shows the heart rate and 10 resets the display.
 * Message 1 is the per-tick update: it ends a pause, refreshes charts and distance, and speaks
 * kilometre milestones. It then steps through plan, heart-rate or course segments, sending speed
 * and incline through BraceletCommands, and finally pushes runtime, pace, steps, speed and incline
 * to the display.
 */
package com.garberen.activity.train;

import android.os.Handler;
import android.os.Message;

import com.garberen.R;
import com.garberen.train.bluetooth.BraceletCommands;
import com.garberen.train.bluetooth.BraceletStatus;
import com.garberen.train.bluetooth.DefaultProtocolConstants;
import com.garberen.util.DateUtils;
import com.garberen.util.DurationFormat;
import com.garberen.util.Logger;
import com.garberen.util.MathUtil;
import com.garberen.util.ToastUtil;

import java.util.List;

/**
 * The no-argument Handler constructor binds this handler to the Looper of the thread that creates
 * it. Because it calls setText on activity views, that thread must be the one that owns those
 * views.
 */
class IndoorStartMessageHandler extends Handler {
    IndoorStartMessageHandler(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                // getString returns null when the sender put no "time" key, and setText(null) then
                // shows empty text.
                String countdownText = message.getData().getString("time");
                this.activity.hintText.setText(countdownText);
                Logger.logError("__IndoorStartActivity", "倒计时=" + countdownText);
                return;
            case 1:
                int rawIncline;
                // A tick that arrives while paused ends the pause: it shows the start-again text
                // and sets reportable. With voice control it also queues message 66 after 2000 ms,
                // and removeMessages runs first so that repeated resumes leave only one 66
                // pending.
                if (this.activity.paused) {
                    this.activity.paused = false;
                    this.activity.sendStopsMessage(this.activity.getResources().getString(R.string.start_again));
                    this.activity.reportable = true;
                    if (this.activity.runHelper.isVoiceControl()) {
                        this.activity.messageHandler.removeMessages(66);
                        this.activity.messageHandler.sendEmptyMessageDelayed(66, 2000);
                    }
                }
                this.activity.heartRateFragment.refreshChart();
                this.activity.refreshFragmentMode();
                // distance is divided by 1000 and shown with two decimals. The 1e-7 keeps a
                // half-way value such as 1005, whose quotient 1.005 is stored as a double slightly
                // below 1.005, from being formatted below the half-way point.
                this.activity.sendDistanceMessage(MathUtil.formatWithScale(2, (((double) this.activity.distance) + 1e-07d) / 1000.0d));
                this.activity.startFragment.updateDistance(this.activity.distance);
                // nextKilometreToAnnounce is the next whole kilometre to announce and rises by one per tick. A
                // jump of several kilometres is therefore announced over consecutive ticks.
                if (((float) this.activity.distance) / 1000.0f >= ((float) this.activity.nextKilometreToAnnounce)) {
                    if (this.activity.runType == 1) {
                        String planName = this.activity.getIntent().getStringExtra("sportPlanName");
                        // Fat-loss plans and users with a high BMI hear the calories, the others the elapsed time
                        boolean reportCalories;
                        if (planName != null) {
                            reportCalories = planName.contains("减脂");
                        } else {
                            // Without a plan name, only the latest measure record's BMI counts:
                            // 24.0 speaks the calories, while 23.9 or an empty record list speaks
                            // the time.
                            reportCalories = this.activity.measureRecords.size() > 0
                                    && !(this.activity.measureRecords.get(this.activity.measureRecords.size() - 1).getBmi() <= 23.9d);
                        }
                        if (reportCalories) {
                            this.activity.ttsSpeaker.speakIfEnabled("已完成" + this.activity.nextKilometreToAnnounce + "公里，消耗" + this.activity.calories + "卡路里");
                        } else {
                            this.activity.ttsSpeaker.speakIfEnabled("已完成" + this.activity.nextKilometreToAnnounce + "公里，用时" + this.activity.formatDuration(this.activity.runtime));
                        }
                    } else {
                        this.activity.ttsSpeaker.speakIfEnabled("已完成" + this.activity.nextKilometreToAnnounce + "公里，继续加油");
                    }
                    this.activity.nextKilometreToAnnounce++;
                }
                // A bracelet state of 1 or 2 sends one speed step down or up from initialSpeed in
                // tenths, keeping the current incline; e.g. 6.5 gives 65, so 55 or 75 is sent
                // after clamping. Resetting braceletState to -1 makes each bracelet event send
                // only once.
                if (this.activity.runHelper.isWristControl()) {
                    if (this.activity.braceletState == 1) {
                        this.activity.braceletState = -1;
                        BraceletCommands.sendParams(this.activity.treadmillConnection, this.activity.treadmillCommands, this.activity.incline, this.activity.clampSpeed(((int) (this.activity.initialSpeed * 10.0f)) - 10));
                    } else if (this.activity.braceletState == 2) {
                        this.activity.braceletState = -1;
                        BraceletCommands.sendParams(this.activity.treadmillConnection, this.activity.treadmillCommands, this.activity.incline, this.activity.clampSpeed(((int) (this.activity.initialSpeed * 10.0f)) + 10));
                    }
                }
                // A plan's time is split into 15 equal segments of getTime()/15 units using
                // integer division, and segmentStart indexes the next boundary. For example,
                // getTime() 1800 gives 120 units per segment, so segment 3 begins when runtime
                // reaches 360. Each branch below acts once runtime crosses the boundary, then
                // increments segmentStart.
                if (this.activity.runType == 1) {
                    if (this.activity.planInfo != null) {
                        this.activity.startFragment.updateSpeed(this.activity.runtime, this.activity.realHeartRate, this.activity.planInfo.getTime());
                        // Heart-rate control applies only after a heart rate has been read and the
                        // run helper enables it. Otherwise the last branch of this block follows
                        // the planned speeds and inclines unchanged.
                        if (this.activity.realHeartRate > 0.0d && this.activity.runHelper.isHeartControlPlanRun()) {
                            // The first two segments run on planned values, and segments 2 to 12
                            // form the controlled window. From segment 13 on, the adjusted speed
                            // is used. With getTime() 1800 the window runs from 240 up to, but not
                            // including, 1560.
                            if (this.activity.runtime >= (this.activity.planInfo.getTime() / 15) * 2) {
                                if (this.activity.runtime >= (this.activity.planInfo.getTime() / 15) * 2 && this.activity.runtime < (this.activity.planInfo.getTime() / 15) * 13) {
                                    this.activity.startFragment.updateCountdown(this.activity.runtime, this.activity.planInfo);
                                    Logger.logError("__IndoorStartActivity", "handleMessage: time=" + (this.activity.runtime - ((this.activity.planInfo.getTime() / 15) * 2)));
                                    // Speed is adjusted once every 60 units counted from the
                                    // window start, e.g. at 240, 300 and 360 for getTime() 1800,
                                    // and never while wakeupActive is set.
                                    if ((this.activity.runtime - ((this.activity.planInfo.getTime() / 15) * 2)) % 60 == 0 && !this.activity.wakeupActive) {
                                        Logger.logError("__IndoorStartActivity", "中间部分 handleMessage: heartRateControlSpeed=" + this.activity.lastSpeedSample + ",returnSpeeds=" + this.activity.initialSpeed);
                                        Logger.logError("__IndoorStartActivity", "handleMessage: maxHeartRate=" + this.activity.targetHeartRateHigh + ",MinHeartRate=" + this.activity.targetHeartRateLow);
                                        // Above targetHeartRateHigh the speed drops by 1 below 12
                                        // and by 0.5 from 12 to 18. Below targetHeartRateLow it
                                        // rises by 2 below 8, by 1 from 8 to 12 and by 0.5 from 12
                                        // to 18. Speeds outside 0 to 18 stay as they are. Example:
                                        // 9.0 with too high a heart rate becomes 8.0, sent as 80
                                        // tenths.
                                        if (this.activity.realHeartRate > this.activity.targetHeartRateHigh) {
                                            if ((this.activity.lastSpeedSample < 0.0f || this.activity.lastSpeedSample >= 8.0f) && (this.activity.lastSpeedSample < 8.0f || this.activity.lastSpeedSample >= 12.0f)) {
                                                if ((this.activity.lastSpeedSample >= 12.0f && this.activity.lastSpeedSample < 15.0f) || (this.activity.lastSpeedSample >= 15.0f && this.activity.lastSpeedSample <= 18.0f)) {
                                                    this.activity.lastSpeedSample = this.activity.lastSpeedSample - 0.5f;
                                                }
                                            } else {
                                                this.activity.lastSpeedSample = this.activity.lastSpeedSample - 1.0f;
                                            }
                                        } else if (this.activity.realHeartRate < this.activity.targetHeartRateLow) {
                                            if (this.activity.lastSpeedSample >= 0.0f && this.activity.lastSpeedSample < 8.0f) {
                                                this.activity.lastSpeedSample = this.activity.lastSpeedSample + 2.0f;
                                            } else if (this.activity.lastSpeedSample >= 8.0f && this.activity.lastSpeedSample < 12.0f) {
                                                this.activity.lastSpeedSample = this.activity.lastSpeedSample + 1.0f;
                                            } else if ((this.activity.lastSpeedSample >= 12.0f && this.activity.lastSpeedSample < 15.0f) || (this.activity.lastSpeedSample >= 15.0f && this.activity.lastSpeedSample <= 18.0f)) {
                                                this.activity.lastSpeedSample = this.activity.lastSpeedSample + 0.5f;
                                            }
                                        }
                                        // The speed is converted to tenths and clamped. The
                                        // incline comes from the segment that runtime currently
                                        // falls in (runtime divided by the segment length), and it
                                        // is clamped and then capped at 3.
                                        int speedTenths = this.activity.clampSpeed((int) (this.activity.lastSpeedSample * 10.0f));
                                        int inclineLevel = this.activity.clampIncline((int) this.activity.plannedInclines[(int) (this.activity.runtime / (this.activity.planInfo.getTime() / 15))]);

                                        if (inclineLevel > 3) {
                                            inclineLevel = 3;
                                        }
                                        Logger.logError("__IndoorStartActivity", "handleMessage: 计划跑 发送的 speed=" + speedTenths + ",inc=" + inclineLevel);
                                        BraceletCommands.sendParams(this.activity.treadmillConnection, this.activity.treadmillCommands, inclineLevel, speedTenths);
                                    }
                                    // Inside the window the chart gets one sample per boundary,
                                    // made from the adjusted speed and the planned incline.
                                    // Nothing is sent here, because the 60-unit step does the
                                    // sending.
                                    if (this.activity.runtime >= (this.activity.planInfo.getTime() / 15) * this.activity.segmentStart) {
                                        int speedTenths = this.activity.clampSpeed((int) (this.activity.lastSpeedSample * 10.0f));
                                        int inclineLevel = this.activity.clampIncline((int) this.activity.plannedInclines[this.activity.segmentStart]);
                                        if (inclineLevel > 3) {
                                            inclineLevel = 3;
                                        }
                                        this.activity.startFragment.addCrueSample(((float) speedTenths) / 10.0f, (float) inclineLevel, this.activity.segmentStart);
                                        this.activity.segmentStart++;
                                    }
                                } else {
                                    // From segment 13 on, each boundary sends the adjusted speed
                                    // with the planned incline capped at 3. Once segmentStart
                                    // reaches the size of getV(), the previous segment's incline
                                    // is reused.
                                    if (this.activity.runtime >= (this.activity.planInfo.getTime() / 15) * 13) {
                                        this.activity.startFragment.updateCountdown(this.activity.runtime, this.activity.planInfo);
                                        if (this.activity.runtime >= (this.activity.planInfo.getTime() / 15) * this.activity.segmentStart) {
                                            Logger.logError("__IndoorStartActivity", "handleMessage: 后两段");
                                            int speedTenths = this.activity.clampSpeed((int) (this.activity.lastSpeedSample * 10.0f));
                                            if (this.activity.segmentStart < this.activity.planInfo.getV().size()) {
                                                rawIncline = (int) this.activity.plannedInclines[this.activity.segmentStart];
                                            } else {
                                                rawIncline = (int) this.activity.plannedInclines[this.activity.segmentStart - 1];
                                            }
                                            int inclineLevel = this.activity.clampIncline(rawIncline);

                                            if (inclineLevel > 3) {
                                                inclineLevel = 3;
                                            }
                                            BraceletCommands.sendParams(this.activity.treadmillConnection, this.activity.treadmillCommands, inclineLevel, speedTenths);
                                            this.activity.startFragment.addCrueSample(((float) speedTenths) / 10.0f, (float) inclineLevel, this.activity.segmentStart);
                                            this.activity.segmentStart++;
                                        }
                                    }
                                }
                            } else if (this.activity.runtime >= (this.activity.planInfo.getTime() / 15) * this.activity.segmentStart) {
                                int speedTenths = this.activity.clampSpeed((int) (this.activity.plannedSpeeds[this.activity.segmentStart] * 10.0f));
                                int inclineLevel = this.activity.clampIncline((int) this.activity.plannedInclines[this.activity.segmentStart]);
                                BraceletCommands.sendParams(this.activity.treadmillConnection, this.activity.treadmillCommands, inclineLevel, speedTenths);
                                this.activity.startFragment.addCrueSample(((float) speedTenths) / 10.0f, (float) inclineLevel, this.activity.segmentStart);
                                this.activity.segmentStart++;
                            }
                        } else if (this.activity.runtime >= (this.activity.planInfo.getTime() / 15) * this.activity.segmentStart) {
                            if (this.activity.segmentStart >= this.activity.planInfo.getV().size()) {
                                int speedTenths = this.activity.clampSpeed((int) (this.activity.plannedSpeeds[this.activity.segmentStart - 1] * 10.0f));
                                int inclineLevel = this.activity.clampIncline((int) this.activity.plannedInclines[this.activity.segmentStart - 1]);
                                this.activity.startFragment.addCrueSample(((float) speedTenths) / 10.0f, (float) inclineLevel, this.activity.segmentStart - 1);
                            } else {
                                int speedTenths = this.activity.clampSpeed((int) (this.activity.plannedSpeeds[this.activity.segmentStart] * 10.0f));
                                int inclineLevel = this.activity.clampIncline((int) this.activity.plannedInclines[this.activity.segmentStart]);
                                BraceletCommands.sendParams(this.activity.treadmillConnection, this.activity.treadmillCommands, inclineLevel, speedTenths);
                                this.activity.startFragment.addCrueSample(((float) speedTenths) / 10.0f, (float) inclineLevel, this.activity.segmentStart);
                                this.activity.segmentStart++;
                            }
                        }
                    }
                } else if (this.activity.runType != 6) {
                    if (this.activity.runType == 5 && this.activity.realHeartRate > 0.0d) {
                        // Heart-rate runs adjust the speed every 60 runtime units from 60 on,
                        // skipped while wakeupActive is set. They use the same speed bands as the
                        // plan window, with screenHeight as the upper heart-rate bound and
                        // screenWidth as the lower. The current incline is kept.
                        if (this.activity.runtime >= 60 && this.activity.runtime % 60 == 0 && !this.activity.wakeupActive) {
                            Logger.logError("__IndoorStartActivity", "心率跑 handleMessage: heartRateControlSpeed=" + this.activity.lastSpeedSample + ",returnSpeeds=" + this.activity.initialSpeed);
                            Logger.logError("__IndoorStartActivity", "handleMessage: minHeartRateNum=" + this.activity.screenWidth + ",maxHeartRateNum=" + this.activity.screenHeight);
                            if (this.activity.realHeartRate > this.activity.screenHeight) {
                                if ((this.activity.lastSpeedSample < 0.0f || this.activity.lastSpeedSample >= 8.0f) && (this.activity.lastSpeedSample < 8.0f || this.activity.lastSpeedSample >= 12.0f)) {
                                    if ((this.activity.lastSpeedSample >= 12.0f && this.activity.lastSpeedSample < 15.0f) || (this.activity.lastSpeedSample >= 15.0f && this.activity.lastSpeedSample <= 18.0f)) {
                                        this.activity.lastSpeedSample = this.activity.lastSpeedSample - 0.5f;
                                    }
                                } else {
                                    this.activity.lastSpeedSample = this.activity.lastSpeedSample - 1.0f;
                                }
                            } else if (this.activity.realHeartRate < this.activity.screenWidth) {
                                if (this.activity.lastSpeedSample >= 0.0f && this.activity.lastSpeedSample < 8.0f) {
                                    this.activity.lastSpeedSample = this.activity.lastSpeedSample + 2.0f;
                                } else if (this.activity.lastSpeedSample >= 8.0f && this.activity.lastSpeedSample < 12.0f) {
                                    this.activity.lastSpeedSample = this.activity.lastSpeedSample + 1.0f;
                                } else if ((this.activity.lastSpeedSample >= 12.0f && this.activity.lastSpeedSample < 15.0f) || (this.activity.lastSpeedSample >= 15.0f && this.activity.lastSpeedSample <= 18.0f)) {
                                    this.activity.lastSpeedSample = this.activity.lastSpeedSample + 0.5f;
                                }
                            }
                            BraceletCommands.sendParams(this.activity.treadmillConnection, this.activity.treadmillCommands, this.activity.incline, this.activity.clampSpeed((int) (this.activity.lastSpeedSample * 10.0f)));
                        }
                    }
                } else if (this.activity.runMode != null) {
                    // Integer.valueOf throws NumberFormatException if the course time is not a
                    // whole number. The course is split into 15 segments as a plan is; the values
                    // come from the activity's plannedSpeeds and plannedInclines arrays, while
                    // getV() only sets how many segments are sent.
                    int courseTime = Integer.valueOf(this.activity.runMode.getTime());
                    List<Float> plannedSpeeds = this.activity.runMode.getV();
                    this.activity.startFragment.updateProgress(this.activity.runtime, courseTime);
                    if (this.activity.runtime >= (courseTime / 15) * this.activity.segmentStart) {
                        if (this.activity.segmentStart >= plannedSpeeds.size()) {
                            int speedTenths = this.activity.clampSpeed((int) (this.activity.plannedSpeeds[this.activity.segmentStart - 1] * 10.0f));
                            int inclineLevel = this.activity.clampIncline((int) this.activity.plannedInclines[this.activity.segmentStart - 1]);
                            this.activity.startFragment.addCrueSample(((float) speedTenths) / 10.0f, (float) inclineLevel, this.activity.segmentStart - 1);
                        } else {
                            int speedTenths = this.activity.clampSpeed((int) (this.activity.plannedSpeeds[this.activity.segmentStart] * 10.0f));
                            int inclineLevel = this.activity.clampIncline((int) this.activity.plannedInclines[this.activity.segmentStart]);
                            BraceletCommands.sendParams(this.activity.treadmillConnection, this.activity.treadmillCommands, inclineLevel, speedTenths);
                            this.activity.startFragment.addCrueSample(((float) speedTenths) / 10.0f, (float) inclineLevel, this.activity.segmentStart);
                            this.activity.segmentStart++;
                        }
                    }
                }
                // For plans, while segmentStart is between 1 and 15, the last started segment's
                // planned speed and incline are compared with initialSpeed and initialIncline.
                // applySampleCorrection is called on every tick while either one differs.
                if (this.activity.runType == 1) {
                    if (this.activity.segmentStart >= 1 && this.activity.segmentStart <= 15) {
                        float plannedSpeed = this.activity.plannedSpeeds[this.activity.segmentStart - 1];
                        float plannedIncline = this.activity.plannedInclines[this.activity.segmentStart - 1];
                        if (plannedSpeed != this.activity.initialSpeed || plannedIncline != this.activity.initialIncline) {
                            this.activity.applySampleCorrection(plannedSpeed, this.activity.initialSpeed, plannedIncline, this.activity.initialIncline);
                        }
                    }
                }
                this.activity.sendRuntimeMessage(DurationFormat.formatDuration(this.activity.runtime));
                if (this.activity.distance != 0) {
                    // Pace is runtime times 1000 divided by the distance in kilometres; e.g.
                    // runtime 300 and distance 1000 pass 300000 to formatMinuteSecond. The pace is
                    // skipped while distance is 0.
                    this.activity.sendPaceMessage(DateUtils.formatMinuteSecond((long) (int) MathUtil.divide2((double) (this.activity.runtime * 1000), MathUtil.divide2((double) this.activity.distance, 1000.0d))));
                }
                // When BraceletStatus.state is 24, steps act as a goal. Reaching goalValue caps
                // steps at it, shows the stop text, reports a snapshot, requests a pause and sends
                // the stop word. Below the goal, only the count is shown.
                if (BraceletStatus.state == 24) {
                    if (this.activity.steps >= this.activity.goalValue) {
                        this.activity.steps = (int) this.activity.goalValue;
                        this.activity.sendStepsMessage(this.activity.steps + "");
                        this.activity.sendStopsMessage(this.activity.getResources().getString(R.string.stop));
                        this.activity.reportSnapshot();
                        this.activity.pauseRequested = true;
                        BraceletCommands.sendWordCommand(this.activity.treadmillConnection, this.activity.treadmillCommands);
                    } else {
                        this.activity.sendStepsMessage(this.activity.steps + "");
                    }
                } else {
                    this.activity.sendStepsMessage(this.activity.steps + "");
                }
                this.activity.sendSpeedMessage((((double) this.activity.speedTenths) / 10.0d) + "");
                this.activity.sendInclineMessage(this.activity.incline + "");
                // lastSpeedSample is reset to initialSpeed after every tick, so each heart-rate
                // step starts from initialSpeed and not from the result of the previous step.
                this.activity.lastSpeedSample = this.activity.initialSpeed;
                this.activity.startFragment.updateLap(this.activity.distance);
                // shownIncline holds the last incline handled here, so this block runs only when
                // the incline changes. maxIncline keeps the highest incline seen.
                if (this.activity.shownIncline != this.activity.incline) {
                    this.activity.lastShownIncline = this.activity.incline;
                    this.activity.shownIncline = this.activity.incline;
                    if (this.activity.maxIncline < this.activity.incline) {
                        this.activity.maxIncline = this.activity.incline;
                    }
                    this.activity.sendInclineMessage(this.activity.incline + "");
                }
                // shownSpeed holds the last speed shown, so this runs only on a change; 65 tenths is
                // shown as "6.5".
                if (this.activity.speedTenths != this.activity.shownSpeed) {
                    this.activity.sendSpeedMessage((this.activity.speedTenths / 10) + "." + (this.activity.speedTenths % 10));
                    this.activity.lastShownSpeed = this.activity.speedTenths;
                    this.activity.shownSpeed = this.activity.speedTenths;
                }
                // A heart-rate read is requested every 25 runtime units. lastHeartRateReadTime ensures
                // that two ticks with the same runtime send it only once.
                if (this.activity.lastHeartRateReadTime != this.activity.runtime && this.activity.runtime > 0 && this.activity.runtime % 25 == 0) {
                    this.activity.lastHeartRateReadTime = this.activity.runtime;
                    BraceletCommands.readHeartRate(this.activity.treadmillConnection);
                    return;
                }
                return;
            case 2:
                this.activity.sendStopsMessage(this.activity.getResources().getString(R.string.stop));
                // treadmillCommands is created with default protocol constants when none is set,
                // so that the stop word can be built before any protocol has been chosen.
                if (this.activity.treadmillCommands == null) {
                    this.activity.treadmillCommands = new DefaultProtocolConstants();
                }
                BraceletCommands.sendWordCommand(this.activity.treadmillConnection, this.activity.treadmillCommands);
                this.activity.pauseRequested = true;
                // The stop word is sent once more after 500 ms on reportHandler. The runnable reads
                // the activity's fields when it runs, not when it is posted.
                this.activity.reportHandler.postDelayed(new BluetoothStopRunnable(this), 500);
                return;
            case 3:
                // realHeartRate is a double and is shown formatted as a whole number.
                this.activity.sendHeartMessage(MathUtil.formatWholeNumber(this.activity.realHeartRate));
                return;
            default:
                switch (message.what) {
                    case 10:
                        // Resets after a stop: clears the pause request, marks shownIncline
                        // unset with -1, and zeroes the speed and incline display.
                        this.activity.pauseRequested = false;
                        this.activity.shownIncline = -1;
                        this.activity.speedTenths = 0;
                        this.activity.sendSpeedMessage("0.0");
                        this.activity.sendInclineMessage("0");
                        this.activity.sendStopsMessage(this.activity.getResources().getString(R.string.start_run));
                        return;
                    // Shows a toast on the activity context and changes no state.
                    case 100001:
                        ToastUtil.showToast(this.activity.context, "测试无效");
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * The activity whose fields this handler reads and writes on every message; it is set once, in
     * the constructor.
     */
    final IndoorStartRunActivity activity;
}
