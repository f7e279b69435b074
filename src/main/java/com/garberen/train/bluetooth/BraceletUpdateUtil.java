/*
 * Downloads a bracelet firmware image to external storage and then sends it over Bluetooth as
 * framed, chunked packets, reporting each step to a Handler. FirmwareDownloadThread fetches the
 * URL and file name stored in AppPrefs. startUpgrade runs UpgradeTask, which reads that file;
 * upgrade() cuts it into 200-byte slices, wraps each slice in a header and trailer, and splits
 * every frame into 20-byte chunks. Each chunk is placed in currentPacket and announced with
 * MSG_PACKET. A frame counts as delivered only when the application's queue count reaches its
 * one-based number. The download must finish before startUpgrade, and the progress dialog and
 * binder are supplied through showProgressDialog and setCallback.
 */
package com.garberen.train.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.bean.BraceletUpdateBean;
import com.garberen.dialog.ProgressDialog2;
import com.garberen.util.AppPrefs;
import com.garberen.util.PathUtil;
import com.garberen.util.StringUtils;
import com.garberen.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手环固件升级工具类
 * 下载固件文件，按200字节切分并加上帧头帧尾，再按20字节一组通过蓝牙发送。
 */

public class BraceletUpdateUtil {

    /**
     * Message codes for the handler. MSG_START carries the firmware length in arg1 and is sent a
     * second time if the device is still not connected after 20 seconds; MSG_PROGRESS follows
     * every frame step, after progress is updated.
     */
    static final int MSG_PROGRESS = 1;
    static final int MSG_START = 3;
    /**
     * Sent once after the last frame, then again at polls 3, 6 and 9 while the device has not
     * reported completion, each time with the firmware length in arg1.
     */
    static final int MSG_END_UPGRADE = 4;


    /**
     * Sent once per 20-byte chunk; the chunk itself is read from currentPacket rather than carried
     * in the message.
     */
    static final int MSG_PACKET = 5; //发送一个包

    /**
     * Sent once the device is connected, just before the packets are prepared.
     */
    static final int MSG_SHOW_PROGRESS = 6;
    /**
     * The whole image from readFirmwareFile, set inside upgrade immediately before
     * prepareFirmwarePackets slices it.
     */
    public byte[] firmware;
    /**
     * Number of 200-byte slices, rounded up: 450 bytes gives 2 full slices plus a remainder of 50,
     * so 3 slices.
     */
    public int packetCount = 0;
    public int sentCount = 0;
    /**
     * Sum of all framed packet lengths, 211 for each full 200-byte slice; reset in
     * prepareFirmwarePackets.
     */
    public int sentBytes = 0;
    public int remainder = 0;
    /**
     * Filled by sendFrames in the same order as firstPackets.
     */
    public List<byte[]> framedPackets; //加帧头帧尾后的包
    public List<byte[]> firstPackets;//按200字节切分的固件数据
    public List<byte[]> pendingPackets;
    /**
     * Keys run from 0, so key i holds the chunks of the frame numbered i + 1; the upgrade loop
     * reads them in key order.
     */
    Map<Integer, List<byte[]>> chunkedPackets; //每帧按20字节拆分后的数据，key为帧序号
    /**
     * Written by the upgrade thread just before each MSG_PACKET; the next chunk overwrites it
     * after at most about 50 ms.
     */
    public byte[] currentPacket;
    /**
     * Share of frames confirmed, from 0 to 100, recomputed before each MSG_PROGRESS.
     */
    float progress;
    /**
     * Polled and cleared by the upgrade loop after each chunk; if it is never set, each chunk
     * still moves on after five 10 ms waits.
     */
    boolean packetWritten;
    /**
     * Created by showProgressDialog and dismissed in onPostExecute when present.
     */
    ProgressDialog2 progressDialog;
    BaseBleService.BleBinder bleBinder;
    /**
     * Taken from the inflated dialog layout; onPostExecute turns keep-screen-on off through it.
     */
    private LinearLayout screenView;

    /**
     * Assigned only in the constructor, so it is non-null for every send in upgrade.
     */
    private Handler handler;
    private UpgradeTask upgradeTask;

    private Context context;


    /**
     * context must be an Activity, because upgrade casts it to check isFinishing.
     */
    public BraceletUpdateUtil(Context context) {
        handler = new BraceletMessageHandler(this);
        this.context = context;

    }


