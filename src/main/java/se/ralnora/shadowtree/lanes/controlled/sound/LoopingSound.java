/*
 * Keeps a looped sound playing while requests keep coming, at the loudest requested volume, and
 * lets that volume fade each frame until it is silent. playVoice only raises the target volume,
 * clamped to the range 0 to maxVolume. advance starts the single loop or updates its volume, then
 * subtracts half a unit per second and stops the loop once the volume reaches zero.
 */
package se.ralnora.shadowtree.lanes.controlled.sound;

/**
 * A looping sound whose volume fades out over time.
 * 
 */
public class LoopingSound extends SoundGroup {
	private long playbackId = -1;
	private float volume = 0.0f;
	private final float maxVolume;

	/**
	 * Constructs a looping sound with the given path.
	 * 
	 * @param maxVolume The maximal volume of the sound.
	 * @param path Path to the sound file.
	 */
	public LoopingSound(float maxVolume, String path) {
		super(path);
		this.maxVolume = maxVolume;
	}

	@Override
	protected void playVoice(float volume, int index) {
		if(volume < 0.0f) volume = 0.0f;
		else if(volume > maxVolume) volume = maxVolume;
			
		if (volume > this.volume)
			this.volume = volume;
	}
	
	@Override
	protected void advance(float delta) {
		// Check if we should play or not
		if (volume > 0.0f && handles != null) {
			// Resume or play
			if(handles[0] != null){
				if(playbackId != -1)
					handles[0].setVolume(playbackId, volume);
				else if(volume > 0.0f)
					playbackId = handles[0].loop(volume);
			}

			// At 0.5 per second, a request at 1.0 fades out in 2 seconds unless it is renewed. A
			// 0.016-second frame takes off 0.008.
			volume -= 0.5 * delta;
		} else {
			// Stop sound as we have nothing to do with it
			if(playbackId != -1){
				stop();
			}
		}
	}

	@Override
	protected void stop() {
		super.stop();
		volume = 0f;
		// Resetting playbackId to -1 makes the next advance start a fresh loop instead of
		// adjusting a stopped one.
		playbackId = -1;
	}
}
