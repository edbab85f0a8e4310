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
 * Holds the score sources for a level. Which of spawnTimer and flowTarget exist depends on the
 * load method used: load creates both, loadControlled neither, and loadFreeFlow only flowTarget.
 */
public class VehicleSpawner {
	private CrashScore flowTarget;
	private RoadRageScore spawnTimer;

	private List<ScoreEntry> sources = new ArrayList<ScoreEntry>();

	private int firstTarget;
	private int secondTarget;
	private int thirdTarget;

	private Weather clock;

	public VehicleSpawner(Weather clock) {
		this.clock = clock;
	}

	public void updateSources() {
		int index = clock.getHour();
		for (int i = 0; i < sources.size(); i++) {
			sources.get(i).setHour(index);
		}
	}

	public void setStepLimit(int steps) {
		if (spawnTimer != null) {
			spawnTimer.addRage(steps);
		}
	}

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

		// The default of -1 adds no minimum-passed score.
		if (vehicleTarget > 0) {
			sources.add(new AtLeastPassedScore(vehicleTarget));
		}

		if (vehicleString.length() > 0) {
			// Per-type counts separated by 'x', where entry i maps to VehicleType.VALUES[i]. vph
			// holds one two-digit field per entry, so it needs at least two characters per entry.
			// For example, vehicles "5x0x12" with vph "010003" gives type 0 a count of 5 with
			// field "01", skips type 1, and gives type 2 a count of 12 with field "03".
			String[] pValues = vehicleString.split("x");
			while (i < pValues.length){
				int vehicles = Integer.parseInt(pValues[i]);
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
		if (consistency > 0) {
			// Mask 0 is used for the consistency score.
			sources.add(new PassRateScore(0, consistency));
		}
		// Here flowTarget is created but not added to sources.
		flowTarget = new CrashScore();
		spawnTimer = new RoadRageScore();
	}

	public void loadControlled(ControlledVehicle controlled) {
		// With both targets null, setStepLimit and resetFlow do nothing in this mode.
		spawnTimer = null;
		flowTarget = null;
		sources.clear();

		sources.add(new HighScore(controlled.getMaxStreak()));
		sources.add(new PassedVehiclesScore(controlled.getMaxStreak()));
	}

	public List<ScoreEntry> getSources() {
		return sources;
	}

	public void loadFreeFlow(ControlledVehicle controlled) {
		spawnTimer = null;
		flowTarget = new CrashScore();
		sources.clear();

		sources.add(flowTarget);
		sources.add(new PassedVehiclesScore(controlled.getMaxStreak()));
	}

	/**
	 * Type-based scores count the given type. AtLeastPassedScore counts every pass regardless of
	 * type, and other score kinds ignore passes.
	 */
	public void applyStep(int type) {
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

	public RoadRageScore getSpawnTimer() {
		return spawnTimer;
	}

	public CrashScore getFlowTarget() {
		return flowTarget;
	}

	public void resetFlow() {
		if (flowTarget != null) {
			flowTarget.addCrash();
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
