/*
 * Applies the messages that DiscoverRankLoader and HttpHelper post for DiscoverRankFragment. A
 * WHAT_MYSELF message fills the user's own row, a WHAT_RANKING message adds one entry to ranks,
 * and an errorWhat message closes both indicators and shows a toast. Branches that do not return
 * early end with an adapter refresh and close the refresh and load-more indicators. The fragment's
 * filterType picks which score the own row shows.
 */
package com.garberen.fragments.discover;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.bean.DiscoverRankBean;
import com.garberen.discover.DiscoverRankLoader;
import com.garberen.util.DateUtils;
import com.garberen.util.HttpHelper;
import com.garberen.util.MathUtil;
import com.garberen.util.ResourceUtil;

class DiscoverRankHandler extends Handler {
    final DiscoverRankFragment fragment;

    DiscoverRankHandler(DiscoverRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DiscoverRankLoader.WHAT_MYSELF) {
            if (msg.arg1 == DiscoverRankLoader.ARG_FOUND) {
                // msg.obj is cast without a check, so a found WHAT_MYSELF message must carry a
                // DiscoverRankBean.
                DiscoverRankBean bean = (DiscoverRankBean) msg.obj;
                fragment.users.add(bean);
                // The bean joins users in every found case. The own row is filled only when the
                // bean is not already in ranks and isSignedIn is set.
                if (!fragment.ranks.contains(bean) && BaseApplication.getInstance().isSignedIn()) {
                    // Ranks above 3 show the number as text, and ranks 1 to 3 show a medal image.
                    // A rank of 0 or below takes the image branch but matches no case, so the icon
                    // keeps its previous image.
                    if (bean.getRank() > 3) {
                        fragment.myRankIcon.setVisibility(View.GONE);
                        fragment.myRankText.setVisibility(View.VISIBLE);
                        fragment.myRankText.setText(bean.getRank() + "");
                    } else {
                        fragment.myRankIcon.setVisibility(View.VISIBLE);
                        fragment.myRankText.setVisibility(View.GONE);
                        switch (bean.getRank()) {
                            case 1:
                                fragment.myRankIcon.setImageBitmap(ResourceUtil.loadBitmap(fragment.getActivity(), R.drawable.ranking_1));
                                break;
                            case 2:
                                fragment.myRankIcon.setImageBitmap(ResourceUtil.loadBitmap(fragment.getActivity(), R.drawable.ranking_2));
                                break;
                            case 3:
                                fragment.myRankIcon.setImageBitmap(ResourceUtil.loadBitmap(fragment.getActivity(), R.drawable.ranking_3));
                                break;
                        }
                    }
                    // filterType 0 divides distance by 1000 to two decimals and adds a kilometre
                    // suffix: 12345 gives the quotient 12.345 at scale 2.
                    if (fragment.filterType == 0) {
                        fragment.myScore.setText(MathUtil.divideWithScale(bean.getDistance(), 1000.0, 2) + "公里");
                    } else if (fragment.filterType == 1) {
                        // filterType 1 multiplies runtime by 1000 and truncates to long before
                        // clock formatting, so 90.5 becomes 90500.
                        fragment.myScore.setText(DateUtils.formatMillisClock(((long) (bean.getRuntime() * 1000)))+"");
                    }else if (fragment.filterType==2)
                    {
                        // filterType 2 shows the raw count; any other filterType leaves the
                        // previous score text.
                        fragment.myScore.setText(bean.getCount()+"");
                    }
                    // Name and avatar come from the signed-in profile and the saved avatar, not
                    // from the bean.
                    fragment.myName.setText(FocusApi.getPerson().getNickname());
                    fragment.myAvatar.setImageBitmap(BaseApplication.getInstance().getSavedAvatar());
                }
            } else if (msg.arg1 == DiscoverRankLoader.ARG_NOT_FOUND) {
                // Not found: the row shows "--" with the user's own name and avatar, and the list
                // is rebound. Without isSignedIn nothing changes.
                if (BaseApplication.getInstance().isSignedIn()) {
                    fragment.myRankIcon.setVisibility(View.GONE);
                    fragment.myRankText.setVisibility(View.VISIBLE);
                    fragment.myRankText.setText("--");
                    fragment.myScore.setText("--");
                    fragment.myName.setText(FocusApi.getPerson().getNickname());
                    fragment.myAvatar.setImageBitmap(BaseApplication.getInstance().getSavedAvatar());
                    fragment.rankAdapter.setData(fragment.ranks);
                } else {
                    return;
                }
            } else {
                return;
            }
        } else if (msg.what == DiscoverRankLoader.WHAT_RANKING) {
            // Entries already in ranks by equals are skipped, as are messages whose arg1 is not
            // ARG_FOUND; both return before the final refresh.
            if (!fragment.ranks.contains(msg.obj) && msg.arg1 == DiscoverRankLoader.ARG_FOUND) {
                fragment.ranks.add((DiscoverRankBean) msg.obj);
                fragment.rankAdapter.setData(fragment.ranks);
                // The layout becomes focusable only once ranks holds 20 or more entries; with 19
                // it stays unfocusable.
                if (fragment.ranks.size() < 20) {
                    fragment.refreshLayout.setFocusable(false);
                } else {
                    fragment.refreshLayout.setFocusable(true);
                }
            } else {
                return;
            }
        } else if (msg.what == HttpHelper.errorWhat) {
            // Error messages never reach the final refresh, so both indicators end here. A
            // failure showing the toast is only printed.
            fragment.refreshLayout.finishRefresh();
            fragment.refreshLayout.finishLoadmore();
            try {
                Toast.makeText(fragment.getActivity(), R.string.api_request_fail, Toast.LENGTH_LONG).show();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            return;
        }
        // Reached by every found WHAT_MYSELF message, a signed-in not-found one and an accepted
        // WHAT_RANKING entry; all other paths return first.
        fragment.rankAdapter.notifyDataSetChanged();
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadmore();
    }
}
