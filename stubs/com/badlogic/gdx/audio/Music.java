package com.badlogic.gdx.audio;

/** Stand-in for libGDX's Music: one streamed track. */
public interface Music {
	/** play */
	void a();

	/** pause */
	void b();

	/** stop */
	void d();

	void setLooping(boolean isLooping);

	void setOnCompletionListener(OnCompletionListener listener);

	/** dispose */
	void c();

	interface OnCompletionListener {
		/** Called when the end of a track that does not loop is reached. */
		void onCompletion(Music music);
	}
}
