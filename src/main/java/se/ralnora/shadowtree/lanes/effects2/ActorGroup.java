/*
 * Keeps the children of a scene2d Group moving and rotating with it. Each override of setPosition,
 * setX, setY and setRotation works out the change from the group's current value and applies it to
 * every child, then stores the new value through super. Added actors are offset by the group's
 * position and rotation at the moment they are added.
 */
package se.ralnora.shadowtree.lanes.effects2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

/**************************************************************************************
 * A Group that moves and rotates its children along with itself, and offsets added
 * children by its own position and rotation.
 * 
 **************************************************************************************/

public class ActorGroup extends Group {
	
	@Override
	public void setPosition(float x, float y) {
		SnapshotArray<Actor> children = getChildren();
		for (int i = 0, n = children.size; i < n; i++) {
			Actor child = children.get(i);
			// The delta is taken before super.setPosition runs, while getX and getY still hold the
			// old position: at x 10, setPosition(25, y) moves each child 15 to the right.
			child.moveBy(x - this.getX(), y - this.getY());
		}
		super.setPosition(x, y);
	}
	
	@Override
	public void setX(float x) {
		SnapshotArray<Actor> children = getChildren();
		for (int i = 0, n = children.size; i < n; i++) {
			Actor child = children.get(i);
			child.moveBy(x - this.getX(), 0);
		}
		super.setX(x);
	}
	
	@Override
	public void addActor(Actor view) {
		super.addActor(view);
		// A child added at (5, 0) to a group at (100, 50) ends up at (105, 50), so later group
		// moves keep that offset.
		view.moveBy(this.getX(), this.getY());
		view.rotateBy(this.getRotation());
	}
	
	@Override
	public void setY(float y) {
		SnapshotArray<Actor> children = getChildren();
		for (int i = 0, n = children.size; i < n; i++) {
			Actor child = children.get(i);
			child.moveBy(0, y - this.getY());
		}
		super.setY(y);
	}
	
	@Override
	public void setRotation(float rotation) {
		SnapshotArray<Actor> children = getChildren();
		for (int i = 0, n = children.size; i < n; i++) {
			Actor child = children.get(i);
			// Each child turns about its own origin by the change in angle; the group does not
			// carry it around the group's origin.
			child.rotateBy(rotation - this.getRotation());
		}
		super.setRotation(rotation);
	}
}
