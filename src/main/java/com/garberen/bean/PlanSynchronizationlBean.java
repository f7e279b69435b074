/*
 * Serializable list of plan summaries plus a separate count. count is set on its own and is not
 * derived from pids, so it can differ from pids.size().
 */
package com.garberen.bean;

import java.io.Serializable;
import java.util.List;

public class PlanSynchronizationlBean implements Serializable{
	
	private List<PlanSynchronizationPidsBean> pids;
	private int count ;
	public int getCount() {
		return count;
	}
	public List<PlanSynchronizationPidsBean> getPids() {
		return pids;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setPids(List<PlanSynchronizationPidsBean> pids) {
		this.pids = pids;
	}
	@Override
	public String toString() {
		return "PlanSynchronizationlBean [pids=" + pids + ", count=" + count + "]";
	}

}
