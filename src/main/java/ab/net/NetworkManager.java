/*
 * Holds the server endpoint addresses as static strings and builds form-encoded POST requests for
 * the OkHttp client. Each address is the base address joined to a path, and is computed once when
 * the class loads. An instance wraps a Context, which it uses to check network state and to read
 * the private "fangnice_share" preferences. Callers first turn a model object into a body with
 * changeRequestBody, then pass that body and an address to changeRequest, which adds the saved
 * login token as a Bearer header.
 */
package ab.net;

import ab.util.AbMathUtil;
import ab.util.AbStrUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.telrevex.k12.FNConfig;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Iterator;
import java.util.Map;

/**
 * ruisiUriBase comes from the system property k12.server, with a fallback, and paths are appended
 * to it with no separator, so it must end in a slash; mediaHost has no trailing slash.
 * ruisiUriBase is not final, so reassigning it later does not change addresses already built from
 * it. Some names resolve to the same address: the small-code, institution and course-category
 * lookups; the news and decoration-plan lists; the institution home and all-courses lookups; and
 * the binding alias of Uri_User_excuteData. Calls to a shared address can differ only in their
 * form fields.
 */
public class NetworkManager
{
	private Context mContext;
	public NetworkManager(Context con)
	{
		super();
		mContext = con;
		// This is the same preferences store that changeRequest reads the login token from. A null
		// con throws here, so the constructor needs a live Context.
		abSharedPreferences = mContext.getSharedPreferences("fangnice_share", Context.MODE_PRIVATE);
	}

