/*
 * Contract for a payment method: set and read its pay type, give a name, and release it with a
 * Context.
 */
package com.telteren.sdk.external.listener;

import android.content.Context;

public interface ISFoxPayType {
	
	 void setPayType(String payName);

	    /**
	     * 获取当前支付方式
	     */
	    String getPayType();
	    
	    
	    String getName();
	    /**
	     * 退出支付方式
	     */
	    
	    void detory(Context context);
}
