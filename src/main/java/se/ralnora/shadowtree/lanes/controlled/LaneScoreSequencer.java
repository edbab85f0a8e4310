/*
 * Animates a level's end-of-round score tally, then its stars. start gathers the score entries,
 * works out and saves the star count at once, and loads the first entry. Each update then counts
 * that entry's value into the shown total in chunks, row by row, and once the list is done it
 * switches to filling one star every pauseDuration seconds. The counting fields are shared by
 * update, advanceItem and loadCurrentItem, so start must run before update.
 */
package se.ralnora.shadowtree.lanes.controlled;

import java.util.List;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.sound.Game;
import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;
import se.ralnora.shadowtree.lanes.core.VehicleSpawner;
import se.ralnora.shadowtree.lanes.scoring.ScoreEntry;
import se.ralnora.shadowtree.lanes.hud.targets.LaneResultPanel;

public class LaneScoreSequencer {

    private final LaneResultPanel view;
    private final VehicleSpawner levelData;
    private final Game sounds;

    private boolean running = true;
    private float timer = 0;
    private float tickInterval = 0.05f;
    private float pauseDuration = 0.5f;
    private int starIndex = 0;
    private int starCount = 0;
    private ControlledVehicle level;

    private int chunk = 0, available, itemIndex, total;
    private List<ScoreEntry> items;
    private ScoreEntry currentItem;

    public LaneScoreSequencer(LaneResultPanel view, VehicleSpawner levelData) {
        this.view = view;
        this.levelData = levelData;
        sounds = Game.getInstance();
    }

    public void start(ControlledVehicle level) {
        view.selectRow(-1);
        levelData.updateSources();
        this.level = level;
        starIndex = 0;
        running = true;
        total = 0;
        // Entries are appended to the list that getSources returns, and it must hold at least one
        // entry, since loadCurrentItem reads index 0.
        items = levelData.getSources();
        if (levelData.getCrashScore() != null) {
            items.add(levelData.getCrashScore());
        }

        if (levelData.getRoadRageScore() != null) {
            items.add(levelData.getRoadRageScore());
        }
        itemIndex = 0;
        view.setScore(total);
        timer = 0;
        tickInterval = 0;
        chunk = 0;
        loadCurrentItem();
        // Stars are computed and saved before any counting shows, so the result does not depend on
        // update running.
        awardStars();
    }

    public void update(float d) {
        timer += d;
        if (running) {
            if (timer >= tickInterval) {
                timer = 0;
                if (available > 0) {
                    // The last chunk is cut to what remains: a value of 25 gives chunk 2, so
                    // twelve ticks of 2 and one of 1.
                    chunk = Math.min(available, chunk);
                    total += currentItem.getMultiplier() * chunk;
                    available -= chunk;
                    view.setScore(total);
                    sounds.play(Game.getInstance().scoreSilent);
                } else {
                    advanceItem();
                }
            }
        } else if (timer > pauseDuration) {
            timer = 0;
            if (starIndex < starCount) {
                view.fillStar(starIndex);
                if (starIndex == 0) {
                    sounds.play(Game.getInstance().star1);
                } else if (starIndex == 1) {
                    sounds.play(Game.getInstance().star2);
                } else {
                    sounds.play(Game.getInstance().star3);
                }
                starIndex++;
            }
        }
    }

    private void advanceItem() {
        if (itemIndex < items.size() - 1) {
            itemIndex++;
            if (itemIndex < items.size()) {
                // Zero-valued entries are skipped, and a zero last entry ends counting through the
                // recursion; the first entry is never skipped.
                if (items.get(itemIndex).getValue() == 0) {
                    advanceItem();
                    return;
                }
            }
            loadCurrentItem();
        } else {
            // With timer already at pauseDuration, the first star fills on the next update instead
            // of after a full pause.
            timer = pauseDuration;
            running = false;
            view.selectRow(-1);
        }
    }

    private void loadCurrentItem() {
        currentItem = items.get(itemIndex);
        available = currentItem.getValue();
        view.selectRow(itemIndex);
        // The chunk is a tenth of the value, so 250 counts up in 10 ticks of 25, 0.05 s apart.
        // Below 10 it rounds to 0, so counting goes by 1 over about 2 seconds: a value of 4 ticks
        // every 0.5 s.
        chunk = (int) (currentItem.getValue() * 0.05f * 2f);
        if (chunk == 0 && currentItem.getValue() > 0) {
            chunk = 1;
            tickInterval = 2f / currentItem.getValue();
        } else {
            tickInterval = 0.05f;
        }
    }

    private void awardStars() {
        int total = 0;
        for (int i = 0; i < items.size(); ++i) {
            final ScoreEntry entry = items.get(i);
            // Stars use the sum of getScore over all entries, zero-valued ones included, and the
            // targets are checked from the third down.
            total += entry.getScore();
            if (GameSettings.logging) System.out.println(entry.getLabel() + " : " + entry.getValue());
        }
        if (GameSettings.logging) System.out.println("Total score: " + total);
        if (total >= levelData.getThirdTarget()) {
            starCount = 3;
        } else if (total >= levelData.getSecondTarget()) {
            starCount = 2;
        } else if (total >= levelData.getFirstTarget()) {
            starCount = 1;
        } else {
            starCount = 0;
        }

        level.setStars(starCount, true);
        Game.getInstance().saveSettings();
        LevelManager.getInstance().saveAll();
        GameSettings.getInstance().savePrefs();
    }
}
