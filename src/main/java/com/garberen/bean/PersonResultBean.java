/*
 * Holds a person lookup reply as plain data: a numeric code, a message text and a PersonBean
 * payload, each read and written through its own getter and setter with no checks. The nested
 * ResultBean is a separate serializable record of account, body, location, device and session
 * fields, nearly all kept as text. No method here parses, validates or copies a value, so null
 * stays null and an empty string stays empty. Callers must convert text such as height or score
 * into numbers themselves and must set fields before reading them.
 */
package com.garberen.bean;

import java.io.Serializable;

/**
 * Does not implement Serializable, unlike its nested ResultBean, so an instance of this outer type
 * cannot be written through Java object serialization.
 */
public class PersonResultBean {

	/**
	 * Primitive int, so a reply that never sets it reads back as 0, which looks the same as an
	 * explicit 0.
	 */
	private int code;
	/**
	 * Typed as PersonBean, not the nested ResultBean declared below; it stays null until setResult
	 * runs.
	 */
	private PersonBean result;
	/**
	 * Null until setMsg runs; no default text is supplied.
	 */
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public PersonBean getResult() {
		return result;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setResult(PersonBean result) {
		this.result = result;
	}

	/**
	 * Static nested, so it can be built without an outer instance. It declares no
	 * serialVersionUID, so Java derives one from the class shape; adding, removing or retyping a
	 * field changes that id and makes copies serialized before the change fail to load.
	 */
	public static class ResultBean implements Serializable {

		/**
		 * Every field is a String except newuser, so each starts as null until its setter runs.
		 */
		private String uid;
		private String token;
		private String timestamp;
		private String regdate;
		private String clue;
		private String state;
		private String username;
		private String interest;
		private String nickname;
		private String image;
		private String signature;
		/**
		 * cover : 用户注册信息 gender : 性别 birthday : 生日 height : 身高 weight :
		 * 体重 target : 健身目标级别 score : 体能评分
		 */
		private int newuser;// 1代表新用户     2代表老用户
		private String cover;
		private String gender;
		private String birthday;
		/**
		 * Height, weight and score are numbers carried as text; nothing here converts them, so a
		 * caller that parses them must handle null and non-numeric input.
		 */
		private String height;
		private String weight;
		private String target;
		private String score;
		/**
		 * alldaytime : 全天硬件实时数据 times : 步数 adjusti : 步距 adjusts : 乘以adjust得数 autoreg :
		 * 自动注册标识 barrageid : 弹幕id country : 所在国家 province : 所在省份 city : 所在城市
		 */
		private String alldaytime;
		/**
		 * Times, adjusti and adjusts are likewise text, so any arithmetic between them happens
		 * outside this class.
		 */
		private String times;
		private String adjusti;
		private String adjusts;
		private String autoreg;
		private String barrageid;
		private String country;
		private String province;
		private String city;
		/**
		 * heartratetime : 实时心率
		 */
		private String heartratetime;
		private String braceletid;
		private String os;
		private String phonemodel;
		private String appversion;
		/**
		 * ptime:剩余ID保护时间
		 **/
		private String ptime;
		/**
		 * uname : 户外验证问题 udetail : 户外验证答案 uaddress : 户外地址 ucity : 户外市 uprovince :
		 * 户外省份
		 */
		private String uname;
		private String udetail;
		private String uaddress;
		private String ucity;
		private String uprovince;
		/**
		 * utelno : 户外手机号码
		 */
		private String utelno;
		private String photo;
		private String settings;
		private String password;
		private String summary;

		/**
		 * Each getter returns its field directly, so a value set as null or empty comes back
		 * unchanged.
		 */
		public String getAdjusti() {
			return adjusti;
		}

		public String getAdjusts() {
			return adjusts;
		}

		public String getAlldaytime() {
			return alldaytime;
		}

		public String getAppversion() {
			return appversion;
		}

		public String getAutoreg() {
			return autoreg;
		}

		public String getBarrageid() {
			return barrageid;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getBraceletid() {
			return braceletid;
		}

		public String getCity() {
			return city;
		}

		public String getClue() {
			return clue;
		}

		public String getCountry() {
			return country;
		}

		public String getCover() {
			return cover;
		}

		public String getGender() {
			return gender;
		}

		public String getHeartratetime() {
			return heartratetime;
		}

		public String getHeight() {
			return height;
		}

		public String getImage() {
			return image;
		}

		public String getInterest() {
			return interest;
		}

		/**
		 * Returns 0 for an instance whose setter never ran, which is neither of the two values
		 * documented on the field.
		 */
		public int getNewuser() {
			return newuser;
		}

		public String getNickname() {
			return nickname;
		}

		public String getOs() {
			return os;
		}

		public String getPassword() {
			return password;
		}

		public String getPhonemodel() {
			return phonemodel;
		}

		public String getPhoto() {
			return photo;
		}

		public String getProvince() {
			return province;
		}

		public String getPtime() {
			return ptime;
		}

		public String getRegdate() {
			return regdate;
		}

		public String getScore() {
			return score;
		}

		public String getSettings() {
			return settings;
		}

		public String getSignature() {
			return signature;
		}

		public String getState() {
			return state;
		}

		public String getSummary() {
			return summary;
		}

		public String getTarget() {
			return target;
		}

		public String getTimes() {
			return times;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getToken() {
			return token;
		}

		public String getUaddress() {
			return uaddress;
		}

		public String getUcity() {
			return ucity;
		}

		public String getUdetail() {
			return udetail;
		}

		public String getUid() {
			return uid;
		}

		public String getUname() {
			return uname;
		}

		public String getUprovince() {
			return uprovince;
		}

		public String getUsername() {
			return username;
		}

		public String getUtelno() {
			return utelno;
		}

		public String getWeight() {
			return weight;
		}

		/**
		 * Each setter stores its argument as is and overwrites the earlier value; calling it twice
		 * keeps only the last value.
		 */
		public void setAdjusti(String adjusti) {
			this.adjusti = adjusti;
		}

		public void setAdjusts(String adjusts) {
			this.adjusts = adjusts;
		}

		public void setAlldaytime(String alldaytime) {
			this.alldaytime = alldaytime;
		}

		public void setAppversion(String appversion) {
			this.appversion = appversion;
		}

		public void setAutoreg(String autoreg) {
			this.autoreg = autoreg;
		}

		public void setBarrageid(String barrageid) {
			this.barrageid = barrageid;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public void setBraceletid(String braceletid) {
			this.braceletid = braceletid;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setClue(String clue) {
			this.clue = clue;
		}

		public void setCountry(String country) {
			this.country = country;
		}

		public void setCover(String cover) {
			this.cover = cover;
		}

		public void setGender(String gender) {
			this.gender = gender;
		}

		public void setHeartratetime(String heartratetime) {
			this.heartratetime = heartratetime;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setInterest(String interest) {
			this.interest = interest;
		}

		/**
		 * Accepts any int; nothing limits it to the two documented values.
		 */
		public void setNewuser(int newuser) {
			this.newuser = newuser;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setOs(String os) {
			this.os = os;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public void setPhonemodel(String phonemodel) {
			this.phonemodel = phonemodel;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setPtime(String ptime) {
			this.ptime = ptime;
		}

		public void setRegdate(String regdate) {
			this.regdate = regdate;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public void setSettings(String settings) {
			this.settings = settings;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public void setState(String state) {
			this.state = state;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public void setTarget(String target) {
			this.target = target;
		}

		public void setTimes(String times) {
			this.times = times;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public void setUaddress(String uaddress) {
			this.uaddress = uaddress;
		}

		public void setUcity(String ucity) {
			this.ucity = ucity;
		}

		public void setUdetail(String udetail) {
			this.udetail = udetail;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setUname(String uname) {
			this.uname = uname;
		}

		public void setUprovince(String uprovince) {
			this.uprovince = uprovince;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public void setUtelno(String utelno) {
			this.utelno = utelno;
		}

		public void setWeight(String weight) {
			this.weight = weight;
		}
	}
}
