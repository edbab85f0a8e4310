/*
 * Loads every sound effect and looping sound once into a libGDX AssetManager, then routes play
 * requests, per-frame updates and the sound and music switches through one lazily created
 * singleton. The constructor reads the enabled flags from GameSettings preferences, queues every
 * group path, blocks until all are loaded, and gives each group its Sound objects by index. Music
 * is loaded only when needed: playMusic picks a random track other than the last one, and the
 * completion listener disposes and unloads it before asking for the next. release saves the flags,
 * frees everything and clears the singleton, so a later getInstance reloads all assets.
 */
package se.ralnora.shadowtree.lanes.controlled.sound;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import se.ralnora.shadowtree.lanes.GameSettings;

/**
 * Class that manages music and sound.
 */
public class Game {
	/** Singleton */
	private static Game instance;
	
	private Music music;
	private String currentTrack;
	public final SoundEffect honk = new SoundEffect(.35f, 1.0f,
			"sound/sfx/car3_honk.ogg",
			"sound/sfx/car4_honk.ogg",
			"sound/sfx/car5_honk.ogg",
			"sound/sfx/car6_honk.ogg",
			"sound/sfx/car7_honk.ogg",
			"sound/sfx/car8_honk.ogg",
			"sound/sfx/car_new_honk_1.ogg");
	public final SoundEffect crash = new SoundEffect(0f, 1.0f,
			"sound/sfx/crash_heavy.ogg",
			"sound/sfx/crash_heavy_3.ogg",
			"sound/sfx/crash_heavy_short1.ogg",
			"sound/sfx/crash_heavy_short2.ogg");
	public final SoundEffect lightCrash = new SoundEffect(0f, 1.0f,
			"sound/sfx/crash_light.ogg",
			"sound/sfx/crash_light_2.ogg",
			"sound/sfx/crash_heavy_medium1.ogg");
	public final SoundEffect thunder = new SoundEffect(0f, 1.0f,
			"sound/sfx/thunder1.ogg", 
			"sound/sfx/thunder2.ogg", 
			"sound/sfx/thunder3.ogg", 
			"sound/sfx/thunder4.ogg");
	public final SoundEffect score = new SoundEffect(0f, 1.0f,
			"sound/sfx/score.ogg");
	public final SoundEffect scoreSilent = new SoundEffect(0f, 1.0f,
			"sound/sfx/score_silent.ogg");
	public final SoundEffect star1 = new SoundEffect(0f, 1.0f,
			"sound/sfx/star1.ogg");
	public final SoundEffect star2 = new SoundEffect(0f, 1.0f,
			"sound/sfx/star2.ogg");
	public final SoundEffect star3 = new SoundEffect(0f, 1.0f,
			"sound/sfx/star3.ogg");
	public final SoundEffect click = new SoundEffect(0f, 1.0f,
			"sound/sfx/click.ogg");
	public final LoopingSound siren = new LoopingSound(1.0f, 
			"sound/sfx/siren.ogg");
	public final LoopingSound trainCrossing = new LoopingSound(1.0f, 
			"sound/sfx/train_crossing.ogg");
	public final LoopingSound train = new LoopingSound(1.0f, 
			"sound/sfx/train.ogg");
	public final LoopingSound traffic = new LoopingSound(1.0f, 
			"sound/sfx/traffic.ogg");
	public final LoopingSound rain = new LoopingSound(1.0f, 
			"sound/sfx/rain.ogg");
	
	/**
	 * Only the groups listed here are preloaded, advanced each frame and stopped. A new SoundGroup
	 * field left out of this array keeps null handles and never makes a sound.
	 */
	private final SoundGroup[] sounds = new SoundGroup[] {
			honk, crash, lightCrash, score, scoreSilent, star1, star2, star3,
			siren, train, traffic, click, trainCrossing, thunder, rain
	};
	
