package ab.util;

import android.os.Environment;

public class CommonUtils {
	private static final String TAG = "CommonUtils";
	public static String HAVE_NEW_NOTIFICATION = "have_new_notification";

	/**
	 * 检查SDCard是否存在
	 *
	 * @return
	 */
	public static boolean isExitsSdcard() {
		// Only a fully mounted state counts. A read-only mount returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * 通过小区的总楼层，当前房源所在楼层，返回楼层类别
	 */
	public static String getFllorType(String floor_count,String house_floor) {
		// The total is split into thirds; missing house_floor yields 未知. Non-numeric floor_count
		// throws, because it is parsed outside the try.
		int floor_num = 0;
		String floor_type = "未知";
		int sumFloor=0;
		if(!AbStrUtil.isEmpty(floor_count)){
			sumFloor =Integer.parseInt(floor_count);
		}
		if(!AbStrUtil.isEmpty(house_floor)){
			try{
				floor_num = Integer.parseInt(house_floor);
				// The third is a float division. With floor_count "10", it is 3.33, so floors 1–3 are
				// low, 4–6 middle, and 7 and up high.
				float floor_avg = sumFloor/3f;
				if(floor_num<=(int)floor_avg){
					floor_type = "低楼层";
				}else if(floor_num<=(int)(2*floor_avg)&&(int)floor_avg<floor_num){
					floor_type = "中楼层";
				}else{
					floor_type = "高楼层";
				}
			}catch (Exception e) {
				e.printStackTrace();
				// Non-numeric house_floor falls back to 未知.
				floor_type = "未知";
			}

		}
		return floor_type;
	}

}
