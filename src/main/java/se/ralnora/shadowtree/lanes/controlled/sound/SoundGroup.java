/*
 * Base for sets of sounds: holds the asset paths and a matching array of loaded Sound handles,
 * filled by index through setHandle. play picks a uniformly random index and hands it to the
 * subclass's playVoice. stop halts every handle, while unload also disposes and nulls them, which
 * leaves the group silent until handles are set again.
 */
package se.ralnora.shadowtree.lanes.controlled.sound;

import com.badlogic.gdx.audio.Sound;

/**
 * Helper class to make it easier to create sound pools.
 * 
 */
public abstract class SoundGroup {
	private final String[] paths;
	protected Sound[] handles;
	
	/**
	 * Constructs a sound group with a collection of paths.
	 * 
	 * @param paths Array of paths for this sound group
	 */
	public SoundGroup(String... paths) {
		this.paths = paths;
		handles = new Sound[this.paths.length];
	}
	
	protected void play(float volume){
		playVoice(volume, pickRandomIndex());
	}
	
	protected abstract void playVoice(float volume, int index);
	
	public void setHandle(int i, Sound sound){
		if(handles != null)
			handles[i] = sound;
	}
	
	public String[] getPaths(){
		return paths;
	}
	
	public void unload(){
		if(handles != null){
			for (int i = 0; i < handles.length; i++) {
				if(handles[i] != null){
					handles[i].stop();
					handles[i].dispose();
					handles[i] = null;
				}
			}
		}
	}
	
	protected abstract void advance(float delta);
	
	protected void stop(){
		if(handles != null){
			for (int i = 0; i < handles.length; i++) {
				if(handles[i] != null){
					handles[i].stop();
				}
			}
		}
	}
	
	public int pickRandomIndex(){
		// Math.random is always below 1, so with three paths a draw of 0.7 gives index 2 and the
		// result never reaches paths.length.
		return (int) (Math.random() * paths.length);
	}
}
