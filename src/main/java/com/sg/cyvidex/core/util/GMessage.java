/*
 * Handles in-game purchases. send records which item was requested and passes it to GMain.dialog;
 * success() and fail() record an outcome in sendST, and sendSuccess or sendFail branch on the
 * stored payIndex to grant items, unlock a plane or reset the hangar, then show a message.
 * handleLeakage re-applies purchase rewards from a list of index strings, and payPromoteSuccess
 * adds item counts from a key-value map. Bought flags and a running cost counter are shared static
 * state, written to and read from the save stream by writeMessageData and readMessageData.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.game.Achievement;
import com.game.Battle;
import com.game.GameState;
import com.game.MenuScreen;
import com.game.MessageHandler;
import com.game.MessageUpdater;
import com.game.PlayHud;
import com.game.PlaneUnlockScreen;
import com.game.HangarScreen;
import com.game.SaveWriter;
import com.game.ShopPanels;
import com.game.StageManager;
import com.game.StrengthenScreen;
import com.sg.cyvidex.GMain;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class GMessage {

	public final static byte
	PP_MAGICPLANE = 1,
	PP_BOMB = 2,
	PP_MONEY = 5,
	PP_REBORN = 4,
	PP_SHIERD = 3,
	PP_BUYMAX = 6,
	PP_OPENRANK = 0,
	PP_PAUSE_SUPERGIFTS = 13,
	PP_SUPPY_SUPERGIFTS = 12,
	PP_GIFTS = 15,
	PP_MONEY_SUPERGIFTS = 14;
	/**
	 * Sixteen entries, one per purchase index, the same length as BUY_ID and isBuyed; indices 12,
	 * 13 and 14 share one code.
	 */
	public final static String[] payCode = { "YOUR_PAYCODE_15", "YOUR_PAYCODE_20",
			"YOUR_PAYCODE_22", "YOUR_PAYCODE_21", "YOUR_PAYCODE_19",
			"YOUR_PAYCODE_18", "YOUR_PAYCODE_23", "YOUR_PAYCODE_24",
			"YOUR_PAYCODE_25", "YOUR_PAYCODE_26", "YOUR_PAYCODE_28",
			"YOUR_PAYCODE_27", "YOUR_PAYCODE_17", "YOUR_PAYCODE_17",
			"YOUR_PAYCODE_17", "YOUR_PAYCODE_16" };

	public final static String[] BUY_ID = { "001", "002", "003", "004", "005",
			"006", "007", "008", "009", "010", "011", "012", "013", "013",
			"013", "014" };


	public final static byte MAGIC_SCREEN=0,EVALUATE_SCREEN=1, BOSS_START_SCREEN=2,RANK_START_SCREEN=3;

	/**
	 * Raised by 2 on each sendSuccess and stored as a short, so values above 32767 wrap when
	 * written and read back: 32768 comes back as -32768.
	 */
	private static int cost;
	public static int payIndex;

	public static int buyID = 0;

	/**
	 * Holds one of the SEED_ST_* values; starts at SEED_ST_EMPTY until success() or fail() is
	 * called.
	 */
	public static int sendST = -1;
	public final static int SEED_ST_EMPTY = -1,SEED_ST_FAIL = 0,SEED_ST_SUCCESS = 1;
    static {
	   // Runs once when the class loads, registering a MessageUpdater under "messageUpdate" with
	   // StageManager.
	   StageManager.putUpdater("messageUpdate", new MessageUpdater());
	}
	private static MessageHandler message;
	/**
	 * One flag per purchase index; only slots 1 and 2 are set in this class, by indices 8 and 6.
	 */
	public static boolean[] isBuyed = new boolean[16];
    
    public static boolean isShowPayCg = true;
    public static boolean isShowPay = true;
    

    public static void setbuyScreenID(int buyID) {
        GMessage.buyID = buyID;
    }

	public static int getCost() {
		return cost;
	}

	
	/**
	 * The outcome depends on the current scene: scenes 3 and 5 turn off the menu bonus, and 5 also
	 * returns from the plane-unlock screen to the menu; any other scene grants 1000 gold, a bomb
	 * and a shield.
	 */
	public static void getOpenRankSuccess() {
		switch(GMain.currentScene) {
		case 3:
			MenuScreen.bonusEnabled = false;
			break;
		case 5:
			MenuScreen.bonusEnabled = false;
			PlaneUnlockScreen.instance.changeScreen(GMain.createMenuScreen());
			break;
		default:
			GameState.addGold( 1000 );
			GameState.addBomb();
			GameState.addShield();
		}
	}
	
	/**
	 * Scenes 3 and 4 only turn off the menu bonus; any scene other than 3, 4 or 5 uses
	 * MenuScreen.instance to return to the main menu.
	 */
	public static void getOpenRankFailure() {
		switch(GMain.currentScene) {
		case 3:
		case 4:
			MenuScreen.bonusEnabled = false;
			break;
		case 5:
			MenuScreen.bonusEnabled = false;
			PlaneUnlockScreen.instance.changeScreen(GMain.createMenuScreen());
			break;
		default:
			MenuScreen.instance.changeScreen(GMain.createMainMenuScreen());
		}
	}
	

	public static void setMessage(MessageHandler message) {
		GMessage.message = message;
	}

	public static void send(int type) {
		// Stored before dispatch because sendSuccess and sendFail read payIndex later to pick
		// their branch.
		GMessage.payIndex = type;
		GMain.dialog.sendMessage(type);
	}

	// Only these purchase indices are handled by handleLeakage(List).
	private static boolean checkIndex(int index){
		// Accepts 0, 1, 2, 3, 5 and 7; the list overload therefore never applies cases 4, 6 and 8,
		// which run only when handleLeakage(int) is called directly.
		return (index <= 8&&index >= 0&&index != 4&&index!=6&&index!= 8);
	}

	public static void handleLeakage(int index){
		// Each case repeats the grant of the matching sendSuccess branch, without its messages,
		// achievements or shop refresh; unknown indices only reach the log.
		switch(index){
			case 0:
				GameState.setBombs(GameState.getBombs() + 5);
				GameState.setShields(GameState.getShields() + 5);
				GameState.addGold(100000);
				GameState.setLives(GameState.getLives() + 3);
				break;
			case 1:
			{
				GameState.setLives(GameState.getLives() + 1);
				GameState.setBombs(GameState.getBombs() + 3);
				GameState.setShields(GameState.getShields() + 3);
				GameState.addGold(50000);
			}

				break;
			case 2:
				GameState.setShields(GameState.getShields() + 5);
				break;
			case 3:
				GameState.setBombs(GameState.getBombs() + 5);
				break;
			case 4:
				// Unlike sendSuccess, which sets lives to 2, this adds 2 to the current lives.
				GameState.setGold(GameState.getGold()-ShopPanels.gemPrices[0]);
				GameState.setLives(GameState.getLives() + 2);
				break;
			case 5:
				GameState.addGold(20000);
				break;
			case 6:
				isBuyed[2] = true;
				PlaneUnlockScreen.locked[3] = false;
				break;
			case 7:
				StrengthenScreen.instance.upgradePart(StrengthenScreen.selectedPart);
				break;
			case 8:
				isBuyed[1] = true;
				break;
		}

		Gdx.app.log("test","handleLeakage "+ index);
	}

	public static void handleLeakage(List<String> indexs) {
		if(indexs == null) return;
		for(int i = 0; i < indexs.size(); i++){
			// A non-numeric entry makes parseInt throw, which stops the loop before the save
			// below.
			int index = Integer.parseInt(indexs.get(i));
			if(checkIndex(index)){
				handleLeakage(index);
			}
		}

        // Saves once after the loop, even when no index passed checkIndex.
        SaveWriter.save(0, null);
		Gdx.app.log("test", "write Record!!");
	}

	public static void fail() {
		sendST = SEED_ST_FAIL;
	}

	public static void success() {
		sendST = SEED_ST_SUCCESS;
	}

	public static void sendFail() {
        // Only indices 4 to 8 have extra handling; every index, matched or not, ends with the fade
        // message below.
        switch(payIndex){
            case GMessage.PP_REBORN:
               ShopPanels.showMessageDialog("Fail!", (byte)3);
                break;
            case 5:
            case PP_BUYMAX:
            case 7:
            case 8:
                // The hangar may not exist, so selection is reset to plane 0 only when an instance
                // is live.
                if (HangarScreen.instance  != null ) {
                    HangarScreen.selectedIndex = 0;
                    HangarScreen.instance .selectPlane( HangarScreen.selectedIndex);
                }
                
                ShopPanels.closePayDialog();
                break;
        }
        ShopPanels.showFadeMessage( "Fail to buy !" );
	}

	public static void sendSuccess() {
		String s = "";
		cost += 2;
		// The PP_BOMB case adds five shields and PP_SHIERD adds five bombs, matching handleLeakage
		// cases 2 and 3.
		switch (payIndex) {
		case PP_OPENRANK:
		    s = "Buy Luxury Box!";
			GameState.setBombs(GameState.getBombs() + 5);
			GameState.setShields(GameState.getShields() + 5);
			GameState.addGold(100000);
			GameState.setLives(GameState.getLives() + 3);
			ShopPanels.refreshShopBonus();
			break;
		case PP_MAGICPLANE:
			s = "Buy Supervalue!";
			GameState.setLives(GameState.getLives() + 1);
			Achievement.unlock(7);
			GameState.setBombs(GameState.getBombs() + 3);
			GameState.setShields(GameState.getShields() + 3);
			GameState.addGold(50000);
			ShopPanels.refreshShopBonus();
			break;
		case PP_BOMB:
			s = "Shield*5 got!";
			GameState.setShields(GameState.getShields() + 5);
			ShopPanels.refreshShopBonus();
			ShopPanels.updateShopState();
			break;
		case GMessage.PP_SHIERD:
			s = "Bomb*5 got!";
			GameState.setBombs(GameState.getBombs() + 5);
			ShopPanels.refreshShopBonus();
			ShopPanels.updateShopState();
			break;
		case PP_REBORN:
			s = "Life*2 got";
			GameState.setGold(GameState.getGold()-ShopPanels.gemPrices[0]);
			// Sets lives to exactly 2 rather than adding to them, then respawns the player and
			// restores its shield and wing positions.
			GameState.setLives(2);
			PlayHud.refreshLives();
			Battle.getPlayer().respawn();
			Battle.getPlayer().refreshShield();
			Battle.getPlayer().resetWingPositions();
			Achievement.unlock(7);
			Gdx.app.log("heap", "_____________heap="+Gdx.app.getJavaHeap());
			break;
		case PP_MONEY:
			s = " Gem*20000 got";
			GameState.addGold(20000);
			if(StrengthenScreen.instance != null){
				StrengthenScreen.instance.showGoldInfo(0, 0);
			}
			ShopPanels.refreshShopBonus();
			break;
		case GMessage.PP_BUYMAX:
            GameState.setGold(GameState.getGold()-ShopPanels.gemPrices[2]);
            s = "Ultimate available!";
		    ShopPanels.showMessageDialog("Congratulations，\nUltimate available!", (byte)1);
			isBuyed[2] = true;
			PlaneUnlockScreen.locked[3] = false;
			if (HangarScreen.instance  != null) {
				HangarScreen.instance .planeImages[3].setColor(1f, 1f, 1f, 1f);
			}
			Achievement.unlock(8);
			break;
		case 7:
			s = "Updated!";
			// Relies on StrengthenScreen.instance existing, with selectedPart already chosen.
			StrengthenScreen.instance.upgradePart(StrengthenScreen.selectedPart);
			break;
		case 8:
		{
		    // Example: gemPrices[1] is taken from gold, 20000 is added back, and one bomb and one
		    // shield are granted.
		    GameState.setGold(GameState.getGold()-ShopPanels.gemPrices[1]);
            GameState.addGold( 20000 );
            GameState.addBomb();
            GameState.addShield();
            
			
            isBuyed[1] = true;
                s = "Rage Cyvidex\u2161 standby!";
                ShopPanels.closePayDialog();
			break;
		}
		}
		
        ShopPanels.showFadeMessage( s );
        // Saves after every branch, including an unmatched payIndex, which still raises cost and
        // shows an empty message.
        SaveWriter.save(0, null);

	}

	public static void readMessageData(DataInputStream input) throws IOException {
		// Must read in the same order writeMessageData writes: 16 booleans, then a short.
		for (int i = 0; i < isBuyed.length; i++) {
			isBuyed[i] = input.readBoolean();
		}

		cost = input.readShort();
		
	}


	public static void writeMessageData(DataOutputStream output) throws IOException {
		
		for (int i = 0; i < isBuyed.length; i++) {
			output.writeBoolean(isBuyed[i]);
		}
		
		output.writeShort(GMessage.getCost());
	}

	public static void save() {
        SaveWriter.save(0, null);
	}

	public boolean getIsBuy(int i) {
		return isBuyed[i];
	}
	
	public static boolean getIsBuyed(int i) {
		return isBuyed[i];
	}
	

	
    /**
     * Keys are matched without regard to case, and "gem" adds to gold. A negative value is logged
     * but still applied, so it lowers the count; unknown keys are only logged. The shop refresh
     * runs only when the map has entries.
     */
    public static void payPromoteSuccess( Map<String, String> pay_promote_map ) {
        
        if ( pay_promote_map.size() > 0 ) {
            for (Map.Entry<String, String> entry2 : pay_promote_map.entrySet()) { 
                
                String type = entry2.getKey();
                String value = entry2.getValue();
                
                if ( Integer.parseInt( value ) < 0 ) {
                    Gdx.app.log( "GMessage", "payPromoteSuccess error value" );
                }
                
                if ( type.equalsIgnoreCase( "shield" ) ) {
                    
                    GameState.setShields( Integer.parseInt(value) + GameState.getShields() );
            
                }
                else if ( type.equalsIgnoreCase("bomb") ) {
                    
                    GameState.setBombs( Integer.parseInt(value) + GameState.getBombs());
                    
                }
                else if ( type.equalsIgnoreCase("gem") ) {
                	GameState.setGold(Integer.parseInt(value) + GameState.getGold());
                }
                else if ( type.equalsIgnoreCase("life") ) {
                    
                        GameState.setLives( Integer.parseInt(value) + GameState.getLives() );
                }
                else {
                    Gdx.app.log( "GMessage", "payPromoteSuccess error type" );
                }
            }
            
            ShopPanels.updateShopState();
            ShopPanels.refreshBonusSlots();
        }
    }
    

}
