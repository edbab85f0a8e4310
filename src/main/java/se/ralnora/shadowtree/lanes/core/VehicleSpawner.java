/*
 * Holds the score entries of a level and routes simulation events into them. One of three load
 * methods picks which entries exist, and each clears the previous list first. updateSources pushes
 * the clock hour into every entry, and countPassedVehicle forwards a type mask to the
 * pass-counting entries. addCrash and addRage do nothing unless the matching score exists for the
 * loaded mode.
 */
package se.ralnora.shadowtree.lanes.core;

import java.util.ArrayList;
import java.util.List;

import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.scoring.AtLeastPassedScore;
import se.ralnora.shadowtree.lanes.scoring.CrashScore;
import se.ralnora.shadowtree.lanes.scoring.HighScore;
import se.ralnora.shadowtree.lanes.scoring.PassCountScore;
import se.ralnora.shadowtree.lanes.scoring.PassRateScore;
import se.ralnora.shadowtree.lanes.scoring.PassedVehiclesScore;
import se.ralnora.shadowtree.lanes.scoring.RoadRageScore;
import se.ralnora.shadowtree.lanes.scoring.ScoreEntry;
import se.ralnora.shadowtree.lanes.model.Weather;
import se.ralnora.shadowtree.lanes.obstacles.VehicleSpawner.VehicleType;
import se.ralnora.shadowtree.lanes.core.properties.TypedSettings;

/**
 * Holds the score sources for a level. Which of roadRageScore and crashScore exist depends on the
 * load method used: load creates both, loadControlled neither, and loadFreeFlow only crashScore.
 */
public class VehicleSpawner {
	private CrashScore crashScore;
	private RoadRageScore roadRageScore;

	/**
	 * Cleared and refilled by each load method; updateSources and countPassedVehicle walk it in
	 * order.
	 */
	private List<ScoreEntry> sources = new ArrayList<ScoreEntry>();

	/**
	 * Only load sets these targets (defaults 1000, 2000, 3000); the other loads keep whatever
	 * values were set before.
	 */
	private int firstTarget;
	private int secondTarget;
	private int thirdTarget;

	private Weather clock;

	public VehicleSpawner(Weather clock) {
		this.clock = clock;
	}

	public void updateSources() {
		int hour = clock.getHour();
		for (int i = 0; i < sources.size(); i++) {
			sources.get(i).setHour(hour);
		}
	}

	public void addRage(int rage) {
		if (roadRageScore != null) {
			roadRageScore.addRage(rage);
		}
	}

	/**
	 * vehicles is a list of counts separated by "x", indexed like VehicleType.VALUES. vph gives
	 * two digits per type at the same index. For example, "5x0x2" with "030001" yields count 5
	 * with rate 3 for type 0, nothing for type 1, and count 2 with rate 1 for type 2.
	 */
	public void load(TypedSettings settings) {
		int vehicleTarget = settings.getInt("vehicleTarget", -1);
		this.firstTarget = settings.getInt("target1", 1000);
		this.secondTarget = settings.getInt("target2", 2000);
		this.thirdTarget = settings.getInt("target3", 3000);
		int consistency = settings.getInt("consis", 0);
		sources.clear();
		String vehicleString = settings.getString("vehicles", "");
		String vphString = settings.getString("vph", "");

		int i = 0;

		if (vehicleTarget > 0) {
			sources.add(new AtLeastPassedScore(vehicleTarget));
		}

		// An empty vehicles string adds no per-type entries, so vph is not read.
		if (vehicleString.length() > 0) {
			String[] counts = vehicleString.split("x");
			while (i < counts.length){
				int vehicles = Integer.parseInt(counts[i]);
				// vph must hold two digits for every count, or substring throws.
				int vph = Integer.parseInt(vphString.substring(i * 2, (i + 1) * 2));
				if (vehicles > 0) {
					sources.add(new PassCountScore(VehicleType.VALUES[i].getMask(), vehicles));
					if (vph > 0) {
						// The field is the per-hour target, e.g. "03" asks for 3 of the type each hour.
						sources.add(new PassRateScore(VehicleType.VALUES[i].getMask(), vph));
					}
				}
				i++;
			}
		}
		// A positive consistency adds a rate entry with mask 0.
		if (consistency > 0) {
			sources.add(new PassRateScore(0, consistency));
		}
		// Here crashScore is created but not added to sources.
		crashScore = new CrashScore();
		roadRageScore = new RoadRageScore();
	}

	public void loadControlled(ControlledVehicle controlled) {
		// With both scores null, addRage and addCrash do nothing in this mode.
		roadRageScore = null;
		crashScore = null;
		sources.clear();

		// Both entries start from the controlled level's best streak.
		sources.add(new HighScore(controlled.getMaxStreak()));
		sources.add(new PassedVehiclesScore(controlled.getMaxStreak()));
	}

	public List<ScoreEntry> getSources() {
		return sources;
	}

	/**
	 * Unlike load, this adds the crash score to sources, so it also receives hour updates.
	 */
	public void loadFreeFlow(ControlledVehicle controlled) {
		roadRageScore = null;
		crashScore = new CrashScore();
		sources.clear();

		sources.add(crashScore);
		sources.add(new PassedVehiclesScore(controlled.getMaxStreak()));
	}

	/**
	 * Both per-type entry kinds receive the mask; an at-least entry counts every pass. Other entry
	 * kinds are ignored.
	 */
	public void countPassedVehicle(int type) {
		for (int i = 0; i < sources.size(); i++) {
			if (sources.get(i) instanceof PassCountScore) {
				((PassCountScore) sources.get(i)).countVehicle(type);
			} else if (sources.get(i) instanceof PassRateScore) {
				((PassRateScore) sources.get(i)).countVehicle(type);
			} else if (sources.get(i) instanceof AtLeastPassedScore) {
				((AtLeastPassedScore) sources.get(i)).addPass();
			}
		}
	}

	public RoadRageScore getRoadRageScore() {
		return roadRageScore;
	}

	public CrashScore getCrashScore() {
		return crashScore;
	}

	/**
	 * Ignored when no crash score exists, which is the case after loadControlled.
	 */
	public void addCrash() {
		if (crashScore != null) {
			crashScore.addCrash();
		}
	}

	public int getFirstTarget() {
		return firstTarget;
	}

	public int getSecondTarget() {
		return secondTarget;
	}

	public int getThirdTarget() {
		return thirdTarget;
	}
}
