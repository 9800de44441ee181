/*
 * A popup panel offering three ways to share: a WeChat chat message, a WeChat timeline post, or
 * copying text to the clipboard. The constructor inflates the panel, wires each of its three
 * buttons to performShare with a type code, and then registers the app with WeChat through its
 * SDK. Callers fill the share fields through the setters before showing the popup, and
 * performShare reads them at tap time to build a webpage message for the chosen scene. The chat
 * and timeline shares use separate title, description and link fields but share one thumbnail.
 */
package com.telrevex.k12.activity.popularize;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.telrevex.k12.FNConfig;
import com.telrevex.k12.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 自定义分享面板
 */
public class CustomShareBoard extends PopupWindow {
	// 微信好友
	public static int WEIXIN = 0;
	// 微信朋友圈
	public static int WEIXIN_CIRCLE = 1;
	// 复制链接
	public static int WEIXIN_CUT = 2;
	/**
	 * Kept so performShare can reach the clipboard service and show toasts after the constructor
	 * has returned.
	 */
	private Context mContext;

	//用于存储SharedPreferences对象
	private SharedPreferences abSharedPreferences=null;

	// 微信分享-微信公众号新闻标题
	private String shareFriendsTitle = "";
	// 微信分享-微信公众号新闻摘要
	private String shareFriendsDescription = "";
	// 微信分享-微信公众号图标路径
	private Bitmap shareThumbImage = null;
	// 微信分享-微信公众号新闻路径
	private String shareFriendsWebUrl = "";

	// 微信分享朋友圈-新闻标题
	private String shareFriendsQuanTitle = "";
	// 微信分享朋友圈-新闻摘要
	private String shareFriendsQuanDescription = "";
	// 微信分享朋友圈-新闻路径
	private String shareFriendsQuanWebUrl = "";

	// 复制内容-新闻路径
    private String shareCutDescription = "";

	public CustomShareBoard(Context context) {
		super(context);
		this.mContext = context;
		// The button listeners set up in initView call performShare, which needs api, so
		// registerToWx must also run here before the popup can receive a tap.
		initView(context);
		registerToWx();
	}
	
	/**
	 * 微信API注册到微信
	 */
	private IWXAPI api;
	private void registerToWx(){
		// Builds the API with the app id from FNConfig; the true flag asks the SDK to check the
		// app signature, and registerApp then registers the same id.
		api = WXAPIFactory.createWXAPI(mContext, FNConfig.WXappId, true);
		api.registerApp(FNConfig.WXappId);
	}
	
	/**
	 * 初始化Popup
	 * @param context
	 */
	private void initView(Context context){
		// Inflated with no parent, so the root layout params in custom_board are ignored; the
		// popup's width and height are set below instead.
		View view = LayoutInflater.from(context).inflate(R.layout.custom_board, null);
		
//		微信好友
		view.findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performShare(WEIXIN);
			}
		});
//		微信朋友圈
		view.findViewById(R.id.wechat_circle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				performShare(WEIXIN_CIRCLE);
			}
		});
//		复制链接
		view.findViewById(R.id.wechat_cut).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				performShare(WEIXIN_CUT);
			}
		});
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup takes focus, so the back key and outside taps reach it instead of the
		// screen underneath.
		this.setFocusable(true);
//		设置弹出窗体的背景
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);

	}

	
	/**
	 * 分享事件
	 * @param type 分享类型
	 */
	private void performShare(final int type) {
		try {
			// The copy option is handled before the WeChat install check, so it works without the
			// client; it also returns without dismissing the popup.
			if (type == WEIXIN_CUT) {
				ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(shareCutDescription);
				Toast.makeText(mContext, "分享内容已复制到粘贴板", Toast.LENGTH_SHORT).show();
				return;
			}
			// Both WeChat scenes need the client installed; when it is missing, the popup stays
			// open and only a toast is shown.
			if (!api.isWXAppInstalled()) {
				Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
				return;
			}
			if (type == WEIXIN_CIRCLE) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = shareFriendsQuanWebUrl;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = webpage;
				// With title A and description B, the timeline title becomes A推荐：B, and the
				// description is B again.
				msg.title = shareFriendsQuanTitle + "推荐："+shareFriendsQuanDescription;
				msg.description = shareFriendsQuanDescription;
				msg.setThumbImage(shareThumbImage);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the transaction id, which lets a
				// later SDK response be matched to this request.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline; // WXSceneTimeline 为发送到朋友圈
				api.sendReq(req);
				// The popup is dismissed as soon as the request reaches the SDK, without waiting
				// for any result from WeChat.
				this.dismiss();
			}else
			if (type == WEIXIN){
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = shareFriendsWebUrl;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = webpage;
				msg.title = shareFriendsTitle;
				msg.description = shareFriendsDescription;
				msg.setThumbImage(shareThumbImage);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession; // WXSceneSession 为发送到好友会话
				api.sendReq(req);
				this.dismiss();
			}
		} catch (Exception e) {
			// Any exception while copying or sending is logged and swallowed, so the popup stays
			// open and the user sees no message.
			e.printStackTrace();
			Log.e("微信分享", "获取资源ID失败");
		}
	}

	public String getShareFriendsTitle() {
		return shareFriendsTitle;
	}

	public void setShareFriendsTitle(String shareFriendsTitle) {
		this.shareFriendsTitle = shareFriendsTitle;
	}

	public String getShareFriendsDescription() {
		return shareFriendsDescription;
	}

	public void setShareFriendsDescription(String shareFriendsDescription) {
		this.shareFriendsDescription = shareFriendsDescription;
	}

	public Bitmap getShareThumbImage() {
		return shareThumbImage;
	}

	/**
	 * This bitmap is the thumbnail for both share scenes.
	 */
	public void setShareThumbImage(Bitmap shareThumbImage) {
		this.shareThumbImage = shareThumbImage;
	}

	public String getShareFriendsWebUrl() {
		return shareFriendsWebUrl;
	}

	public void setShareFriendsWebUrl(String shareFriendsWebUrl) {
		this.shareFriendsWebUrl = shareFriendsWebUrl;
	}

	public String getShareFriendsQuanTitle() {
		return shareFriendsQuanTitle;
	}

	public void setShareFriendsQuanTitle(String shareFriendsQuanTitle) {
		this.shareFriendsQuanTitle = shareFriendsQuanTitle;
	}

	public String getShareFriendsQuanWebUrl() {
		return shareFriendsQuanWebUrl;
	}

	public void setShareFriendsQuanWebUrl(String shareFriendsQuanWebUrl) {
		this.shareFriendsQuanWebUrl = shareFriendsQuanWebUrl;
	}

	public String getShareCutDescription() {
		return shareCutDescription;
	}

	/**
	 * The copy option puts only this text on the clipboard. It is separate from the link fields,
	 * so callers must set it themselves.
	 */
	public void setShareCutDescription(String shareCutDescription) {
		this.shareCutDescription = shareCutDescription;
	}

	public String getShareFriendsQuanDescription() {
		return shareFriendsQuanDescription;
	}

	public void setShareFriendsQuanDescription(String shareFriendsQuanDescription) {
		this.shareFriendsQuanDescription = shareFriendsQuanDescription;
	}
}
