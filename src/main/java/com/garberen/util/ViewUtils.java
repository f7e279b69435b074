/*
 * Caches child-view lookups in a SparseArray kept as the parent's tag, so repeated findCachedView
 * calls skip findViewById; the parent's tag must be unset or already hold that array.
 */
package com.garberen.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 视图工具类
 */
public class ViewUtils {
	
	// 在parent的tag中缓存查找到的子视图
	@SuppressWarnings("unchecked")
	public static <T extends View> T findCachedView(View parent, int id) {
		SparseArray<View> holder = (SparseArray<View>)parent.getTag();
		if(holder == null){
			holder = new SparseArray<View>();
			parent.setTag(holder);
		}
		View childView = holder.get(id);
		if(childView == null){
			childView = parent.findViewById(id);
			holder.put(id, childView);
		}
		return (T)childView;
	}

}
