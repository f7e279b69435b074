/*
 * Shows a discover page made of a banner, a three-cell category grid and a four-cell course grid.
 * onCreateView creates the image loader, picture DAO and network checker. It then starts a
 * DiscoverCourseLoader with the fragment's handler and wires the refresh header, banner and both
 * grids to their adapters and click listeners. Each time a cell is drawn, the adapters read
 * recommendedCourses or featuredCourses. While a list is empty they fall back to fixed titles and
 * icons or a no-network label. Becoming visible again reloads only when the network checks pass.
 * Pause, resume and destroy stop or start banner cycling and page tracking.
 */
package com.garberen.fragments.discover;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.bean.DiscoverCourseBean;
import com.garberen.database.PictureDao;
import com.garberen.discover.DiscoverCourseLoader;
import com.garberen.util.ApiUrls;
import com.garberen.util.DensityUtil;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.CachedImageLoader;
import com.garberen.util.ResourceUtil;
import com.garberen.util.ViewUtils;
import com.garberen.widght.discover.ImageCycleView;
import com.garberen.widght.measure.MyGridView;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DiscoverCourseFragment extends Fragment {

    PictureDao pictureDao;
    private MyGridView categoryGrid;
    /**
     * CourseCategoryAdapter reads this array and categoryIcons by cell position and always reports
     * three cells, so both arrays need at least three entries.
     */
    private String[] categoryTitles = {"新手入门", "家庭健身", "核心强化"};
    private int[] categoryIcons = {R.drawable.discover_default_image, R.drawable.discover_default_image, R.drawable.discover_default_image};
    private MyGridView courseGrid;
    ImageCycleView bannerView;
    CourseCategoryAdapter categoryAdapter;
    CourseGridAdapter courseAdapter;
    ArrayList<String> bannerImages = null;
    List<DiscoverCourseBean> allCourses = new ArrayList<>();
    List<DiscoverCourseBean> featuredCourses = new ArrayList<>();
    List<DiscoverCourseBean> recommendedCourses = new ArrayList<>();
    /**
     * Built when the fragment is constructed and given to every DiscoverCourseLoader, so one
     * handler serves all loads of this fragment.
     */
    private Handler handler = new CourseMessageHandler(this);
    private CachedImageLoader imageLoader;
    private HttpHelper networkChecker;

    private void loadCourses() {
        // Each call starts a new loader. A call from onHiddenChanged can therefore run while the
        // one from onCreateView is still in progress.
        new DiscoverCourseLoader(getActivity(), handler).execute();
    }

    ImageCycleView.ImageCycleViewListener bannerListener = new DiscoverCourseBannerListener(this);


    /**
     * PNG is lossless, so the quality argument of 100 has no effect on the output. The whole
     * encoded image is held in memory before the array is returned.
     */
    public byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discover_fragment_course, container, false);

        // Both adapters call imageLoader in getView, so it must exist before the grids get their
        // adapters below.
        imageLoader = new CachedImageLoader(getActivity());
        pictureDao = new PictureDao(getActivity());
        networkChecker = new HttpHelper(getActivity());
        // The load starts before the views are looked up; the adapters show fallback content until
        // the course lists hold data.
        loadCourses();
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.discover_course_refresh);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new CourseRefreshListener(this));
        bannerView = (ImageCycleView) view.findViewById(R.id.discover_course_banner);
        bannerView.requestFocus();

        courseGrid = (MyGridView) view.findViewById(R.id.discover_course_grid);
        courseAdapter = new CourseGridAdapter();
        courseGrid.setAdapter(courseAdapter);
        courseGrid.setFocusable(false);
        courseGrid.setOnItemClickListener(new RecommendCourseClickListener(this));
        categoryGrid = (MyGridView) view.findViewById(R.id.discover_course_category_grid);
        categoryAdapter = new CourseCategoryAdapter();
        categoryGrid.setAdapter(categoryAdapter);
        categoryGrid.setFocusable(false);
        categoryGrid.setOnItemClickListener(new SelectedCourseClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops banner cycling the same way onPause does; bannerView is only assigned in
        // onCreateView.
        this.bannerView.pushImageCycle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A reload needs both checks to pass; if either fails, an info dialog is shown instead
            // and the current lists stay as they are.
            if (this.networkChecker.checkNetwork() && this.networkChecker.isConnected()) {
                loadCourses();
            } else {
                DialogHelper.showInfoDialog(getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.bannerView.pushImageCycle();
        MobclickAgent.onPageEnd("DiscoverCourseFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.bannerView.startImageCycle();
        MobclickAgent.onPageStart("DiscoverCourseFragment");
    }

    /**
     * Draws three cells. While recommendedCourses is null or empty, each cell shows the fixed icon
     * and title at its position. Otherwise the title is hidden and the cell shows the course
     * image, loaded from loadClassImageUrl plus the image name. A course with no image name falls
     * back to the fixed icon and title. When non-empty, the list must hold at least three courses,
     * because positions 0 to 2 are read with get.
     */
    public class CourseCategoryAdapter extends BaseAdapter {
        final DiscoverCourseFragment fragment = DiscoverCourseFragment.this;

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            // Returns no item, so click listeners cannot get course data through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled cell is reused as is; only a new cell is inflated, and its child views
            // are found through ViewUtils.findCachedView.
            if (convertView == null) {
                view = LayoutInflater.from(DiscoverCourseFragment.this.getActivity()).inflate(R.layout.discover_course_gridview_item_layout, parent, false);
            }

            ImageView icon = (ImageView) ViewUtils.findCachedView(view, R.id.icon);
            TextView title = (TextView) ViewUtils.findCachedView(view, R.id.title);
            if (DiscoverCourseFragment.this.recommendedCourses == null || DiscoverCourseFragment.this.recommendedCourses.size() <= 0) {
                Log.i("wyj", "进入精选合辑加载离线图片");
                icon.setImageResource(DiscoverCourseFragment.this.categoryIcons[position]);
                title.setVisibility(View.VISIBLE);
                title.setText(DiscoverCourseFragment.this.categoryTitles[position]);
                return view;
            }
            // Hidden here because a recycled cell may still show the title from a fallback draw.
            title.setVisibility(View.GONE);
            DiscoverCourseBean course = DiscoverCourseFragment.this.recommendedCourses.get(position);
            if (DiscoverCourseFragment.this.recommendedCourses.get(position).getImage() != null) {
                Bitmap bitmap = DiscoverCourseFragment.this.imageLoader.loadBitmap(ApiUrls.loadClassImageUrl + course.getImage(), new DiscoverCourseImageLoadCallback(this, icon));
                // If loadBitmap returns null, the recommend_item_default drawable is shown
                // instead. The callback receives the icon view.
                if (bitmap == null) {
                    bitmap = ResourceUtil.loadBitmap(DiscoverCourseFragment.this.getActivity(), R.drawable.recommend_item_default);
                }
                icon.setImageBitmap(bitmap);
                return view;
            }
            icon.setImageResource(DiscoverCourseFragment.this.categoryIcons[position]);
            title.setVisibility(View.VISIBLE);
            title.setText(DiscoverCourseFragment.this.categoryTitles[position]);
            return view;
        }
    }

    /**
     * Draws four cells from featuredCourses. When the list is null or empty, every cell shows a
     * no-network label. When it is non-empty, it must hold at least four courses, because
     * positions 0 to 3 are read with get. Each image URL is loadCourseImageUrl plus the course's
     * image name.
     */
    public class CourseGridAdapter extends BaseAdapter {
        final DiscoverCourseFragment fragment = DiscoverCourseFragment.this;

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = LayoutInflater.from(DiscoverCourseFragment.this.getActivity()).inflate(R.layout.discover_course_category_item_layout, parent, false);
            }
            TextView titleView = (TextView) ViewUtils.findCachedView(view, R.id.discover_course_category_item_text);
            Log.i("wyj", "精选合辑：" + DiscoverCourseFragment.this.featuredCourses);
            if (DiscoverCourseFragment.this.featuredCourses == null || DiscoverCourseFragment.this.featuredCourses.size() <= 0) {
                Log.i("wyj", "没网络进入");
                titleView.setText("无网络...");
            } else {
                String image = DiscoverCourseFragment.this.featuredCourses.get(position).getImage();
                Bitmap bitmap = DiscoverCourseFragment.this.imageLoader.loadBitmap(ApiUrls.loadCourseImageUrl + image, new DiscoverCourseTextImageCallback(this, titleView));
                // With no bitmap yet, only the title is set, and a recycled cell keeps whatever
                // top drawable it already had.
                if (bitmap != null) {
                    Drawable icon = new BitmapDrawable(DiscoverCourseFragment.this.getResources(), bitmap);
                    // The width is half the screen minus 22 and the height is three quarters of
                    // that. For a 1080-pixel screen: 540 - 22 = 518 wide, and 518 * 3 / 4 = 388
                    // high after integer division.
                    icon.setBounds(0, 0, (DensityUtil.getScreenWidth() / 2) - 22, ((DensityUtil.getScreenWidth() / 2) - 22) * 3 / 4);
                    titleView.setCompoundDrawables(null, icon, null, null);
                }
                titleView.setText(DiscoverCourseFragment.this.featuredCourses.get(position).getTitle());
            }
            return view;
        }
    }
}
