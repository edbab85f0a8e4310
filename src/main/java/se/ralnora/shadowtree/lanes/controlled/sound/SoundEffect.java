/*
 * Plays one randomly chosen clip at a fixed base volume times the requested volume, and ignores
 * requests that arrive within interval seconds of the last clip played. advance adds frame time
 * only until the interval is reached. elapsed starts at the interval, so the first request always
 * plays.
 */
package se.ralnora.shadowtree.lanes.controlled.sound;

/**
 * A general sound effect.
 * 
 */
public class SoundEffect extends SoundGroup {
	private float elapsed = 0.0f;
	private final float volume;
	private final float interval; // Minimal time between each sound

	/**
	 * Constructs some sound effects.
	 * 
	 * @param paths Paths to the sound effect files
	 */
	public SoundEffect(float interval, float volume, String... paths) {
		super(paths);
		this.volume = volume;
		this.interval = interval;
		this.elapsed = interval;
	}

	@Override
	protected void playVoice(float volume, int index) {
		// Only play if we are past the interval.
		if (elapsed >= interval) {
			// Stopping the whole group first means a new clip cuts off any clip of this effect
			// that is still playing.
			stop();
			if (handles != null && handles[index] != null) {
				handles[index].play(this.volume * volume);
				elapsed = 0.0f;
			}
		}
	}

	@Override
	protected void advance(float delta) {
		if(elapsed < interval)
			elapsed += delta;
	}
}
