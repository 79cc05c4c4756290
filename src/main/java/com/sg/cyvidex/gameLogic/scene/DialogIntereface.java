package com.sg.cyvidex.gameLogic.scene;

// What the game asks of the phone it runs on: payment, logs, ads, the sound setting, the user, and exit
public interface DialogIntereface
{
	void sendMessage(int payIndex);

	void recordLog(String log);

	void startAd();

	void endAd();

	void exit();

	boolean IsMute();

	String getUserId();

	String getPayMessage(int payIndex);
}
