package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

// TODO: chain layouting?

/**
 * A group that does layouting on resizing and also propagates layouting to its children.
 */
public class TreeGroup extends Table {
	/**
	 * Recurses only into TreeGroup children and skips other actors. The base version does nothing
	 * else, and overrides need not call super.
	 */
	public void updateTree() {
		// TODO: keep track of which things are dirty? or is that worse?
		Array<Actor> children = getChildren();

		for (int i = 0, count = children.size; i < count; i++) {
			Actor child = children.get(i);

			// TODO: here and else: in fact, just go through all child groups, and ALSO do it before we hide, too!

			if (child instanceof TreeGroup)
				((TreeGroup) child).updateTree();
		}

		// TODO: disabled invisible actors?
		// TODO: if we need huge perf boost, only partially reset layouting
	}

	@Override
	public void setSize(float width, float height) {
		// Super runs first, so updateTree sees the values already applied.
		super.setSize(width, height);
		updateTree();
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		updateTree();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		updateTree();
	}

}
