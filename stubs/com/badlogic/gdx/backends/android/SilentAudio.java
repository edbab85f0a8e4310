package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

/**
 * Stand-in for the Android backend's Audio: sounds and music that play nothing but keep their
 * state (SilentSound, SilentMusic). There is no audio device or recorder.
 */
public class SilentAudio implements Audio {
	@Override
	public Sound newSound(FileHandle file) {
		// The file is ignored, so a missing file still gives a sound here, where libGDX throws.
		return new SilentSound();
	}

	@Override
	public Music newMusic(FileHandle file) {
		return new SilentMusic();
	}

	@Override
	public AudioDevice newAudioDevice(int samplingRate, boolean isMono) {
		throw new UnsupportedOperationException("no audio device");
	}

	@Override
	public AudioRecorder newAudioRecorder(int samplingRate, boolean isMono) {
		throw new UnsupportedOperationException("no audio recorder");
	}
}
