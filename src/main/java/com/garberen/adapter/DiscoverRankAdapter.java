/*
 * Binds a ranking list to item rows: each row shows a rank number or medal image, an avatar loaded
 * through Volley, a nickname and one detail value whose kind depends on the mode. The constructor
 * and setData both toggle the shared empty-state text view from the list size, and getView reuses
 * recycled rows through a tagged ViewHolder.
 */
package com.garberen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.garberen.R;
import com.garberen.bean.DiscoverRankBean;
import com.garberen.util.ApiUrls;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;
import com.garberen.util.ResourceUtil;
import com.garberen.util.VolleyHelper;
import com.garberen.widght.discover.CiccularNetworkImageView;

import java.util.List;

/**
 * @Title: DiscoverRankAdapter.java
 * @Package com.garberen.adapter
 * @Description: TODO(发现的排行的Adapter)
 */
public class DiscoverRankAdapter extends BaseAdapter {
	List<DiscoverRankBean> beans;
	private ImageLoader imageLoader;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Selects the detail column: 0 is distance, 1 is run time and 2 is count. It stays 0 until
	 * setMode is called.
	 */
	private int mode;
	private TextView emptyView;

	/**
	 * @Title: DiscoverRankAdapter
	 * @Description: 构造器
	 * @param context 上下文对象
	 * @param beans 模型数据结合
	 */
	public DiscoverRankAdapter(Context context, List<DiscoverRankBean> beans,TextView emptyView) {
		this.context = context;
		this.beans = beans;
		this.emptyView = emptyView;
		// A non-empty list hides the empty hint with INVISIBLE, which keeps its layout space; an
		// empty list shows the empty-list warning string.
		if(beans.size()>0){
			emptyView.setText("");
			emptyView.setVisibility(View.INVISIBLE);
		}else{
			emptyView.setText(context.getResources().getString(R.string.warning_text_empty_list));
			emptyView.setVisibility(View.VISIBLE);
		}

		imageLoader = VolleyHelper.getInstance().getImageLoader();
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * @Title: DiscoverRankAdapter.java
	 * @Description: 设置当前的显示模式
	 * @param @param mode
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * @Title: DiscoverRankAdapter.java
	 * @Description: 设置新的数据
	 * @param: beans 数据集合
	 */
	public void setData(List<DiscoverRankBean> beans) {
		// Only swaps the list and refreshes the empty hint; no observers are notified here.
		this.beans = beans;
		if(beans.size()>0){
			emptyView.setText("");
			emptyView.setVisibility(View.INVISIBLE);
		}else{
			emptyView.setText(context.getResources().getString(R.string.warning_text_empty_list));
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		DiscoverRankBean bean = beans.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_discover_rank, null);
			viewHolder = new ViewHolder();
			viewHolder.rankText = (TextView) convertView.findViewById(R.id.tv_rank);
			viewHolder.rankImage = (ImageView) convertView.findViewById(R.id.iv_rank);
			viewHolder.avatar = (CiccularNetworkImageView) convertView.findViewById(R.id.iv_rank_avatar);
			viewHolder.nicknameText = (TextView) convertView.findViewById(R.id.tv_nickname);
			viewHolder.detailText = (TextView) convertView.findViewById(R.id.tv_value);
			viewHolder.rankImage.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set both views' visibility because rows are recycled; rank 4 shows the
		// text "4", while rank 2 shows the second-place medal bitmap.
		if (bean.getRank() > 3) {
			viewHolder.rankText.setVisibility(View.VISIBLE);
			viewHolder.rankImage.setVisibility(View.GONE);
			viewHolder.rankText.setText(bean.getRank()+"");
		} else {
			viewHolder.rankText.setVisibility(View.GONE);
			viewHolder.rankImage.setVisibility(View.VISIBLE);

			switch (bean.getRank()) {
				case 1:
					viewHolder.rankImage.setImageBitmap(ResourceUtil.loadBitmap(this.context,R.drawable.rank_first));
					break;
				case 2:
					viewHolder.rankImage.setImageBitmap(ResourceUtil.loadBitmap(this.context,R.drawable.rank_second));
					break;
				case 3:
					viewHolder.rankImage.setImageBitmap(ResourceUtil.loadBitmap(this.context,R.drawable.rank_third));
					break;
			}
		}

		// An empty image name or the literal text "null" falls back to the default avatar with a
		// null URL; otherwise the name is appended to the user-image base URL.
		if(beans.get(position).getImage().length() == 0 || beans.get(position).getImage().equals("null")){
			viewHolder.avatar.setDefaultImageResId(R.drawable.icon_avatar);
			viewHolder.avatar.setImageUrl(null, imageLoader);
		}else {
			viewHolder.avatar.setImageUrl(ApiUrls.loadUserImageUrl+beans.get(position).getImage(), imageLoader);
		}

		viewHolder.nicknameText.setText(bean.getNickname().length() == 0?bean.getNickname():bean.getNickname());

		switch (mode) {
			case 0:
				// The distance and 1000 go through MathUtil.divide2, the result is formatted with
				// scale 2, and the kilometre suffix is appended.
				viewHolder.detailText.setText(MathUtil.formatWithScale(2,
						MathUtil.divide2(bean.getDistance(), 1000d)
						) + "公里");
				break;
			case 1:
				// Run time is multiplied by 1000 and truncated to long before clock formatting, so
				// 90.5 becomes 90500 and 1.2345 becomes 1234.
				viewHolder.detailText.setText(DateUtils.formatMillisClock((long) (bean.getRuntime()*1000)));
				break;
			case 2:
				viewHolder.detailText.setText(bean.getCount()+"");
				break;
		}

		return convertView;
	}

	static class ViewHolder {
		TextView rankText;
		ImageView rankImage;
		CiccularNetworkImageView avatar;
		TextView nicknameText;
		TextView detailText;
	}
}
