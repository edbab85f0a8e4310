/*
 * Builds map effects from a numeric type, a position and an optional text argument. createEffect
 * reads dusk and dawn from the simulation's season, picks the effect class for the type, centres
 * and scales the sprites it builds and tints most of them. Effects that listen for events are
 * added to the simulation's event handlers before being returned. The factory is a lazily created
 * singleton that fetches its two light regions once; reset drops it so the next getInstance builds
 * a new one.
 */
package se.ralnora.shadowtree.lanes.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.effects2.Renderable;

public class EffectFactory {
	private static EffectFactory instance;

	private final TextureRegion lightTexture;
	private final TextureRegion shadowLightTexture;
	private final Color warmColor;
	private final Color coolColor;
	private final Color paleColor;
	private final Color whiteColor;
	private final Color goldColor;
	private final Color faintColor;

	private EffectFactory() {
		// Both regions are fetched once when the singleton is built, and every sprite case uses
		// one of them.
		this.lightTexture = TrafficTextures.getInstance().getRegion("extra_light");
		this.shadowLightTexture = TrafficTextures.getInstance().getRegion("extra_light_ds");
		this.warmColor = new Color(1f, 0.8f, 0.2f, 1f);
		this.coolColor = new Color(0.6f, 0.9f, 1f, 0.7f);
		this.paleColor = new Color(1f, 1f, 1f, 0.7f);
		this.whiteColor = new Color(1f, 1f, 1f, 0.6f);
		this.goldColor = new Color(1f, 0.78f, 0f, 0.6f);
		this.faintColor = new Color(1f, 1f, 1f, 0.5f);
	}

	public static EffectFactory getInstance() {
		if (instance == null)
			instance = new EffectFactory();

		return instance;
	}

	/**
	 * Reports whether a type reads a comma-separated argument whose first field is handled apart
	 * from the rest: 22 reads a direction there, while 23 and 25 skip it.
	 */
	public static boolean hasTextArgs(int id) {
		switch (id) {
			case 22:
			case 23:
			case 25:
				return true;
		}

		return false;
	}

