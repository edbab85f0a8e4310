/*
 * Builds one shared set of libGDX drawing assets from three image files: a sprite sheet cut into
 * named map entries and public final fields, a GUI sheet that also yields two nine-patch button
 * drawables, and a font page from which five scaled copies of one bitmap font are made. The
 * private constructor loads everything in a fixed sequence, reusing one local Texture variable for
 * each file and recording each texture in the textures array so dispose can release it.
 * getInstance creates the object on first use, and dispose clears it so that a later getInstance
 * loads everything again. The nested VehicleSprites cuts a vertical stack of rows for each of
 * eighty vehicle entries and picks random colors from its palettes. The string lookups log a
 * SEVERE message and return null for unknown names, so callers must handle null.
 */
package se.ralnora.shadowtree.lanes.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import se.ralnora.shadowtree.lanes.obstacles.Palette;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads the shared textures, regions, drawables and fonts once and hands them
 * out through TrafficTextures.getInstance(). Named entries are looked up with
 * getRegion, getDrawable and getFont; dispose releases the textures and fonts.
 */
public class TrafficTextures {

    /**
     * Every lookup failure in this class is reported through this named java.util.logging logger
     * at SEVERE level rather than thrown.
     */
    private final static Logger logger = Logger.getLogger("trafficlaneslogger");

    /**
     * Holds the single shared object. It stays null until the first getInstance call, and dispose
     * sets it back to null.
     */
    private static TrafficTextures instance = null;

    /**
     * The constructor fills only slots 0 to 2. dispose walks all eight slots and skips the null
     * ones.
     */
    private Texture[] textures = new Texture[8];
    /**
     * Name-keyed sprite regions filled by the constructor and read through getRegion. dispose sets
     * this to null, after which getRegion logs and returns null.
     */
    private Map<String, TextureRegion> regions;
    /**
     * Holds the two nine-patch button drawables. These are read by getDrawable and by the
     * constructor itself when it builds buttonStyle.
     */
    private Map<String, Drawable> drawables;
    /**
     * Holds the five tratex fonts. dispose disposes each one before setting the map to null.
     */
    private Map<String, BitmapFont> fonts;

