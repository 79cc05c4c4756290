/*
 * Loads animation definitions from a JSON resource into static maps keyed "resName@animName". Each
 * animation's frames become parallel arrays: KeyFrame objects holding an integer delay and
 * tokenized scripts, and FrameData arrays holding the drawable elements of that frame. load
 * returns early when any stored animation already belongs to the resource. unload removes every
 * key with that resource's prefix and releases the atlas packs listed for it in atlasNames.
 */
package com.game;

import java.util.Iterator;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

public final class AnimationCache {
	private static AnimEventListener eventListener;
	private static AnimEventListener nameListener;
	/**
	 * Maps a resource name to the atlas pack names released by unload; load stores an empty list
	 * for each animation it reads, and unload iterates whatever the list holds.
	 */
	private static ObjectMap<String, Array<String>> atlasNames = new ObjectMap<String, Array<String>>();
	/**
	 * Keyed by key(resName, animName), so animations from different resources can share a name.
	 */
	private static ObjectMap<String, AnimData> animations = new ObjectMap<String, AnimData>();

	public static Array<String> getAtlasNames(final String key) {
		return AnimationCache.atlasNames.get(key);
	}

	public static AnimEventListener getNameListener() {
		return AnimationCache.nameListener;
	}

	/**
	 * Copies one element node field by field into a new FrameData, casting the type and play mode
	 * to byte and the frame index to short.
	 */
	private static FrameData parseElement(String resName, final JsonValue node) {
		final FrameData elem = new FrameData();
		elem.groupName = node.getString("res_dir");
		elem.entryName = node.getString("res_name");
		elem.type = (byte) node.getInt("res_type");
		// Type 2 elements take the resource name as their group instead of the JSON "res_dir"
		// value.
		if (elem.type == 2){
			elem.groupName = resName;
		}
		elem.name = node.getString("name");
		elem.animIndex = (short) node.getInt("curFrame");
		elem.x = node.getFloat("x");
		elem.y = node.getFloat("y");
		elem.width = node.getFloat("w");
		elem.height = node.getFloat("h");
		elem.originX = node.getFloat("originX");
		elem.originY = node.getFloat("originY");
		elem.scaleX = node.getFloat("scaleX");
		elem.scaleY = node.getFloat("scaleY");
		elem.rotation = node.getFloat("rotation");
		elem.playMode = (byte) node.getInt("transMode");
		elem.tint = node.getInt("argb");
		elem.scripts = TextUtils.toStringArray(node.get("script"));
		return elem;
	}

	/**
	 * For example key("hero", "run") gives "hero@run"; unload uses key(resName, "") as a prefix,
	 * so "hero@" matches every animation of "hero".
	 */
	protected static String key(final String animName,
			final String elementName) {
		return animName + "@" + elementName;
	}

	/**
	 * Returns null rather than an empty array when there are no scripts; entries that
	 * EventScript.tokenize turns into null are dropped, so the result can be shorter than the
	 * input.
	 */
	private static String[][] parseScripts(final String[] scripts) {
		final String[][] trackScripts;
		if(scripts == null || scripts.length == 0){
			trackScripts = null;
		}else{
			final Array<String[]> arr = new Array<String[]>();
			for (int k = 0; k < scripts.length; k++) {
				final String[] argv = EventScript.tokenize(scripts[k]);
				if (argv != null) {
					arr.add(argv);
				}
			}
			trackScripts = arr.toArray(String[].class);
		}
		return trackScripts;
	}

	protected static AnimData get(final String key) {
		return AnimationCache.animations.get(key);
	}

	protected static AnimData get(final String animName,
			final String elementName) {
		return AnimationCache.get(AnimationCache.key(animName, elementName));
	}

	public static String[] allKeys() {
		return AnimationCache.animations.keys().toArray().toArray(String.class);
	}

	public static AnimEventListener getEventListener() {
		return AnimationCache.eventListener;
	}

	public static boolean contains(final String animName) {
		return AnimationCache.animations.containsKey(animName);
	}

	/**
	 * Linear scan over all loaded animations; load uses it to avoid reading a resource twice.
	 */
	public static boolean hasRes(final String resName) {
		for (final AnimData data : AnimationCache.animations.values()) {
			if (data.resName.equals(resName)) {
				return true;
			}
		}
		return false;
	}

	public static void load(final String resName) {
		if(AnimationCache.hasRes(resName)){
			return;
		}
		final JsonReader json = new JsonReader();
		final JsonValue base = json.parse(FileResolver.readText(FileResolver
				.resolve(resName + ".json")));
		// Each top-level array element describes one animation, with its own origin, size, scripts
		// and frame list.
		for (int i = 0; i < base.size; i++) {
			final JsonValue data = base.get(i);
			final String name = data.getString("name");
			if (AnimationCache.contains(name)) {
				return;
			}
			final float originX = data.getFloat("originX");
			final float originY = data.getFloat("originY");
			final float w = data.getFloat("w");
			final float h = data.getFloat("h");
			final String[] animScript = TextUtils.toStringArray(data
					.get("script"));
			final JsonValue frames = data.get("frames");
			// tracks and trackData are indexed in parallel: entry j holds the timing and scripts
			// of frame j and its element list respectively.
			final KeyFrame[] tracks = new KeyFrame[frames.size];
			final FrameData[][] trackData = new FrameData[frames.size][];
			for (int j = 0; j < frames.size; j++) {
				final JsonValue track = frames.get(j);
				final float delay = track.getFloat("delay");
				final String[] trackScript = TextUtils.toStringArray(track
						.get("script"));
				// The float delay is truncated toward zero, so 33.9 becomes 33.
				tracks[j] = new KeyFrame((int) delay,
						AnimationCache.parseScripts(trackScript));
				final JsonValue elements = track.get("elements");
				trackData[j] = new FrameData[elements.size];
				for (int k = 0; k < elements.size; k++) {
					final JsonValue frame = elements.get(k);
					trackData[j][k] = AnimationCache.parseElement(resName,
							frame);
				}
			}
			AnimationCache.animations.put(AnimationCache.key(resName, name),
					new AnimData(resName, name, originX, originY, w, h,
							AnimationCache.parseScripts(animScript), tracks,
							trackData));
			AnimationCache.atlasNames.put(resName, new Array<String>());
		}
	}

	public static void unload(final String resName) {
		// Removal goes through the iterator itself, so the map can be changed while its keys are
		// being walked.
		for (final Iterator<String> keys = AnimationCache.animations.keys().iterator(); keys.hasNext();) {
			if (keys.next().startsWith(AnimationCache.key(resName, ""))) {
				keys.remove();
			}
		}
		final Array<String> lst = AnimationCache.getAtlasNames(resName);
		// Atlas packs and the resource's own atlas are released only when load has recorded a list
		// for this resource.
		if (lst != null) {
			for (final String pack : lst) {
				AtlasLoader
						.unload(pack
								+ ".pack");
				System.out
						.println("animation unload texture _____________ "
								+ pack + ".pack");
			}
			System.out.println("animation unload _____________ "
					+ FileResolver.resolve(resName));
			AtlasLoader.unload(resName);
		}
	}
}