    /**
     * 异步更新任务
     * 泛型1 、2 、3
     * 1：是指“启动参数”，即后台开始执行要传入的参数，一般该类型为数组类型
     * 2：是指“执行进度”，即后台任务执行的百分比
     * 3：是指“返回结果”,后台执行完要返回的结果
     * 方法解释：
     * onPreExecute为运行在UI线程,当执行doInBackground()后台程序前执行，通常在这做一些实例化对象界面操作，比如ProgressDialog进度条对象
     * <p>
     * doInBackground()为后台线程运行，也是最重要的方法，当onPreExecute()执行完后执行这个方法，并接收onPreExecute(Params...),同时这个方法执行完后返回一个result参数，当这个方法返回后onPostExecute()就会被调用
     * <p>
     * onProgressUpdate()代表直接更新任务进度，在doInBackground()直接使用publishProgress()就会直接触发onProgressUpdate方法
     * <p>
     * onPostExecute()运行在UI线程，当后台线程执行完后，doingbackground中的返回的result也会传入这个方法,在这像更新UI最方便了
     */
    class UpgradeTask extends AsyncTask<BraceletUpdateBean, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(BraceletUpdateBean... params) {
            // Runs on a worker thread; an unreadable or missing file (null) and any failed upgrade
            // step both give false.
            byte[] data = readFirmwareFile();
            if (null == data) {
                return false;
            }
            Log.e("BraceletUpdateUtil", "开始升级,文件长度:" + data.length);
            boolean upgradeFlag = upgrade(data);
            if (!upgradeFlag) {
                return false;
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean isFinished) {
            // Runs on the UI thread for either result and always clears the download folder and
            // resets braceletUpgrading, so a further attempt needs a fresh download.
            super.onPostExecute(isFinished);
            clearFirmwareDir();
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            if (null != screenView) {
                screenView.setKeepScreenOn(false);
            }
            BaseApplication.getInstance().braceletUpgrading = false;
            if (isFinished) {
                Log.e("BraceletUpdateUtil", "onPostExecute: 升级成功");
                ToastUtil.show(context, "手环固件升级成功");
            } else {
                Log.e("BraceletUpdateUtil", "onPostExecute: 升级失败");
                ToastUtil.show(context, "手环固件升级失败");
            }
        }
    }


