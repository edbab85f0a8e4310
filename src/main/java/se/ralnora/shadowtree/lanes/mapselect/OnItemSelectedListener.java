/*
 * Receives the index of the preview tile that MapSetPanel reports as clicked.
 */
package se.ralnora.shadowtree.lanes.mapselect;

public interface OnItemSelectedListener
{
	public void onItemSelected(int index);
}
