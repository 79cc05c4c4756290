package com.telteren.sdk.external.listener;

import android.app.Activity;
import android.content.Context;

import com.telteren.sdk.external.SFoxOrderInfo;

/**
 * Third-party pay type. thirdPay reports its result through the SFoxCallbackListener it is given.
 */
public interface ISFoxThirdPayType extends ISFoxPayType {

	/**
	 * 第三方支付的二次初始化
	 */
	void initPay(Context context);

	/**
	 * 第三方支付
	 * @param activity  调用的activity
	 * @param orderInfo 订单信息
	 * @param callback  回调
	 */
	
	void thirdPay(Activity activity,  SFoxOrderInfo orderInfo, SFoxCallbackListener<SFoxOrderInfo> callback);

	
}
