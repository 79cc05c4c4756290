/*
 * Click listener for a popup choice. It removes the popup group, plays the button sound and acts
 * on the choice byte. Choice 3 stops music and returns to the main menu. Choices 2 and 1 set the
 * purchase id and fire the rank failure or success message. Any other value loads the battle or
 * story map screen from the hangar, depending on game mode.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;

final class PopupChoiceListener extends ClickListener
{
    final Group group;
    final byte choice;
    
    PopupChoiceListener(final Group group, final byte choice) {
        super();
        this.group = group;
        this.choice = choice;
    }
    
    @Override
    public void clicked(final InputEvent event, final float x, final float y) {
        // The group is removed before acting on the choice, so the popup is gone whichever branch
        // runs.
        this.group.remove();
        SoundManager.playSound("button.mp3");
        switch (this.choice) {
            
                    
                case 3: {
                	 SoundManager.stopMusic();
            	     PlayHud.screen.changeScreen(GMain.createMainMenuScreen());
                    break;
                }
                case 2: {
                	// Choice 2 sets the purchase id to 1 in every scene; the scene check below
                	// also leaves it at 1.
                	GMessage.buyID=1;
                	if(GMain.currentScene != 5) {
                		GMessage.buyID=1;
                	}
                	GMessage.getOpenRankFailure();
                	break;
                }
                case 1:
                	// Choice 1 uses purchase id 0 outside scene 5 and 1 inside it.
                	if(GMain.currentScene != 5) {
                	GMessage.buyID=0;
                	}
                	else {
                		GMessage.buyID=1;
                	}
               	
                	GMessage.getOpenRankSuccess();
            	    break;
                default: {
                	// Game mode 1 loads the battle screen; every other mode loads the story map.
                	if(LevelManager.getGameMode() == 1) {
                		LoadingScreen.load(LoadingScreen.BATTLE, HangarScreen.instance);
                	}
                	else {
                  LoadingScreen.load(LoadingScreen.STORY_MAP, HangarScreen.instance);
                	}
                    break;
                }
            }
        super.clicked(event, x, y);
    }
   
}
