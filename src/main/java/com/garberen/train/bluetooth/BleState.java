package com.garberen.train.bluetooth;

/**
 * Process-wide status shared by the protocol, service and UI. Each new frame overwrites these
 * values.
 */
public class BleState {
    public static boolean errorFlag = false;
    public static boolean safetyFlag = false;
    public static boolean runFlag = false;
    public static boolean stopFlag = false;
    public static boolean paused = false;

    public static boolean studying = false;
    //跑步机支持的速度等信息
    public static int maxSpeed = 160;
    public static int minSpeed = 10;
    public static int maxIncline = 0;
    public static int minIncline = 0;
    public static int defaultSpeed = 200;
    public static int max_lever = 0;

    public static byte typeCode;

    public static String deviceNumber = "";
    public static String sn_id = "";//智能硬件的sn号
    public static String treadmillModel = "0";
    public static String unique_id = "";
    public static String product_date = "";
    public static String version = "";
    /**
     * Stored in device_type and product_date when a reply has the wrong length.
     */
    public static String not_supported = "不支持";

    /**
     * Set to 1 or 2 by commandD replies and never cleared here.
     */
    public static int error_code = 0;
    /**
     * When true, commandB frames go only to the RUN_VIEW broadcast and skip the status handling.
     */
    public static boolean viewMode = false;
    public static String message = "";
    /** 所连跑步机的MAC地址 */
    public static String treadmillAddress = "";
    public static String sn_url = "http://app.vendor.example/api/device.php?method=loadimage&image=";

    public static String BRACELET_STOP_CONNECT = "BRACELET_STOP_CONNECT";
    /**
     * The treadmill's total mileage in 0.1 km, read by the machine state screen. No reply of this
     * protocol carries it, so it stays "0" unless a newer firmware frame sets it.
     */
    public static String totalMileage = "0";
}
