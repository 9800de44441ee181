/*
 * Helper object that an activity creates with its Context. It bundles UI helpers (toasts, alert
 * and custom dialogs, a loading screen), logging, and OkHttp request building. Each UI helper
 * posts an empty message to a Handler on the context's main looper, so it can be called from
 * worker threads such as network callbacks. For requests, an object is flattened by
 * AbMathUtil.objToHash into a form or JSON RequestBody, then changeRequest adds the URL and a
 * Bearer token read from the preferences opened in the constructor.
 */
package ab.activity;

import ab.db.AbFangNiceDBOperation;
import ab.net.NetworkManager;
import ab.net.OkHttpUtil;
import ab.util.AbMathUtil;
import ab.util.AbStrUtil;
import ab.view.LoadingDialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrevex.k12.FNConfig;
import com.telrevex.k12.component.CommonAdapter;
import com.telrevex.k12.view.CustomDialog;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@SuppressLint("DefaultLocale")
public class AbActivity {
	/**
	 * Log tag shared by LogD, LogE, LogI, LogV and LogW, and by the key/value and JSON traces the
	 * request builders print.
	 */
	private String TAG = "cb";
	public NetworkManager mNetwork;
	public AbFangNiceDBOperation mAbMeiJiaDBOperation;
	private Context mContext;
	public SharedPreferences abSharedPreferences;

	public ProgressDialog mProgressDialog;
	public String mProgressMessage = "请稍候...";

	/**
	 * Opens the private "fangnice_share" preferences, the same store changeRequest reads the login
	 * token from, so the object must be built before any request is made.
	 */
	public AbActivity(Context context) {
		mNetwork = new NetworkManager(context);
		// 定义全局的SharedPreferences
		abSharedPreferences = context.getSharedPreferences("fangnice_share",
				Context.MODE_PRIVATE);
		mAbMeiJiaDBOperation = new AbFangNiceDBOperation();
	}

