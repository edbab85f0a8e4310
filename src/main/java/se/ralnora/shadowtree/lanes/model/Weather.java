/*
 * Runs a day clock counted in minutes. The sky colour is interpolated between hourly keyframes of
 * the active season, and the weather tints the sky, plays sound groups and spawns pooled
 * particles. update moves the clock one minute per 0.1 of unpaused delta and fires scheduled
 * events as their minute passes. It then lets the weather type update and spawn particles at its
 * interval, and steps and drops dead particles. start resets the season, keyframe position,
 * weather and particles, and the constructor calls it. The season and listener are static, so
 * every instance and the WeatherType constants share them.
 */
package se.ralnora.shadowtree.lanes.model;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.effects.DriftingCloud;

public class Weather {
	/**
	 * Called by DYNAMIC each time it picks the weather it will move to next.
	 */
	public interface WeatherListener {
		public void onWeatherChanged(WeatherType type);
	}
	
	/**
	 * Runs at most once per day: advance fires it when the clock reaches its minute, and the day
	 * wrap re-arms it. seekTo marks it fired if its minute is already behind the new time.
	 */
	public static abstract class ScheduledEvent {
		private long time;
		private boolean fired = false;
		
		public abstract void fire();
	}
	
	/**
	 * Node in a circular list of sky colours; span is the number of hours until the next node.
	 */
	private static class Keyframe {
		private Keyframe next;
		private int span;
		
		private Color color;
		private int hour;
		private byte blend;
		
		public Keyframe(Color color, int hour, byte blend) {
			this.color = color;
			this.hour = hour;
			if (blend > 16) {
				this.blend = 16;
			} else {
				this.blend = blend;
			}
		}
		
		public void setNext(Keyframe keyframe) {
			next = keyframe;
			// The hour count wraps past midnight, so from hour 23 to hour 4 the span is 4 + 24 -
			// 23 = 5.
			span = (next.hour < hour ? next.hour + 24 : next.hour) - hour;
		}
	}
	
	/**
	 * Each constant supplies a spawn interval, sound, sky tint, light factor and particle factory.
	 * A constant keeps its own particle pool. update spawns only while the interval is above zero,
	 * so CLEAR's -1 spawns nothing.
	 */
	public enum WeatherType {
		/* This could be done with OOP instead */
		CLEAR(-1f) {
			@Override
			Particle createParticle() {
				return null;
			}
			
			@Override
			float getMaxDuration() {
				return clearDuration;
			}
		},
		
		/**
		 * Thunder alternates between two phases: a wait of 3 to 23 set by reset, and a phase of
		 * 0.5 to 3 whose first 0.2 flashes the sky white. The thunder sound plays when the flash
		 * phase ends.
		 */
		THUNDER(0.02f) {
			private boolean mCurrentThunder = true;
			private float mThunderTick = 0f, mThunderMax = 0f;
			
			// Borrows RAIN's volume, light and particles; only the flash, sound timing, rate and
			// shorter duration differ.
			@Override
			float getRainAmount(float percentage) {
				return RAIN.getRainAmount(percentage);
			}
			
			@Override
			void updateWeather(float delta, float percentage) {
				mThunderTick += delta;
				
				// Leaving a flash phase calls reset and plays thunder; leaving a wait starts a new
				// flash phase. mCurrentThunder starts true with a maximum of 0, so the first
				// update goes straight into a wait.
				if (mThunderTick > mThunderMax) {
					if (mCurrentThunder) {
						reset();
						Game.getInstance().playGroup(Game.getInstance().thunder, percentage);
					} else {
						mThunderMax = 0.5f + (float) Math.random() * 2.5f;
						mCurrentThunder = true;
					}
					
					mThunderTick = 0f;
				}
				
				Game.getInstance().playGroup(Game.getInstance().rain, percentage);
			}
			
			@Override
			void tint(Color color, float percentage) {
				// During a flash, each channel is pulled toward 1 by percentage.
				if (mCurrentThunder && mThunderTick < 0.2f) {
					color.r += (1f - color.r) * percentage;
					color.g += (1f - color.g) * percentage;
					color.b += (1f - color.b) * percentage;
				} else {
					RAIN.tint(color, percentage);
				}
			}
			
			@Override
			float getLightFactor(float percentage) {
				return RAIN.getLightFactor(percentage);
			}
			
			@Override
			Particle createParticle() {
				return RAIN.createParticle();
			}
			
			@Override
			void reset() {
				mCurrentThunder = false;
				mThunderMax = 3 + ((float) Math.random() * 20);
			}
			
			@Override
			float getMaxDuration() {
				// Half of the base duration: 30 with normal settings, 1.5 in verbose mode.
				return super.getMaxDuration() / 2f;
			}
			
			@Override
			public float getParticleRate() {
				return 0.75f;
			}
		},
		
