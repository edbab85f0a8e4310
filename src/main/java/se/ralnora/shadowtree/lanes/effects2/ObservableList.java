package se.ralnora.shadowtree.lanes.effects2;

import java.util.ArrayList;

/**************************************************************************************
 * ObservableList is an ArrayList whose get(int) reads from the end of the list.
 * 
 **************************************************************************************/

public class ObservableList<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1220514563280235980L;
	
	/**********************************************************************
	 * Return the entry corresponding to its mirrored index in the Array.
	 *********************************************************************/
	
	@Override
	public T get(int index) {
		// Index 0 is the last element and size()-1 is the first. Iteration, set and remove keep
		// the normal order.
		return super.get(size()-1-index);
	}

}
