/*
 * Builds a day-by-day list for one plan that covers whole calendar weeks. onCreate reads the "pid"
 * extra, queries the plan's rows to collect their dates, then walks one day at a time from the
 * first plan week toward the last plan week's end date. Each day gets the plan row's name or "休息"
 * for rest, and PlanListAdapter shows the result. The title comes from PlanDetailListDao when the
 * plan has a non-empty name.
 */
package com.garberen.activity.plan;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.adapter.c.PlanListAdapter;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.database.PlanDetailListDao;
import com.garberen.util.ActivityStack;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.weekcalendar.utils.WeekCalendarUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPlanDetailListActivity extends BaseActivity implements View.OnClickListener
{
    
    private LinearLayout backLayout;
    
    private PlanListAdapter adapter;
    
    private ListView listView;
    
    private String planPid;
    
    private PlanDetailListDao planDao;
    
    private PlanDetailChildDao planInfoDao;
    
    private List<PlanDetailInfoBean> infos = new ArrayList<PlanDetailInfoBean>();
    
    private List<String> dates = new ArrayList<String>();
    
    private TextView titleView;
    
    @Override
    public void onClick(View v)
    {
        if (v == backLayout)
        {
            finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_plan_detail_list_layout);
        StatusBarUtil.setDefaultStatusBarColor(this);
        ActivityStack.addActivity(this);
        planPid = getIntent().getExtras().getString("pid");
        planDao = new PlanDetailListDao(this);
        planInfoDao = new PlanDetailChildDao(this);
        backLayout = (LinearLayout) findViewById(R.id.lin_back);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_txt);
        listView = (ListView) findViewById(R.id.listView);
        infos = planInfoDao.queryPlanDetails(FocusApi.getPerson().getUid(), planPid);
        for (int i = 0; i < infos.size(); i++)
        {
            dates.add(infos.get(i).getT());
        }
        // infos is reused: its rows only provide dates, then it is refilled with one bean per
        // calendar day.
        infos.clear();
        // With no plan rows nothing is set, so the list gets no adapter and the title keeps its
        // layout text.
        if (dates.size() > 0)
        {
            String firstDate = dates.get(0);
            String lastDate = dates.get(dates.size() - 1);
            String firstWeekDate =
                WeekCalendarUtil.dateToStr(WeekCalendarUtil.getFirstDayOfWeek(WeekCalendarUtil.strToDate(firstDate)));
            String lastWeekDate =
                WeekCalendarUtil.dateToStr(WeekCalendarUtil.getLastDayOfWeek(WeekCalendarUtil.strToDate(lastDate)));
            // Starts from WeekCalendarUtil.getDateStr(firstWeekDate, 1), the same one-step call
            // the loop uses to advance the cursor.
            String today = WeekCalendarUtil.getDateStr(firstWeekDate, 1);
            // Stops when the cursor reaches lastWeekDate or after 49 days, 7 weeks, whichever
            // comes first, so a longer plan is cut off at 49 entries.
            for (int i = 0; i < 7 * 7; i++)
            {
                PlanDetailInfoBean info = new PlanDetailInfoBean();
                String planName = "休息";
                // A plan day runs a separate query for its row name; any other day keeps "休息".
                if (dates.contains(today))
                {
                    info.setT(today);
                    PlanDetailInfoBean bean =
                        planInfoDao.queryPlanDetail(FocusApi.getPerson().getUid(), today);
                    planName = bean.getName();
                }
                else
                {
                    info.setT(today);
                }
                info.setName(planName);
                infos.add(i, info);
                if (today.equals(lastWeekDate))
                {
                    break;
                }
                today = WeekCalendarUtil.getDateStr(today, 1);
            }
            adapter = new PlanListAdapter(this, infos);
            listView.setAdapter(adapter);
            // The title changes only when pid is non-empty and the stored plan name is non-empty.
            if (planPid != null && !planPid.equals(""))
            {
                String planName = planDao.queryPlanList(FocusApi.getPerson().getUid(), planPid).getName();
                if (planName != null && !planName.equals(""))
                {
                    titleView.setText(planName);
                }
            }
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityStack.removeActivity(this);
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
}