		RAIN(0.02f) {
			@Override
			float getRainAmount(float percentage) {
				// Rain strength scales the traffic volume down, so full rain (1) gives 0.
				return 1f - percentage;
			}
			
			@Override
			void updateWeather(float delta, float percentage) {
				Game.getInstance().playGroup(Game.getInstance().rain, percentage);
			}
			
			@Override
			void tint(Color color, float percentage) {
				// Percentage 0 to 1 becomes a keep factor of 1 to 0.5, so full strength pulls each
				// channel halfway toward (0.16, 0.4, 0.6). For example, r = 1 becomes 0.16 + 0.84
				// × 0.5 = 0.58.
				percentage = 1f - (percentage * 0.5f);
				color.r = 0.16f + (color.r - 0.16f) * percentage;
				color.g = 0.4f + (color.g - 0.4f) * percentage;
				color.b = 0.6f + (color.b - 0.6f) * percentage;
			}
			
			@Override
			float getLightFactor(float percentage) {
				return 1f - percentage;
			}
			
			@Override
			Particle createParticle() {
				return new RainDrop();
			}
			
			@Override
			public float getParticleRate() {
				return 0.4f;
			}
		},
		
		/**
		 * Uses the same tint and light factor as RAIN and a longer spawn interval, but no sound
		 * and the base particle rate of 0.
		 */
		SNOW(0.07f) {
			@Override
			void tint(Color color, float percentage) {
				percentage = 1f - (percentage * 0.5f);
				color.r = 0.16f + (color.r - 0.16f) * percentage;
				color.g = 0.4f + (color.g - 0.4f) * percentage;
				color.b = 0.6f + (color.b - 0.6f) * percentage;
			}
			
			@Override
			float getLightFactor(float percentage) {
				return 1f - percentage;
			}
			
			@Override
			Particle createParticle() {
				return new Snowflake();
			}
		},
		
