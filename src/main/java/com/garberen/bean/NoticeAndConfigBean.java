/*
 * Models a combined notice-and-config response: a numeric code plus one ResultBeanX that groups
 * six independent sub-objects, from an activity link and an app theme to a notice, a config block
 * and two numeric-keyed objects. Gson's @SerializedName ties JSON keys to fields whose names
 * differ: the key msg fills msgX, and the digit keys 101 to 105 and 201 to 204 fill the tag and
 * relation fields. Every class is a plain holder whose accessors read or write one field, so any
 * parsing, defaulting or null handling falls to the callers.
 */
package com.garberen.bean;

import com.google.gson.annotations.SerializedName;

public class NoticeAndConfigBean extends NetResult {

	/**
	 * This envelope uses code and result, not the returnValue, returnMsg and returnData trio that
	 * the other response beans in this package use.
	 */
	private int code;
	private ResultBeanX result;

	public int getCode() {
		return code;
	}

	public ResultBeanX getResult() {
		return result;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setResult(ResultBeanX result) {
		this.result = result;
	}

	/**
	 * Each of the six members can be set on its own; any one left unset stays null while the
	 * others are filled.
	 */
	public static class ResultBeanX {

		private ActivityBean activity;
		private AppTheme apptheme;
		private NoticeBean notice;
		private ConfigBean config;
		private GroupTagBean grouptag;
		private GroupRelationBean grouprelation;

		public ActivityBean getActivity() {
			return activity;
		}

		public AppTheme getApptheme() {
			return apptheme;
		}

		public NoticeBean getNotice() {
			return notice;
		}

		public ConfigBean getConfig() {
			return config;
		}

		public GroupTagBean getGrouptag() {
			return grouptag;
		}

		public GroupRelationBean getGrouprelation() {
			return grouprelation;
		}

		public void setActivity(ActivityBean activity) {
			this.activity = activity;
		}

		public void setApptheme(AppTheme apptheme) {
			this.apptheme = apptheme;
		}

		public void setNotice(NoticeBean notice) {
			this.notice = notice;
		}

		public void setConfig(ConfigBean config) {
			this.config = config;
		}

		public void setGrouptag(GroupTagBean grouptag) {
			this.grouptag = grouptag;
		}

		public void setGrouprelation(GroupRelationBean grouprelation) {
			this.grouprelation = grouprelation;
		}

		public static class ActivityBean {

			private String title;
			private String url;
			private String type;

			public String getTitle() {
				return title;
			}

			public String getUrl() {
				return url;
			}

			public String getType() {
				return type;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public void setUrl(String url) {
				this.url = url;
			}

			public void setType(String type) {
				this.type = type;
			}
		}

		/**
		 * Of the six nested classes, only this theme bean extends NetResult. All eight theme
		 * fields, including the time stamps and status, are held as raw strings, so any date
		 * parsing or status comparison is done by the caller.
		 */
		public static class AppTheme extends NetResult {

			private String id;
			private String name;
			private String head_url;
			private String body_url;
			private String status;
			private String starttime;
			private String endtime;
			private String updatetime;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getHead_url() {
				return head_url;
			}

			public String getBody_url() {
				return body_url;
			}

			public String getStatus() {
				return status;
			}

			public String getStarttime() {
				return starttime;
			}

			public String getEndtime() {
				return endtime;
			}

			public String getUpdatetime() {
				return updatetime;
			}

			public void setId(String id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setHead_url(String head_url) {
				this.head_url = head_url;
			}

			public void setBody_url(String body_url) {
				this.body_url = body_url;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public void setStarttime(String starttime) {
				this.starttime = starttime;
			}

			public void setEndtime(String endtime) {
				this.endtime = endtime;
			}

			public void setUpdatetime(String updatetime) {
				this.updatetime = updatetime;
			}
		}

		/**
		 * The notice has its own nested code and result, separate from the outer envelope's code,
		 * so its status is read from here and not from the outer code field.
		 */
		public static class NoticeBean {

			private int code;
			/**
			 * Gson fills msgX from the JSON key msg. Renaming the field keeps that mapping, but
			 * changing the annotation value leaves the msg key unread.
			 */
			@SerializedName("msg")
			private String msgX;
			
			private ResultBean result;

			public int getCode() {
				return code;
			}

			public String getMsgX() {
				return msgX;
			}

			public ResultBean getResult() {
				return result;
			}

			public void setCode(int code) {
				this.code = code;
			}

			public void setMsgX(String msgX) {
				this.msgX = msgX;
			}

			public void setResult(ResultBean result) {
				this.result = result;
			}

			/**
			 * Notice fields are text only; datetime is not parsed here and block is passed through
			 * as received.
			 */
			public static class ResultBean {

				private String id;
				private String title;
				private String content;
				private String datetime;
				private String block;

				public String getId() {
					return id;
				}

				public String getTitle() {
					return title;
				}

				public String getContent() {
					return content;
				}

				public String getDatetime() {
					return datetime;
				}

				public String getBlock() {
					return block;
				}

				public void setId(String id) {
					this.id = id;
				}

				public void setTitle(String title) {
					this.title = title;
				}

				public void setContent(String content) {
					this.content = content;
				}

				public void setDatetime(String datetime) {
					this.datetime = datetime;
				}

				public void setBlock(String block) {
					this.block = block;
				}
			}
		}

		/**
		 * Every config value, including the count and interval ones, is a String, so a caller that
		 * needs a number must parse it and handle null for a key that was absent.
		 */
		public static class ConfigBean {

			private String adjusti;
			private String adjusts;
			private String barragecount;
			private String barrageinteval;
			private String rtmode;
			private String rttime;

			public String getAdjusti() {
				return adjusti;
			}

			public String getAdjusts() {
				return adjusts;
			}

			public String getBarragecount() {
				return barragecount;
			}

			public String getBarrageinteval() {
				return barrageinteval;
			}

			public String getRtmode() {
				return rtmode;
			}

			public String getRttime() {
				return rttime;
			}

			public void setAdjusti(String adjusti) {
				this.adjusti = adjusti;
			}

			public void setAdjusts(String adjusts) {
				this.adjusts = adjusts;
			}

			public void setBarragecount(String barragecount) {
				this.barragecount = barragecount;
			}

			public void setBarrageinteval(String barrageinteval) {
				this.barrageinteval = barrageinteval;
			}

			public void setRtmode(String rtmode) {
				this.rtmode = rtmode;
			}

			public void setRttime(String rttime) {
				this.rttime = rttime;
			}
		}

		/**
		 * Gson matches the JSON keys to the annotated fields, not to the get_$ and set_$ accessor
		 * names, so those accessors can be renamed without changing how the object is parsed.
		 */
		public static class GroupTagBean {

			/**
			 * json 的 key 是数字，用 @SerializedName 指定 json 的 key，
			 * 然后赋值给 member，这样 member 名字可以随便取
			 */
			@SerializedName("101")
			private String tag101;
			@SerializedName("102")
			private String tag102;
			@SerializedName("103")
			private String tag103;
			@SerializedName("104")
			private String tag104;
			/**
			 * Only keys 101 to 105 are bound. Under Gson's default settings any other key in the
			 * object is skipped, so a new tag needs a new annotated field.
			 */
			@SerializedName("105")
			private String tag105;

			/**
			 * The accessor names carry the numeric key rather than the field name: get_$101
			 * returns tag101, and the same pairing holds for 102 to 105.
			 */
			public String get_$101() {
				return tag101;
			}

			public String get_$102() {
				return tag102;
			}

			public String get_$103() {
				return tag103;
			}

			public String get_$104() {
				return tag104;
			}

			public String get_$105() {
				return tag105;
			}

			public void set_$101(String tag101) {
				this.tag101 = tag101;
			}

			public void set_$102(String tag102) {
				this.tag102 = tag102;
			}

			public void set_$103(String tag103) {
				this.tag103 = tag103;
			}

			public void set_$104(String tag104) {
				this.tag104 = tag104;
			}

			public void set_$105(String tag105) {
				this.tag105 = tag105;
			}
		}

		/**
		 * This follows the same pattern as the tag bean, with keys 201 to 204 bound to relation201
		 * through relation204. Each value is a String, or null when its key is missing.
		 */
		public static class GroupRelationBean {

			@SerializedName("201")
			private String relation201;
			@SerializedName("202")
			private String relation202;
			@SerializedName("203")
			private String relation203;
			@SerializedName("204")
			private String relation204;

			public String get_$201() {
				return relation201;
			}

			public String get_$202() {
				return relation202;
			}

			public String get_$203() {
				return relation203;
			}

			public String get_$204() {
				return relation204;
			}

			public void set_$201(String relation201) {
				this.relation201 = relation201;
			}

			public void set_$202(String relation202) {
				this.relation202 = relation202;
			}

			public void set_$203(String relation203) {
				this.relation203 = relation203;
			}

			public void set_$204(String relation204) {
				this.relation204 = relation204;
			}
		}
	}
}
