/*
 * Lets AtlasLoader build a file's pattern array through BulletPattern.parseFile; fileName is
 * ignored.
 */
package com.game;

import com.badlogic.gdx.files.FileHandle;

final class BulletPatternLoader implements AssetLoader {
    @Override
    public Object load(final String fileName, final FileHandle file) {
        return BulletPattern.parseFile(file);
    }
}
