/*
 * Serializable order description that a third-party payment type receives with its callback.
 * Building an instance fills the order number with a random UUID and the order time with the
 * current time, so a fresh object already passes isOrderNoValid. All other fields are plain
 * strings that callers set before passing the order on. isOrderValid also requires a non-empty cid
 * and smid.
 */
package com.telteren.sdk.external;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class SFoxOrderInfo implements Serializable {
   
	private static final long serialVersionUID = -6711222435602309218L;

	private String appid;
	
	private String orderno;
	
	private String cid;
	
	private String smid;
	
	private String ordertime;
	
	private String itemid;
	
	private String sign;
	
	private String name;
	
	private String price;
	
	private String priceDesc;
	
	private String namedesc;
	
	private String extraInfo;
	
	private String preIcon;
	

	
	public SFoxOrderInfo() {
		super();
		// A UUID string is 36 characters with hyphens and never empty; only setOrderNo can later
		// make the number null or empty.
		orderno=UUID.randomUUID().toString();
		// Formats in the JVM's default time zone to the second, giving a 19-character string in
		// this pattern; setOrdertime can replace it.
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ordertime=format.format(new Date());
	}

	public String getAppId() {
		return appid;
	}

	public String getCid() {
		return cid;
	}

	public String getExtraInfo() {
		return extraInfo;
	}
	
	public String getItemId() {
		return itemid;
	}

	public String getName() {
		return name;
	}

	public String getNameDesc() {
		return namedesc;
	}
 
	public String getOrderNo() {
		return orderno;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public String getPreIcon() {
		return preIcon;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceDesc() {
		return priceDesc;
	}

	public String getSign() {
		return sign;
	}

	public String getSmid() {
		return smid;
	}

	/**
	 * True only when orderno is neither null nor ""; a whitespace-only number still counts as
	 * valid.
	 */
	public boolean isOrderNoValid() {
		return (null!=orderno)&&!("".equals(orderno));
	}

	public boolean isOrderValid() {
		// Requires orderno, cid and smid all to be non-null and non-empty; appid, itemid, sign and
		// price are not checked. Example: cid "" makes it false even with a UUID order number.
		return (null!=orderno)&&!("".equals(orderno))&&(null!=cid)&&!("".equals(cid))&&(null!=smid)&&!("".equals(smid));
	}

	public void setAppId(String appid) {
		this.appid = appid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setExtraInfo(String extrainfo) {
		this.extraInfo = extrainfo;
	}
	
	public void setItemId(String itemid) {
		this.itemid = itemid;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setNameDesc(String namedesc){
	    this.namedesc=namedesc;
	}

	public void setOrderNo(String orderno) {
		this.orderno = orderno;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}
	
	public void setPreIcon(String preIcon) {
		this.preIcon = preIcon;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	public void setPriceDesc(String description) {
		this.priceDesc = description;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSmid(String smid) {
		this.smid = smid;
	}

	@Override
	public String toString() {
		return "SFoxOrderInfo [orderno=" + orderno + ", cid=" + cid + ", smid="
				+ smid + ", ordertime=" + ordertime + ", itemid=" + itemid
				+ ", sign=" + sign + ", appid=" + appid + ", name=" + name
				+ ", namedesc=" + namedesc + ", price=" + price
				+ ", priceDesc=" + priceDesc + ", extraInfo=" + extraInfo
				+ ", preIcon=" + preIcon + "]";
	}
}
