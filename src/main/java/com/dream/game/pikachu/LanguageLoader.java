/*
 * Loads a Language asset for AssetManager. loadAsync parses the resolved file as UTF-8 JSON off
 * the render thread and stores it in config, then loadSync hands that same object back.
 */
package com.dream.game.pikachu;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

public class LanguageLoader extends AsynchronousAssetLoader {
	
	public LanguageLoader (FileHandleResolver resolver) {
		super(resolver);
		
	}
	private Language config;
	Json json;
	@Override
	public Object loadSync(AssetManager manager, String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		// Returns whatever the preceding loadAsync stored, so the two calls must run in that order
		// for the same file.
		return config;
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		 json = new Json();
         
		 config = json.fromJson(Language.class, resolve(fileName).readString("UTF-8"));
	}
	
	@Override
	public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
		// Declares no dependencies, so the file loads on its own.
		return null;
	}
	
}
