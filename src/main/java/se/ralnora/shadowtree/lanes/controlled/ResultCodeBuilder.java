/*
 * Packs the version, the portrait share of play time, the sound and vibration flags, frame rates
 * and screen size into a bit string, which is appended to the device id after a dash.
 */
package se.ralnora.shadowtree.lanes.controlled;

import com.badlogic.gdx.Gdx;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.effects2.BitWriter;

public class ResultCodeBuilder {

    public static String buildResultCode() {
        final int deviceFps = Math.max(0, Math.round(GameSettings.getInstance().getTimeStats().getDeviceFps()));
        final int worldFps = Math.max(0, Math.round(GameSettings.getInstance().getTimeStats().getFps()));
        final int portrait = GameSettings.getInstance().getPortraitMinutes();
        // For example, 30 portrait and 90 landscape minutes give 25; with no minutes at all, 0/0
        // is NaN and casts to 0.
        final int portraitPercent = (int) ((float) portrait / (portrait + GameSettings.getInstance().getLandscapeMinutes()) * 100f);

        BitWriter writer = new BitWriter();
        // The field widths add up to 53 bits.
        writer.write(GameSettings.getInstance().getVersion(), 8);
        writer.write(portraitPercent, 7);
        writer.writeBit(Game.getInstance().isSoundEnabled());
        writer.writeBit(GameSettings.getInstance().isVibrate());
        writer.write(worldFps, 7);
        writer.write(deviceFps, 7);
        writer.write(Gdx.graphics.getWidth(), 11);
        writer.write(Gdx.graphics.getHeight(), 11);
        return GameSettings.getInstance().getDeviceId() + "-" + writer.toRadixString(5, 32);
    }

}