		/**
		 * Cycles weathers. A steady spell of mCurrentWeather ends, chooseNext picks mNextWeather,
		 * and a transition lasting 6 to 12 blends toward it. The chosen weather then becomes
		 * current for minDuration plus a random share of its maximum duration.
		 */
		DYNAMIC(-1f) {
			private WeatherType mCurrentWeather, mNextWeather, mRain;
			private float mRainPercentage;
			
			private float mWeatherTick = 0, mWeatherMax = 0;
			
			private void chooseNext(boolean changing) {
				// The && binds before the ||. From a steady spell (changing false), CLEAR leads to
				// precipitation and anything else leads to CLEAR; from reset there is a 35% chance
				// of precipitation. Winter picks SNOW, otherwise 30% THUNDER and 70% RAIN.
				if (changing && Math.random() > 0.65 || !changing && mCurrentWeather == CLEAR) {
					if (season == Season.WINTER) {
						mNextWeather = SNOW;
					} else {
						if (Math.random() > 0.7) {
							mNextWeather = THUNDER;
						} else {
							mNextWeather = RAIN;
						}						
					}
				} else {
					mNextWeather = CLEAR;
				}
				
				if (listener != null) {
					listener.onWeatherChanged(mNextWeather);
				}
				
				mWeatherMax = (float) (6 + Math.random() * 6);
			}
			
			@Override
			float getSpawnInterval() {
				// During a transition the target's interval is stretched. Fading in, it shrinks
				// toward the target's own value; fading to CLEAR, the current interval grows by
				// tick / 100. For example, RAIN fading in with a maximum of 10 at tick 4 gives
				// 0.02 + 0.06 = 0.08.
				if (mNextWeather != null) {
					if (mNextWeather == CLEAR) {
						return mCurrentWeather.getSpawnInterval() + (mWeatherTick / 100f);
					}
					
					return mNextWeather.getSpawnInterval() + (mWeatherMax - mWeatherTick) / 100f;
				}
				
				return mCurrentWeather.getSpawnInterval();
			}
			
			@Override
			float getRainAmount(float percentage) {
				// Reads the type and strength saved by the last updateWeather; reset seeds them as
				// CLEAR at strength 1.
				return mRain.getRainAmount(mRainPercentage);
			}
			
			@Override
			void updateWeather(float delta, float percentage) {
				// The passed percentage is replaced during a transition. Toward CLEAR the current
				// type fades from 1 to 0, otherwise the incoming type grows from 0 to 1. mRain
				// records whose sound and light apply.
				mWeatherTick += delta;
				
				if (mNextWeather != null) {
					if (mNextWeather == CLEAR) {
						mRain = mCurrentWeather;
						percentage = 1 - (mWeatherTick / mWeatherMax);
					} else {
						mRain = mNextWeather;
						percentage = mWeatherTick / mWeatherMax;
					}
				} else {
					mRain = mCurrentWeather;
				}

				mRainPercentage = percentage;
				mRain.updateWeather(delta, mRainPercentage);
				
				// A finished steady spell starts a transition. A finished transition makes the
				// target current with a fresh duration. The tick restarts either way.
				if (mWeatherTick > mWeatherMax) {
					if (mNextWeather == null) {
						chooseNext(false);
					} else {
						mCurrentWeather = mNextWeather;
						mNextWeather = null;
						mWeatherMax = (float) (minDuration + Math.random() * mCurrentWeather.getMaxDuration());
					}
					
					mWeatherTick = 0f;
				}
			}
			
			@Override
			void tint(Color color, float percentage) {
				float current = 1f;
				
				// Fading in, only the incoming type tints, at strength tick / max. Fading to
				// CLEAR, the current type's tint weakens from 1 to 0.
				if (mNextWeather != null) {
					if (mNextWeather != CLEAR) {
						float next = mWeatherTick / mWeatherMax;
						mNextWeather.tint(color, next);
						return;
					}
					
					current = 1 - (mWeatherTick / mWeatherMax);
				}
				
				mCurrentWeather.tint(color, current);
			}
			
			@Override
			float getLightFactor(float percentage) {
				return mRain.getLightFactor(mRainPercentage);
			}
			
			@Override
			Particle obtainParticle() {
				final WeatherType producer;
				
				// Particles come from the incoming type's pool while fading in, and from the
				// current type's pool otherwise, so DYNAMIC's own createParticle is not reached
				// here.
				if (mNextWeather == null || mNextWeather == CLEAR) {
					producer = mCurrentWeather;
				} else {
					producer = mNextWeather;
				}
				
				return producer.obtainParticle();
			}
			
			@Override
			Particle createParticle() {
				return null;
			}
			
			@Override
			void reset() {
				// Restarts as a steady CLEAR at full strength and at once picks a next weather,
				// which notifies the listener and sets a new maximum. The tick is cleared
				// afterwards.
				mCurrentWeather = CLEAR;
				mRain = CLEAR;
				mRainPercentage = 1f;
				chooseNext(true);
				mWeatherTick = 0;
			}
			
			@Override
			public float getParticleRate() {
				// During a transition the target's rate is reported, including CLEAR's 0.
				if (mNextWeather != null) {
					return mNextWeather.getParticleRate();
				}
				
				return mCurrentWeather.getParticleRate();
			}
		};
		
		/**
		 * Dead particles stay in this pool and are handed out again by obtainParticle. mPoolP is
		 * the index of the last one handed out.
		 */
		protected List<Particle> mPool = new ArrayList<Particle>();
		protected int mPoolP = 0;
		protected float mSpawnInterval;
		
		WeatherType(float spawnInterval) {
			mSpawnInterval = spawnInterval;
		}
		
		float getSpawnInterval() {
			return mSpawnInterval;
		}
		
		float getRainAmount(float percentage) {
			return 1f;
		}
		
		void updateWeather(float delta, float percentage) {
			/* NOOP */
		}
		
		void tint(Color color, float percentage) {
			/* NOOP */
		}
		
