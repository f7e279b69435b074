/*
 * Scans for BLE treadmills, shows them in a cover-flow carousel, connects to the chosen one and
 * returns its details to the caller with result code 2. onStart binds BaseBleService and registers
 * statusReceiver, and onCreate builds the views and starts the location-permission check.
 * ScanHandler message 3 re-enables scanning and schedules message 6 as an 18 s no-device timeout,
 * which refreshDeviceList cancels once devices arrive. connectSelected checks the device's model
 * key against the configured treadmill type, connects and arms a 10 s timeout, which
 * onTreadmillConnected or onConnectTimeout removes. treadmills, selectedIndex, loadImages and
 * manualSelected are the shared state that ties these steps together.
 */
package com.garberen.activity.train;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.adapter.CoverFlowAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.train.bluetooth.BleState;
import com.garberen.train.bluetooth.HeartRateService;
import com.garberen.train.bluetooth.TreadmillInfoModel;
import com.garberen.util.ActivityStack;
import com.garberen.util.AppPrefs;
import com.garberen.util.BitmapLoader;
import com.garberen.util.DialogHelper;
import com.garberen.util.JsonUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.ToastUtil;
import com.garberen.widght.WaveView;
import com.garberen.widght.train.FancyCoverFlow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class IndoorMainActivity extends BaseActivity implements View.OnClickListener
{
	// 跑步机封面滑动列表的适配器
	public class CoverAdapter extends CoverFlowAdapter
	{
		@Override
		public int getCount() 
		{
			// Counts coverResIds, not treadmills, so the carousel shows only what
			// refreshDeviceList copied while loadImages was true.
			return coverResIds.size();
		}
		
		@Override
		public Integer getItem(int pos)
		{
			return coverResIds.get(pos);
		}
		
		@Override
		public long getItemId(int pos)
		{
			// The position doubles as the item id.
			return pos;
		}

		@Override
		public View getCoverFlowItem(int pos, View convertView, ViewGroup parent)
		{
			// A new ImageView is built on every call; convertView is not reused.
			ImageView baseView = new ImageView(parent.getContext());
			baseView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			
			int width = coverFlow.getWidth();
			// Each item is half the carousel's width and its full height; e.g. a 1080 px carousel
			// gives 540 px items.
			int itemMin = width / 2;
			
			int height = coverFlow.getHeight();
			
			baseView.setLayoutParams(new FancyCoverFlow.LayoutParams(itemMin, height));
			
			// Once loadImages is false, after a connection, items are returned without an image.
			if (loadImages)
			{
				// The cache is keyed by list position, not by device.
				if (!bitmapCache.containsKey(pos))
				{
					// 表示没有加载过图片				
				    String itemImage = treadmills.get(pos).getKey();
				    // The image URL is BleState.sn_url followed by the model's key.
				    itemImage = BleState.sn_url + itemImage;
				    
				    Log.e(TAG, "getCoverFlowItem: imageUrl=" + itemImage);
				    
				    BitmapLoader bitmapLoader = new BitmapLoader();
					Bitmap bitmap = bitmapLoader.loadImage(baseView, itemImage, new ImageViewBinder(this));
					
					// Only a bitmap returned at once is cached and shown. A null result leaves the
					// position uncached, so the next call for it tries to load again.
					if (bitmap != null)
					{
						bitmapCache.put(pos, bitmap);
						baseView.setImageBitmap(bitmap);
					}
				}
				else
				{
					baseView.setImageBitmap(bitmapCache.get(pos));			
				}
			}
			
			return baseView;
		}		
	}
	
	@Override
	public void onClick(View view) 
	{
		int viewId = view.getId();
		
		// Scanning is switched off before finishing; bleService may still be null if the service
		// has not connected.
		if (viewId == R.id.iv_return || viewId == R.id.tv_skip_mode_select)
		{			
			if (this.bleService != null)
			{
				this.bleService.setScanEnabled(false);
			}
			finish();
		}
		else if (viewId == R.id.rl_item1)
		{
			// Ignored once loadImages is false, i.e. after a connection has completed.
			if (loadImages)
			{
				connectSelected();
			}
		}
	}

	BaseBleService.BleBinder bleService;
	ArrayList<TreadmillInfoModel> treadmills = new ArrayList<TreadmillInfoModel>();
	
	ScanHandler scanHandler;
	Runnable refreshTask;
	ConnectStateListener connectListener;
	String bundle1;
	private FancyCoverFlow coverFlow;
	private CoverAdapter coverAdapter;
	TreadmillInfoModel selectedModel;
	
	private RelativeLayout listLayout; // 列表界面
	private RelativeLayout emptyLayout; // 空提示界面
	private WaveView waveView;
	private ImageView coverImage; // 跑步机图片
	private TextView deviceNameView;
	
	int selectedIndex = 0;
	boolean hasDevices = false;	// 上次刷新是否已找到设备
	
	private static final String TAG = "IndoorMainActivity";
	
	private Runnable scanTimeoutTask;	// 连接设备超时检测任务
	private Handler timerHandler = new Handler();
	
	private ArrayList<Integer> coverResIds = new ArrayList<Integer>();	// 当前列表界面中使用的图片
	private ArrayList<Integer> pendingResIds = new ArrayList<Integer>();	// 待加载的图片ID
	// Bitmaps already loaded, keyed by carousel position; cleared in onDestroy.
	private HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
	private Handler uiHandler = new Handler();
	Handler mHandler = new Handler();
	// Checked in onTreadmillConnected: when false, a communication-error dialog replaces returning
	// the device.
	boolean serviceOk = true;
	
	private void initViews()
	{
		listLayout = ((RelativeLayout)findViewById(R.id.rl_list));
		emptyLayout = ((RelativeLayout)findViewById(R.id.ll_list_empty));
		coverImage = ((ImageView)findViewById(R.id.iv_item));
		
		waveView = ((WaveView)findViewById(R.id.wave_view));
		// The wave animation starts now, but its radii are only set in onWindowFocusChanged, once
		// coverImage has a measured width.
		waveView.start();
		
		deviceNameView = ((TextView)findViewById(R.id.tv_item1_name));
		coverFlow = ((FancyCoverFlow)findViewById(R.id.cover_flow));
		coverAdapter = new CoverAdapter();
		coverFlow.setAdapter(coverAdapter);
		
		// 滑动设备列表
		coverFlow.setUnselectedAlpha(1.0F);
		// Unselected items keep full alpha but lose colour and shrink to half size. Zero rotation
		// keeps all items flat.
		coverFlow.setUnselectedSaturation(0.0F);
		coverFlow.setUnselectedScale(0.5F);
		coverFlow.setSpacing(50);
		coverFlow.setMaxRotation(0);
		coverFlow.setScaleDownGravity(0.8F);
		coverFlow.setActionDistance(Integer.MAX_VALUE);
		
		// 滚动监听
		coverFlow.setOnItemSelectedListener(new CoverSelectedListener(this));
		coverFlow.setOnItemClickListener(new CoverClickListener(this));
	}
	
	// When the binder has found treadmills, this cancels the pending message 6 timeout, stops
	// scanning and replaces the list. With none found, the previous list stays and only the
	// strongest-signal selection runs.
	public void refreshDeviceList(final BaseBleService.BleBinder binder)
	{
        // 更新UI上的信息
        if(binder.getTreadmills().size() > 0 )
        {
        	Log.e(TAG, "refreshScanDeviceList: size=" + binder.getTreadmills().size());
        	
        	this.scanHandler.removeMessages(6);
            binder.setScanEnabled(false);
            treadmills.clear();
            pendingResIds.clear();
            treadmills.addAll(binder.getTreadmills());
            
            // One placeholder drawable is added per treadmill, and coverResIds is recopied on each
            // pass, so it ends with one entry per device (3 devices give 3 items). When loadImages
            // is false the copy is skipped and the carousel keeps its old items.
            for (int i = 0; i < this.treadmills.size(); i++)
            {
            	pendingResIds.add(R.drawable.running_drawable);
            	if (loadImages)
            	{
	            	this.coverResIds.clear();
	                this.coverResIds.addAll(pendingResIds);
	                this.coverAdapter.notifyDataSetChanged();
            	}
            }
            
            hasDevices = true;
            this.listLayout.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
        }
        
        // 默认选择信号最强的
        int maxPower = -999;
        int maxPos = 0;
        for (int i = 0; i < this.treadmills.size(); i++)
        {
        	if (this.treadmills.get(i).getRssi() > maxPower)
        	{
        		maxPower = this.treadmills.get(i).getRssi();
        		maxPos = i;
        	}
        }
        
        // A choice made by the user is not overridden by later refreshes until onConnectTimeout
        // clears manualSelected.
        if (!manualSelected)
        {
            coverFlow.setSelection(maxPos);
        }
	}
	
	public void showDeviceName(int pos)
	{
        // A negative position means no selection and leaves the name unchanged.
        if (pos >= 0)
        {
        	String text = this.treadmills.get(pos).getDisplayName();
	        deviceNameView.setText(text);
        }
	}
	
	// Cleared in onTreadmillConnected; it gates image loading, the copy into coverResIds and the
	// rl_item1 click.
	boolean loadImages = true;
	
	public void checkPermissionAndScan()
	{
    	checkLocationPermission(new LocationPermissionCallback(this));
	}
	
	// Set by connectSelected and cleared by onConnectTimeout; while it is set, refreshDeviceList
	// leaves the selection alone.
	boolean manualSelected = false;
	
	// 连接设备超时处理
	void onConnectTimeout(BluetoothDevice device)
	{
		// The pending timeout task is removed first so it cannot run after this handling.
		Runnable runnable = scanTimeoutTask;
		
		if (runnable != null)
		{
			timerHandler.removeCallbacks(runnable);
		}
		
		hideLoadingDialog();
		this.bleService.connectTreadmill(device.getAddress(), false);
		ToastUtil.showResToast(getApplicationContext(), R.string.Devices_connection_timeout);
		manualSelected = false;
		
		// Code "1" is logged only if a device had been chosen. The BlueScanConnect pref lets
		// ConnectStateListener send code "2" on a later successful connection.
		if (this.selectedModel != null)
		{
			AppPrefs.setBlueScanConnect(getActivity(), true);
			FocusApi.sendBlueScanLog("1", JsonUtil.toJson(this.selectedModel), scanLogCallback);
		}
	}
	
	// 连接成功后返回选中的跑步机信息
	final void onTreadmillConnected()
	{
		Runnable runnable = scanTimeoutTask;
		
		if (runnable != null)
		{
			timerHandler.removeCallbacks(runnable);
		}
		
		hideLoadingDialog();
		
		// With an empty list the dialog is hidden but nothing is returned, and the activity stays
		// open.
		if (this.treadmills.size() == 0)
		{
			return;
		}
		
		if (!serviceOk)
		{
			DialogHelper.showAlertDialogWithHandler(getActivity(), "通讯错误，请重启跑步机", "", new CommErrorDialogListener(this));
			return;
		}
		
		startService(new Intent(getActivity(), HeartRateService.class));
		// Freezes the carousel and disables the item click from now on.
		loadImages = false;
		
		// Reads the device at selectedIndex, so that index must still be inside treadmills.
		TreadmillInfoModel model = this.treadmills.get(this.selectedIndex);
		BleState.treadmillModel = model.getAddress();
		BleState.deviceNumber = model.getNote();
		
		Intent intent = new Intent();
		intent.putExtra("treadmilModel", model.getAddress());
		intent.putExtra("treadmilImage", model.getKey());
		intent.putExtra("queryFactory", model.getSerial());
		intent.putExtra("treadmil_name", model.getDisplayName());
		intent.putExtra("device_address", model.getDevice().getAddress());
		// The caller receives result code 2 with these extras, under the keys spelled exactly as
		// here.
		setResult(2, intent);
		finish();
	}
	
	public void connectSelected()
	{
		// Set before any check, so even a mismatched or out-of-range choice stops the
		// auto-selection in refreshDeviceList.
		manualSelected = true;
		this.bleService.setScanEnabled(false);

		if (this.selectedIndex < this.treadmills.size())
		{
			this.selectedModel = this.treadmills.get(this.selectedIndex);
			
			// 每次连接设备之前检测选择跑步机的型号
			String note = selectedModel.getAddress();
			int type = AppPrefs.getConfigTreadmill(this.getActivity());
			// The address string is parsed as a decimal integer and its low 16 bits form the model
			// key; e.g. "151077" gives 151077 & 0xFFFF = 20005, which is why type 1 also compares
			// the raw string. A non-numeric value throws NumberFormatException.
			int modelKey = Integer.parseInt(note) & 0xFFFF;

			// The key is saved before the type check, so it is stored even when the match fails.
			AppPrefs.setTreadMillModelValue(this.getActivity(), String.valueOf(modelKey));

			// Each configured type from 1 to 10 accepts a fixed set of keys. Any other type value
			// leaves this false, and the mismatch dialog shows.
			boolean typeMatched = false;
			
			if(type == 1)
			{
				typeMatched = note.equals("151077") || String.valueOf(modelKey).equals("1501") || String.valueOf(modelKey).equals("651") || String.valueOf(modelKey).equals("691");
			}
			else if(type == 2)
			{
				typeMatched = String.valueOf(modelKey).equals("1791") || String.valueOf(modelKey).equals("1792") || String.valueOf(modelKey).equals("1793");
			}
			else if(type == 3)
			{
				typeMatched = String.valueOf(modelKey).equals("1861") || String.valueOf(modelKey).equals("1862");
			}
			else if(type == 4)
			{
				typeMatched = String.valueOf(modelKey).equals("1502");
			}
			else if(type == 5)
			{
				typeMatched = String.valueOf(modelKey).equals("1810");
			}
			else if(type == 6)
			{
				typeMatched = String.valueOf(modelKey).equals("19401");
			}
			else if(type == 7)
			{
				typeMatched = String.valueOf(modelKey).equals("19402");
			}
			else if (type == 8 )
			{
				typeMatched = String.valueOf(modelKey).equals("16461");
			}
			else if (type == 9 )
			{
				typeMatched = String.valueOf(modelKey).equals("16462");
			}
			else if (type == 10)
			{
				typeMatched = String.valueOf(modelKey).equals("1240");
			}

			// 型号不匹配时提示重新选择
			if(!typeMatched)
			{	
				DialogHelper.showAlertDialogWithHandler(getActivity(), "当前选择的跑步机型号不匹配\n请重新选择", "", new MismatchDialogListener(this));
				return;
			}
			
			// Connects by the device's MAC address, not by the model string parsed above.
			this.bleService.connectTreadmill(
					selectedModel.getDevice().getAddress(), true);
		
			String mac = this.selectedModel.getDevice().getAddress();
			BleState.treadmillAddress = mac;
			BleState.deviceNumber = this.treadmills.get(this.selectedIndex).getNote();
			showLoadingDialog(this.getResources().getString(R.string.connecting_device));
			
			// 开启一个超时提醒任务，防止无限制等待
			scanTimeoutTask = new ScanTimeoutTask(this, selectedModel.getDevice());
			
			// The task runs after 10 s unless onTreadmillConnected or onConnectTimeout removes it
			// first.
			timerHandler.postDelayed(scanTimeoutTask, 10000L);
		}
		else 
		{
			// An out-of-range selectedIndex, e.g. with an empty list, only shows a toast.
			ToastUtil.showToast(getApplicationContext(),
					this.getResources().getString(R.string.please_select_device));
		}
	}
	
	ServiceConnection bleConnection = new BleServiceConnection(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		StatusBarUtil.setLightStatusBar(this);
		setContentView(R.layout.activity_indoor_main);
		// Removed from ActivityStack in onDestroy.
		ActivityStack.addActivity(this);
		
		this.connectListener = new ConnectStateListener(this);
		
		this.scanHandler = new ScanHandler(this);
		
		// 获取启动时传入的参数
		Intent intent = getIntent();
		this.bundle1 = intent.getStringExtra("BUNDLE1");
		
		// 初始化界面数据
		initViews();
		// Scanning starts through the permission check; LocationPermissionCallback decides what
		// runs next.
		checkPermissionAndScan();
	}

	@Override
	protected void onDestroy()
	{
		// stopAll is skipped if the service never connected. The unbind and unregister pair with
		// the bind and register in onStart.
		if (this.bleService != null)
		{
			this.bleService.stopAll();
		}
		this.pendingResIds.clear();
		this.unbindService(bleConnection);

		unregisterReceiver(this.statusReceiver);
		
		this.bitmapCache.clear();
		
		// A null token removes every pending callback and message, including the connection
		// timeout.
		this.timerHandler.removeCallbacksAndMessages(null);
		
        this.mHandler.removeCallbacks(this.refreshTask);
        this.scanHandler.removeMessages(6);
        
        ActivityStack.removeActivity(this);
        
        super.onDestroy();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus)
		{
			// The radii come from the measured cover image width; e.g. 300 px gives an image
			// radius of 100 and a max radius of 600. This waits for focus because the width is 0
			// before layout.
			int width = this.coverImage.getWidth();
			
			waveView.setImageRadius(width / 3);
			waveView.setMaxRadius(2 * width);			
		}
	}

	@Override
	protected void onStart()
	{
		// BIND_AUTO_CREATE creates the service if it is not running.
		bindService(new Intent(this, BaseBleService.class), bleConnection, Service.BIND_AUTO_CREATE);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_START");
		filter.addAction("ACTION_RUN");
		filter.addAction("ACTION_CONNECT_LOST");
		filter.addAction("ACTION_NAME");
		filter.addAction("ACTION_STATUS_SAFETY");
		filter.addAction("ACTION_STATUS_ERROR");
		filter.addAction("ACTION_STATUS_OK");
		filter.addAction("CONNECT_FAIL");
		registerReceiver(this.statusReceiver, filter);
		super.onStart();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	private BroadcastReceiver statusReceiver = new ScanStatusReceiver(this);
	
    private BaseCallback<String> scanLogCallback = new ScanLogCallback(this);
	
	// Holds the activity weakly, so a late service callback neither keeps it alive nor touches it
	// after it is collected.
	static class ConnectStateListener implements BaseBleService.StateListener
    {
		WeakReference<IndoorMainActivity> activityRef;

		public ConnectStateListener(IndoorMainActivity activity)
		{
			this.activityRef = new WeakReference<IndoorMainActivity>(activity);
		}

		@Override
		public void onState(boolean connected) 
		{
			IndoorMainActivity activity = activityRef.get();
        	
        	if (activity != null)
        	{
            	if(!connected)
            	{
            		Log.e(TAG, "isConnected: 连接失败");
            		// A failed connection posts ConnectDeviceRunnable on the activity's uiHandler.
            		activity.uiHandler.post(new ConnectDeviceRunnable(this, activity));
            	}
            	else
            	{
                	// The flag is cleared before logging, so each flagged attempt sends code "2"
                	// at most once.
                	if (activity.selectedModel != null && AppPrefs.isBlueScanConnect(activity))
                	{
                		AppPrefs.setBlueScanConnect(activity, false);
                		FocusApi.sendBlueScanLog("2", JsonUtil.toJson(activity.selectedModel), activity.scanLogCallback);
                	}
            		
            	    // Setup continues through InitRunnable 1.5 s after the connection is reported.
            	    activity.uiHandler.postDelayed(new InitRunnable(this, activity), 1500L);
            	}
        	}
		}
    }
	
	// 扫描用的Handler
	public class ScanHandler extends Handler
	{
		 WeakReference<IndoorMainActivity> activityRef;
		 
		 public ScanHandler(IndoorMainActivity activity)
		 {
			activityRef = new WeakReference<IndoorMainActivity>(activity);
		 }

		@Override
		public void handleMessage(Message message)
		{
			// Messages are dropped once the activity has been collected; only what values 3 and 6
			// act.
			Activity activity = activityRef.get();
			if (activity != null)
			{
			    int what = message.what;
			
				if (what == 3)
				{
					// Message 3 re-runs the permission check and, if the service is bound,
					// restarts scanning with a fresh 18 s timeout.
					IndoorMainActivity.this.checkPermissionAndScan();
					
					if (IndoorMainActivity.this.bleService != null)
					{
						IndoorMainActivity.this.bleService.setScanEnabled(true);
						// If nothing is found within 18000 ms, message 6 stops the scan.
						// refreshDeviceList removes it when devices arrive.
						IndoorMainActivity.this.scanHandler.sendEmptyMessageDelayed(6, 18000L);
					}
				}
				else if (what == 6)
				{
					// In this code message 6 is only scheduled from the branch above, after
					// bleService was checked for null.
					IndoorMainActivity.this.bleService.setScanEnabled(false);
					
					DialogHelper.showDoubleButtonDialog(
						activity,
						"1、跑步机是否已打开\n2、跑步机是否与其他手机链接，请断开后重新扫描\n3、请检查手机软件定位权限是否已允许\n4、请重启手机蓝牙开关\n5、未知原因，请重新启动跑步机",
						"未找到跑步机，请排查原因",
						false,
						"",
						"重新扫描",
						true, IndoorMainActivity.this.scanHandler);
				    
					// 扫描超时未找到设备时上报扫描日志
					Map<String, TreadmillInfoModel> map = IndoorMainActivity.this.bleService.getDeviceMap();

					// The whole device map from the scan is logged as code "0", and
					// BlueScanConnect is set as in onConnectTimeout.
					if (map != null)
					{
						AppPrefs.setBlueScanConnect(IndoorMainActivity.this.getActivity(), true);
						FocusApi.sendBlueScanLog("0", JsonUtil.toJson(map), IndoorMainActivity.this.scanLogCallback);
					}
				}
			}
		}
	}
}
