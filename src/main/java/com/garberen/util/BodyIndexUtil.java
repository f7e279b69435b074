package com.garberen.util;

import android.content.Context;

import com.garberen.api.FocusApi;
import com.garberen.bean.MeasureDataBean;
import com.garberen.bean.PersonBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康指数计算
 */
public class BodyIndexUtil {

	/**
	 * 获取心率训练基准值
	 */
	public static double getReferenceValue() {
		// Gender "0" uses 202 - 0.55 * age; any other gender uses 216 - 1.09 * age. For example,
		// age 30 gives 185.5 or 183.3.
		int age = DateUtils.getAge(FocusApi.getPerson().getBirthday());
		double tmpValue;
		double len;
		if (Integer.valueOf(FocusApi.getPerson().getGender()) == 0) {
			tmpValue = 202;
			len = 0.55;
		} else {
			tmpValue = 216;
			len = 1.09;
		}
		return tmpValue - (age * len);
	}

	/**
	 * Upper bounds are inclusive: 18.4 gives 1, 23.9 gives 2, 27.9 gives 3, and anything above
	 * gives 4. NaN fails every test and also gives 4.
	 */
	public static int classifyBmi(double bmiValue) {
		if (bmiValue <= 18.4) {
			// 偏瘦
			return 1;
		} else if (bmiValue > 18.4 && bmiValue <= 23.9) {
			// 正常
			return 2;
		} else if (bmiValue > 23.9 && bmiValue <= 27.9) {
			// 超重
			return 3;
		} else {
			// 肥胖
			return 4;
		}
	}

	/**
	 * Returns 1 when num1 is below num2, 2 when equal and 3 when above.
	 */
	public static int compareValues(int num1, int num2) {
		if (num1 < num2) {
			return 1;// 低
		} else if (num1 == num2) {
			// 身体年龄用到
			return 2;// 标准
		} else if (num1 > num2) {
			return 3;// 超标
		}
		// For ints one of the three branches always matches, so this line only satisfies the
		// compiler.
		return 2;
	}