		float getLightFactor(float percentage) {
			return percentage;
		}
		
		Particle obtainParticle() {
			Particle particle = null;
			
			// Scans the pool once in ring order, starting just after mPoolP. With 5 items and
			// mPoolP 3, it checks 4, 0, 1, 2, 3. An empty pool skips the loop. If no particle is
			// dead, a new one is created and added.
			for (int i = 1; i < mPool.size() + 1; i++) {
				int c = (mPoolP + i) % mPool.size();
				if (mPool.get(c).isDead()) {
					mPoolP = c;
					particle = mPool.get(c);
					break;
				}
			}
			
			if (particle == null) {
				particle = createParticle();
				mPool.add(particle);
			}
			
			// A random angle over a full turn (2π) is passed in degrees for drawing and as cos/sin
			// for movement. For example, π/2 gives 90°, cos 0 and sin 1.
			float angle = (float) (Math.random() * 6.2831855f);
			particle.spawn((float) (angle * 180f / Math.PI), (float) Math.cos(angle), (float) Math.sin(angle));
			return particle;
		}
		
		abstract Particle createParticle();
		void reset() {
			/* NOOP */
		}
		
		float getMaxDuration() {
			return defaultDuration;
		}
		
		public float getParticleRate() {
			return 0f;
		}
	};
	
	/**
	 * Each season defines seven sky keyframes through the day, plus its dawn and dusk hours. The
	 * keyframe loop is built once per constant and cached.
	 */
	public enum Season {
		SUMMER(5, 22) {
			Keyframe buildKeyframes() {
				// Night
				Keyframe one = new Keyframe(nightColor, 4, (byte) 4);
				
				// Sunrise
				Keyframe two = new Keyframe(white, 6, (byte) 10);
				Keyframe three = new Keyframe(white, 7, (byte) 16);
				Keyframe four = new Keyframe(white, 18, (byte) 16);
				Keyframe five = new Keyframe(white, 19, (byte) 11);
				Keyframe six = new Keyframe(new Color(1f, 0.90f, 0.73f, 1f), 20, (byte) 7);
				Keyframe seven = new Keyframe(nightColor, 23, (byte) 4);
				
				one.setNext(two);
				two.setNext(three);
				three.setNext(four);
				four.setNext(five);
				five.setNext(six);
				six.setNext(seven);
				seven.setNext(one);
				
				// The loop is entered at the last keyframe (hour 23 in summer), so seekTo walks
				// forward from night across midnight.
				return seven;
			}
		},
		
		WINTER(7, 19) {
			Keyframe buildKeyframes() {
				Keyframe one = new Keyframe(nightColor, 6, (byte) 4);
				
				Keyframe two = new Keyframe(white, 8, (byte) 10);
				Keyframe three = new Keyframe(white, 9, (byte) 16);
				Keyframe four = new Keyframe(white, 16, (byte) 16);
				Keyframe five = new Keyframe(white, 17, (byte) 11);
				Keyframe six = new Keyframe(new Color(1f, 0.90f, 0.73f, 1f), 18, (byte) 7);
				Keyframe seven = new Keyframe(nightColor, 20, (byte) 4);
				
				one.setNext(two);
				two.setNext(three);
				three.setNext(four);
				four.setNext(five);
				five.setNext(six);
				six.setNext(seven);
				seven.setNext(one);
				
				return seven;
			}
		};

		private static final Color white = new Color(1f, 1f, 1f, 1f);
		/**
		 * The same colour that RAIN and SNOW tint toward.
		 */
		private static final Color nightColor = new Color(0.16f, 0.40f, 0.60f, 1f);
		
		private Keyframe mLastState;
		private int mDawn;
		private int mDusk;
		
		Season(int dawn, int dusk) {
			mDawn = dawn;
			mDusk = dusk;
		}
		
		/**
		 * @return loop of keyframes
		 */
		public Keyframe getKeyframes() {
			// Built lazily on first use, so every Weather shares the same Keyframe nodes.
			if (mLastState == null) {
				mLastState = buildKeyframes();
			}
			
			return mLastState;
		}
		
		public int getDawn() {
			return mDawn;
		}
		
		public int getDusk() {
			return mDusk;
		}
		
