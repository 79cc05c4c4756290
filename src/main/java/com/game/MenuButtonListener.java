package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// A menu button that goes grey while pressed and does its job when clicked
abstract class MenuButtonListener extends ClickListener {
   final BaseScreen screen;
   final Actor button;

   MenuButtonListener(BaseScreen screen, Actor button) {
      this.screen = screen;
      this.button = button;
   }

   abstract void onClick();

   /** Plays the button sound and fades in the screen given. */
   void open(BaseScreen next) {
      SoundManager.playSound("button.mp3");
      this.screen.changeScreen(next, FadeTransition.create(0.2F, 0));
   }

   public void clicked(InputEvent event, float x, float y) {
      this.onClick();
      super.clicked(event, x, y);
   }

   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.button.setColor(Color.GRAY);
      return super.touchDown(event, x, y, pointer, button);
   }

   public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      this.button.setColor(Color.WHITE);
      super.touchUp(event, x, y, pointer, button);
   }
}