	/** A list of music files to play */
	private final String[] musicTracks = new String[] {
			"sound/music/airport_lounge.ogg",
			"sound/music/awesome_call.ogg",
			"sound/music/george_street_shuffle.ogg",
			"sound/music/mining_by_moonlight.ogg",
			"sound/music/shades_of_spring.ogg",
			"sound/music/dispersion_relation.ogg",
			"sound/music/no_good_layabout.ogg",
			"sound/music/intractable.ogg"
	};
	/**
	 * musicRequested records that some caller asked for music, so turning sound or music back on
	 * can restart playback. playMusic sets it and nothing here clears it.
	 */
	private boolean soundEnabled = true, musicEnabled = true, musicRequested = false;

	/**
	 * This fires only because playMusic calls setLooping(false), which lets each track end.
	 */
	private Music.OnCompletionListener musicListener = new Music.OnCompletionListener() {
		@Override
		public void onCompletion(Music o) {
			// Stops the music and unload it.
			music.stop();
			music.dispose();
			music = null;
			// The unload has to use currentTrack before playMusic runs, because playMusic
			// overwrites currentTrack with the next pick.
			assetManager.unload(currentTrack);
			
			// Immediately play another song by requesting one.
			playMusic();
		}
	};

	private final AssetManager assetManager = new AssetManager();

	private Game() {
		// Get the data for what sound and music is enabled or not.
		soundEnabled = GameSettings.getInstance().getPrefsFile()
				.getBoolean("sound", true);
		musicEnabled = GameSettings.getInstance().getPrefsFile()
				.getBoolean("music", true);
		
		// Add all files so the asset manager can preload them.
		for (int i = 0; i < sounds.length; i++) {
			String[] paths = sounds[i].getPaths();
			for (int j = 0; j < paths.length; j++) {
				assetManager.load(paths[j], Sound.class);
			}
		}
		
		// finishLoading blocks the calling thread until every queued sound is ready, so the first
		// getInstance call can stall.
		assetManager.finishLoading();
		
		// Once the files are loaded, hand each sound group its handles.
		for (int i = 0; i < sounds.length; i++) {
			String[] paths = sounds[i].getPaths();
			for (int j = 0; j < paths.length; j++) {
				// Handle j is the sound loaded from paths[j], so the random index chosen in
				// SoundGroup lines up with the path order.
				sounds[i].setHandle(j, assetManager.get(paths[j],
						Sound.class));
			}
		}
	}

	/**
	 * Retrieves the singleton instance.
	 * 
	 * @return The game instance. Can't be null.
	 */
	public static Game getInstance() {
		if (instance == null) {
			instance = new Game();
		}
		return instance;
	}

	/**
	 * Tells every sound group to adjust or stop their time elapsed.
	 * This is used to control the interval between certain sounds.
	 * 
	 * @see LoopingSound#advance(float)
	 * @see SoundEffect#advance(float)
	 * 
	 * @param delta The time that has passed since frame
	 */
	public void updateAll(float delta){
		// While sound is off nothing advances. SoundEffect cooldowns freeze, and the looping
		// sounds were already zeroed by stopSounds in setSoundEnabled.
		if(soundEnabled){
			for (int i = 0; i < sounds.length; i++) {
				sounds[i].advance(delta);
			}
		}
	}
	
	/**
	 * Plays a group of sounds. Chooses a sound effect at random.
	 * 
	 * @param sound The sound to play
	 * @param volume The volume to play the sound effect on
	 */
	public void playGroup(SoundGroup sound, float volume) {
		if (soundEnabled && sound != null) {
			sound.play(volume);
		}
	}

	/**
	 * Plays a sound with a volume depending on
	 * its coordinates.
	 *  
	 * @param sound The sound to play
	 * @param x The x coordinate
	 * @param y The y coordinate
	 */
	public void playPositional(LoopingSound sound, float x, float y){
		// Positions outside x -200 to 920 (1080 - 160) or y -200 to 1400 are dropped before any
		// volume is worked out.
		if(x < -200 || x > 1080 - 160 || y < -200)
			return;
		else if(y > 1400)
			return;
		// Calculate the volume
		// If we are very right, very left,
		// very high or very low we will not
		// hear any sound or at least very little
		float xp = Math.max(0, 1.0f - Math.abs((2 * x - 820) / 820));
		// xp is 1 at x 410 and falls linearly to 0 at x 0 and 820, while yp peaks at y 650 and
		// reaches 0 at 0 and 1300. For example, x 205 and y 650 give 0.5 × 1 = 0.5. Points inside
		// the window but past these edges, such as x -100, get 0.
		float yp = Math.max(0, 1.0f - Math.abs((2 * y - 1300) / 1300));
		
		playGroup(sound, xp * yp);
	}
	
