/*
 * Serializable holder for the outcome of one payment order. It carries order and item ids, the fee
 * and currency as strings, a result text with an integer status, a long payment time, a user id,
 * and a channel type and its data. Fields are set and read through plain accessors with no checks;
 * unset fields stay null, or 0 for payStatus and payTime. logPay in SFoxClientIdAndLogHelper reads
 * the user id, fee, currency and channel type from it, and passes the whole object on when it
 * builds the pay log upload.
 */
package com.telteren.sdk.external;

import java.io.Serializable;

public class ExternalOrderResult implements Serializable  {
	/**
	 * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private String orderNo;
	private String itemId;
	private String pointId;
	private String fee;
	private String currency;
	private String payResult;
	private int payStatus;
	private long payTime;
	private String userid;
	private String channelType;
	private String channelData;
	public String getChannelData() {
		return channelData;
	}
	
	public String getChannelType() {
		return channelType;
	}
	public String getCurrency() {
		return currency;
	}
	public String getFee() {
		return fee;
	}
	public String getItemId() {
		return itemId;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getPayResult() {
		return payResult;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public long getPayTime() {
		return payTime;
	}
	public String getPointId() {
		return pointId;
	}
	public String getUserid() {
		return userid;
	}
	public void setChannelData(String channelData) {
		this.channelData = channelData;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setPayResult(String payResult) {
		this.payResult = payResult;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}
	public void setPointId(String pointId) {
		this.pointId = pointId;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	@Override
	public String toString() {
		return "ExternalOrderResult [orderNo=" + orderNo + ", itemId="
				+ itemId + ", pointId=" + pointId + ", fee=" + fee
				+ ", currency=" + currency + ", payStatus=" + payStatus
				+ ", payResult=" + payResult + ", payTime=" + payTime
				+ ", userid=" + userid + ", channelType=" + channelType
				+ ", channelData=" + channelData + "]";
	}

}
