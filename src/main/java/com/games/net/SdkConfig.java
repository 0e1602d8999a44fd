/*
 * Holds the server addresses and activity names the SDK uses. Static initialisation runs in text
 * order. The defaults come first. Then the first static block picks baseUrl from environment and
 * the gamesdk.baseUrl system property and recomputes apiUrl and homeUrl. The component names
 * follow, and last come the final URL constants built from the recomputed prefixes.
 */
package com.games.net;

import android.content.ComponentName;

public class SdkConfig {

	public static String baseUrl  =  "https://sdk.gameplatform.example/";
	private static String apiUrl  =  baseUrl + "Api/";
	private static String homeUrl  =  baseUrl + "Home/";

	public static int speedLevel =1;
	/**
	 * The recognised values are "deveolp", "sandbox" and "official"; any other value leaves the
	 * default baseUrl.
	 */
	public static String environment = "official";
	static {
		if(environment.equals("deveolp")){
			baseUrl = "http://192.168.5.103:3810/gamessdk/";
		}else if(environment.equals("sandbox")){
			baseUrl = "https://dev.sdk.gameplatform.example/";
		}else if(environment.equals("official")){
			baseUrl = "https://sdk.gameplatform.example/";
		}
		baseUrl = System.getProperty("gamesdk.baseUrl", baseUrl);
		apiUrl = baseUrl + "Api/";
		homeUrl = baseUrl + "Home/";
	}
	static {
		// Assigning fields that are declared further down is legal here, and those later
		// declarations have no initialiser, so these values are kept.
		functionInterface = new ComponentName("com.wjz.app","com.wjz.app.act.FunctionInterfaceActivity");
		functionInterfaceAlt = new ComponentName("com.wjz.app","com.wjz.app.act.FunctionInterfaceActivity");
	}
	public static ComponentName functionInterface;
	public static ComponentName functionInterfaceAlt;
	/**
	 * Each constant is fixed once at class load, so changing baseUrl afterwards does not move
	 * them. Moving these lines above the first static block would build them from the default
	 * prefix and ignore the property.
	 */
	public static final String loginUrl                       = apiUrl + "User/login.html";
	public static final String checkMobileUrl                 = apiUrl + "User/checkMobile.html";
	public static final String fastIdUrl                      = apiUrl + "User/ObtainFastId.html";
	public static final String smsLoginUrl                    = apiUrl + "User/smsValidLogin.html";
	public static final String logoutUrl                      = apiUrl + "User/logout.html";
	public static final String registerUrl                    = apiUrl + "User/register.html";
	public static final String roleUrl                        = apiUrl + "Role/role.html";
	public static final String smallUrl                       = apiUrl + "Small/small.html";
	public static final String addSmallUrl                    = apiUrl + "Small/addSmall.html";
	public static final String loginSmallUrl                  = apiUrl + "Small/loginSmall.html";
	public static final String appInfoUrl                     = apiUrl + "App/info.html";
	public static final String appExitUrl                     = apiUrl + "App/appexit.html";
	public static final String setUserInfoUrl                 = apiUrl + "User/setUserInfo.html";
	public static final String smsSendRegisterUrl             = apiUrl + "Tools/SMSSendRegister.html";
	public static final String checkSmsValidUrl               = apiUrl + "Tools/CheckSmsValid.html";
	public static final String settingUrl                     = apiUrl + "User/setting.html";
	public static final String orderUrl                       = apiUrl + "Pay/order.html";
	public static final String orderListUrl                   = apiUrl + "Pay/orderList.html";
	public static final String orderStatusUrl                 = apiUrl + "Pay/orderStatus.html";
	public static final String ptbUrl                         = apiUrl + "Pay/ptb.html";
	public static final String couponsUrl                     = apiUrl + "Pay/coupons.html";
	/**
	 * The Home pages are paths without the .html suffix that the Api endpoints carry.
	 */
	public static final String newsUrl                        = homeUrl + "Games/news";
	public static final String giftUrl                        = homeUrl + "Games/gift";
	public static final String openUrl                        = homeUrl + "Games/open";
	public static final String moneyUrl                       = homeUrl + "Games/money";
	public static final String userUrl                        = homeUrl + "Games/user";
	public static final String userAgreementUrl               = homeUrl + "Help/userAgreement";
	public static final String wechatHelpUrl                  = homeUrl + "Help/wechathelp";

}