	/**
	 * Plays a group of sounds. Chooses a sound effect
	 * at random. Also uses the default volume.
	 * 
	 * @see #playGroup(SoundGroup, float)
	 * 
	 * @param sound The group of sounds to play
	 */
	public void play(SoundEffect sound){
		playGroup(sound, 1f);
	}

	/**
	 * Sets if the sound should be enabled or not.
	 * 
	 * @param enabled If the sound should be enabled
	 */
	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
		// If a track is loaded, turning sound off pauses it and turning it on resumes it through
		// playMusic, which still respects musicEnabled. If none is loaded, a track starts only if
		// music was requested before.
		if (music != null) {
			if (!soundEnabled)
				music.pause();
			else
				playMusic();
		}else if(musicRequested){
			playMusic();
		}
		
		if(!enabled)
			stopSounds();
	}
	
	/**
	 * Plays a track. No same song two times in a row.
	 * Considers if music and sound is enabled.
	 */
	public void playMusic() {
		musicRequested = true;
		// Do not do anything if we do not want to play anything
		if(!musicEnabled || !soundEnabled)
			return;
		
		if (music == null) {
			// Get a track where we don't have it played
			// since it was the latest played one.
			String track;
			// currentTrack starts null, so the first draw is always accepted. After that the loop
			// redraws until it gets a different track, which needs at least two entries in
			// musicTracks.
			do {
				track = musicTracks[(int) (Math.random() * musicTracks.length)];
			} while (track.equals(currentTrack));

			currentTrack = track;
			assetManager.load(currentTrack, Music.class);
			// This blocks too, so starting a new track stalls the caller until its asset is ready.
			assetManager.finishLoading();
			music = assetManager.get(currentTrack, Music.class);
			music.setLooping(false);
			music.setOnCompletionListener(musicListener);
		}
		// Also reached when a track is already loaded, which resumes a paused track instead of
		// loading a new one.
		music.play();
	}

	/**
	 * Sets if the music should be enabled or not.
	 * 
	 * @param enabled If music should be enabled
	 */
	public void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
		// Turning music off only pauses, so the loaded track stays in place and a later enable
		// resumes it through playMusic.
		if (!musicEnabled) {
			if (music != null)
				music.pause();
		}else if(musicRequested){
			playMusic();
		}
	}

	/**
	 * @return If music is enabled.
	 */
	public boolean isMusicEnabled() {
		return musicEnabled;
	}

	/**
	 * Stops all the sound groups.
	 */
	public void stopSounds() {
		for (int i = 0; i < sounds.length; i++) {
			sounds[i].stop();
		}
	}

	/**
	 * @return If sound is enabled.
	 */
	public boolean isSoundEnabled() {
		return soundEnabled;
	}
	
	/**
	 * Releases the asset manager, music and sound loops.
	 * Saves the game settings.
	 */
	public void release(){
		saveSettings();
		if (music != null) { // Release the music
			music.stop();
			music.dispose();
			music = null;
		}

		assetManager.clear();

		for (int i = 0; i < sounds.length; i++) {
			sounds[i].unload();
		}

		assetManager.dispose();

		// With the singleton cleared, the next getInstance builds a new Game, rereading the
		// preferences and reloading every sound.
		instance = null;
	}

	/** Stores if sound and music is enabled in the preference object. */
	public void saveSettings(){
		// Writes under the same "sound" and "music" keys that the constructor reads back.
		GameSettings.getInstance().getPrefsFile().putValue("sound", soundEnabled);
		GameSettings.getInstance().getPrefsFile().putValue("music", musicEnabled);
	}
}