		abstract Keyframe buildKeyframes();
	};
	
	/**
	 * currentState is the keyframe whose span holds the current hour; seekTo and getSkyColor move
	 * it. startState is the season's loop entry.
	 */
	private Keyframe currentState, startState;
	
	private WeatherType weather;
	
	/* The time with minute resolution since the start of the day */
	private long time;
	
	private DriftingCloud clouds;
	private final List<ScheduledEvent> events = new ArrayList<Weather.ScheduledEvent>();
	private float particleTimer = 0;
	/**
	 * Live particles that are drawn and stepped each frame; their objects also stay in their
	 * type's pool.
	 */
	private final List<Particle> particles = new ArrayList<Particle>();
	private float weatherTimer = 0;
	private boolean paused = false;
	/**
	 * Durations used by DYNAMIC; verbose settings shorten each of them to 3.
	 */
	private static final float minDuration = GameSettings.verbose ? 3f : 20f;
	private static final float defaultDuration = GameSettings.verbose ? 3f : 60f;
	private static final float clearDuration  = GameSettings.verbose ? 3f : 80f;
	/**
	 * getSkyColor reuses and returns this object, so each call overwrites the previous result.
	 */
	private Color skyColor = new Color(0, 0, 0, 1);
	private static WeatherListener listener;
	private static Season season;
	
	/**
	 * Minutes since midnight; 6:30 gives 390.
	 */
	public static long toTime(int hours, int minutes) {
		return hours * 60 * 1 + minutes;
	}

	/* Returns the season of this loop */
	public Season getSeason() {
		return season;
	}
	
	public Weather(long time) {
		start(time, false, WeatherType.CLEAR, Season.SUMMER);
	}
	
	/**
	 * Traffic volume is scaled by the weather's rain amount. CLEAR and SNOW give 1, and DYNAMIC
	 * gives its current blend, for example 0.5 halfway into rain. Exceptions from the sound call
	 * are caught and ignored.
	 */
	public void updateVolume(float percentage) {
		try {
			// Only played while it is neither raining nor thundering
			if (weather != WeatherType.RAIN && weather != WeatherType.THUNDER) {
				float rain = weather.getRainAmount(1f);
				Game.getInstance().playGroup(Game.getInstance().traffic, percentage * rain);
			}
		} catch (Exception e) {
			
		}
	}
	
	public void setTime(int hours, int minutes, boolean paused, WeatherType weather, Season season) {
		start(toTime(hours, minutes), paused, weather, season);
	}
	
	/**
	 * Fires each unfired event whose minute has been reached. Reaching 1440 (a full day) sets the
	 * clock to 0 and re-arms every event.
	 */
	public void advance(long minutes) {
		time += minutes;
		
		for (int i = 0; i < events.size(); i++) {
			ScheduledEvent event = events.get(i);
			if (!event.fired && event.time <= time) {
				event.fire();
				event.fired = true;
			}
		}
		
		if (time >= 1440) { // Day
			time = 0;
			for (int i = 0; i < events.size(); i++) {
				events.get(i).fired = false;
			}
		}
	}
	
	/**
	 * season and startState must be set before seekTo walks the keyframes, and reset runs after
	 * the weather is assigned so the chosen type restarts its own state.
	 */
	public void start(long time, boolean paused, WeatherType weather, Season season) {
		this.season = season;
		this.startState = season.getKeyframes();
		seekTo(time);
		this.paused = paused;
		this.weather = weather;
		this.weather.reset();
		// Drops still falling are marked dead first, so their pool slots can be reused.
		for (int i = 0; i < particles.size(); i++) {
			particles.get(i).depth = 0;
		}
		particles.clear();
		particleTimer = 0;

		// Clouds exist only when fading is enabled; render and update skip them otherwise.
		clouds = GameSettings.getInstance().isFade() ? new DriftingCloud() : null;
	}
	
	public void render(Batch batch, int layer, float percentage) {
		// Cloud alpha follows the light factor. It is full for CLEAR and falls as rain or snow
		// strength rises; at zero the clouds are not drawn.
		float lightFactor = weather.getLightFactor(1f);
		if (clouds != null && lightFactor > 0) {
			clouds.draw(batch, layer, lightFactor * percentage);
		}
		
		// Particles read the batch colour as the base for their alpha.
		batch.setColor(Color.WHITE);
		
		for (int i = 0; i < particles.size(); i++) {
			particles.get(i).draw(batch, layer, percentage);
		}
	}
	
