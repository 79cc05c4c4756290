/*
 * Keeps two server-issued numeric client ids, one for general event logs and one for payments, and
 * tags stored records with them. One shared instance holds the context, a DbManager and both
 * cached ids. Each id check runs on a ThreadManager worker: it reads default SharedPreferences,
 * then a file in the storage directory, and only if still empty sends an encrypted device-info
 * request. Replies reach mHandler as messages with what 1 (bytes in obj) or 2 (error) and the
 * request type in arg1. The handler decrypts the id, saves it to preferences and file, and records
 * a success or failure event.
 */
package com.telteren.sdk.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.telteren.sdk.external.ExternalOrderResult;
import com.telteren.sdk.utils.SFoxSDKUtils;
import com.eldabex.framework.CryptoUtils;
import com.eldabex.framework.DbManager;
import com.eldabex.framework.DeviceIdUtils;
import com.eldabex.framework.HttpRequestTask;
import com.eldabex.framework.NetworkUtils;
import com.eldabex.framework.SdkJsonBuilder;
import com.eldabex.framework.SdkLogger;
import com.eldabex.framework.StorageUtils;
import com.eldabex.framework.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class SFoxClientIdAndLogHelper  {
	
    
    /**
     * Shared instance; the context from the first newInstance call is kept for preferences, files
     * and broadcasts.
     */
    private static SFoxClientIdAndLogHelper instance;
    
    private 
    SFoxClientIdAndLogHelper(Context context){
        this.mContext=context;
        mDbManager=DbManager.getInstance(context);
    }
    
    /**
     * Returns the same object on every call; the context passed after the first call is ignored.
     */
    public static SFoxClientIdAndLogHelper newInstance(Context context){
        synchronized (TAG) {
            if(instance==null){
                instance=new SFoxClientIdAndLogHelper(context);
            }
            return instance;
        }
    }
    /**
     * Also serves as the lock object in newInstance.
     */
    private static final String TAG="SFoxClientIdHelper";

    
    /**
     * Request type codes travel in Message.arg1 so mHandler can route each reply; the three values
     * must stay distinct.
     */
    private static final int REQUEST_PING = 13;
   public static final int REQUEST_CLIENTID = 11;
   public static final int REQUEST_PAY_CLIENTID=12;

    
    /**
     * Null or "" means not yet known; checkClientId treats both the same way.
     */
    String mClientId;
    
    String mPayClientId;

    Context mContext;
    
    private DbManager mDbManager;
    
    
    /**
     * Network registration happens only when neither memory, preferences nor dev.txt gives an id.
     */
    public void checkClientId() {
    	ThreadManager.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				if (mClientId == null || "".equals(mClientId)) {
		            initClientId(mContext);
		        }
		        if (mClientId == null || "".equals(mClientId)) {
		            // If building or starting the request throws, a what=2 message is posted, so
		            // the failure path (stop broadcast and failure record) runs as for a network
		            // error.
		            try {
		                regClientId(mContext, REQUEST_CLIENTID);
		            } catch (Exception e) {
		            	e.printStackTrace();
		            	if(mHandler!=null){
			            	Message message=Message.obtain();
			            	// 2: network error
			            	message.what=2;
			            	message.arg1=REQUEST_CLIENTID;
			            	mHandler.sendMessage(message);
		            	}
		            }
		        }
			}
		});
        
    }
    
    /**
     * Same flow as checkClientId, but for the pay id; a failure only records an event and sends no
     * stop broadcast.
     */
    public void checkPayClientId(){
    	ThreadManager.getInstance().execute(new Runnable() {
			
			@Override
			public void run() {
				 if (mPayClientId == null || "".equals(mPayClientId)) {
			            initPayClientId(mContext);
			        }
			        if (mPayClientId == null || "".equals(mPayClientId)) {
			            try {
			            	regPayClientId(mContext, REQUEST_PAY_CLIENTID);
			            } catch (Exception e) {
			            	e.printStackTrace();
			            	if(mHandler!=null){
				            	Message message=Message.obtain();
				            	// 2: network error
				            	message.what=2;
				            	message.arg1=REQUEST_PAY_CLIENTID;
				            	mHandler.sendMessage(message);
			            	}
			            }
			        }
			}
		});
       
    }
    

    public String getClientId() {
        return mClientId;
    }

    /**
     * On success the handler starts checkClientId; on a network error it broadcasts the
     * stop-service intent.
     */
    public void pingServerUrl() {
        SFoxSDKUtils.pingServer(mContext, mHandler, REQUEST_PING);
    }


    public String getPayClientId() {
    	return mPayClientId;
    }
    
    /**
     * Built with the no-argument Handler constructor, so the helper must be created on a thread
     * that has a Looper, and messages are handled on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // For id requests obj must hold the encrypted response bytes; a ping success ignores
            // obj.
            case 1: // request succeeded
                if (msg.arg1 == REQUEST_CLIENTID) {
                    onRegClientDone( (byte[]) msg.obj);
                } else if (msg.arg1 == REQUEST_PING) {
                    checkClientId();
                }else if(msg.arg1==REQUEST_PAY_CLIENTID){
                	onPayRegClientDone((byte[])msg.obj);
                }
                break;
            case 2: // network error
                SdkLogger.log(TAG, "NET_ERROR:"+msg.arg1);
                if (msg.arg1 == REQUEST_CLIENTID) {
                    // The stop broadcast is sent before the failure record is written.
                    mContext.sendBroadcast(new Intent("com.eldabex.msg.stop_service"));
                    onRegClientFail();
                }else if(msg.arg1==REQUEST_PAY_CLIENTID){
                	SdkLogger.log(TAG, "REQUEST_CLIENTID_PAY_ERROR");
                	onPayRegClientFail();
                }else if (msg.arg1 == REQUEST_PING) {
                    // 检测不到服务器服务，失败，退出服务
                    mContext.sendBroadcast(new Intent("com.eldabex.msg.stop_service"));
                }
                break;
            default:
                break;
            }
        };
    };
    /**
     * 初始化clientId
     * @param context
     */

    final void initClientId(Context context) {
        // Preferences come first; the file is read only when they hold "". A value taken from the
        // file is copied back into preferences, so later calls skip the file.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        mClientId = sp.getString("client_id", "");
        if (mClientId.equals("")) {
            try {
                File f = new File(StorageUtils.getStorageDir(context) + File.separator + "dev.txt");
                if (f.exists()) {
                    byte[] clientIdStrByte = new byte[100];
                    FileInputStream inStream = new FileInputStream(f);
                    // A single read of at most 100 bytes; an empty file returns -1 and fails the
                    // len>0 test.
                    int len=inStream.read(clientIdStrByte, 0, 100);
                    inStream.close();
                    
                    // Accepts 1 to 23 bytes made only of ASCII digits. Example: "12345" gives len
                    // 5 and becomes the id; a 24-byte file is ignored and the id stays "".
                    if(len>0&&len<=23){
                    	String clientIdStr=new String(clientIdStrByte, 0, len,"utf-8");
                        if (!clientIdStr.equals("")&&isInteger(clientIdStr, clientIdStr.length())){
                        	mClientId=clientIdStr;
                            sp.edit().putString("client_id", mClientId).commit();
                        }
                    }
                    
                }
            } catch (Exception e) {
            	e.printStackTrace();
                // Null instead of "" after a read error; both mean missing to the callers.
                mClientId = null;
            }
        }
    }
    /**
     * Mirror of initClientId using the pay_client_id key and pay_dev.txt.
     */
    final void initPayClientId(Context context) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    	mPayClientId = sp.getString("pay_client_id", "");
    	if (mPayClientId.equals("")) {
    		try {
    			File f = new File(StorageUtils.getStorageDir(context) + File.separator + "pay_dev.txt");
    			if (f.exists()) {
    				byte[] clientIdStrByte = new byte[100];
    				FileInputStream inStream = new FileInputStream(f);
    				int len=inStream.read(clientIdStrByte, 0, 100);
                                inStream.close();
    				
    				if(len>0&&len<=23){
    					String clientIdStr=new String(clientIdStrByte, 0, len,"utf-8");
    					if (!clientIdStr.equals("")&&isInteger(clientIdStr, clientIdStr.length())){
    						mPayClientId=clientIdStr;
    						sp.edit().putString("pay_client_id", mPayClientId).commit();
    					}
    				}
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    			mPayClientId = null;
    		}
    	}
    }
    
    /**
     * 校验是否是数字
     * @param str 要校验的数字
     * @param length 要校验的数字的长度
     */
    private static boolean isInteger(String str,int length) {
        try {
            byte[] bytes=str.getBytes("utf-8");
            for(int i=0;i<length;i++){
                if(bytes[i]>'9'||bytes[i]<'0'){
                    return false;
                  }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return true;
    }
    
    /**
     * Decrypts the reply, parses the pay id, and stores it if non-empty. A decrypt or parse
     * exception is only printed, and no record is written.
     */
    final void onPayRegClientDone(byte[] resultBytes){
    	try {
			String aesStr = new String(resultBytes, "utf-8");
			String recvStr = CryptoUtils.decrypt("AES_KEY_16_BYTES", aesStr);
			String retClientId = SdkJsonBuilder.parseClientId(recvStr);
			SdkLogger.log(TAG, "[onRegClientDone]clientId:" + retClientId + ",aesStr:" + aesStr + ",recvStr:" + recvStr);
			if (!TextUtils.isEmpty(retClientId)) {
			    // The id is stored before logging so the success record is tagged with the new pay
			    // id.
			    setPayClientId(mContext, retClientId);
			    // 在这里添加log记录
			    logPayRecord("10005");
			} else {
			   // The failure record is tagged with whatever pay id is cached, often null or "".
			   logPayRecord("10004");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    
    final void onPayRegClientFail(){
    	logPayRecord("10004");
    }
    
    
	/**
	 * Same steps as onPayRegClientDone, for the general id and logRecord.
	 */
	final void onRegClientDone(byte[] resultBytes) {
		try {
			String aesStr = new String(resultBytes, "utf-8");
			String recvStr = CryptoUtils.decrypt("AES_KEY_16_BYTES", aesStr);
			String retClientId = SdkJsonBuilder.parseClientId(recvStr);
			SdkLogger.log(TAG, "[onRegClientDone]clientId:" + retClientId + ",aesStr:" + aesStr + ",recvStr:" + recvStr);
			if (!TextUtils.isEmpty(retClientId)) {
			    setClientId(mContext, retClientId);
			    // 在这里添加log记录
			    logRecord("10005");
			} else {
			   logRecord("10004");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final void onRegClientFail() {
		logRecord("10004");
	}
    
    /**
     * Same request as regClientId, but posted to the pay host; requestType is handed to
     * HttpRequestTask with mHandler so the reply can be routed by arg1.
     */
    final void regPayClientId(Context context,int requestType) throws UnsupportedEncodingException{
    	  String sendStr = SdkJsonBuilder.buildDeviceInfoJson(context);
          String encryptedStr = CryptoUtils.encrypt("AES_KEY_16_BYTES", sendStr);
          SdkLogger.log(TAG, "[regPayClientId]"+sendStr);
          String url = SFoxSDKUtils.getPAYSFoxHostUrl(context)+ "/sdk/api/regclient";
          new HttpRequestTask(context, mHandler, url, encryptedStr.getBytes("utf-8"),requestType).execute();
    }
    
    final void regClientId(Context context,int requestType) throws UnsupportedEncodingException {
        String sendStr = SdkJsonBuilder.buildDeviceInfoJson(context);
        String encryptedStr = CryptoUtils.encrypt("AES_KEY_16_BYTES", sendStr);
        SdkLogger.log(TAG, "[regClientId]"+sendStr);
        String url = SFoxSDKUtils.getSFoxHostUrl(context)+ "/sdk/api/regclient";
        new HttpRequestTask(context, mHandler, url, encryptedStr.getBytes("utf-8"),requestType).execute();
    }
    
    /**
     * Updates memory and preferences first, so those hold the id even if the file step fails. The
     * dev.txt copy lets initClientId recover the id when preferences are empty. File errors are
     * only printed.
     */
    public void setClientId(Context context, String clientId) {
        mClientId = clientId;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("client_id", clientId).commit();
        FileOutputStream fout = null;
        try {
            File myFileDir = new File(StorageUtils.getStorageDir(context) + File.separator);
            if (!myFileDir.exists()) {
                // If the directory cannot be made, it returns with no file written.
                if (!myFileDir.mkdirs()) {
                    return;
                }
            }
            File outputFile = new File(StorageUtils.getStorageDir(context) + File.separator + "dev.txt");
            if (outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();
            SdkLogger.log("[setClientId]myFileDir.PATH:" + myFileDir.getAbsolutePath() + ",clientId:" + clientId);
            fout = new FileOutputStream(outputFile);
            fout.write(clientId.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
 
    
    /**
     * Mirror of setClientId for the pay id, written to pay_dev.txt.
     */
    public void setPayClientId(Context context,String clientId){
    	mPayClientId=clientId;
    	  SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
          sp.edit().putString("pay_client_id", clientId).commit();
          FileOutputStream fout = null;
          try {
              File myFileDir = new File(StorageUtils.getStorageDir(context) + File.separator);
              if (!myFileDir.exists()) {
                  if (!myFileDir.mkdirs()) {
                      return;
                  }
              }
              File outputFile = new File(StorageUtils.getStorageDir(context) + File.separator + "pay_dev.txt");
              if (outputFile.exists()) {
                  outputFile.delete();
              }
              outputFile.createNewFile();
              SdkLogger.log("[setPayClientId]myFileDir.PATH:" + myFileDir.getAbsolutePath() + ",payClientId:" + clientId);
              fout = new FileOutputStream(outputFile);
              fout.write(clientId.getBytes("utf-8"));
          } catch (Exception e) {
          	e.printStackTrace();
          } finally {
              if (fout != null) {
                  try {
                      fout.close();
                  } catch (IOException e) {
                	  e.printStackTrace();
                  }
              }
          }
    }
    
    /**
     * 上传paylog
     * @param orderResult
     */
    
    public void logPay(ExternalOrderResult orderResult){
    	
        // orderResult must be non-null, since its getters are called directly. The pay id may
        // still be null if checkPayClientId has not finished. The JSON adds the app id, IMSI,
        // IMEI, network info and channel id, and DbManager uploads it to the pay host's
        // /sdk/api/log/pay.
        JSONObject object=SdkJsonBuilder.buildPayOrderJson(orderResult, SFoxSDKUtils.getAppId(mContext),mPayClientId , orderResult.getUserid(),orderResult.getFee(),orderResult.getCurrency(), 
                DeviceIdUtils.getImsi(mContext), DeviceIdUtils.getImei(mContext), 
                NetworkUtils.getNetworkInfo(mContext), orderResult.getChannelType(),SFoxSDKUtils.getChannelId(mContext));
    	SdkLogger.log(TAG, object.toString());
    	mDbManager.uploadPayLog(SFoxSDKUtils.getPAYSFoxHostUrl(mContext)+"/sdk/api/log/pay", object);
    }

    /**
     * 打游戏内容log
     * @param event
     */
    public void logApp(String event) {
    	if(mDbManager!=null){
    		// Tagged with the general client id, which may be null or "" before checkClientId
    		// completes.
    		mDbManager.saveAppLog(event, mClientId);
    	}
    }
    
    public void logApp(String event, String detail) {
    	if(mDbManager!=null){
        	mDbManager.saveAppLogDetail(event, detail, mClientId);
    	}
    }
    
    /**
     * 记录pay_log
     * @param event
     */
    public void logPayRecord(String event){
    	if(mDbManager!=null){
    		// Tagged with the pay client id rather than the general one.
    		mDbManager.saveRecord(event, mPayClientId);
    	}
    }
    
    

    /**
     * 日志记录
     * @param event
     */
    public void logRecord(String event) {
    	if(mDbManager!=null){
        	mDbManager.saveRecord(event, mClientId);
    	}
    }

    /**
     * 上传orderNo数据
     */
    public void uploadOrderNoDatas(){
    	
    	// Passes the current pay id, which is null or "" until initPayClientId or setPayClientId
    	// fills it.
    	mDbManager.uploadOrderNos(mPayClientId);
    }
}
