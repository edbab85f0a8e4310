/*
 * Holds one vehicle's progress counters (stars, honks, crashes and best streak) next to identity
 * fields that are fixed at construction, and turns the counters into a colon-separated string and
 * back. Only the four counters go into that string; name, index, saveId and enabled are never
 * encoded. The setters with an update flag can keep only improvements. reset clears just the
 * per-run honks and crashes and leaves the best results alone.
 */
package se.ralnora.shadowtree.lanes.controlled.levels;

/**
 * A wrapper class to store different information on the controller.
 * 
 */
public class ControlledVehicle {
	private ControlledVehicle parent;
	/**
	 * honks and crashes only grow through the increment methods and go back to zero through reset.
	 * stars and maxStreak change only through their setters or decode.
	 */
	private int honks =0, crashes = 0, stars = 0, maxStreak = 0;
	private final long saveId;
	private final String name;
	private final int index;
	private final boolean enabled;
	
	/**
	 * Constructs a controlled vehicle. The vehicle is initially disabled 
	 * 
	 * @param name The name of the vehicle
	 * @param index The index of the vehicle
	 * @param saveId The save id of the vehicle, used in its prefs key
	 */
	public ControlledVehicle(String name, int index, long saveId){
		// Passes false for enabled, and because that field is final, a vehicle built here reports
		// isEnabled false for its whole life.
		this(name, index, saveId, false);
	}
	
	/**
	 * Constructs a controlled vehicle.
	 * 
	 * @param name The name of the vehicle
	 * @param index The index of the vehicle
	 * @param saveId The save id of the vehicle, used in its prefs key
	 * @param enabled If this vehicle is enabled or not 
	 */
	public ControlledVehicle(String name, int index, long saveId, boolean enabled){
		this.saveId = saveId;
		this.name = name;
		this.index = index;
		this.enabled = enabled;
	}
	
	/**
	 * @return Encodes the data as a string.
	 * Format: Stars:Honks:Crashes:MaxStreak 
	 */
	public String encode(){
		// decode reads the same positions in this order, so stars 3, honks 12, crashes 1 and
		// streak 7 encode as "3:12:1:7".
		return stars + ":" + honks +":" + crashes + ":" + maxStreak;
	}
	
	/**
	 * Sets the amount of stars for this vehicle. 
	 * If the parameter update is set to true, we can only improve our score.
	 * 
	 * @param stars Stars to set.
	 * @param update If only an improvement of the existing stars should be kept.
	 */
	public void setStars(int stars, boolean update){
		// With update true, a stored 2 and a new 1 keeps 2. With update false, the 1 overwrites
		// it.
		this.stars = update ? Math.max(stars, this.stars): stars; 
	}
	
	/**
	 * Decodes the given string.
	 * 
	 * @see #encode()
	 * 
	 * @param data The string to decode.
	 */
	public void decode(String data){
		// A null string leaves every counter as it was instead of zeroing it.
		if(data!=null){
			// Missing trailing fields become 0, so "2:5" gives stars 2, honks 5, crashes 0 and
			// streak 0. Fields past the fourth are ignored. A non-numeric field makes
			// Integer.parseInt throw, and any fields assigned before it keep their new values.
			String[] sdata = data.split(":");
			this.stars = sdata.length >= 1 ? Integer.parseInt(sdata[0]): 0;
			this.honks = sdata.length >= 2 ? Integer.parseInt(sdata[1]): 0;
			this.crashes = sdata.length >= 3 ? Integer.parseInt(sdata[2]): 0;
			this.maxStreak = sdata.length >= 4 ? Integer.parseInt(sdata[3]): 0;
		}
	}

	/**
	 * Sets the parent of this vehicle.
	 * 
	 * @param parent The parent controlled vehicle.
	 */
	public void setParent(ControlledVehicle parent) {
		this.parent = parent;
	}

	/**
	 * @return The save id of this vehicle.
	 */
	public long getSaveId() {
		return saveId;
	}
	
	/**
	 * Sets the max streak.
	 * If the parameter update is set to true, we can only improve our streak.
	 * 
	 * @param maxStreak Streak to set.
	 * @param update If only an improvement of the previous max streak should be kept.
	 */
	public void setMaxStreak(int maxStreak, boolean update){
		// Works like setStars: with update true, a stored streak of 7 and a new 4 keeps 7.
		this.maxStreak = update ? Math.max(maxStreak, this.maxStreak): maxStreak;
	}

	/**
	 * @return The name of the vehicle.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return The index of this vehicle.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return The stars of this vehicle.
	 */
	public int getStars() {
		return stars;
	}

	/**
	 * @return The parent of this vehicle.
	 */
	public ControlledVehicle getParent() {
		return parent;
	}
	
	/**
	 * Increments the amount of crashes.
	 */
	public void incrementCrashes(){
		this.crashes++;
	}
	
	/**
	 * Increments the amount of honks.
	 */
	public void incrementHonks(){
		this.honks++;
	}

	/**
	 * @return The max streak for this vehicle.
	 */
	public int getMaxStreak() {
		return maxStreak;
	}

	/**
	 * Sets the crashes and honks to zero.
	 */
	public void reset() {
		// stars and maxStreak are left untouched, so best results survive a reset.
		this.crashes = this.honks = 0;
	}

	/**
	 * @return If this vehicle is enabled or not.
	 */
	public boolean isEnabled() {
		return enabled;
	}
}
