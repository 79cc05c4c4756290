package com.sg.cyvidex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.gameLogic.scene.DialogIntereface;

// Starts the game in a 480x848 desktop window. The phone platform the game talks to is played by Desktop below,
// a stand-in: pay requests answer unpaid, no ad is shown, logs are printed and exit quits.
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Cyvidex");
		config.setWindowedMode(480, 848);
		GMain.setDialog(new Desktop());
		new Lwjgl3Application(new GMain(), config);
	}

	/** Stand-in for the phone platform (billing, ads, sign-in, logs): there is no billing here, so nothing is paid. */
	public static final class Desktop implements DialogIntereface
	{
		@Override
		public void sendMessage(int payIndex)
		{
			GMessage.fail();
		}

		@Override
		public void recordLog(String log)
		{
			System.out.println("log " + log);
		}

		@Override
		public void startAd()
		{
		}

		@Override
		public void endAd()
		{
		}

		@Override
		public void exit()
		{
			Gdx.app.exit();
		}

		@Override
		public boolean IsMute()
		{
			return false;
		}

		@Override
		public String getUserId()
		{
			return "";
		}

		@Override
		public String getPayMessage(int payIndex)
		{
			return "";
		}
	}
}