    /**
     * 执行升级，成功返回true
     *
     * @param firmware 固件数据
     * @return 是否升级成功
     */
    private boolean upgrade(byte[] firmware) {
        int count = 0;

        // Holding the instance lock stops two upgrade calls on the same object from interleaving
        // their use of the shared packet fields.
        synchronized (this) {
            if (context == null) {
                return false;
            }
            if (((Activity) context).isFinishing()) {
                return false;
            }
            //通知开始升级，附带固件长度
            if (handler != null) {
                Message message = new Message();
                message.arg1 = firmware.length;
                message.what = MSG_START;
                handler.sendMessage(message);
            }
            // First wait: up to 20 one-second polls for the bracelet connection.
            while (!isDeviceConnected() && count < 20) { //等待设备连接，最多20秒
                Log.e("BraceletUpdateUtil", "升级开始的消息1--" + isDeviceConnected());
                try {
                    Thread.sleep(1000);
                    count++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Still disconnected after the first wait: MSG_START is sent again and 10 more seconds
            // are allowed, so the longest wait before failing is about 30 seconds.
            if (!isDeviceConnected()) {

                if (handler != null) {
                    Message message = new Message();
                    message.arg1 = firmware.length;
                    message.what = MSG_START;
                    handler.sendMessage(message);
                }
                count = 0; //重置为0
            }

            while (!isDeviceConnected() && count < 10) { //再次判断，如果10秒都没有连接，就判定为连接不成功
                try {
                    Thread.sleep(1000);
                    count++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (!isDeviceConnected()) {
                return false;
            }
            Log.e("BraceletUpdateUtil", "升级开始的消息2----" + isDeviceConnected());
            handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
            // Must be set before prepareFirmwarePackets, which reads this.firmware rather than the
            // argument.
            this.firmware = firmware;
            prepareFirmwarePackets(); //对升级包处理

            //进行升级操作
            int i = 0;
            int consecutiveTimeouts = 0;
            // i is the zero-based frame index; it advances only when that frame is confirmed or
            // has no chunk list.
            while (i < chunkedPackets.size()) {
                try {
                    List<byte[]> list = chunkedPackets.get(i);
                    if (list != null) {
                        for (int k = 0; k < list.size(); k++) {
                            currentPacket = list.get(k); //设置当前的数据包
                            handler.sendEmptyMessage(MSG_PACKET);
                            // Wait up to five 10 ms ticks for packetWritten, clearing it when seen
                            // so the next chunk waits for its own signal.
                            for (int m = 0; m < 5; m++) { //最多等待50ms设备通知
                                Thread.sleep(10);
                                if (packetWritten) {
                                    packetWritten = false;
                                    break;
                                }
                            }

                        }
                        int waitTicks = 0;
                        int timedOut = 0;

                        //等待设备确认该帧，最多3秒
                        while (i + 1 != getQueueCount()) {
                            Thread.sleep(100);
                            waitTicks++;
                            if (waitTicks >= 30) {
                                timedOut = 1;
                                break;
                            }
                        }
                        // A timeout leaves i unchanged, so the same frame is sent again; ten
                        // timeouts in a row fail the upgrade.
                        if (timedOut == 1) {
                            consecutiveTimeouts++;
                            if (consecutiveTimeouts >= 10) {
                                return false;
                            }
                        } else {
                            consecutiveTimeouts = 0;
                            i++;
                        }


                    } else {
                        i++;
                        consecutiveTimeouts = 0;
                    }

                    // Casting before dividing keeps the fraction: after 3 of 12 frames, 3f / 12 *
                    // 100 = 25.0.
                    progress = (float) i / chunkedPackets.size() * 100;
                    handler.sendEmptyMessage(MSG_PROGRESS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Tells the device all frames are sent, then gives it one second before completion is
            // polled.
            if (handler != null) {
                Message message = new Message();
                message.arg1 = firmware.length;
                message.what = MSG_END_UPGRADE;
                handler.sendMessage(message);
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            int count_retry = 0;

            // Polls completion once a second for up to 10 seconds, repeating MSG_END_UPGRADE when
            // the zero-based poll count is 3, 6 or 9.
            while (!isUpgradeDone() && count_retry < 10) //10秒还不回复就退出
            {
                if (count_retry == 3) {
                    if (handler != null) {
                        Message message = new Message();
                        message.arg1 = firmware.length;
                        message.what = MSG_END_UPGRADE;
                        handler.sendMessage(message);
                    }
                }
                if (count_retry == 6) {
                    if (handler != null) {
                        Message message = new Message();
                        message.arg1 = firmware.length;
                        message.what = MSG_END_UPGRADE;
                        handler.sendMessage(message);
                    }
                }
                if (count_retry == 9) {
                    if (handler != null) {
                        Message message = new Message();
                        message.arg1 = firmware.length;
                        message.what = MSG_END_UPGRADE;
                        handler.sendMessage(message);
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count_retry++;
            }
            // onUpgradeFinished runs whether or not completion was reported; the result is this
            // last completion check.
            boolean done = isUpgradeDone();
            BaseApplication.getInstance().onUpgradeFinished();
            return done;
        }
    }


    /**
     * 清空固件下载文件夹
     */
    public static void clearFirmwareDir() {
        // Same folder the downloader writes to and readFirmwareFile reads from, so clearing it
        // also removes the downloaded image.
        String filePath = Environment
                .getExternalStorageDirectory() + "/FirmwareDownLoad" + "/";
        try {
            PathUtil.deleteDir(new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File getFirmwareFile() {
        // Index 1 of the stored upgrade info is the file name, the same name the download thread
        // saves under.
        String filename = AppPrefs.getBraceletUpgradeInfo(context)[1];
        String path = Environment.getExternalStorageDirectory()
                + "/FirmwareDownLoad" + "/" + filename;
        File file = new File(path);
        return file;
    }

    /**
     * Compares canonical paths, which resolve '..' segments, and appends a separator so a sibling
     * such as FirmwareDownLoadX does not pass the prefix test.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }


    /**
     * 读取升级文件到内存
     */
    private byte[] readFirmwareFile() {
        // 读取path目录下的文件
        // 读到内存中
        try {
            File file = getFirmwareFile();
            File dir = new File(Environment.getExternalStorageDirectory() + "/FirmwareDownLoad" + "/");
            // A stored name resolving outside the download folder raises an IOException, which is
            // caught below so the method returns null.
            if (!isInsideDir(dir, file)) {
                throw new IOException("invalid firmware file name");
            }
            // Reads into a fixed 2 MiB buffer, so the image must fit in 2,097,152 bytes; the
            // exact-length copy below trims the unused tail.
            byte[] data = new byte[1024 * 1024 * 2];
            byte[] buffer = new byte[500];
            int length;
            FileInputStream in = new FileInputStream(file);
            try {
            int lens = 0;
            while ((length = in.read(buffer)) != -1) {
                System.arraycopy(buffer, 0, data, lens, length);
                lens += length;
            }
            byte[] temp = new byte[lens];
            System.arraycopy(data, 0, temp, 0, lens);
            return temp;
            } finally {
                in.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    final void showProgressDialog() {
        progressDialog = new ProgressDialog2(context, R.style.ProgressDialogTheme, R.layout.dialog_download_progress);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_download_progress, null);
        screenView = (LinearLayout) view.findViewById(R.id.firmware_progress_layout);
        // Touching outside cannot dismiss the dialog; key presses go to BraceletKeyListener, which
        // receives this instance.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new BraceletKeyListener(this));
        progressDialog.show();
    }

    public void startDownload() {
        // Starts a new download thread on each call; it must finish before startUpgrade reads the
        // file.
        new FirmwareDownloadThread().start();
    }

    public void setCallback(BaseBleService.BleBinder bleBinder) {
        this.bleBinder = bleBinder;
    }

    /**
     * 帧格式：0x68 + 0x08 + 两个保留字节 + 0x01 + 总包数（低字节，高字节）+ 包序号（低字节，高字节，从1开始）
     * + data（每包的数据）+ 结束符号（0X16），最后由 BraceletCommands.fillChecksum 处理校验
     *
     * @param lfsFirmwarePackets data容器
     */
    public void sendFrames(List<byte[]> lfsFirmwarePackets) {
        for (int i = 0; i < lfsFirmwarePackets.size(); i++) {
            byte[] data = lfsFirmwarePackets.get(i);

            // Nine header bytes, the data, then two trailing bytes: a 200-byte slice gives a
            // 211-byte frame. Bytes 2 and 3 and the byte before the end marker stay zero here, and
            // fillChecksum runs only after the end marker is set.
            byte[] frame = new byte[9 + data.length + 2];

            frame[0] = 0x68; //起始符号
            frame[1] = 0x08; //命令字
            frame[4] = (byte) 0x01; //子命令

            //数据包的总个数
            frame[5] = (byte) (lfsFirmwarePackets.size() & 0x00ff);
            frame[6] = (byte) ((lfsFirmwarePackets.size() & 0xff00) >> 8);

            //包的序号
            frame[7] = (byte) ((i + 1) & 0x00ff);
            frame[8] = (byte) (((i + 1) & 0xff00) >> 8);

            for (int j = 0; j < data.length; j++) {
                frame[9 + j] = data[j];
            }
            frame[frame.length - 1] = 0x16; //结束符
            BraceletCommands.fillChecksum(frame);
            sentBytes += frame.length;
            framedPackets.add(frame);

        }
    }

    public void startUpgrade() {
        // Set here and cleared in onPostExecute, so it stays true for the whole upgrade task.
        BaseApplication.getInstance().braceletUpgrading = true;
        upgradeTask = new UpgradeTask();
        // execute passes no parameters; doInBackground reads the file named in the stored
        // preferences instead.
        upgradeTask.execute();
    }

    /**
     * 每个帧按20字节分为一组，最后一组为剩余的字节
     *
     * @param lfsFirmwarePackets
     */
    public void splitPackets(List<byte[]> lfsFirmwarePackets) {

        for (int j = 0; j < lfsFirmwarePackets.size(); j++) {
            List<byte[]> list = new ArrayList<>();
            byte[] packet = lfsFirmwarePackets.get(j);
            int split_len = 20;
            int packet_len = packet.length; //一个包的长度
            int temp_len = 0;
            // Chunk count rounds up: a 211-byte frame gives 211 / 20 = 10 plus 1 for the 11-byte
            // rest.
            int count = packet_len / split_len; //分包的数量
            if (packet_len % split_len > 0) {
                count = count + 1;
            }
            int index = 0;
            //按照20字节分包
            for (int i = 0; i < count; i++) {
                byte[] cellFrame;
                temp_len = packet_len - index; //如果已经少于每组的字节数，就重新设置数组len
                // When 20 or fewer bytes remain the else branch takes them all, so only the last
                // chunk can be shorter than 20 bytes.
                if (temp_len - split_len > 0) {
                    cellFrame = new byte[split_len];
                    System.arraycopy(packet, index, cellFrame, 0, split_len);
                    index += split_len;
                    list.add(cellFrame);
                } else {
                    cellFrame = new byte[packet_len - index];
                    System.arraycopy(packet, index, cellFrame, 0, packet_len - index);

                    index += (packet.length - index);
                    list.add(cellFrame);
                }
            }
            // Keyed by list position, so the keys follow framedPackets order from 0.
            chunkedPackets.put(j, list); //按帧序号保存
        }
    }

    public int getQueueCount() {
        // BaseApplication's count, used by upgrade as the number of frames confirmed so far.
        return BaseApplication.getInstance().getCount();
    }

    public boolean isDeviceConnected() {
        return BaseApplication.getInstance().isBraceletConnected();
    }

    public boolean isUpgradeDone() {
        return BaseApplication.getInstance().isUpgradeComplete();
    }

    /**
     * 前期准备
     */
    public void prepareFirmwarePackets() {
        // The lists are created only when null, while both counters are reset on every call.
        if (firstPackets == null) {
            firstPackets = new ArrayList<>();
        }
        if (framedPackets == null) {
            framedPackets = new ArrayList<byte[]>();
        }
        if (pendingPackets == null) {
            pendingPackets = new ArrayList<>();
        }
        if (chunkedPackets == null) {
            chunkedPackets = new HashMap<>();
        }
        sentCount = 0;
        sentBytes = 0;

        //将升级包分包
        int k = 0;


        //每包200个字节
        packetCount = this.firmware.length / 200;
        remainder = this.firmware.length % 200;
        if (remainder > 0) {
            packetCount = packetCount + 1;
        }
        for (int i = 0; i < packetCount; i++) {
            byte[] fireware;
            // Strictly greater than zero, so when exactly 200 bytes remain the else branch copies
            // them as the last slice.
            if (this.firmware.length - k - 200 > 0) {
                fireware = new byte[200];
                System.arraycopy(this.firmware, k, fireware, 0, fireware.length);
                k += fireware.length;
                firstPackets.add(fireware);

            } else {

                fireware = new byte[this.firmware.length - k];
                System.arraycopy(this.firmware, k, fireware, 0, fireware.length);
                k += (this.firmware.length - k);

                firstPackets.add(fireware);

            }


        }

        //传入分包后的数据得到真实需要发送的数据
        sendFrames(firstPackets);
        //把需要发送的数据拆分为20字节一组
        splitPackets(framedPackets);
    }

    private class FirmwareDownloadThread extends Thread {

        @Override
        public void run() {
            try {
                // Nothing is downloaded unless external storage is mounted and the stored URL is
                // non-empty.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // Clearing first removes any earlier image, so readFirmwareFile only sees this
                    // download.
                    clearFirmwareDir();
                    String filePath = Environment
                            .getExternalStorageDirectory() + "/FirmwareDownLoad" + "/";
                    String url = AppPrefs.getBraceletUpgradeInfo(context)[0];
                    String filename = AppPrefs.getBraceletUpgradeInfo(context)[1];

                    if (StringUtils.isNotEmpty(url)) {
                        // The target name is checked before any connection is opened.
                        if (!isInsideDir(new File(filePath), new File(filePath, filename))) {
                            throw new IOException("invalid firmware file name");
                        }
                        URL u = new URL(url);
                        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                        connection.connect();

                        // getContentLength returns -1 when the length is unknown; the value feeds
                        // only the log line below.
                        int fileLength = connection.getContentLength();


                        is = connection.getInputStream();
                        File file = new File(filePath);
                        if (!file.exists()) {
                            // mkdir creates only the last folder level.
                            file.mkdir();
                        }

                        File outFile = new File(filePath, filename);
                        Log.e("BraceletUpdateUtil", "run: filePath=" + outFile.getAbsolutePath());
                        fos = new FileOutputStream(outFile);

                        byte[] buffer = new byte[1024];
                        int len;
                        int count = 0;
                        while (true) {
                            len = is.read(buffer);
                            // len is added before the end check, so the final -1 from read lowers
                            // the logged total by one; only positive lengths are written.
                            count = count + len;
                            Log.e("BraceletUpdateUtil", "run: progress=" + (float) count / fileLength * 100);
                            if (len <= 0) {
                                break;
                            }
                            fos.write(buffer, 0, len);
                        }
                        } finally {
                            // The finally block releases both streams and the connection whether
                            // the copy ends normally or by exception; the outer catch then clears
                            // the folder.
                            if (fos != null) {
                                fos.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                            connection.disconnect();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download leaves no partial file for the firmware check to send.
                clearFirmwareDir();
            }

        }
    }
}
