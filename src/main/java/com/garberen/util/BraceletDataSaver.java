/*
 * Stores data read from a bracelet in the local database for the current user. saveHeartRates
 * turns one three-hour block of per-minute heart-rate bytes into timestamped records and passes
 * them to the heart-rate DAO in a single batch. saveDayData packs one day's step, calorie,
 * distance, active and silent totals into one record for the day-data DAO. Both stamp records with
 * the uid of BaseApplication's current person and a date from DateUtils.formatDate.
 */
package com.garberen.util;

import android.content.Context;

import com.garberen.base.BaseApplication;
import com.garberen.bean.BraceletDayAllDataBean;
import com.garberen.bean.BraceletRealHeartBean;
import com.garberen.database.BraceletDayAllDataDao;
import com.garberen.database.BraceletRealHeartDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 将获取到的数据保存到数据库
 */

public class BraceletDataSaver {

    //将手环返回的心率数据保存到数据库
    public static void saveHeartRates(Context context, int year, int month, int day, int hourIndex, byte[] bytesForHour) {
        List<BraceletRealHeartBean> beans = new ArrayList<BraceletRealHeartBean>();
        BraceletRealHeartDao dao = new BraceletRealHeartDao(context);

        String currentDate = DateUtils.formatDate(year, month, day);//获取年月日
        // Reads the uid from the application's current person, so a person must be set before
        // saving.
        String uid = BaseApplication.getInstance().getPerson().getUid();
        int size = bytesForHour.length;
        for (int i = 0; i < size; i++) {
            // Masking with 0xFF reads the signed byte as 0 to 255; the value 0xFF marks a minute
            // with no reading and is skipped.
            int heartrate = bytesForHour[i] & 0xFF;
            if (heartrate != 0xFF){
                // Each byte is one minute, and hourIndex 1 to 8 selects the three-hour block
                // starting at 0, 3, ..., 21 h. For example, hourIndex 3 and i = 5 give 300 + 21600
                // = 21900 s, which is 06:05. Any other hourIndex adds nothing, so it is treated
                // like block 1.
                int totalSecond = i*60;
                switch (hourIndex){
                    case 1:
                        totalSecond += 0;//0点的数据
                        break;
                    case 2:
                        totalSecond +=60*60*3; //3点的数据
                        break;
                    case 3:
                        totalSecond +=60*60*6;//6点的数据
                        break;
                    case 4:
                        totalSecond +=60*60*9;//9点的数据
                        break;
                    case 5:
                        totalSecond +=60*60*12;//12点的数据
                        break;
                    case 6:
                        totalSecond +=60*60*15;//15点的数据
                        break;
                    case 7:
                        totalSecond +=60*60*18;//18点的数据
                        break;
                    case 8:
                        totalSecond +=60*60*21;//21点的数据
                        break;
                }
                // The date and the time of day are joined with a single space to form the record's
                // datetime.
                String dateTime = currentDate + " " + DateUtils.formatMillisClock(totalSecond);

                BraceletRealHeartBean bean = new BraceletRealHeartBean();
                bean.setUid(uid);
                bean.setDatetime(dateTime);
                bean.setHeartrate(heartrate);
                beans.add(bean);
            }
        }
        // The whole block is written in one call; a block where every byte is 0xFF passes an empty
        // list.
        dao.replaceAll(beans);
    }

    //将手环返回的日常记录数据保存到数据库
    public static void saveDayData(Context context, int year, int month, int day, long step, long cal, long distance, long activetime, long activecal, long silencetime, long silencecal) {
        // One record per user and date; replace stores this day's totals through the DAO in a
        // single call.
        BraceletDayAllDataBean bean = new BraceletDayAllDataBean();
        BraceletDayAllDataDao dao = new BraceletDayAllDataDao(context);
        String uid = BaseApplication.getInstance().getPerson().getUid();

        String currentDate = DateUtils.formatDate(year, month, day);
        bean.setUid(uid);
        bean.setDatetime(currentDate);
        bean.setStep(step);
        bean.setCal(cal);
        bean.setDistance(distance);
        bean.setActivetime(activetime);
        bean.setActivecal(activecal);
        bean.setSilencetime(silencetime);
        bean.setSilencecal(silencecal);
        dao.replace(bean);
    }
}