	public void removeEvent(ScheduledEvent event) {
		events.remove(event);
	}
	
	public void addEvent(ScheduledEvent event, int hours, int minutes) {
		event.time = toTime(hours, minutes);
		events.add(event);
	}
	
	public void setListener(WeatherListener listener) {
		this.listener = listener;
	}

	/**
	 * 0.75 for thunder and 0.4 for rain; DYNAMIC passes on its target's rate.
	 */
	public float getIntensity() {
		return weather.getParticleRate();
	}
	
	public void update(float delta) {
		if (!paused) {
			// One minute passes when accumulated delta exceeds 0.1. The timer is zeroed rather
			// than reduced, so any excess is dropped.
			weatherTimer += delta;
			
			if (weatherTimer > 0.1f) {
				weatherTimer = 0;
				advance(1);
			}
		}
		
		// Types receive full strength here; DYNAMIC substitutes its own blend.
		float intensity = 1f;
		weather.updateWeather(delta, intensity);
		
		float interval = weather.getSpawnInterval();
		// The interval is re-read on each pass because DYNAMIC's changes with its tick. At most 31
		// particles are added per call, and leftover time stays in particleTimer.
		if (interval > 0) {
			particleTimer += delta;
			
			int spawned = 0;
			while (particleTimer >= weather.getSpawnInterval()) {
				particleTimer -= weather.getSpawnInterval();
				particles.add(weather.obtainParticle());
				if (++spawned > 30) break;
			}
		}
		
		// i advances only when nothing was removed, so the element shifted into slot i is not
		// skipped.
		for (int i = 0; i < particles.size();) {
			particles.get(i).update(delta);
			if (particles.get(i).isDead()) {
				particles.remove(i);
			} else {
				i++;
			}
		}
		
		if (clouds != null) {
			clouds.update(delta);
		}
	}
	
	/**
	 * Walks forward from startState to the keyframe whose span holds the current hour. For summer
	 * at 12:00 it moves 23 → 4 → 6 → 7 and stops, because 18 is not before 12. The t check stops
	 * the walk at midnight, and time must be set first because getHour reads it.
	 */
	public void seekTo(long time) {
		this.time = time;
		currentState = startState;
		
		int t = 0;
		while (currentState.next.hour < getHour() && currentState.next.hour > t) {
			t = currentState.next.hour;
			currentState = currentState.next;
		}
		
		// Events at or before the new time count as fired, so jumping ahead does not run them.
		for (int i = 0; i < events.size(); i++) {
			ScheduledEvent event = events.get(i);
			if (event.time <= time) {
				event.fired = true;
			}
		}
	}
	
	public long getTime() {
		return time;
	}
	
	/*
	 * @return minute of the hour from 0 to 59
	 */
	public int getMinute() {
		return (int) (time % 60);
	}
	
	/*
	 * @return hour of the day from 0 to 23 (wraps among these values)
	 */
	public int getHour() {
		return (int) (time / 60 % 24);
	}
	
	/**
	 * Fractional hour; 390 minutes gives 6.5.
	 */
	public float getHourFraction() {
		return (time / 60f) % 24f;
	}
	
	public Color getSkyColor() {
		// Moves at most one keyframe per call, when the clock sits in the next keyframe's hour.
		if (getHour() == currentState.next.hour) {
			currentState = currentState.next;
		}
		
		Color a = currentState.color;
		Color b = currentState.next.color;
		
		int span = currentState.span;
		// Position runs from 0 to 1 across the span. Between 7 and 18 at 12.5, it is 5.5 / 11 =
		// 0.5.
		float position = (getHourFraction() - currentState.hour) / span;
		skyColor.r = a.r + (b.r - a.r) * position;
		skyColor.g = a.g + (b.g - a.g) * position;
		skyColor.b = a.b + (b.b - a.b) * position;
		
		// The tint is applied at full strength; DYNAMIC computes its own blend.
		weather.tint(skyColor, 1.0f);
		
		return skyColor;
	}
}
