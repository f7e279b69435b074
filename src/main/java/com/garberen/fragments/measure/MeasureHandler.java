/*
 * Keeps the owning MeasureFragment's measurement records, its measureDao store and its views in
 * line with the server, based on the message type. A sync message carries the server's id list:
 * ids with no local record are passed to syncManager.download, and local records the server lacks
 * are deleted. A download message carries beans that are appended, saved and sorted, after which
 * records is reloaded from measureDao. The handler reads and writes the fragment's fields and
 * views directly.
 */
package com.garberen.fragments.measure;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garberen.api.FocusApi;
import com.garberen.bean.MeasureDataBean;
import com.garberen.task.measure.DownloadTask;
import com.garberen.task.measure.SyncTask;
import com.garberen.task.measure.UploadTask;
import com.garberen.util.DateUtils;
import com.garberen.util.HttpHelper;
import com.garberen.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class MeasureHandler extends Handler {
    final MeasureFragment fragment;

    MeasureHandler(MeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Download results take the else branch; sync, upload and error messages are handled here,
        // and any other what value is ignored.
        if (message.what != DownloadTask.downloadWhat) {
            if (message.what == SyncTask.syncWhat) {
                // Comma separated ids of the records the server holds
                String[] idParts = ((String) message.obj).isEmpty() ? new String[0] : ((String) message.obj).split(",");
                // Both lists hold boxed Integers so contains compares values; each id part must
                // parse as an integer or Integer.valueOf throws.
                List serverIds = new ArrayList();
                List localIds = new ArrayList();
                int index = 0;
                while (index < idParts.length) {
                    serverIds.add(Integer.valueOf(idParts[index]));
                    ++index;
                }

                index = 0;
                while (index < this.fragment.records.size()) {
                    localIds.add(Integer.valueOf(this.fragment.records.get(index).getId()));
                    ++index;
                }

                // Joins server ids with no local record using commas: server "3,5,7" with local
                // ids [3,4] gives "5,7".
                String missingIds = "";
                int i = 0;
                while (i < serverIds.size()) {
                    if (!localIds.contains(serverIds.get(i))) {
                        if (!missingIds.equals("")) {
                            missingIds += ",";
                        }

                        missingIds = missingIds + serverIds.get(i);
                    }
                    ++i;
                }

                if (!missingIds.equals("")) {
                    this.fragment.syncManager.download(missingIds);
                }

                // Walks backwards so records.remove(i) never shifts an index still to be visited;
                // in the example, record 4 is deleted. An empty sync string leaves serverIds
                // empty, which removes every local record.
                i = localIds.size() - 1;
                while (i >= 0) {
                    if (!serverIds.contains(this.fragment.records.get(i).getId())) {
                        Logger.logError("dev", "服务器没有，删除");
                        this.fragment.measureDao.deleteMeasure("" + this.fragment.records.get(i).getId());
                        this.fragment.records.remove(i);
                        // latestData moves to the new last record only while one remains; body age
                        // and the list are refreshed after each deletion.
                        if (this.fragment.records.size() > 0) {
                            this.fragment.latestData = this.fragment.records.get(this.fragment.records.size() - 1);
                        }

                        this.fragment.calculateBodyAge();
                        this.fragment.adapter.notifyDataSetChanged();
                    }
                    --i;
                }

                return;
            }

            if (message.what == UploadTask.uploadWhat) {
                return;
            }

            if (message.what != HttpHelper.errorWhat) {
                return;
            }

            Toast.makeText(this.fragment.getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
        } else {
            // Each downloaded bean is added to records and saved through measureDao; a null list
            // clears the weight display instead.
            List<MeasureDataBean> downloaded = (List<MeasureDataBean>) message.obj;
            if (downloaded != null) {
                int i = 0;
                while (i < downloaded.size()) {
                    this.fragment.records.add(downloaded.get(i));
                    this.fragment.measureDao.saveMeasure(downloaded.get(i));
                    ++i;
                }

                // Sorting first decides which record ends up last and becomes latestData.
                this.fragment.sortRecords();
                if (this.fragment.records.size() > 0) {
                    this.fragment.latestData = this.fragment.records.get(this.fragment.records.size() - 1);
                }

                if (this.fragment.latestData != null) {
                    this.fragment.calculateBodyAge();
                }
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.showWeight(this.fragment.latestData);
                if (this.fragment.latestData != null) {
                    // Turns the millisecond test time into text and parses it back with the same
                    // pattern to get the Date for the relative-time label.
                    Date testDate = DateUtils.parseDate(DateUtils.formatMillis(this.fragment.latestData.getTestTime(), "yyyy-MM-dd HH:mm:ss"),
                            "yyyy-MM-dd HH:mm:ss");
                    this.fragment.dateView.setText(DateUtils.formatTimeAgo(testDate));
                }
            } else {
                this.fragment.showWeight(null);
            }

            // On both paths, records is then replaced with what measureDao holds for the current
            // person's uid.
            this.fragment.records = this.fragment.measureDao.getMeasures(FocusApi.getPerson().getUid());
            this.fragment.refreshView();
        }

    }
}