	// 消息提示框
	public void showToast(final Context context, final String text) {
		// The empty message is only a trigger: handleMessage runs on the UI thread whatever thread
		// called showToast. Concatenating with "" turns a null text into the word null instead of
		// throwing.
		new Handler(context.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
			}
		}.sendEmptyMessage(0);
	}

	/**
	 * Behaves exactly like showToast(Context, String); the toast has no separate failure styling.
	 */
	public void showToastFailure(final Context context, final String text) {
		new Handler(context.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
			}
		}.sendEmptyMessage(0);
	}

	// resId 资源id
	// 消息提示框
	public void showToast(final Context context, final int resId) {
		new Handler(context.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The resource id is resolved inside the handler, so the lookup also happens on
				// the main thread.
				Toast.makeText(context, "" + context.getResources().getText(resId),
						Toast.LENGTH_SHORT).show();
			}
		}.sendEmptyMessage(0);
	}

	/**
	 * 弹出提示框
	 * @param context
	 * @param title
	 * @param msgb
	 * @param mOkOnClickListener
	 */
	public void dialogOpen( final Context context, final  String title, final String msgb,final DialogInterface.OnClickListener mOkOnClickListener) {
		// The positive button runs the caller's listener; the negative button only dismisses the
		// dialog.
		new Handler(context.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(msgb);
					builder.setTitle(title);
					builder.setPositiveButton("确认",mOkOnClickListener);
					builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
			}
		}.sendEmptyMessage(0);
	}


	public void dialogCustomOpen( final Context context, final  String title, final String msgb, final DialogInterface.OnClickListener mOkOnClickListener,final CommonAdapter commonAdapter) {
		new Handler(context.getMainLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Same flow as dialogOpen with buttons, but through CustomDialog, which also
				// receives the adapter passed by the caller.
				CustomDialog.Builder builder   = new CustomDialog.Builder<>(context);
				builder.setMessage(msgb);
				builder.setTitle(title);
				builder.setPositiveButton("确定",mOkOnClickListener);
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.setCommonAdapter(commonAdapter);

				builder.create().show();
			}
		}.sendEmptyMessage(0);
	}

	/**
	 * 弹出提示框
	 * @param context
	 * @param title
	 * @param msg
	 */
	public void dialogOpen( final Context context, final  String title, final String msg) {
		// No buttons are set, so this dialog can only be closed by back or an outside touch,
		// because an AlertDialog is cancelable by default.
		new Handler(context.getMainLooper()) {
			public void handleMessage(Message m) {
				super.handleMessage(m);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(msg);
				builder.setTitle(title);
				builder.create().show();
			}
		}.sendEmptyMessage(0);
	}

	/**
	 * 带有取消\确定的对话框
	 * @param context
	 * @param title
	 * @param msg
	 * @param btn1Txt 确定
	 * @param btn2Txt 取消
	 * @param cancel 外部是否可取消
	 */
	public void showAlertDialog(final Context context, final String title, final String msg, final String btn1Txt, final String btn2Txt, final boolean cancel) {

		new Handler(context.getMainLooper()) {

			public void handleMessage(Message m) {
				super.handleMessage(m);

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(title);
				// cancel decides whether back or an outside touch may dismiss the dialog without
				// either button.
				builder.setCancelable(cancel);
				builder.setMessage(msg);

				// Each button is added only when its label is non-null and non-empty. A null
				// btn2Txt gives a one-button dialog, and two empty labels give a dialog with no
				// buttons.
				if (btn1Txt != null && !"".equals(btn1Txt)) {
					builder.setPositiveButton(btn1Txt, new android.content.DialogInterface. OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							// The dialog is dismissed first, then the overridable hook runs.
							selYesDeal();
						}
					});
				}
				if (btn2Txt != null && !"".equals(btn2Txt)) {
					builder.setNegativeButton(btn2Txt, new android.content.DialogInterface. OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							selNoDeal();
						}
					});
				}
				builder.create().show();
			}

		}.sendEmptyMessage(0);

	}



	/**
	 * Does nothing here; showAlertDialog's positive button calls it, so a subclass can override it
	 * to react.
	 */
	public void selYesDeal() {

	}

	/**
	 * Does nothing here; it is called from showAlertDialog's negative button.
	 */
	public void selNoDeal() {

	}

	/**
	 * 带有取消 按钮的回调
	 * @param title
	 * @param message
	 */
	public void startLoadAlertDialog(final Context context,
			final String title, final String message,final boolean cancle) {
		// Starts LoadingDialog as an activity with title, message and the "cancle" flag as extras;
		// the overload below sends no "cancle" extra.
		new Handler(context.getMainLooper()) {

			public void handleMessage(Message m) {
				super.handleMessage(m);
				 context.startActivity(
						 new Intent(context,
								 LoadingDialog.class)
								 .putExtra("title", title)
								 .putExtra("message", message)
								 .putExtra("cancle", cancle)
				 );

			}

		}.sendEmptyMessage(0);
	}

	/**
	 * 不带 取消按钮的 加载提示
	 * @param title
	 * @param message
	 */
	public void startLoadAlertDialog(final Context context,
			final String title, final String message) {
		new Handler(context.getMainLooper()) {

			public void handleMessage(Message m) {
				super.handleMessage(m);
				context.startActivity(
						new Intent(context,
								LoadingDialog.class)
								.putExtra("title", title)
								.putExtra("message", message)
				);
			}

		}.sendEmptyMessage(0);
	}



	/**
	 * Runs on the main thread 1000 ms after the call. It removes through ActivityManager whatever
	 * activity LoadingDialog.getActivity() returns at that moment.
	 */
	public void stopLoadAlertDialog(final Context context) {
		new Handler(context.getMainLooper()) {

			public void handleMessage(Message m) {
				super.handleMessage(m);
				ActivityManager.getInstance().popOneActivity(LoadingDialog.getActivity());

			}

		}.sendEmptyMessageDelayed(0, 1000);
	}

	/** 输出日志 **/
	public  void LogD(String txt) {
		Log.d(TAG, txt);

	}

	/** 输出日志 **/
	public  void LogE(String txt) {
		Log.e(TAG, txt);
	}

	/** 输出日志 **/
	public  void LogI(String txt) {
		Log.i(TAG, txt);
	}

	/** 输出日志 **/
	public  void LogV(String txt) {
		Log.v(TAG, txt);
	}

	/** 输出日志 **/
	public  void LogW(String txt) {
		Log.w(TAG, txt);
	}

	public LayoutInflater mInflater;

	private Dialog mBottomDialog;

	private Dialog mCenterDialog;

	private View mBottomDialogView = null;

	private View mCenterDialogView = null;

	/**
	 * Converts each field to text with String.valueOf and drops the value when AbStrUtil.isEmpty
	 * reports it empty. The "backListIndex" key is never sent. Example: name="a", page=2,
	 * backListIndex=3 becomes name=a and page=2. Field order follows the map's key iteration.
	 */
	public RequestBody changeRequestBody(Object obj)
			throws IllegalAccessException {
		Map<String, Object> hashMap = AbMathUtil.objToHash(obj);
		FormEncodingBuilder formBody = new FormEncodingBuilder();
		Set<?> keys = hashMap.keySet();
		for (Iterator<?> iter = keys.iterator(); iter.hasNext();) {
			String key = iter.next().toString();
			if (!key.equals("backListIndex")) {
				String value = String.valueOf(hashMap.get(key));
				LogI("key  =  "+key+"    value   = "+value);
				if(!AbStrUtil.isEmpty(value)){
					formBody.add(key, value);

				}
			}
		}
		return formBody.build();
	}


	/**
	 * Same as changeRequestBody but with no emptiness filter. A null field is sent as the text
	 * null, because String.valueOf on a null Object returns "null".
	 */
	public RequestBody changeRequestAllBody(Object obj) throws IllegalAccessException {
		Map<String, Object> hashMap = AbMathUtil.objToHash(obj);
		FormEncodingBuilder formBody = new FormEncodingBuilder();
		Set<?> keys = hashMap.keySet();
		for (Iterator<?> iter = keys.iterator(); iter.hasNext();) {
			String key = iter.next().toString();
			if (!key.equals("backListIndex")) {
				String value = String.valueOf(hashMap.get(key));
				LogI("key  =  "+key+"    value   = "+value);
					formBody.add(key, value);
			}
		}
		return formBody.build();
	}

	public Request changeRequest(String url,RequestBody formBody)throws IllegalAccessException {
		// The token is read fresh on every call. When none is stored, the header is still sent
		// with nothing after the Bearer prefix.
		String token = abSharedPreferences.getString(FNConfig.KEY_FANGNICE_LOGIN_TOKEN,"");
		final Request request = new Request.Builder()
				.header("Authorization","Bearer "+token)
				.url(url)
				.post(formBody)
				.build();
		return request;
	}

	/**
	 * No method is set, so OkHttp's builder makes this a GET request.
	 */
	public Request changeRequest(String url)throws IllegalAccessException {
		String token = abSharedPreferences.getString(FNConfig.KEY_FANGNICE_LOGIN_TOKEN,"");
		final Request request = new Request.Builder()
				.header("Authorization","Bearer "+token)
				.url(url)
				.build();
		return request;
	}


	/**
	 * Unlike the form builders, this keeps "backListIndex", and every value becomes a quoted JSON
	 * string. An object with no fields yields the body text null. The content type is
	 * OkHttpUtil.JSON.
	 */
	public RequestBody changeRequestAllBodyToJson(Object obj)throws IllegalAccessException {
		Map<String, Object> hashMap = AbMathUtil.objToHash(obj);
		String json = simpleMapToJsonStr(hashMap);
		LogE("json = " + json);
		return RequestBody.create(OkHttpUtil.JSON, json);
	}

	/**
	 * Produces the same body as changeRequestAllBodyToJson.
	 */
	public RequestBody changeRequestAllBodyToJsonZJ(Object obj)throws IllegalAccessException {
		Map<String,Object> hashMap = AbMathUtil.objToHash(obj);
		String json = simpleMapToJsonStr(hashMap);
		LogE("json = " + json);
		return  RequestBody.create(OkHttpUtil.JSON, json);
	}



	/**
	   * 简单的map转换为json串,注意，只适合于基本的数组
	   * map的键值对是字符串，没有list、嵌套map等
	   *
	   * @param simpleMap
	   * @return
	   */
	 public static String simpleMapToJsonStr(Map<String, Object> simpleMap) {
			    // A null or empty map gives the text null, which parses as JSON null, not an empty
			    // object.
			    if (null == simpleMap || simpleMap.isEmpty()) {
			      return "null";
			    }

			    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			    String jsonStr = "{";
			    Set<?> keySet = simpleMap.keySet();
			    for (Object key : keySet) {
			      // Every value becomes a quoted string, numbers and nulls included. For example,
			      // a=1 and b=null give {"a":"1","b":"null"}. Key text is inserted as it is; value
			      // text is escaped as a JSON string (quotes, backslashes, line breaks).
			      jsonStr += "\"" + key + "\":" + gson.toJson(String.valueOf(simpleMap.get(key))) + ",";
			    }
			    // The map is non-empty at this point, so the loop always leaves exactly one
			    // trailing comma to cut.
			    jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
			    jsonStr += "}";

			    return jsonStr;
			  }

	/**
	 * Maps a numeric code string to its Chinese property-type label, for example "10" to 酒店. Any
	 * code not listed, such as "11", returns an empty string. houseType must be non-null, since
	 * equals is called on it.
	 */
	public String getStringHouseType(String houseType){
		String result = "";
		if(houseType.equals("0")){
			result = "住宅";
		}else if(houseType.equals("1")){
			result = "商住";
		}else if(houseType.equals("2")){
			result = "商铺";
		}else if(houseType.equals("3")){
			result = "公寓";
		}else if(houseType.equals("4")){
			result = "写字楼";
		}else if(houseType.equals("5")){
			result = "厂房";
		}else if(houseType.equals("6")){
			result = "别墅";
		}else if(houseType.equals("7")){
			result = "仓库";
		}else if(houseType.equals("8")){
			result = "地皮";
		}else if(houseType.equals("9")){
			result = "车位";
		}else if(houseType.equals("10")){
			result = "酒店";
		}else if(houseType.equals("999")){
			result = "其他";
		}
		return result;
	}

	/*
		电话
	 */
	public void sendCall(Context context, String phoneNo){
		// The toast is shown directly, not posted to a handler, so sendCall and sendSMS must be
		// called on the main thread.
		if(AbStrUtil.isEmpty(phoneNo)){
			Toast.makeText(context,"该经纪人暂无电话",Toast.LENGTH_SHORT).show();
		}else {
			Uri uri = Uri.parse("tel:"+phoneNo);
			// ACTION_CALL places the call without the dialer's confirmation step, and Android
			// requires the CALL_PHONE permission for it.
			Intent it = new Intent(Intent.ACTION_CALL,uri);
			context.startActivity(it);
		}
	}

	/*
		短信
	 */
	public void sendSMS(Context context, String phoneNo){
		if(AbStrUtil.isEmpty(phoneNo)){
			Toast.makeText(context,"该经纪人暂无电话",Toast.LENGTH_SHORT).show();
		}else {
			Uri uri = Uri.parse("smsto:"+phoneNo);
			// ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient filled in;
			// nothing is sent automatically.
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			context.startActivity(it);
		}
	}


}
