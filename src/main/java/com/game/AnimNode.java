/*
 * Builds one node of a drawable animation tree from a frame description, and is used by
 * AnimatedActor for every frame part. A frame of type 0 becomes a leaf that holds an atlas region,
 * with the atlas loaded and cached on first use. Any other type refers to a frame of another
 * cached animation, and one child node is built for each of that frame's parts. Child nodes are
 * built through this same constructor, so a child that itself refers to another animation expands
 * in turn.
 */
package com.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

class AnimNode {
    final AnimatedActor owner;
    int playMode;
    float angle;
    FrameData frame;
    AnimNode[] children;
    TextureAtlas.AtlasRegion region;

    public AnimNode(AnimatedActor owner, FrameData source, boolean forceCopy) {
        this.owner = owner;
        playMode = source.playMode;
        angle = source.rotation;

        // computeFrame returns one shared scratch object, so the caller passes true whenever the
        // source may be that object; without a copy every child would end up aliasing the same
        // frame.
        if (forceCopy) {
            frame = new FrameData(source);
        } else {
            frame = source;
        }


        switch (source.type) {
            case 0:
                String group = source.groupName;
                String entry = source.entryName;
                if (owner.nameMapper != null) {// map the atlas group through the owner's name mapper
                    group = owner.nameMapper.map(owner.group, group);
                }

                // Atlases are shared across all actors through the static cache, keyed by the
                // mapped group name, so each pack file is loaded only once until the cache is
                // cleared.
                TextureAtlas atlas = AnimatedActor.atlasCache.get(group);

                if (atlas == null) {
                    atlas = AtlasLoader.load(group + ".pack");
                    AnimatedActor.atlasCache.put(group, atlas);
                    // Records the loaded atlas name against the owner's group once, with the
                    // duplicate check keeping the list free of repeats.
                    Array<String> names = AnimationCache.getAtlasNames(owner.group);
                    if (!names.contains(group, false)) {
                        names.add(group);
                    }
                }

                region = atlas.findRegion(entry);
                break;
            default:
                // animIndex selects which frame of the referenced animation supplies this node's
                // children.
                short animIndex = source.animIndex;
                FrameData[][] raw = AnimationCache.get(AnimationCache.key(source.groupName, source.entryName)).frames;
                FrameData[] frames = raw[animIndex];
                children = new AnimNode[frames.length];

                for (int j1 = 0; j1 < frames.length; j1++) {
                    FrameData current = frames[j1];
                    if (owner.useLocal) {
                        // In local mode the child's transform is resolved against this parent
                        // frame up front, so drawing does not have to redo it.
                        current = owner.computeFrame(source, current);
                    }
                    children[j1] = new AnimNode(owner, current, owner.useLocal);
                    // The angle and play mode come from the unmerged frame, because computeFrame
                    // has already changed rotation and playMode in the resolved copy.
                    children[j1].angle = frames[j1].rotation;
                    children[j1].playMode = frames[j1].playMode;
                }

                break;
        }
    }

    public boolean hasChildren() {
        return children != null;
    }
}
