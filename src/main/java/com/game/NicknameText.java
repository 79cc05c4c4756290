package com.game;

import com.badlogic.gdx.math.MathUtils;

// The nickname shown on the ranking's name card
final class NicknameText {
   static String defaultName() {
      return GameState.getUserName();
   }

   /** The default name with a number, for a player who wants one made up. */
   static String randomName() {
      // Trailing digits are stripped first. For example, "Ace42" becomes "Ace" plus a number from
      // 100 to 9999, inclusive.
      return defaultName().replaceAll("[0-9]+$", "") + MathUtils.random(100, 9999);
   }
}
