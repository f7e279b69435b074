/*
 * Shows one body measurement record as a tab strip over a pager, with one fragment per measurement
 * type. The record and the tab to open first both come from the intent. initView lines up three
 * index-aligned sources: the title string array, measureValues and measureTypes. Each fragment
 * gets its value, type key, position and a level computed from the record. onResume reloads the
 * user's measure history from the local database.
 */
package com.garberen.activity.measure;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.adapter.TabFragmentAdapter;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.fragments.measure.measuredetail.MeasureTotalDetailFragment;
import com.garberen.util.BodyIndexUtil;

import java.util.ArrayList;
import java.util.List;

public class MeasureTotalDetailActivity extends BaseActivityTwo {

	/**
	 * Reloaded on every onResume for the current person's uid.
	 */
	List<MeasureDataBean> history = new ArrayList<>();

	LinearLayout actionLayout;

	private TabLayout tabLayout;

	ViewPager viewPager;

	TextView titleView;

	private MeasureDataDao measureDao;

	private MeasureDataBean measureData;

	private int initialTab;// 用户点击的选项

	private int currentTab = 0;

	private String label ="";

	String[] titles;

	@Override
	public int getLayout() {
		return R.layout.activity_measure_deatil;
	}

	@Override
	public void initView(View mView) {
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_back);
		backLayout.setOnClickListener(new FinishClickListener(this));

		titleView = (TextView) findViewById(R.id.tv_nav_title);
		actionLayout = (LinearLayout) mView.findViewById(R.id.ll_delete);
		actionLayout.setOnClickListener(new DeleteClickListener(this));
		titles = getResources().getStringArray(R.array.measure_data_title);
		measureDao = new MeasureDataDao(getActivityContext());

		// This tab index must be below the number of titles, because getTabAt returns null
		// otherwise.
		initialTab = getIntent().getIntExtra("BUNDLE1", 0);

		// The "BUNDLE2" extra must carry a MeasureDataBean, because every value below is read from
		// it.
		measureData = (MeasureDataBean) getIntent().getSerializableExtra("BUNDLE2");

		// The order here and in measureTypes must match the title array order, since all three are
		// read by the same index i.
		measureValues.add(measureData.getBmi());
		measureValues.add(measureData.getAxunge());
		measureValues.add(measureData.getMuscle());
		measureValues.add(measureData.getMoisture());
		measureValues.add(measureData.getBoneMass());
		measureValues.add(measureData.getEntrailsAxunge());
		measureValues.add(measureData.getDaixieRate());
		measureValues.add((double) measureData.getBodyAge());

		measureTypes.add("MEASURE_BMI");
		measureTypes.add("MEASURE_FAT");
		measureTypes.add("MEASURE_MUSCLE");
		measureTypes.add("MEASURE_WATER");
		measureTypes.add("MEASURE_BONE");
		measureTypes.add("MEASURE_VISCERAL");
		measureTypes.add("MEASURE_JICHUDAIXIE");
		measureTypes.add("MEASURE_BODY_AGE");

		viewPager = (ViewPager) findViewById(R.id.vp_measure_deatil);
		List<Fragment> list = new ArrayList<Fragment>();
		// The loop runs over titles.length, so the array may hold at most the eight entries added
		// above.
		for (int i = 0; i < titles.length; i++) {
			MeasureTotalDetailFragment fragment = new MeasureTotalDetailFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("level", BodyIndexUtil.getMeasureLevel(getActivityContext(), i, measureData));

			bundle.putDouble("typeData", measureValues.get(i));

			bundle.putInt("position", i);

			bundle.putString("type", measureTypes.get(i));
			fragment.setArguments(bundle);

			list.add(fragment);

		}
		TabFragmentAdapter adapter = new TabFragmentAdapter(list, titles, getFragmentManager(), this);
		viewPager.setAdapter(adapter);
		tabLayout = (TabLayout) findViewById(R.id.tl_measure_fragment);
		tabLayout.setupWithViewPager(viewPager);

		viewPager.setCurrentItem(initialTab);
		// The tab is selected before the selection listener is attached, so this first selection
		// does not reach TabSelectedListener.
		tabLayout.getTabAt(initialTab).select();
		titleView.setText(titles[initialTab]);
		tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

	}

	@Override
	public void initData(Context context) {

	}

	@Override
	public boolean hasTitleBar() {
		return true;
	}

	@Override
	protected void onResume() {

		super.onResume();
		history = measureDao.getMeasures(FocusApi.getPerson().getUid());
	}

	/**
	 * These lists are declared at the end but filled in at construction, so they exist before
	 * initView adds to them.
	 */
	private List<String> measureTypes = new ArrayList<>();
	private List<Double> measureValues = new ArrayList<>();

}
