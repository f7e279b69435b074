/*
 * Handles the homepage statistics request for MeFragment. onRequestBefore shows the fragment's
 * loading indicator, and each outcome method hides it again. On success, the follow, fans and
 * records values go into the fragment's three stat text views, and up to three medal icons load
 * into its icon views. Only a transport failure tells the user anything, through a no-internet
 * toast; an error response just clears the loader.
 */
package com.garberen.fragments.me;

import android.widget.ImageView;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.bean.MedalBean;
import com.garberen.bean.PersonalHomepageBean;
import com.garberen.util.AsyncImageLoader;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class PersonalHomepageCallback extends BaseCallback<PersonalHomepageBean> {

    /**
     * Fragment whose stat text views, medal icon views and loading indicator every callback method
     * updates.
     */
    final MeFragment fragment;

    PersonalHomepageCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response response, PersonalHomepageBean result) {
        AsyncImageLoader imageLoader;
        ImageView imageView;
        this.fragment.hideLoading();
        // A null body leaves the previous stats and icons as they were, with only the loader
        // hidden.
        if (result != null) {
            this.fragment.statText1.setText(result.getFollow());
            this.fragment.statText2.setText(result.getFans());
            this.fragment.statText3.setText(result.getRecords());
            List<MedalBean.ReturnDataBean> medals = result.getMedal();
            if (medals != null) {
                // The list size decides how many icon views are filled, in list order: one medal
                // fills iconView1, and two fill iconView1 and iconView2. An empty list also falls
                // into default, where the size check skips it, so no icon is loaded.
                switch(medals.size()) {
                    case 1:
                        imageLoader = AsyncImageLoader.getInstance(this.fragment.getActivity());
                        imageLoader.display(medals.get(0).getIcon(), this.fragment.iconView1);
                        break;
                    case 2:
                        imageLoader = AsyncImageLoader.getInstance(this.fragment.getActivity());
                        imageLoader.display(medals.get(0).getIcon(), this.fragment.iconView1);
                        imageLoader = AsyncImageLoader.getInstance(this.fragment.getActivity());
                        imageView = this.fragment.iconView2;
                        imageLoader.display(medals.get(1).getIcon(), imageView);
                        break;
                    default:
                        // Three or more medals: only the first three are shown
                        if (medals.size() >= 3) {
                            AsyncImageLoader.getInstance(this.fragment.getActivity()).display(medals.get(0).getIcon(), this.fragment.iconView1);
                            AsyncImageLoader.getInstance(this.fragment.getActivity()).display(medals.get(1).getIcon(), this.fragment.iconView2);
                            AsyncImageLoader.getInstance(this.fragment.getActivity()).display(medals.get(2).getIcon(), this.fragment.iconView3);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        this.fragment.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        this.fragment.hideLoading();
        Toast.makeText(this.fragment.getActivity(), this.fragment.getActivity().getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestBefore() {
        MeFragment fragment = this.fragment;
        fragment.showLoading();
    }
}