    /**
     * The maps must exist before any put or get call below. getDrawable and getFont are also
     * called near the end of this constructor, so the maps have to be filled before that point.
     */
    private TrafficTextures() {
        regions = new HashMap<>();
        drawables = new HashMap<>();
        fonts = new HashMap<>();

        // The single local variable is reassigned to each texture in turn. Every region cut below
        // it comes from whichever texture it holds at that moment.
        Texture image;
        image = new Texture(Gdx.files.internal("images/vehiclesSpecial.png"));
        // Linear filtering for both minification and magnification gives smooth results when
        // regions are drawn at non-native sizes. Each of the three textures gets the same setting.
        image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textures[0] = image;
        // Each region is an x, y, width, height rectangle in pixels on the sprite sheet, passed
        // through createRegion, so it is flipped vertically.
        regions.put("extra_smoke", createRegion(image, 132, 447, 64, 64));
        regions.put("extra_smoke2", createRegion(image, 398, 395, 30, 30));
        // The same TextureRegion object is stored both in this public field and under
        // "extra_light" in the map, so both names refer to one instance.
        this.extraLightGlow = createRegion(image, 1, 381, 130, 130);
        regions.put("extra_light", this.extraLightGlow);
        regions.put("extra_light_ds", createRegion(image, 310, 395, 87, 87));
        regions.put("extra_wave", createRegion(image, 237, 483, 201, 28));
        regions.put("extra_water", createRegion(image, 506, 395, 3, 3));
        // Like extraLightGlow, this single region object is reachable both through the field and
        // through the map key "extra_indicator".
        this.extraIndicator = createRegion(image, 398, 442, 40, 40);
        regions.put("extra_indicator", this.extraIndicator);
        regions.put("extra_oweffect", createRegion(image, 439, 419, 92, 92));
        regions.put("sirenlight", createRegion(image, 598, 409, 102, 102));
        // Some regions, such as largeGlow, trafficLightDot and trafficLightStrip, are stored only
        // in public fields and never in the map, so getRegion cannot find them by name.
        this.largeGlow = createRegion(image, 842, 429, 82, 82);
        this.trafficLight = createRegion(image, 184, 335, 22, 22);
        regions.put("tl", this.trafficLight);
        this.trafficLightDot = createRegion(image, 856, 282, 22, 22);
        this.trafficLightStrip = createRegion(image, 811, 282, 44, 22);
        // Traffic-light regions are 22 by 22 pixels, laid out at a step of 23 pixels along rows at
        // y = 335, 358, 381 and 404. That step is the 22-pixel width plus a one-pixel gap.
        regions.put("tlg", createRegion(image, 161, 335, 22, 22));
        regions.put("tlggreen", createRegion(image, 161, 335, 22, 22));
        regions.put("tlgf", createRegion(image, 207, 335, 22, 22));
        regions.put("tlgfgreen", createRegion(image, 230, 335, 22, 22));
        regions.put("tlglr", createRegion(image, 253, 335, 22, 22));
        regions.put("tlglrgreen", createRegion(image, 276, 335, 22, 22));
        regions.put("tlglf", createRegion(image, 192, 358, 22, 22));
        regions.put("tlglfgreen", createRegion(image, 215, 358, 22, 22));
        regions.put("tlgfr", createRegion(image, 238, 358, 22, 22));
        regions.put("tlgfrgreen", createRegion(image, 261, 358, 22, 22));
        regions.put("tlgl", createRegion(image, 194, 381, 22, 22));
        regions.put("tlglgreen", createRegion(image, 217, 381, 22, 22));
        regions.put("tlgr", createRegion(image, 240, 381, 22, 22));
        regions.put("tlgrgreen", createRegion(image, 263, 381, 22, 22));
        regions.put("tlglfr", createRegion(image, 194, 404, 22, 22));
        regions.put("tlglfrgreen", createRegion(image, 217, 404, 22, 22));
        // getHeadlight(true) builds "headlight" plus an index from 0 to 4, so these five keys must
        // stay numbered 0 through 4. Adding a sixth entry also requires changing the multiplier 5
        // in getHeadlight.
        regions.put("headlight0", createRegion(image, 1, 353, 39, 27));
        regions.put("headlight1", createRegion(image, 41, 353, 39, 27));
        regions.put("headlight2", createRegion(image, 81, 353, 39, 27));
        regions.put("headlight3", createRegion(image, 121, 353, 39, 27));
        regions.put("headlight4", createRegion(image, 197, 484, 39, 27));
        // getHeadlight(false) picks only index 0 or 1, so exactly these two "headlightS" keys are
        // reachable through it.
        regions.put("headlightS0", createRegion(image, 1, 333, 39, 19));
        regions.put("headlightS1", createRegion(image, 41, 333, 39, 19));
        // The keys "hand", "stop", "wait" and "toplight0" are plain map entries. They are reached
        // only through getRegion with their exact names.
        regions.put("hand", createRegion(image, 691, 409, 70, 70));
        regions.put("stop", createRegion(image, 240, 404, 22, 22));
        regions.put("wait", createRegion(image, 263, 404, 22, 22));
        regions.put("toplight0", createRegion(image, 197, 460, 23, 23));
        // getBloodSplat builds "blood" plus an index from 0 to 4, so these five keys must keep
        // that numbering. Adding another entry also means updating the multiplier 5 there.
        regions.put("blood0", createRegion(image, 132, 392, 30, 29));
        regions.put("blood1", createRegion(image, 132, 422, 30, 24));
        regions.put("blood2", createRegion(image, 163, 420, 30, 26));
        regions.put("blood3", createRegion(image, 163, 390, 30, 29));
        regions.put("blood4", createRegion(image, 161, 358, 30, 31));
        // The six banner regions share a height of 23 pixels, except wideBanner6, which is 25
        // pixels tall. Their widths range from 86 to 136 pixels.
        this.wideBanner1 = createRegion(image, 666, 488, 86, 23);
        this.wideBanner2 = createRegion(image, 811, 305, 117, 23);
        this.wideBanner3 = createRegion(image, 925, 429, 98, 23);
        this.wideBanner4 = createRegion(image, 925, 453, 98, 23);
        this.wideBanner5 = createRegion(image, 929, 305, 86, 23);
        this.wideBanner6 = createRegion(image, 879, 279, 136, 25);
        // pixelDot and arrowTick are small regions near the sheet's left edge and are exposed only
        // through public fields.
        this.pixelDot = createRegion(image, 1, 60, 5, 5);
        this.arrowTick = createRegion(image, 11, 52, 11, 6);
        // Eight frames of 8 by 8 pixels, taken at x = 429, 438 and so on up to 492. The step is 9
        // pixels, one frame width plus a one-pixel gap, and the array index is the frame order.
        this.pointerFrames = new TextureRegion[]{
                createRegion(image, 429, 410, 8, 8),
                createRegion(image, 438, 410, 8, 8),
                createRegion(image, 447, 410, 8, 8),
                createRegion(image, 456, 410, 8, 8),
                createRegion(image, 465, 410, 8, 8),
                createRegion(image, 474, 410, 8, 8),
                createRegion(image, 483, 410, 8, 8),
                createRegion(image, 492, 410, 8, 8)
        };
        // Three 22 by 22 pieces at x = 197, 220 and 243, each 23 pixels apart, all on row y = 427.
        this.cornerPieces = new TextureRegion[3];
        this.cornerPieces[0] = createRegion(image, 197, 427, 22, 22);
        this.cornerPieces[1] = createRegion(image, 220, 427, 22, 22);
        this.cornerPieces[2] = createRegion(image, 243, 427, 22, 22);
        // dot is a 2 by 2 region in the top-left corner area of the sheet.
        this.dot = createRegion(image, 1, 20, 2, 2);

        // The arguments after the two palettes are, in order: thirdPart, halvesIncluded,
        // fourthPart, mirrored, headlightLeft and fifthPart. For vehicleSprite01 (y = 1, h = 15,
        // row pitch 16), the parts land at first 1, second 17, third 33, halves 49 and fourth 65.
        // That stack ends at 80, which is why the next band of entries starts at y = 81.
        this.vehicleSprite01 = new VehicleSprites(image, 41, 1, 36, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite02 = new VehicleSprites(image, 78, 1, 36, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite03 = new VehicleSprites(image, 115, 1, 31, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite04 = new VehicleSprites(image, 147, 1, 36, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite05 = new VehicleSprites(image, 184, 1, 43, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite06 = new VehicleSprites(image, 228, 1, 37, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite07 = new VehicleSprites(image, 266, 1, 33, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite08 = new VehicleSprites(image, 300, 1, 35, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite09 = new VehicleSprites(image, 336, 1, 37, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite10 = new VehicleSprites(image, 1, 81, 36, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite11 = new VehicleSprites(image, 38, 81, 34, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite12 = new VehicleSprites(image, 528, 81, 35, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite13 = new VehicleSprites(image, 374, 1, 43, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        // vehicleSprite14 sits in the car rows but uses ROAD_COLORS, so pickRandomColor and
        // randomizeTint draw from that palette instead of CAR_COLORS.
        this.vehicleSprite14 = new VehicleSprites(image, 82, 161, 36, 15, Palette.ROAD_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite15 = new VehicleSprites(image, 234, 81, 36, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite16 = new VehicleSprites(image, 271, 81, 37, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite17 = new VehicleSprites(image, 1, 161, 38, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite18 = new VehicleSprites(image, 159, 161, 39, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite19 = new VehicleSprites(image, 199, 161, 37, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite20 = new VehicleSprites(image, 237, 161, 39, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite21 = new VehicleSprites(image, 277, 161, 36, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite22 = new VehicleSprites(image, 314, 161, 34, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite23 = new VehicleSprites(image, 349, 161, 34, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite24 = new VehicleSprites(image, 384, 161, 33, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite25 = new VehicleSprites(image, 418, 161, 36, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite26 = new VehicleSprites(image, 564, 81, 38, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite27 = new VehicleSprites(image, 501, 1, 38, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite28 = new VehicleSprites(image, 540, 1, 39, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite29 = new VehicleSprites(image, 683, 81, 34, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite30 = new VehicleSprites(image, 678, 161, 35, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        // Entries from here onward take their main colors from other palettes, such as
        // WHITE_PALETTE, BUILDING_COLORS or TREE_COLORS. Every entry in this constructor passes
        // LIGHT_PALETTE as altColors.
        this.vehicleSprite31 = new VehicleSprites(image, 603, 81, 39, 15, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite32 = new VehicleSprites(image, 643, 81, 39, 15, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite33 = new VehicleSprites(image, 718, 81, 34, 15, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite34 = new VehicleSprites(image, 753, 81, 34, 15, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        // The entries with h = 17 start at y = 241 (or 409), so each of their stacks uses a row
        // pitch of 18 pixels.
        this.vehicleSprite35 = new VehicleSprites(image, 129, 241, 89, 17, Palette.BUILDING_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite36 = new VehicleSprites(image, 72, 241, 56, 17, Palette.BUILDING_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        // vehicleSprite37 passes false for mirrored, so isMirrored returns false, while the
        // surrounding entries return true.
        this.vehicleSprite37 = new VehicleSprites(image, 1, 241, 70, 17, Palette.BUILDING_COLORS, Palette.LIGHT_PALETTE, true, true, true, false, true, false);
        this.vehicleSprite38 = new VehicleSprites(image, 219, 241, 82, 17, Palette.BUILDING_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite39 = new VehicleSprites(image, 762, 409, 79, 17, Palette.BUILDING_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite40 = new VehicleSprites(image, 461, 1, 39, 15, Palette.TREE_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite41 = new VehicleSprites(image, 714, 161, 48, 15, Palette.TREE_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite42 = new VehicleSprites(image, 73, 81, 25, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite43 = new VehicleSprites(image, 435, 1, 25, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite44 = new VehicleSprites(image, 206, 81, 27, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite45 = new VehicleSprites(image, 627, 161, 50, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite46 = new VehicleSprites(image, 763, 161, 45, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite47 = new VehicleSprites(image, 99, 81, 61, 15, Palette.TREE_COLORS, Palette.LIGHT_PALETTE, true, true, true, false, true, false);
        this.vehicleSprite48 = new VehicleSprites(image, 161, 81, 44, 15, Palette.TREE_COLORS, Palette.LIGHT_PALETTE, true, true, true, false, true, false);
        this.vehicleSprite49 = new VehicleSprites(image, 309, 81, 77, 15, Palette.TREE_COLORS, Palette.LIGHT_PALETTE, true, true, true, false, true, false);
        this.vehicleSprite50 = new VehicleSprites(image, 387, 81, 79, 15, Palette.ROAD_COLORS, Palette.LIGHT_PALETTE, true, true, true, false, true, false);
        this.vehicleSprite51 = new VehicleSprites(image, 467, 81, 60, 15, Palette.ROAD_COLORS, Palette.LIGHT_PALETTE, true, true, true, false, true, false);
        this.vehicleSprite52 = new VehicleSprites(image, 712, 1, 50, 15, Palette.ROAD_COLORS, Palette.LIGHT_PALETTE, true, true, true, false, true, false);
        this.vehicleSprite53 = new VehicleSprites(image, 657, 1, 54, 15, Palette.ROAD_COLORS, Palette.LIGHT_PALETTE, true, true, true, false, true, false);
        // With thirdPart and halvesIncluded false, only first, second and fourth are cut. The
        // existing VehicleSprites comment traces this entry's positions: 241, 263 and 285.
        this.vehicleSprite54 = new VehicleSprites(image, 302, 241, 114, 21, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, false, false, true, true, true, false);
        // Only headlightLeft is true here, so this entry has just two rows: first at 241 and
        // second at 263. getThirdPart, getLeftHalf, getRightHalf, getFourthPart and getFifthPart
        // all return null for it.
        this.vehicleSprite55 = new VehicleSprites(image, 541, 241, 174, 21, Palette.ROAD_COLORS, Palette.LIGHT_PALETTE, false, false, false, false, true, false);
        this.vehicleSprite56 = new VehicleSprites(image, 417, 241, 123, 21, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, false, false, true, true, true, false);
        this.vehicleSprite57 = new VehicleSprites(image, 302, 307, 81, 21, Palette.TREE_COLORS, Palette.LIGHT_PALETTE, false, false, false, false, true, false);
        this.vehicleSprite58 = new VehicleSprites(image, 384, 307, 125, 21, Palette.TREE_COLORS, Palette.LIGHT_PALETTE, false, false, false, false, true, false);
        this.vehicleSprite59 = new VehicleSprites(image, 302, 351, 112, 21, Palette.TREE_COLORS, Palette.LIGHT_PALETTE, false, false, false, false, true, false);
        this.vehicleSprite60 = new VehicleSprites(image, 415, 351, 94, 21, Palette.ROAD_COLORS, Palette.LIGHT_PALETTE, false, false, false, false, true, false);
        this.vehicleSprite61 = new VehicleSprites(image, 541, 285, 98, 21, Palette.ROAD_COLORS, Palette.LIGHT_PALETTE, false, false, false, false, true, false);
        this.vehicleSprite62 = new VehicleSprites(image, 640, 285, 99, 21, Palette.ROAD_COLORS, Palette.LIGHT_PALETTE, false, false, false, false, true, false);
        this.vehicleSprite63 = new VehicleSprites(image, 455, 161, 37, 15, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite64 = new VehicleSprites(image, 493, 161, 33, 15, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite65 = new VehicleSprites(image, 539, 161, 42, 15, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite66 = new VehicleSprites(image, 554, 329, 43, 17, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite67 = new VehicleSprites(image, 788, 81, 42, 15, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        // thirdPart is false but halvesIncluded is true, so the halves take the third row. With y
        // = 329 and h = 19 (pitch 20): first at 329, second at 349, leftHalf at 369 with height
        // 10, rightHalf at 378 with height 10, and fourth at 389.
        this.vehicleSprite68 = new VehicleSprites(image, 703, 329, 79, 19, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, false, true, true, true, true, false);
        // All optional parts are off here, so only first and second exist, at y = 329 and 348. The
        // region is 23 pixels wide.
        this.vehicleSprite69 = new VehicleSprites(image, 679, 329, 23, 19, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, false, false, false, false, true, false);
        this.vehicleSprite70 = new VehicleSprites(image, 598, 329, 80, 19, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, false, false, true, false);
        this.vehicleSprite71 = new VehicleSprites(image, 814, 329, 27, 19, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, false, true, false, true, false);
        this.vehicleSprite72 = new VehicleSprites(image, 783, 329, 30, 19, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, false, true, false, true, false);
        this.vehicleSprite73 = new VehicleSprites(image, 842, 329, 58, 19, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        // This is one of two entries with fifthPart true and headlightLeft false. With all other
        // parts present, fifth lands at 161 + 5 * 16 = 241, and getHeadlightSprite picks only from
        // headlightS0 and headlightS1.
        this.vehicleSprite74 = new VehicleSprites(image, 809, 161, 21, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, false, true);
        this.vehicleSprite75 = new VehicleSprites(image, 831, 161, 19, 15, Palette.CAR_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, false, true);
        this.vehicleSprite76 = new VehicleSprites(image, 901, 329, 64, 19, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite77 = new VehicleSprites(image, 580, 1, 40, 15, Palette.ROAD_COLORS, Palette.LIGHT_PALETTE, true, true, true, false, true, false);
        this.vehicleSprite78 = new VehicleSprites(image, 621, 1, 35, 15, Palette.ROAD_COLORS, Palette.LIGHT_PALETTE, true, true, true, false, true, false);
        this.vehicleSprite79 = new VehicleSprites(image, 866, 1, 42, 15, Palette.ROAD_COLORS, Palette.LIGHT_PALETTE, true, true, true, true, true, false);
        this.vehicleSprite80 = new VehicleSprites(image, 966, 329, 50, 19, Palette.WHITE_PALETTE, Palette.LIGHT_PALETTE, true, true, true, true, true, false);

        // The remaining sprite-sheet regions are exposed only as public fields, not as map
        // entries.
        this.chevron = createRegion(image, 132, 382, 12, 9);
        this.iconDiscA = createRegion(image, 221, 451, 31, 31);
        this.iconDiscB = createRegion(image, 253, 451, 31, 31);
        // placeholder is the region VehicleSprites.getPlaceholder returns for every vehicle entry.
        this.placeholder = createRegion(image, 1, 1, 39, 18);
        // A 3 by 3 region. Keeping it a few pixels in size lets it be stretched to any rectangle.
        this.pixel = createRegion(image, 506, 406, 3, 3);
        // pixelAlias is the same TextureRegion object as pixel, not a copy, so any change to one
        // region is seen through both fields.
        this.pixelAlias = this.pixel;
        this.roundDot = createRegion(image, 501, 410, 9, 9);
        this.separatorBar = createRegion(image, 398, 433, 40, 8);

        // From here until the font page is loaded, every region is cut from gui.png, which is
        // stored in slot 1.
        image = new Texture(Gdx.files.internal("images/gui.png"));
        image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); // smoothing
        this.textures[1] = image;
        // These two regions are built with new TextureRegion directly rather than createRegion, so
        // unlike the surrounding regions they are not flipped vertically.
        this.miniDotA = new TextureRegion(image, 2, 13, 8, 8);
        this.miniDotB = new TextureRegion(image, 13, 13, 8, 8);
        // The GUI icons are 40 by 40 cells laid out on a grid with a 41-pixel pitch, for example x
        // = 51, 92, 133, 174 and 215.
        regions.put("icon_graphics", createRegion(image, 215, 83, 40, 40));
        regions.put("icon_train", createRegion(image, 52, 1, 40, 40));
        regions.put("icon_soundon", createRegion(image, 92, 1, 40, 40));
        regions.put("icon_soundoff", createRegion(image, 174, 42, 40, 40));
        regions.put("icon_pause", createRegion(image, 133, 1, 40, 40));
        regions.put("icon_play", createRegion(image, 92, 42, 40, 40));
        regions.put("icon_overlay", createRegion(image, 174, 83, 40, 40));
        regions.put("icon_cog", createRegion(image, 133, 42, 40, 40));
        regions.put("icon_info", createRegion(image, 174, 1, 40, 40));
        regions.put("icon_help", createRegion(image, 92, 83, 40, 40));
        regions.put("icon_exit", createRegion(image, 215, 42, 40, 40));
        regions.put("icon_again", createRegion(image, 215, 1, 40, 40));
        regions.put("icon_pedx", createRegion(image, 51, 83, 40, 40));
        regions.put("icon_send", createRegion(image, 51, 42, 40, 40));
        regions.put("icon_android", createRegion(image, 10, 83, 40, 40));
        regions.put("icon_trash", createRegion(image, 215, 124, 40, 40));
        regions.put("icon_light", createRegion(image, 174, 124, 40, 40));
        regions.put("icon_visible", createRegion(image, 133, 124, 40, 40));
        regions.put("icon_nonvis", createRegion(image, 92, 124, 40, 40));
        // These remaining map entries are smaller GUI pieces of assorted sizes, and are reached by
        // getRegion under the exact key strings shown.
        regions.put("star_empty", createRegion(image, 1, 55, 22, 22));
        regions.put("star_full", createRegion(image, 24, 55, 22, 22));
        regions.put("time_back", createRegion(image, 69, 1, 180, 21));
        regions.put("circle", createRegion(image, 23, 1, 21, 21));
        regions.put("4circle", createRegion(image, 37, 24, 14, 14));
        regions.put("4circle2", createRegion(image, 37, 40, 14, 14));
        regions.put("BcircleOve", createRegion(image, 217, 197, 18, 18));
        regions.put("BcirclePro", createRegion(image, 237, 197, 18, 18));
        // The round buttons are 30 by 30 cells on rows y = 165 and 196, 31 pixels apart. The
        // square buttons are 40 or 42 pixels square.
        this.iconBlankBox = createRegion(image, 51, 124, 40, 40);
        this.roundButtonA = createRegion(image, 225, 165, 30, 30);
        this.roundButtonB = createRegion(image, 163, 165, 30, 30);
        this.roundButtonC = createRegion(image, 132, 165, 30, 30);
        this.roundButtonD = createRegion(image, 194, 165, 30, 30);
        this.roundButtonE = createRegion(image, 101, 165, 30, 30);
        this.roundButtonF = createRegion(image, 70, 165, 30, 30);
        this.roundButtonG = createRegion(image, 39, 165, 30, 30);
        this.roundButtonH = createRegion(image, 8, 165, 30, 30);
        this.roundButtonI = createRegion(image, 8, 196, 30, 30);
        this.roundButtonJ = createRegion(image, 39, 196, 30, 30);
        this.roundButtonK = createRegion(image, 70, 196, 30, 30);
        this.squareButtonA = createRegion(image, 10, 124, 40, 40);
        this.squareButtonB = createRegion(image, 101, 196, 40, 40);
        this.squareButtonC = createRegion(image, 142, 196, 42, 42);
        // The NinePatch takes a 111 by 9 region with left 104, right 1, top 6 and bottom 1. That
        // leaves a stretchable center of 111 - 104 - 1 = 6 pixels wide and 9 - 6 - 1 = 2 pixels
        // high. The region is not flipped.
        drawables.put("buttonup", new NinePatchDrawable(new NinePatch(new TextureRegion(image, 1, 118, 111, 9), 104, 1, 6, 1)));
        // Same nine-patch split as buttonup, taken from the row ten pixels higher (y = 108 instead
        // of 118). It becomes the pressed background in buttonStyle.
        drawables.put("buttondown", new NinePatchDrawable(new NinePatch(new TextureRegion(image, 1, 108, 111, 9), 104, 1, 6, 1)));

        // The font page goes in slot 2, the last slot this constructor fills. Slots 3 to 7 stay
        // null.
        image = new Texture(Gdx.files.internal("fonts/tratex2.png"));
        image.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The fonts are given a region of this page, so they do not own it; dispose releases it.
        this.textures[2] = image;
        // The third argument, true, loads the glyphs flipped. This matches the vertical flip that
        // createRegion applies to the sprite regions, so text and sprites share one orientation.
        BitmapFont font = new BitmapFont(
                Gdx.files.internal("fonts/tratex2.fnt"),
                new TextureRegion(image), true);
        // Allows glyphs to be drawn at fractional coordinates instead of rounding each one to a
        // whole pixel. Each of the five fonts gets this setting.
        font.setUseIntegerPositions(false);
        // tratex10 is the unscaled font. It is used by buttonStyle and largeLabelStyle.
        fonts.put("tratex10", font);
        // Each key gets its own BitmapFont, loaded from the same .fnt file and sharing one page
        // texture. The number in each key is ten times the value passed to font.getData().setScale; tratex10
        // takes no such call.
        font = new BitmapFont(
                Gdx.files.internal("fonts/tratex2.fnt"),
                new TextureRegion(image), true);
        font.getData().setScale(0.8f);
        font.setUseIntegerPositions(false);
        this.fonts.put("tratex8", font);
        font = new BitmapFont(
                Gdx.files.internal("fonts/tratex2.fnt"),
                new TextureRegion(image), true);
        font.getData().setScale(0.6f);
        font.setUseIntegerPositions(false);
        this.fonts.put("tratex6", font);
        font = new BitmapFont(
                Gdx.files.internal("fonts/tratex2.fnt"),
                new TextureRegion(image), true);
        font.getData().setScale(0.4f);
        font.setUseIntegerPositions(false);
        this.fonts.put("tratex4", font);
        font = new BitmapFont(
                Gdx.files.internal("fonts/tratex2.fnt"),
                new TextureRegion(image), true);
        font.getData().setScale(0.2f);
        font.setUseIntegerPositions(false);
        this.fonts.put("tratex2", font);

        // The background drawables and font are fetched through the getters, so this must run
        // after the drawables and fonts maps are filled. If it ran earlier, the lookups would log
        // and pass null into the style. The checked state is left null.
        this.buttonStyle = new TextButton.TextButtonStyle(getDrawable("buttonup"),
                getDrawable("buttondown"), null, getFont("tratex10"));
        // Moves the button's content by 2 units in y while the button is pressed.
        this.buttonStyle.pressedOffsetY = 2;

        // Five white label styles, one per font in order of decreasing scale: tratex10, 8, 6, 4
        // and 2. Each refers to the shared BitmapFont object, not a copy.
        this.largeLabelStyle = new Label.LabelStyle(this.getFont("tratex10"), Color.WHITE);
        this.mediumLabelStyle = new Label.LabelStyle(this.getFont("tratex8"), Color.WHITE);
        this.smallLabelStyle = new Label.LabelStyle(this.getFont("tratex6"), Color.WHITE);
        this.tinyLabelStyle = new Label.LabelStyle(this.getFont("tratex4"), Color.WHITE);
        this.microLabelStyle = new Label.LabelStyle(this.getFont("tratex2"), Color.WHITE);
    }

    /**
     * These final fields are assigned in the constructor above. Java allows that because they are
     * instance fields declared in the same class.
     */
    public final TextureRegion extraLightGlow;
    public final TextureRegion extraIndicator;
    public final TextureRegion largeGlow;

    /**
     * trafficLight is the same region object stored under the key "tl".
     */
    public final TextureRegion trafficLight;

    public final TextureRegion trafficLightDot;

    public final TextureRegion trafficLightStrip;

    /**
     * The wideBanner fields hold regions of the sprite sheet of differing widths, as cut in the
     * constructor.
     */
    public final TextureRegion wideBanner1;

    public final TextureRegion wideBanner2;

    public final TextureRegion wideBanner3;

    public final TextureRegion wideBanner4;

    public final TextureRegion wideBanner5;

    public final TextureRegion wideBanner6;

    public final TextureRegion pixelDot;

    public final TextureRegion arrowTick;

    /**
     * Filled in the constructor with exactly three pieces. Index 0 is at x = 197, index 1 at 220
     * and index 2 at 243.
     */
    public final TextureRegion[] cornerPieces;

    /**
     * Returns a TextureRegion over the given pixel rectangle, flipped vertically. The
     * VehicleSprites constructor also uses this method, so every sprite part shares the same
     * orientation.
     */
    public static TextureRegion createRegion(Texture texture,
                                             int x, int y, int w, int h) {
        // A null texture yields a null region rather than an exception.
        if (texture == null)
            return null;
        TextureRegion region = new TextureRegion(texture,
                x, y, w, h);
        // flip(false, true) swaps the region's top and bottom texture coordinates without changing
        // which pixels it covers.
        region.flip(false, true);
        return region;
    }

    /**
     * The first call runs the full constructor, loading all three files. Later calls return the
     * same object until dispose clears instance, after which the next call loads everything
     * afresh.
     */
    public static TrafficTextures getInstance() {
        if (instance == null)
            instance = new TrafficTextures();
        return instance;
    }

    /**
     * The lookup is case-sensitive and exact. For example, getRegion("blood5") finds no entry,
     * logs a SEVERE message and returns null.
     */
    public TextureRegion getRegion(String imageName) {
        // regions is null only after dispose, so this branch reports use of a disposed object.
        if (regions == null) {
            logger.log(Level.SEVERE, "No textures loaded!");
            return null;
        }
        TextureRegion region = regions.get(imageName);
        if (region == null) {
            logger.log(Level.SEVERE, "No texture with the name \""
                    + imageName + "\"!");
            return null;
        }
        return region;
    }

    /**
     * Math.random() is in [0, 1), so the index is 0 to 4 when type is true and 0 or 1 when false.
     * For example, a random value of 0.73 gives headlight3 or headlightS1.
     */
    public TextureRegion getHeadlight(boolean type) {
        if (type)
            return getRegion("headlight" + ((int) (Math.random() * 5)));
        return getRegion("headlightS" + ((int) (Math.random() * 2)));
    }

    /**
     * Works like getRegion but reads the drawables map. Only the keys "buttonup" and "buttondown"
     * exist.
     */
    public Drawable getDrawable(String imageName) {
        if (drawables == null) {
            logger.log(Level.SEVERE, "No textures loaded!");
            return null;
        }
        Drawable drawable = drawables.get(imageName);
        if (drawable == null) {
            logger.log(Level.SEVERE, "No drawable with the name \""
                    + imageName + "\"!");
            return null;
        }
        return drawable;
    }

    /**
     * After this call, the lookup methods on this object log and return null. The public final
     * region fields still point into the disposed textures, so they must not be drawn.
     */
    public void dispose() {
        if (textures != null) {
            // Walks all eight slots and skips the nulls, so the unfilled slots 3 to 7 are
            // harmless.
            for (int i = 0; i < textures.length; i++) {
                if (textures[i] != null)
                    textures[i].dispose();
            }
        }
        // Clearing the fields lets the null checks in getRegion, getDrawable and getFont detect a
        // disposed object.
        textures = null;
        regions = null;
        // Each font's dispose does not release the shared page texture, because the fonts were
        // given a region rather than owning the page. That texture was already released through
        // slot 2 above.
        for (String key : fonts.keySet()) {
            fonts.get(key).dispose();
        }
        fonts = null;
        drawables = null;
        // Clearing the static reference lets getInstance build a fresh object on its next call,
        // rather than returning this disposed one.
        instance = null;
    }

    /**
     * Valid keys are tratex10, tratex8, tratex6, tratex4 and tratex2. Any other name logs SEVERE
     * and returns null.
     */
    public BitmapFont getFont(String fontName) {
        if (fonts == null) {
            logger.log(Level.SEVERE, "No fonts loaded!");
            return null;
        }
        BitmapFont font = fonts.get(fontName);
        if (font == null) {
            logger.log(Level.SEVERE, "No font with the name \""
                    + fontName + "\"!");
            return null;
        }
        return font;
    }

    /**
     * Picks one of blood0 to blood4 with equal chance, since the random index runs from 0 to 4.
     */
    public TextureRegion getBloodSplat() {
        return getRegion("blood" + ((int) (Math.random() * 5)));
    }

    /**
     * Holds the regions cut for one vehicle entry, along with the two color palettes and two flags
     * passed by TrafficTextures. All fields are final, so an entry never changes after
     * construction.
     */
    public static class VehicleSprites {

        /**
         * firstPart and secondPart are always cut; the optional parts are null when their
         * constructor flag is false, so callers must check them.
         */
        private final TextureRegion firstPart;

        private final TextureRegion secondPart;

        private final TextureRegion thirdPart;

        /**
         * The two halves split one row of height h. For odd h they overlap by a single pixel: with
         * h = 15, leftHalf covers rows 0 to 7 of that band and rightHalf rows 7 to 14.
         */
        private final TextureRegion leftHalf;

        private final TextureRegion rightHalf;

        private final TextureRegion fourthPart;

        private final TextureRegion fifthPart;

        /**
         * The main palette. It is read by pickRandomColor and randomizeTint, and it must not be
         * empty, or both throw ArrayIndexOutOfBoundsException.
         */
        private final Color[] colors;

        /**
         * The alternate palette read by pickRandomAltColor. Every entry in TrafficTextures passes
         * LIGHT_PALETTE here.
         */
        private final Color[] altColors;

        /**
         * Stored as given and only reported back through isMirrored. Nothing in this class acts on
         * it.
         */
        private final boolean mirrored;

        /**
         * Passed as the type argument to getHeadlight. true selects among headlight0 to
         * headlight4, and false selects among headlightS0 and headlightS1.
         */
        private final boolean headlightLeft;

        /**
         * The parts lie stacked below each other in the texture, each taking
         * a row of height h plus one pixel; parts that are not included take
         * no row.
         */
        public VehicleSprites(Texture texture, int x, int y, int w, int h,
                              Color[] colors, Color[] altColors, boolean thirdPart,
                              boolean halvesIncluded, boolean fourthPart, boolean mirrored,
                              boolean headlightLeft, boolean fifthPart) {
            // h2 is the row pitch, which is the part height plus a one-pixel gap. So part n of the
            // stack starts at y + n * h2.
            int h2 = h + 1;
            this.firstPart = TrafficTextures.createRegion(texture, x, y + 0 * h2, w, h);
            this.secondPart = TrafficTextures.createRegion(texture, x, y + 1 * h2, w, h);
            // rowsUsed counts the rows already used. Each included optional part takes the next row
            // and advances rowsUsed, so a skipped part moves every later part up by h + 1. For
            // vehicleSprite54 (y = 241, h = 21, only fourthPart set), first sits at 241, second at
            // 263 and fourth at 285.
            int rowsUsed = 2;
            if (thirdPart) {
                this.thirdPart = TrafficTextures.createRegion(texture, x, y + rowsUsed * h2, w, h);
                rowsUsed++;
            } else {
                this.thirdPart = null;
            }
            // Both halves come from a single row and together take only one slot, so rowsUsed
            // advances once.
            if (halvesIncluded) {
                // halfH rounds down and otherHalfH takes the remainder. For h = 15, halfH = 7 and
                // otherHalfH = 8; for h = 20, both are 10.
                int halfH = h / 2;
                int otherHalfH = h - halfH;
                // leftHalf starts at the top of the row and is otherHalfH pixels tall.
                this.leftHalf = TrafficTextures.createRegion(texture, x, y + rowsUsed * h2, w, otherHalfH);
                // rightHalf starts halfH pixels down the row and is also otherHalfH pixels tall,
                // so its bottom edge lines up with the row's bottom at h.
                this.rightHalf = TrafficTextures.createRegion(texture, x, y + rowsUsed * h2 + halfH, w,
                        otherHalfH);
                rowsUsed++;
            } else {
                this.leftHalf = null;
                this.rightHalf = null;
            }
            if (fourthPart) {
                this.fourthPart = TrafficTextures.createRegion(texture, x, y + rowsUsed * h2, w, h);
                rowsUsed++;
            } else {
                this.fourthPart = null;
            }
            // The fifth part is placed last and does not advance rowsUsed, so a part placed after it
            // would need rowsUsed++ here.
            if (fifthPart) {
                this.fifthPart = TrafficTextures.createRegion(texture, x, y + rowsUsed * h2, w, h);
            } else {
                this.fifthPart = null;
            }
            // The palette arrays are stored by reference, so later edits to a Palette array show
            // through here.
            this.colors = colors;
            this.altColors = altColors;
            this.mirrored = mirrored;
            this.headlightLeft = headlightLeft;
        }

        public Color randomizeTint(Color color) {
            // This returns the passed color after overwriting it, not a new Color. With
            // probability 0.4 (Math.random() above 0.6), r, g and b are multiplied by a factor in
            // [0.8, 0.9); a factor of 0.85 turns 1.0 into 0.85. Otherwise they are copied as they
            // are. a is always copied unscaled. An empty colors array throws
            // ArrayIndexOutOfBoundsException.
            Color chosenColor = this.colors[(int) (Math.random() * this.colors.length)];
            if (Math.random() > 0.6) {
                float change = 0.8f + ((float) Math.random()) * 0.1f;
                color.r = chosenColor.r * change;
                color.g = chosenColor.g * change;
                color.b = chosenColor.b * change;
            } else {
                color.r = chosenColor.r;
                color.g = chosenColor.g;
                color.b = chosenColor.b;
            }
            color.a = chosenColor.a;

            return color;
        }

        /**
         * The getters return the regions built in the constructor. The optional parts may be null.
         */
        public TextureRegion getFirstPart() {
            return this.firstPart;
        }

        public TextureRegion getThirdPart() {
            return this.thirdPart;
        }

        public TextureRegion getLeftHalf() {
            return this.leftHalf;
        }

        public TextureRegion getRightHalf() {
            return this.rightHalf;
        }

        public TextureRegion getSecondPart() {
            return this.secondPart;
        }

        /**
         * Reads placeholder through getInstance, so every entry returns the same shared region. A
         * call after dispose builds a new TrafficTextures and loads all assets again.
         */
        public TextureRegion getPlaceholder() {
            return TrafficTextures.getInstance().placeholder;
        }

        public TextureRegion getFourthPart() {
            return fourthPart;
        }

        /**
         * Each call draws a new random headlight region through getHeadlight, so repeated calls
         * can return different regions.
         */
        public TextureRegion getHeadlightSprite() {
            return TrafficTextures.getInstance().getHeadlight(this.headlightLeft);
        }

        public TextureRegion getFifthPart() {
            return this.fifthPart;
        }

        /**
         * Returns one palette entry by reference, not a copy. Unlike randomizeTint, it applies no
         * darkening.
         */
        public Color pickRandomColor() {
            return this.colors[(int) (Math.random() * this.colors.length)];
        }

        /**
         * Picks uniformly from altColors, with the index in the range 0 to length - 1.
         */
        public Color pickRandomAltColor() {
            return this.altColors[(int) (Math.random() * this.altColors.length)];
        }

        /**
         * Returns the mirrored flag passed to the constructor.
         */
        public boolean isMirrored() {
            return this.mirrored;
        }
    }

    /**
     * Eighty entries, vehicleSprite01 to vehicleSprite80, each built in the constructor from its
     * own stack of rows on the sprite sheet.
     */
    public final VehicleSprites vehicleSprite01;

    public final VehicleSprites vehicleSprite02;

    public final VehicleSprites vehicleSprite03;

    public final VehicleSprites vehicleSprite04;

    public final VehicleSprites vehicleSprite05;

    public final VehicleSprites vehicleSprite06;

    public final VehicleSprites vehicleSprite07;

    public final VehicleSprites vehicleSprite08;

    public final VehicleSprites vehicleSprite09;

    public final VehicleSprites vehicleSprite10;

    public final VehicleSprites vehicleSprite11;

    public final VehicleSprites vehicleSprite12;

    public final VehicleSprites vehicleSprite13;

    public final VehicleSprites vehicleSprite14;

    public final VehicleSprites vehicleSprite15;

    public final VehicleSprites vehicleSprite16;

    public final VehicleSprites vehicleSprite17;

    public final VehicleSprites vehicleSprite18;

    public final VehicleSprites vehicleSprite19;

    public final VehicleSprites vehicleSprite20;

    public final VehicleSprites vehicleSprite21;

    public final VehicleSprites vehicleSprite22;

    public final VehicleSprites vehicleSprite23;

    public final VehicleSprites vehicleSprite24;

    public final VehicleSprites vehicleSprite25;

    public final VehicleSprites vehicleSprite26;

    public final VehicleSprites vehicleSprite27;

    public final VehicleSprites vehicleSprite28;

    public final VehicleSprites vehicleSprite29;

    public final VehicleSprites vehicleSprite30;

    public final VehicleSprites vehicleSprite31;

    public final VehicleSprites vehicleSprite32;

    public final VehicleSprites vehicleSprite33;

    public final VehicleSprites vehicleSprite34;

    public final VehicleSprites vehicleSprite35;

    public final VehicleSprites vehicleSprite36;

    public final VehicleSprites vehicleSprite37;

    public final VehicleSprites vehicleSprite38;

    public final VehicleSprites vehicleSprite39;

    public final VehicleSprites vehicleSprite40;

    public final VehicleSprites vehicleSprite41;

    public final VehicleSprites vehicleSprite42;

    public final VehicleSprites vehicleSprite43;

    public final VehicleSprites vehicleSprite44;

    public final VehicleSprites vehicleSprite45;

    public final VehicleSprites vehicleSprite46;

    public final VehicleSprites vehicleSprite47;

    public final VehicleSprites vehicleSprite48;

    public final VehicleSprites vehicleSprite49;

    public final VehicleSprites vehicleSprite50;

    public final VehicleSprites vehicleSprite51;

    public final VehicleSprites vehicleSprite52;

    public final VehicleSprites vehicleSprite53;

    public final VehicleSprites vehicleSprite54;

    public final VehicleSprites vehicleSprite55;

    public final VehicleSprites vehicleSprite56;

    public final VehicleSprites vehicleSprite57;

    public final VehicleSprites vehicleSprite58;

    public final VehicleSprites vehicleSprite59;

    public final VehicleSprites vehicleSprite60;

    public final VehicleSprites vehicleSprite61;

    public final VehicleSprites vehicleSprite62;

    public final VehicleSprites vehicleSprite63;

    public final VehicleSprites vehicleSprite64;

    public final VehicleSprites vehicleSprite65;

    public final VehicleSprites vehicleSprite66;

    public final VehicleSprites vehicleSprite67;

    public final VehicleSprites vehicleSprite68;

    public final VehicleSprites vehicleSprite69;

    public final VehicleSprites vehicleSprite70;

    public final VehicleSprites vehicleSprite71;

    public final VehicleSprites vehicleSprite72;

    public final VehicleSprites vehicleSprite73;

    public final VehicleSprites vehicleSprite74;

    public final VehicleSprites vehicleSprite75;

    public final VehicleSprites vehicleSprite76;

    public final VehicleSprites vehicleSprite77;

    public final VehicleSprites vehicleSprite78;

    public final VehicleSprites vehicleSprite79;

    public final VehicleSprites vehicleSprite80;

    /**
     * These remaining fields hold single sprite-sheet or GUI regions assigned once in the
     * constructor.
     */
    public final TextureRegion chevron;

    public final TextureRegion iconDiscA;

    public final TextureRegion iconDiscB;

    /**
     * Returned by every VehicleSprites.getPlaceholder call.
     */
    public final TextureRegion placeholder;

    /**
     * A 3 by 3 region of the sprite sheet, shared with pixelAlias.
     */
    public final TextureRegion pixel;

    /**
     * The same object as pixel.
     */
    public final TextureRegion pixelAlias;

    public final TextureRegion roundDot;

    public final TextureRegion separatorBar;

    public final TextureRegion miniDotA;

    public final TextureRegion miniDotB;

    public final TextureRegion iconBlankBox;

    public final TextureRegion roundButtonA;

    public final TextureRegion roundButtonB;

    public final TextureRegion roundButtonC;

    public final TextureRegion roundButtonD;

    public final TextureRegion roundButtonE;

    public final TextureRegion roundButtonF;

    public final TextureRegion roundButtonG;

    public final TextureRegion roundButtonH;

    public final TextureRegion roundButtonI;

    public final TextureRegion roundButtonJ;

    public final TextureRegion roundButtonK;

    public final TextureRegion squareButtonA;

    public final TextureRegion squareButtonB;

    public final TextureRegion squareButtonC;

    public final TextureRegion dot;

    /**
     * Eight 8 by 8 frames, ordered by x position on the sprite sheet.
     */
    public final TextureRegion[] pointerFrames;

    /**
     * Uses the buttonup and buttondown nine-patches with the tratex10 font, and moves its content
     * down by 2 when pressed.
     */
    public final TextButton.TextButtonStyle buttonStyle;

    /**
     * Five styles over tratex10, 8, 6, 4 and 2, all with white text.
     */
    public final Label.LabelStyle largeLabelStyle, mediumLabelStyle,
            smallLabelStyle, tinyLabelStyle, microLabelStyle;

    /**
     * The teal and yellow colors come in pairs. The translucent versions use alpha 0.84, and the
     * plain ones use full alpha, 0xff / 255f = 1.0.
     */
    public static final Color tealTranslucent = new Color(
            0x19 / 255f, 0x9C / 255f, 0xA4 / 255f, 0.84f);

    public static final Color darkTealTranslucent = new Color(
            0x14 / 255f, 0x7D / 255f, 0x83 / 255f, 0.84f);

    /**
     * This color has the same red, green and blue channels as tealTranslucent, with alpha 1.0.
     */
    public static final Color teal = new Color(
            0x19 / 255f, 0x9C / 255f, 0xA4 / 255f, 0xff / 255f);

    public static final Color darkTeal = new Color(
            0x14 / 255f, 0x7D / 255f, 0x83 / 255f, 0xff / 255f);

    /**
     * The yellow colors use teal's channel values with red and blue swapped: 0xa4 and 0x19
     * exchange places, while green stays 0x9C.
     */
    public static final Color yellowTranslucent = new Color(
            0xa4 / 255f, 0x9C / 255f, 0x19 / 255f, 0.84f);

    public static final Color darkYellowTranslucent = new Color(
            0x83 / 255f, 0x7D / 255f, 0x14 / 255f, 0.84f);

    /**
     * This color has the same red, green and blue channels as yellowTranslucent, with alpha 1.0.
     */
    public static final Color yellow = new Color(
            0xa4 / 255f, 0x9C / 255f, 0x19 / 255f, 0xff / 255f);

}
