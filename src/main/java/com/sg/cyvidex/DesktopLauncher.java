package com.sg.cyvidex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.OnscreenKeyboardType;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.sg.cyvidex.core.util.GMessage;
import com.sg.cyvidex.gameLogic.scene.DialogIntereface;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// Starts the game in a 480x848 desktop window. The phone platform the game talks to is played by Desktop below,
// a stand-in: pay requests answer unpaid, no ad is shown, logs are printed and exit quits. The phone's text prompt
// (Gdx.input.getTextInput), which LWJGL3 leaves out, is a Swing input dialog.
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Cyvidex");
		config.setWindowedMode(480, 848);
		GMain.setDialog(new Desktop());
		new Lwjgl3Application(new GMain(), config)
		{
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window)
			{
				return new DefaultLwjgl3Input(window)
				{
					@Override
					public void getTextInput(TextInputListener listener, String title, String text, String hint, OnscreenKeyboardType type)
					{
						SwingUtilities.invokeLater(() -> {
							String input = (String)JOptionPane.showInputDialog(null, hint, title, JOptionPane.QUESTION_MESSAGE, null, null, text);
							Gdx.app.postRunnable(() -> {
								if (input == null) listener.canceled();
								else listener.input(input);
							});
						});
					}
				};
			}
		};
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