	/**
	 * 按照年龄段，性别，测量值划分级别
	 * 
	 * @param mContext
	 * @param gender
	 * @param age
	 * @param measureValue
	 * @param itemName
	 * @return 1-偏瘦、低  2-正常  3-超重、偏高  4-肥胖、超标
	 */
	public static int classifyByRange(Context mContext, int gender, int age, double measureValue, String itemName) {

		int position;

		// The asset is read and parsed again on every call.
		String jsonStr = ResourceUtil.readAssetText(mContext, "detect_android.json");

		try {
			JSONArray jsonArray = new JSONArray(jsonStr);

			String subJsonStr = "";

			// Age bands are position 0 for under 20 up to position 5 for under 70. From age 70 on,
			// subJsonStr stays empty, the parser throws, and the method returns 2.
			for (position = 0; position < 6; position++) {

				// 年龄段
				if (age < (2 + position) * 10) {

					subJsonStr = jsonArray.getString(position);

					break;
				}

			}

			// Gender is used as an index into this array. An index outside it throws
			// JSONException, and so does a missing itemName.
			JSONArray subJsonArray = new JSONArray(subJsonStr);

			// 性别
			JSONObject subObject = subJsonArray.getJSONObject(gender);
			String itemValue = subObject.getString(itemName);

			// The item value is a list of comma-separated thresholds. For example, "10,20,30" maps
			// 9.9 to 1, 10..20 to 2, up to 30 to 3, and above 30 to 4.
			String[] rangeArray = itemValue.split(",");
			if (rangeArray.length > 2) {
				if (measureValue < Double.valueOf(rangeArray[0])) {
					// 偏瘦、
					return 1;
				} else if (measureValue >= Double.valueOf(rangeArray[0])
						&& measureValue <= Double.valueOf(rangeArray[1])) {
					// 中等
					return 2;
				} else if (measureValue > Double.valueOf(rangeArray[1]) && measureValue <= Double.valueOf(rangeArray[2])) {
					// 偏高
					return 3;
				} else {
					// 超高
					return 4;
				}
			} else {
				// With only two thresholds there are three levels, and anything above the second
				// gives 3.
				if (measureValue < Double.valueOf(rangeArray[0])) {
					// 偏瘦、
					return 1;
				} else if (measureValue >= Double.valueOf(rangeArray[0])
						&& measureValue <= Double.valueOf(rangeArray[1])) {
					// 中等
					return 2;
				} else {
					// 偏高
					return 3;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Fallback level whenever the JSON cannot be parsed or indexed.
		return 2;

	}

	/**
	 * Each stage adds its points to the running total of the stage before it. The best case is
	 * 20+20+15+18+17+10 = 100 and the worst is 12+12+10+12+10+6 = 62. Every call reads the asset
	 * five times.
	 */
	public static int calculateScore(Context mContext, MeasureDataBean measureBean) {

		PersonBean mPerson = FocusApi.getPerson();

		// 1：男   0：女
		int gender = Integer.valueOf(mPerson.getGender());
		int age = Integer.valueOf(DateUtils.getAge(mPerson.getBirthday()));
		int scoreWeight;
		int scoreFat;
		int scoreWater;
		int scoreMuscle;
		int scoreDaixie;
		int scoreBone;

		// 体重
		switch (classifyBmi(measureBean.getBmi())) {
		case 1:
			scoreWeight = 18;
			break;
		case 2:
			scoreWeight = 20;
			break;
		case 3:
			scoreWeight = 18;
			break;
		default:
			scoreWeight = 12;
			break;
		}

		int level = classifyByRange(mContext, gender, age, measureBean.getAxunge(), "fat");
		// 脂肪量

		switch (level) {
		case 1:// 偏低
			scoreFat = scoreWeight + 18;
			break;
		case 2:// 正常
			scoreFat = scoreWeight + 20;
			break;
		case 3:// 偏高
			scoreFat = scoreWeight + 18;
			break;
		default:// 超标
			scoreFat = scoreWeight + 12;
			break;
		}

		// 水分
		level = classifyByRange(mContext, gender, age, measureBean.getMoisture(), "water");
		// Levels 3 and 4 both fall to the default branch here and in the muscle, daixie and bone
		// stages.
		switch (level) {
		case 1:// 偏低
			scoreWater = scoreFat + 10;
			break;
		case 2:// 正常
			scoreWater = scoreFat + 15;
			break;
		default:// 偏高
			scoreWater = scoreFat + 12;
			break;
		}
		// 肌肉
		level = classifyByRange(mContext, gender, age, measureBean.getMuscle(), "muscle");
		switch (level) {
		case 1:// 偏低
			scoreMuscle = scoreWater + 12;
			break;
		case 2:// 正常
			scoreMuscle = scoreWater + 18;
			break;
		default:// 偏高
			scoreMuscle = scoreWater + 15;
			break;
		}

		// 代谢率
		level = classifyByRange(mContext, gender, age, measureBean.getDaixieRate(), "daixie");
		switch (level) {
		case 1:// 偏低
			scoreDaixie = scoreMuscle + 10;
			break;
		case 2:// 正常
			scoreDaixie = scoreMuscle + 17;
			break;
		default:// 偏高
			scoreDaixie = scoreMuscle + 13;
			break;
		}
		// 骨骼
		level = classifyByRange(mContext, gender, age, measureBean.getBoneMass(), "bone");
		switch (level) {
		case 1:// 偏小
			scoreBone = scoreDaixie + 6;
			break;
		case 2:// 标准
			scoreBone = scoreDaixie + 10;
			break;
		default:// 偏大
			scoreBone = scoreDaixie + 8;
			break;
		}

		return scoreBone;

	}

	/**
	 * 点击心率卡片，心率测试界面获取推荐的心率范围
	 * 
	 * @param mContext
	 */
	public static int[] getRecommendedRange(Context mContext) {
		// Bands are fractions of getReferenceValue(). For example, a reference of 185.5 with attr
		// 3 gives about 130 to 148. Any attr outside 1..5 returns {0, 0}.
		int heightMin = 0;
		int heightMax = 0;

		double heighValue = getReferenceValue();
		int trainAttr = AppPrefs.getHeartTrainAttr(mContext);

		// 偏低
		if (trainAttr == 1) {
			double minSub = 0.0;
			double maxSub = 0.6;

			heightMin = MathUtil.roundHalfUp(minSub * heighValue);
			heightMax = MathUtil.roundHalfUp(maxSub * heighValue);
		} else if (trainAttr == 2) {// 低强度
			double minSub = 0.6;
			double maxSub = 0.7;

			heightMin = MathUtil.roundHalfUp(minSub * heighValue);
			heightMax = MathUtil.roundHalfUp(maxSub * heighValue);
		} else if (trainAttr == 3) {// 中等强度
			double minSub = 0.7;
			double maxSub = 0.8;

			heightMin = MathUtil.roundHalfUp(minSub * heighValue);

			heightMax = MathUtil.roundHalfUp(maxSub * heighValue);
		} else if (trainAttr == 4) {// 高强度
			double minSub = 0.8;
			double maxSub = 0.9;

			heightMin = MathUtil.roundHalfUp(minSub * heighValue);

			heightMax = MathUtil.roundHalfUp(maxSub * heighValue);
		} else if (trainAttr == 5) {// 较高
			double minSub = 0.9;
			double maxSub = 1.0;
			heightMin = MathUtil.roundHalfUp(minSub * heighValue);
			heightMax = MathUtil.roundHalfUp(maxSub * heighValue);

		}

		return new int[] { heightMin, heightMax };

	}

	/**
	 * 获取某个项目的等级范围值，比如偏低、偏高等
	 * 
	 * @param mContext
	 * @param gender
	 * @param age
	 * @param itemName
	 */
	public static String[] loadLevelRanges(Context mContext, int gender, int age, String itemName) {

		// Stays empty if the file cannot be parsed, the age is 70 or more, or the gender or item
		// is missing.
		int position;
        String[] itemValue = new String[]{};
		String jsonStr = ResourceUtil.readAssetText(mContext, "measure_level.json");

		try {
			JSONArray jsonArray = new JSONArray(jsonStr);

			String subJsonStr = "";

			for (position = 0; position < 6; position++) {

				// 年龄段
				if (age < (2 + position) * 10) {

					subJsonStr = jsonArray.getString(position);
					break;
				}
			}

			JSONArray subJsonArray = new JSONArray(subJsonStr);

			// 性别
			JSONObject subObject = subJsonArray.getJSONObject(gender);
			 itemValue = subObject.getString(itemName).split(",");
		

		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		return itemValue;

	}

	
	/**
	 * Up to 9 gives 1, above 9 up to 14 gives 2, and anything else gives 3. NaN gives 3.
	 */
	public static int  classifyEntrails(double measureValue){
		
		int level;
		//内脏脂肪
        if (measureValue <= 9) {
        	 level  = 1;
		}else if (measureValue > 9 && measureValue <= 14) {
			level  = 2;
		}
        else {
        	level  = 3;
		}
				
		return level;
		
		
	}
	
	
	/**
	 * 根据按照具体某项的等级 
	 * 
	 * @param mContext
	 * @param position
	 * @param measureBean
	 */
	public static int getItemRating(Context mContext, int position,
			MeasureDataBean measureBean) {
		
		// Positions here are shifted by one against getMeasureLevel: 0 is a weight-based BMI and 9
		// always rates 0. Unknown positions give 2.
		PersonBean mPerson = FocusApi.getPerson();

		// 1：男   0：女
		int gender = Integer.valueOf(mPerson.getGender());
		int age = Integer.valueOf(DateUtils.getAge(mPerson.getBirthday()));
		int rating;
		 // Height is taken in centimetres and converted to metres. For example, 70 kg at 175 cm
		 // gives 22.86, which rates 2. A zero height yields Infinity or NaN, and both rate 4.
		 float bodyHeight = Float.valueOf(mPerson.getHeight()) / 100f;
		
		 double bmi;
		switch (position) {
		case 0:
			double weight = measureBean.getWeight();
			bmi = weight / (bodyHeight*bodyHeight);
			rating = classifyBmi(bmi);
			return rating;			
		case 1:
			bmi = measureBean.getBmi();
			rating = classifyBmi(bmi);
			return rating;
		case 2:
			return classifyByRange(mContext, gender, age, measureBean.getAxunge(), "fat");
		case 3:
			return classifyByRange(mContext, gender, age, measureBean.getMuscle(), "muscle");
		case 4:
			return classifyByRange(mContext, gender, age, measureBean.getMoisture(), "water");
		case 5:
			return classifyByRange(mContext, gender, age, measureBean.getBoneMass(), "bone");
		case 6:
			return classifyEntrails( measureBean.getEntrailsAxunge());
		case 7:
			return classifyByRange(mContext, gender, age, measureBean.getDaixieRate(), "daixie");
		case 8:
			return compareValues(measureBean.getBodyAge(), age);
		case 9:
			return 0;
		}
		
		return 2;
	}
	
	/**
	 * 根据按照具体某项数据型内容，计算等级，0-7 共8个项目
	 * 
	 * 
	 * 比如水分 
	 * 
	 * @param mContext
	 * @param position
	 * @param measureBean
	 */
	public static int getMeasureLevel(Context mContext, int position,MeasureDataBean measureBean) {
	
		// Positions 0-7 match the list order in the comment above. Any other position returns 2.
		PersonBean mPerson = FocusApi.getPerson();
		
		// 1：男   0：女
		int gender = Integer.valueOf(mPerson.getGender());
		int age = Integer.valueOf(DateUtils.getAge(mPerson.getBirthday()));
		
		switch (position) {
		case 0:

			return classifyBmi(measureBean.getBmi());
			
		case 1:

			return classifyByRange(mContext, gender, age, measureBean.getAxunge(), "fat");

		case 2:

			return classifyByRange(mContext, gender, age, measureBean.getMuscle(), "muscle");
			
		case 3:

			return classifyByRange(mContext, gender, age, measureBean.getMoisture(), "water");
			
		case 4:

            return classifyByRange(mContext, gender, age, measureBean.getBoneMass(), "bone");

		case 5:

			return classifyEntrails(measureBean.getEntrailsAxunge());

		case 6:

            return classifyByRange(mContext, gender, age, measureBean.getDaixieRate(), "daixie");

		case 7:

			// A body age below the real age rates 1 and an equal one rates 2.
			return compareValues(measureBean.getBodyAge(), age);

		}

		return 2;
	}
	

	/**
	 * 体脂秤的一次测量: 由体重 (kg)、阻抗 (欧) 和当前用户的身高、年龄、性别算出八项指标 (生物电阻抗法).
	 * 去脂体重 FFM = 0.485*H²/R + 0.338*W + 5.32 (男) 或 0.475*H²/R + 0.295*W + 5.49 (女), H 为身高
	 * cm; 体脂率 = (W-FFM)/W; 水分 = 0.73*FFM; 骨量 = 0.05*FFM; 骨骼肌 = 0.401*H²/R + 3.825*男
	 * - 0.071*年龄 + 5.102 (Janssen); 蛋白质 = FFM-水分-骨量; 基础代谢 = 370 + 21.6*FFM
	 * (Katch-McArdle); 内脏脂肪等级 = (体脂率-10)/2 + (年龄-20)/10, 限 1..30. 阻抗不大于 0 (没测到,
	 * 如穿鞋上秤) 时只有体重和 BMI, 其余为 0, 即"未测量". 身体年龄按评分定, 与测量页相同.
	 * 例: 男, 175cm, 35 岁, 70kg, 520 欧 -> 体脂率约 17.7%, 水分约 60%, 基础代谢约 1614.
	 */
	public static MeasureDataBean fromScale(Context mContext, double weight, int impedance) {
		PersonBean mPerson = FocusApi.getPerson();
		// 1：男   0：女
		int male = Integer.valueOf(mPerson.getGender()) == 1 ? 1 : 0;
		int age = DateUtils.getAge(mPerson.getBirthday());
		double height = Double.valueOf(mPerson.getHeight());
		long now = System.currentTimeMillis();
		MeasureDataBean bean = new MeasureDataBean();
		bean.setUid(mPerson.getUid());
		// A local id until the server gives one (see UploadTask).
		bean.setId((int) (now / 1000));
		bean.setTestTime(now);
		bean.setWeight(MathUtil.roundToScale(weight, 1));
		bean.setBmi(MathUtil.roundToScale(weight / (height / 100 * height / 100), 1));
		if (impedance > 0) {
			double index = height * height / impedance;
			double ffm = male == 1 ? 0.485 * index + 0.338 * weight + 5.32 : 0.475 * index + 0.295 * weight + 5.49;
			ffm = Math.min(ffm, weight * 0.95);
			double fatRate = (weight - ffm) / weight * 100;
			double water = 0.73 * ffm;
			double bone = 0.05 * ffm;
			double muscle = 0.401 * index + 3.825 * male - 0.071 * age + 5.102;
			bean.setAxunge(MathUtil.roundToScale(fatRate, 1));
			bean.setMoisture(MathUtil.roundToScale(water / weight * 100, 1));
			bean.setBoneMass(MathUtil.roundToScale(bone, 1));
			bean.setMuscle(MathUtil.roundToScale(muscle / weight * 100, 1));
			bean.setProtein(MathUtil.roundToScale((ffm - water - bone) / weight * 100, 1));
			bean.setDaixieRate(Math.round(370 + 21.6 * ffm));
			bean.setEntrailsAxunge(Math.max(1, Math.min(30, Math.round((fatRate - 10) / 2 + (age - 20) / 10.0))));
		}
		int score = calculateScore(mContext, bean);
		bean.setState(score + "");
		bean.setBodyAge(bodyAgeOf(score, age));
		return bean;
	}

	/**
	 * 身体年龄: 评分 95 及以上为年龄-1, 90-94 为年龄, 80-89 +1, 70-79 +2, 60-69 +3, 其下 +4
	 * (与测量页 MeasureFragment.calculateBodyAge 的分段相同).
	 */
	public static int bodyAgeOf(int score, int age) {
		if (score >= 95) {
			return age - 1;
		} else if (score >= 90) {
			return age;
		} else if (score >= 80) {
			return age + 1;
		} else if (score >= 70) {
			return age + 2;
		} else if (score >= 60) {
			return age + 3;
		}
		return age + 4;
	}

}