	/**
	 * Returns null for type 19, for any type outside 0 to 25, for smoke types 1 and 17 when smoke
	 * is off, and for 23 or 25 with the wrong field count. Numeric text for types 4, 5, 7, 8, 15
	 * and 24 is parsed with no catch, so non-numeric text throws NumberFormatException.
	 */
	public Renderable createEffect(int x, int y, int type, String textArgs, LaneSimulation sim) {
		// The season's dusk and dawn hours feed the TimedFadeSprite types. Type 6 passes the fixed values 2, 5,
		// 18 and 22 instead.
		int dusk = sim.getClock().getSeason().getDusk();
		int dawn = sim.getClock().getSeason().getDawn();

		switch (type) {
			case 0:
				LayerActor sprite = new TimedFadeSprite(1024, lightTexture, sim.getClock(), dusk, dawn, -1, -1, 0.5f);
				sprite.setScale(1.3f);
				// The same setOrigin()/setPosition() placement, based on half of getRegionWidth() and getRegionHeight(), repeats in every
				// sprite case below.
				sprite.setOrigin(lightTexture.getRegionWidth() / 2, lightTexture.getRegionHeight() / 2);
				// Region sizes are ints halved with integer division, so a 65-pixel region gets
				// origin 32, and scaling happens around that centre.
				sprite.setPosition((x - sprite.getOriginX()), (y - sprite.getOriginY()));
				sprite.setColor(warmColor);
				return sprite;
			case 1:
				if (GameSettings.getInstance().isSmoke())
					return new SmokePuffs(true, 1, x, y, Color.WHITE);
				else
					return null;
			case 2:
				sprite = new TimedFadeSprite(1024, lightTexture, sim.getClock(), dusk, dawn, -1, -1, 0.5f);
				sprite.setScale(1.4f);
				sprite.setOrigin(lightTexture.getRegionWidth() / 2, lightTexture.getRegionHeight() / 2);
				sprite.setPosition(x - sprite.getOriginX(), y - sprite.getOriginY());
				sprite.setColor(coolColor);
				return sprite;
			case 3:
				sprite = new TimedFadeSprite(1024, lightTexture, sim.getClock(), dusk, dawn, -1, -1, 0.5f);
				sprite.setScale(1.4f);
				sprite.setOrigin(lightTexture.getRegionWidth() / 2, lightTexture.getRegionHeight() / 2);
				sprite.setPosition(x - sprite.getOriginX(), y - sprite.getOriginY());
				sprite.setColor(paleColor);
				return sprite;
			case 4:
				return new WaveEffect(x, y, textArgs.length() > 0 ? Integer.parseInt(textArgs) : 0, 0);
			case 5:
				return new WaveEffect(x, y, textArgs.length() > 0 ? Integer.parseInt(textArgs) : 0, 4);
			case 6:
				sprite = new TimedFadeSprite(256, lightTexture, sim.getClock(), 2, 5, 18, 22, 0.5f);
				sprite.setScale(1.6f);
				sprite.setOrigin(lightTexture.getRegionWidth() / 2, lightTexture.getRegionHeight() / 2);
				sprite.setPosition(x - sprite.getOriginX(), y - sprite.getOriginY());
				sprite.setColor(whiteColor);
				return sprite;
			case 7:
				// Type 7 reads its text as the blink interval in seconds, 1 when empty.
				sprite = new Blinker(1024, lightTexture, (textArgs.length() > 0) ? Float.parseFloat(textArgs)
						: 1f);
				sprite.setScale(1.1f);
				sprite.setOrigin(lightTexture.getRegionWidth() / 2, lightTexture.getRegionHeight() / 2);
				sprite.setPosition(x - sprite.getOriginX(), y - sprite.getOriginY());
				sprite.setColor(Color.RED);
				return sprite;
			case 8:
				sprite = new TimedFadeSprite(1024, lightTexture, sim.getClock(), dusk, dawn, -1, -1, 0.5f);
				sprite.setScale(0.6f);
				sprite.setOrigin(lightTexture.getRegionWidth() / 2, lightTexture.getRegionHeight() / 2);
				sprite.setPosition(x - sprite.getOriginX(), y - sprite.getOriginY());
				sprite.setColor(coolColor);
				// Type 8 reads its text as an integer rotation, 0 when empty.
				sprite.setRotation((textArgs.length() > 0) ? Integer.parseInt(textArgs)
						: 0f);
				return sprite;
			case 9:
				// Up to two comma-separated fields go to HighlightSprite; a single field leaves
				// the second argument null.
				String[] args = textArgs.split(",");
				HighlightSprite hsprite = new HighlightSprite(1024, lightTexture, args.length > 0 ? args[0]
						: null, args.length > 1 ? args[1] : null);
				hsprite.setScale(0.6f);
				hsprite.setOrigin(lightTexture.getRegionWidth() / 2, lightTexture.getRegionHeight() / 2);
				hsprite.setPosition(x - hsprite.getOriginX(), y - hsprite.getOriginY());
				// Registered as an event handler so it receives simulation messages; types 11, 12
				// and 14 are registered the same way.
				sim.getEventHandlers().add(hsprite);
				return hsprite;
			case 10:
				sprite = new TimedFadeSprite(256, lightTexture, sim.getClock(), dusk, dawn, -1, -1, 0.5f);
				sprite.setScale(1.4f);
				sprite.setOrigin(lightTexture.getRegionWidth() / 2, lightTexture.getRegionHeight() / 2);
				sprite.setPosition(x - sprite.getOriginX(), y - sprite.getOriginY());
				sprite.setColor(whiteColor);
				return sprite;
			case 12:
			case 11:
				args = textArgs.split(",");
				// Each comma-separated field becomes a message prefix the signal reacts to; type
				// 12 starts its blink visible and type 11 hidden, both with a 0.4 s period.
				BlinkingSignal bsprite = new BlinkingSignal(lightTexture, args, 0.4f, type == 12);
				bsprite.setScale(0.8f);
				bsprite.setOrigin(lightTexture.getRegionWidth() / 2, lightTexture.getRegionHeight() / 2);
				bsprite.setPosition(x - bsprite.getOriginX(), y - bsprite.getOriginY());
				sim.getEventHandlers().add(bsprite);
				return bsprite;
			case 13:
				return new RippleEffect(x, y, sim.getClock());
			case 14:
				args = textArgs.split(",");
				TrainIconController trainIcon = new TrainIconController(x, y, args, sim);
				sim.getEventHandlers().add(trainIcon);
				return trainIcon;
			case 15:
				// Type 15 blinks every 0.7 s and reads its text as a starting time offset, so
				// neighbours given different offsets blink out of step.
				sprite = new Blinker(1024, lightTexture, 0.7f, (textArgs.length() > 0) ? Float.parseFloat(textArgs)
						: 0);
				sprite.setScale(0.4f);
				sprite.setOrigin(lightTexture.getRegionWidth() / 2, lightTexture.getRegionHeight() / 2);
				sprite.setPosition(x - sprite.getOriginX(), y - sprite.getOriginY());
				sprite.setColor(goldColor);
				return sprite;
			case 16:
				sprite = new TimedFadeSprite(1024, shadowLightTexture, sim.getClock(), dusk, dawn, -1, -1, 0.5f);
				sprite.setScale(1.8f);
				sprite.setOrigin(shadowLightTexture.getRegionWidth() / 2, shadowLightTexture.getRegionHeight() / 2);
				sprite.setPosition(x - sprite.getOriginX(), y - sprite.getOriginY());
				sprite.setColor(coolColor);
				return sprite;
			case 17:
				if (GameSettings.getInstance().isSmoke())
					return new SmokePuffs(true, 0.6f, x, y, faintColor);
				else
					return null;
			case 18:
				return new ArrowIndicator(x, y);
			case 19:
				return null;
			case 20:
				return new SparkleCluster(x, y);
			case 21:
				// A missing or invalid angle is ignored and stays 0.
				int angle = 0;
				try {
					angle = Integer.parseInt(textArgs);
				} catch (Exception ex) {
				}
				return new SmokeEffect(false, 5, x, y, Color.WHITE,
						angle);
			case 22:
				String[] strings = textArgs.split(",");
				int direction = 0;
				try {
					// A missing or non-integer first field is caught and leaves direction 0.
					direction = Integer.parseInt(strings[0]);
				} catch (Exception ex) {
				}
				int index = textArgs.indexOf(",");
				// Everything after the first comma is the list of node ids, so "90,4,7" gives
				// direction 90 and ids "4" and "7".
				String railEndsNames = (index > -1) ? textArgs.substring(index + 1, textArgs.length()) : "";
				strings = railEndsNames.split(",");
				return new SwitchIndicator(false, 5, x, y, strings, Color.WHITE,
						direction);
			case 23:
				index = textArgs.indexOf(",");
				// The first field is dropped and exactly three remaining fields are required:
				// "x,a,b,c" passes a, b and c.
				String ripplePoints = (index > -1) ? textArgs.substring(index + 1, textArgs.length()) : "";
				strings = ripplePoints.split(",");
				if (strings.length == 3)
					return new RippleTrail(strings);
				return null;
			case 24:
				float val = (textArgs.length() > 0) ? Float.parseFloat(textArgs) : 0;
				// Maps an argument in 0..1 onto -0.7..0.7: 0 gives -0.7, 0.5 gives 0, 1 gives 0.7.
				val = -0.7f + 1.4f * val;
				MarkerSprite slidingSprite = new MarkerSprite(1024, lightTexture, 0.7f, val);
				slidingSprite.setScale(0.4f);
				slidingSprite.setOrigin(lightTexture.getRegionWidth() / 2, lightTexture.getRegionHeight() / 2);
				slidingSprite.setPosition(x - slidingSprite.getOriginX(), y - slidingSprite.getOriginY());
				slidingSprite.setColor(goldColor);
				return slidingSprite;
			case 25:
				index = textArgs.indexOf(",");
				ripplePoints = (index > -1) ? textArgs.substring(index + 1, textArgs.length()) : "";
				strings = ripplePoints.split(",");
				// Same shape as type 23, but exactly two fields must follow the first.
				if (strings.length == 2)
					return new TrailEffect(strings);
				return null;
		}

		return null;
	}

	public void reset() {
		// Only clears the cached instance; effects already created keep their textures and
		// colours.
		instance = null;
	}
}
