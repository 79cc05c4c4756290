/*
 * Base for asynchronous results: subclasses implement callback(code, data). The listener also
 * carries a one-way destroyed flag, an error text and arbitrary extra data that callers set and
 * read around the call.
 */
package com.telteren.sdk.external.listener;

public abstract class SFoxCallbackListener<T> {


	private boolean destroyed = false;
	
	/**
	 * 额外需要的数据
	 */
	private Object extraData;
	/**
	 * 错误信息和异常信息
	 */
	private String errorResult;
	
	/**
     * 返回方法
     */
    public abstract void callback(int code, T data);

    public void destory() {
        destroyed = true;
    }

    public String getErrorResult() {
		return errorResult;
	}

    public Object getExtraData() {
		return extraData;
	}

    public boolean isDestory() {
        return destroyed;
    }

    public void setErrorResult(String errorResult) {
		this.errorResult = errorResult;
	}

    public void setExtraData(Object extraData) {
		this.extraData = extraData;
	}
}