	/**
	 * 判断当前的网络状态是否连接
	 * 
	 * @return
	 */
	public boolean isNetworkConnected()
	{
		// Stays false when there is no Context or no active network, so a missing context reads as
		// offline.
		boolean isConnect = false;
		if (mContext != null)
		{
			ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no default network is up, hence the null
			// check below.
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null)
			{
				// isAvailable only reports whether connectivity is possible, which is looser than
				// isConnected, so a network that is still connecting already counts as connected
				// here.
				isConnect = mNetworkInfo.isAvailable();
			}
		}
		return isConnect;
	}

	//地址基本地址
	public static String ruisiUriBase = System.getProperty("k12.server", "http://www.app-server.example/");
	//图片等媒体文件的地址
	public static String mediaHost = System.getProperty("k12.media", "http://www.learning-portal.example");
	
	/////////////////////////////////////////////////////////////////////
	////////////////////////// 房地界面/////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	
	/**统计成交页面地址 */
	public static String Uri_Statistics_getSaleDeal = ruisiUriBase+ "device/Statistics/getSaleDeal";
	/**统计租赁页面地址 */
	public static String Uri_Statistics_getRentDeal = ruisiUriBase+ "device/Statistics/getRentDeal";
	/**统计小区页面地址 */
	public static String Uri_SmallCode_findData = ruisiUriBase + "device/SmallCode/findData";
	/**二手房列表地址 */
	public static String Uri_House_findData = ruisiUriBase + "device/House/findData";
	/** 二手房信息*/
	public static String Uri_HouseInfo_findData = ruisiUriBase+ "device/HouseInfo/findData";
	/**经纪人买房*/
	public static String Uri_HuijuRentInfo_findData = ruisiUriBase+ "device/HuijuRentInfo/findData";
	/**二手房信息评论*/
	public static String Uri_HouseInfo_getComment = ruisiUriBase
			+ "device/HouseInfo/getComment";
	/**二手房信息预约*/
	public static String Uri_HouseInfo_getReserve = ruisiUriBase
			+ "device/HouseInfo/getReserve";
	/**意向签约记录跟着二手房走*/
	public static String Uri_HouseInfo_getVillageDeal = ruisiUriBase
			+ "device/HouseInfo/getVillageDeal";
	/**房源编号相同的数据*/
	public static String Uri_HouseInfo_fileContract_getDealByDomainNo = ruisiUriBase
			+ "device/fileContract/getDealByDomainNo";
	/**获取房源收藏信息和点击量*/
	public static String Uri_HouseCollection_executeData = ruisiUriBase
			+ "device/HouseCollection/executeData";
	/**更新二手房的点击量或是评论数*/
	public static String Uri_HouseCollection_UpdataHouseCollection = ruisiUriBase
			+ "device/HouseCollection/UpdataHouseCollection";
	
	/**获取房源收藏信息和点击量 同上*/
	public static String Uri_HouseCollection_executeDomainData = ruisiUriBase
			+ "device/HouseCollection/executeDomainData";
	/**更新二手房的点击量或是评论数 同上*/
	public static String Uri_HouseCollection_UpdataDomainCollection = ruisiUriBase
			+ "device/HouseCollection/UpdataDomainCollection";
	
	/**经纪人详情*/
	public static String Uri_JingJiRenDetail_findData = ruisiUriBase
			+ "device/JingJiRenDetail/findData";
	
	/**经纪人的签约数*/
	public static String Uri_JingJiRenDetail_getNewsDeal = ruisiUriBase
			+ "device/JingJiRenDetail/getNewsDeal";
	
	/**经纪人的预约数*/
	public static String Uri_JingJiRenDetail_getNewsAppoint = ruisiUriBase
			+ "device/JingJiRenDetail/getNewsAppoint";
	
	///////////////////////租赁首页的接口
	
	/**租赁房源的列表*/
	public static String Uri_Rent_findData = ruisiUriBase
			+ "device/Rent/findData";
	
	/**经济人租房接口*/
	public static String Uri_HuijuRent_findData = ruisiUriBase
			+ "device/HuijuRent/findData";
	
	/**租赁房源的详情*/
	public static String Uri_RentInfo_findData = ruisiUriBase
			+ "device/RentInfo/findData";
	
	
	/**租赁房源的评论*/
	public static String Uri_RentInfo_getComment = ruisiUriBase
			+ "device/RentInfo/getComment";
	
	/**租赁房源的预定*/
	public static String Uri_RentInfo_getReserve = ruisiUriBase
			+ "device/RentInfo/getReserve";

	
	
	///////////////////////小区的接口
	/**小区数据*/
	public static String Uri_Village_findData = ruisiUriBase
			+ "device/Village/findData";
	
	/**小区的内容*/
	public static String Uri_VillageInfo_findData = ruisiUriBase
			+ "device/VillageInfo/findData";
	
	/**小区的二手房*/
	public static String Uri_VillageInfo_findErshoufangData = ruisiUriBase + "device/VillageInfo/findErshoufangData";
	
	/**小区的签约记录*/
	public static String Uri_VillageInfo_getVillageDeal = ruisiUriBase
			+ "device/VillageInfo/getVillageDeal";
	
	/**小区的经纪人*/
	public static String Uri_VillageInfo_findjingjiren = ruisiUriBase
			+ "device/VillageInfo/findjingjiren";
	
	/**小区的价格*/
	public static String Uri_VillageInfo_getVillageNumAvg = ruisiUriBase + "device/VillageInfo/getVillageNumAvg";
	
	/**小区的附近*/
	public static String Uri_VillageInfo_findNearData = ruisiUriBase
			+ "device/VillageInfo/findNearData";
	
	
	///////////////////////地图模式的接口
	
	/**获取房地的数量*/
	public static String Uri_Map_getCount = ruisiUriBase
			+ "device/Map/getCount";
	
	/**返回房地地图的信息*/
	public static String Uri_Map_findData = ruisiUriBase
			+ "device/Map/findData";
	
	/////////////////////////////////////////////////////////////////////
	////////////////////////// 个人界面/////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	
	/**获得个人信息地址　*/
	public static String Uri_User_findData = ruisiUriBase
			+ "device/User/findData";
	/**用户登陆界面的地址　*/
	public static String Uri_User_CheckUser = ruisiUriBase
			+ "device/User/CheckUser";
	/**用手机获取体系信息地址　*/
	public static String Uri_User_get_user_by_phone = ruisiUriBase
			+ "device/User/get_user_by_phone";
	/**用邮箱去获取体系信息地址　*/
	public static String Uri_User_check_email = ruisiUriBase
			+ "device/User/check_email";
	/**绑定或是注册的数据交互地址　*/
	public static String Uri_User_excuteData = ruisiUriBase
			+ "device/User/excuteData";

	/**获取我的客户　*/
	public static String Uri_User_queryCustomer = ruisiUriBase
			+ "device/User/queryCustomer";
	
	/**添加我的客户　*/
	public static String Uri_User_setCustomer = ruisiUriBase
			+ "device/User/setCustomer";
	/**密码找回　*/
	public static String Uri_User_lostPassword = ruisiUriBase
			+ "device/User/lostPassword";
	/**用户的用户名*/
	public static String Uri_User_get_user_by_username = ruisiUriBase + "device/User/get_user_by_username";
	/**更新密码*/
	public static String Uri_User_updatePassword = ruisiUriBase + "device/User/updatePassword";
	/**收藏的详情*/
	public static String Uri_Collection_findData = ruisiUriBase + "device/Collection/findData";
	/**收藏的租赁的列表*/
	public static String Uri_Collection_getRent = ruisiUriBase + "device/Collection/getRent";
	/**收藏的小区的列表*/
	public static String Uri_Collection_getVillage = ruisiUriBase + "device/Collection/getVillage";
	/**获取个人带看的记录*/
	public static String Uri_UserHouse_getHouseRecord = ruisiUriBase + "device/UserHouse/getHouseRecord";
	/**更新是否绑定*/
	public static String Uri_User_updateIsBinding = ruisiUriBase + "device/User/updateIsBinding";
	/**发送短信*/
	public static String Uri_SMS_findData = ruisiUriBase	+ "device/SendSMS/send";
	/**登陆获取token*/
	public static String Uri_User_checkLogin = ruisiUriBase+ "device/User/excutePhoneLoginData";
	
	/**用户绑定的经纪人信息*/
	public static String Uri_User_get_bindings_agentInfo = ruisiUriBase + "device/User/get_bindings_agentInfo";
	
	/**列表以及搜索的接口*/
	public static String Uri_Search_findData = ruisiUriBase + "device/Search/findData";
	
	/**　其他功能上的接口*/
	public static String Uri_Sundry_executeData = ruisiUriBase+ "device/Sundry/executeData";
	
	/**业主的接口*/
	public static String Uri_Owner_executeData = ruisiUriBase+ "device/Owner/executeData";
	
	/**领取优惠券*/
	public static String Uri_User_receiveBonus = ruisiUriBase  + "device/User/receiveBonus";
	
	/**搜索优惠券*/
	public static String Uri_User_searchBonus = ruisiUriBase + "device/User/searchBonus";
	
	/**搜索活动*/
	public static String Uri_User_searchHuodong = ruisiUriBase+ "device/User/searchHuodong";
	
	/**获取广告*/
	public static String Uri_Ads_findAdsTop = ruisiUriBase+ "device/Ads/findAdsTop";
	
	/**获取广告*/
	public static String Uri_Ads_findAdsBotton = ruisiUriBase+ "device/Ads/findAdsBottom";
	
	/**新闻的列表接口*/
	public static String Uri_News_findData = ruisiUriBase+ "device/News/findData";
	
	/////////////////////////////////////////////////////////////////////
	//预约看房的接口
	
	/**　预约看房列表*/
	public static String Uri_SeeHouse_getHouseList = ruisiUriBase+ "device/SeeHouse/getHouseList";
	/////////////////////////////////////////////////////////////////////
	////////////////////////// 新房的接口/////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	
	/**新房的列表按房企*/
	public static String Uri_NewHouse_findData = ruisiUriBase+ "device/NewHouse/findData";
	
	
	/**新房的详情*/
	public static String Uri_NewHouseInfo_findData = ruisiUriBase+ "device/NewHouseInfo/findData";
	
	
	/**户型的点击量*/
	public static String Uri_HouseCollection_executeLayoutData = ruisiUriBase+ "device/HouseCollection/executeLayoutData";
	
	
	/**获取户型的提交*/
	public static String Uri_NewHouseInfo_getLayoutInfo = ruisiUriBase+ "device/NewHouseInfo/findLayoutData";
	
	/**获取户型的点击量*/
	public static String Uri_NewHouseInfo_getLayoutCollection = ruisiUriBase+ "device/NewHouseInfo/getLayoutCollection";
	
	
	///////////////////////////////////////////////////////////////////////////
	//////我发布的房源数据
	///////////////////////////////////////////////////////////////////////////
	
	//按手机号获取我的委托
	public static String Uri_User_getMyEntrustByPhone = ruisiUriBase+ "device/User/getMyEntrustByPhone";
	
	
	//获取房家的详情按品牌分类
	public static String Uri_User_getBrandShowListByBrandCategory = ruisiUriBase+ "device/CategoryBrand/findBrandData";
	
	//获取装修的数据列表
	public static String Uri_User_getDecorationPlanList = ruisiUriBase+ "device/News/findData";
	
	//我要看房接口
	public static String Uri_NewHouse_LookAppoint = ruisiUriBase+ "device/Appointment/executeData";
	
	//新房接口
	public static String Uri_NewHouse_BookingOnline = ruisiUriBase + "device/OnlineOrder/findData";

	//我的账户明细列表
	public static String Uri_MyBalanceDetailList = ruisiUriBase + "device/UserAccount/findData";
	
	//账户余额接口
	public static String Uri_MyBalance = ruisiUriBase + "device/UserAccount/findBalanceData";
	
	//微信登陆
	public static String Uri_Login_Via_Weixin = ruisiUriBase + "device/User/excuteLoginData";
	
	//微信绑定
	public static String Uri_User_excuteDataForWeixin = Uri_User_excuteData;
	
	//用户协议
	public static String Uri_User_agreement = ruisiUriBase + "xieyi.html";
	
	//装修订单列表
	public static String Uri_Decoration_order_List = ruisiUriBase + "device/DecorationOrder/findData";
	
	//装修订单确认
	public static String Uri_Decoration_Order_Confirm = ruisiUriBase + "device/ConfirmOrder/createOrder";
	
	/**微信支付*/
	public static String Uri_Pay_Via_Weixin = ruisiUriBase+ "device/WeixinPay/WeChat_top"; 
	
	//检查微信支付结果查询
	public static String Uri_Check_Pay_For_Weixin = ruisiUriBase+ "device/WeixinPay/WeChat_query";
	
	/**支付宝支付*/
	public static String Uri_Pay_Via_Ali = "http://www.pay-server.example/api/pays/ali/sign/"; 
	
	//课程列表
	public static String Uri_Get_Course_List = ruisiUriBase+ "device/course/findData"; 
	
	//查询机构列表
	public static String Uri_Get_Institution_findData = ruisiUriBase+ "device/SmallCode/findData"; 
	
	//获取课程分类
	public static String Uri_Get_Course_Category_Data = ruisiUriBase+ "device/SmallCode/findData"; 

	//获取课程详情
	public static String Uri_Get_Course_Details_Data = ruisiUriBase+ "device/Course/findData"; 
	
	//查询机构列表
	public static String Uri_Get_Institution_List_Data = ruisiUriBase+ "device/Institution/findData"; 
	
	//查询机构首页
	public static String Uri_Get_Institution_Home_Data = ruisiUriBase+ "device/Institution/findHomeData"; 
	
	//获取机构下课程
	public static String Uri_Get_Institution_All_Courses = ruisiUriBase+ "device/Institution/findHomeData"; 
	//我的课程
	public static String Uri_Get_My_Lessons = ruisiUriBase+ "device/Lesson/findData"; 
	
	/**用户登录*/
	private void getLoginData(String currentUsername,String currentPassword,String nick,String photo)
	{
	}
	
	
    /**
     * Assigned in the constructor and read only by changeRequest. Its place after the methods does
     * not matter, because instance fields are set before any method can run.
     */
    private SharedPreferences abSharedPreferences;
    
    /**
     * Flattens obj into key/value pairs with AbMathUtil.objToHash and adds each pair to a
     * URL-encoded form. The IllegalAccessException thrown by that step is passed on to the caller.
     * Field order follows the key order of the map it returns.
     */
    public RequestBody changeRequestBody(Object obj) throws IllegalAccessException
    {
    	Map<String, Object> hashMap = AbMathUtil.objToHash(obj);
    	FormEncodingBuilder  formBody = new FormEncodingBuilder ();
		for(Iterator it = hashMap.keySet().iterator(); it.hasNext();)
		{
			String key=it.next().toString();
			// The backListIndex entry is never sent, whatever its value.
			if (!key.equals("backListIndex"))
			{
				// String.valueOf renders non-string fields as text, e.g. an Integer 3 becomes "3".
				String value = String.valueOf(hashMap.get(key));
				// Logs only the key names, at info level under the tag "net". Keys whose values
				// are dropped below are logged too.
				Log.i("net", "key  =  "+key);
				// Values that AbStrUtil.isEmpty reports as empty are left out, so blank fields do
				// not appear in the body at all.
				if (!AbStrUtil.isEmpty(value)) {
					formBody.add(key, value);
				}
			}
		}
		return formBody.build();
    }
    
    public Request changeRequest(String url,RequestBody formBody) throws IllegalAccessException
    {
    	// The token is read again on every call, so a newly saved login takes effect on the next
    	// request. With no saved token, the empty default produces the header value "Bearer " with
    	// nothing after it.
    	String token = abSharedPreferences.getString(FNConfig.KEY_FANGNICE_LOGIN_TOKEN, "");

		// Every request built here is a POST with the form body, whatever endpoint the url points
		// to.
		Request request = new Request.Builder().header("Authorization", "Bearer "+ token).url(url).post(formBody).build();
		return  request;
    }
    
}
