package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.utils.a_2;

// TODO: chain layouting?

/**
 * A group that does layouting on resizing and also propagates layouting to its children.
 */
public class TreeGroup extends g {
	/**
	 * Recurses only into TreeGroup children and skips other actors. The base version does nothing
	 * else, and overrides need not call super.
	 */
	public void updateTree() {
		// TODO: keep track of which things are dirty? or is that worse?
		a_2<b_2> children = A();

		for (int i = 0, count = children.b; i < count; i++) {
			b_2 child = children.a(i);

			// TODO: here and else: in fact, just go through all child groups, and ALSO do it before we hide, too!

			if (child instanceof TreeGroup)
				((TreeGroup) child).updateTree();
		}

		// TODO: disabled invisible actors?
		// TODO: if we need huge perf boost, only partially reset layouting
	}

	@Override
	public void c(float width, float height) {
		// Super runs first, so updateTree sees the values already applied.
		super.c(width, height);
		updateTree();
	}

	@Override
	public void d(float width) {
		super.d(width);
		updateTree();
	}

	@Override
	public void e(float height) {
		super.e(height);
		updateTree();
	}

}
