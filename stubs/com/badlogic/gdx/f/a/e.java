package com.badlogic.gdx.f.a;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.a_2;

/**
 * Stand-in for libGDX's Group (scene2d): an actor holding children, acted and drawn in order and
 * hit-tested from the top. The children are kept in a SnapshotArray (getChildren) and mirrored in
 * the obfuscated Array a_2 (A()); both change together. With transform on (the default) the
 * children are drawn through the batch's transform matrix; with it off they are drawn shifted by
 * the group's position. b(actor) calls addActor, where a project override sits.
 */
public class e extends b_2 {
	private final SnapshotArray<b_2> children = new SnapshotArray<b_2>();
	private final a_2<b_2> childrenView = new a_2<b_2>();
	private boolean transform = true;
	/** World transform of this group, as an affine (m00 m01 m02 / m10 m11 m12). */
	private final float[] worldTransform = { 1, 0, 0, 0, 1, 0 };
	private final Matrix4 computedTransform = new Matrix4();
	private final Matrix4 oldTransform = new Matrix4();
	private final Vector2 tmp = new Vector2();

	// ---- act and draw ----

	/** act: the group's own actions, then each child's a(delta) in order. */
	@Override
	public void a(float delta) {
		super.a(delta);
		b_2[] actors = snapshot();
		for (b_2 child : actors)
			child.a(delta);
	}

	/** draw: the children, through the batch transform when transform is on. */
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		if (transform)
			a(batch, x());
		drawChildren(batch, parentAlpha);
		if (transform)
			a(batch);
	}

	/**
	 * Draws each visible child through its a(batch, alpha), the group's alpha folded in. Without
	 * transform each child is drawn shifted by the group's position (its fields are moved and put
	 * back, so no setter runs).
	 */
	protected void drawChildren(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		parentAlpha *= color.L;
		b_2[] actors = snapshot();
		if (transform) {
			for (b_2 child : actors) {
				if (!child.visible)
					continue;
				child.a(batch, parentAlpha);
			}
		} else {
			float offsetX = x, offsetY = y;
			for (b_2 child : actors) {
				if (!child.visible)
					continue;
				float cx = child.x, cy = child.y;
				child.x = cx + offsetX;
				child.y = cy + offsetY;
				child.a(batch, parentAlpha);
				child.x = cx;
				child.y = cy;
			}
		}
	}

	// ---- transform ----

	/** setTransform */
	public void a_(boolean transform) {
		this.transform = transform;
	}

	/**
	 * computeTransform: this group's local transform (position, origin, rotation, scale), preceded
	 * by the world transform of the nearest ancestor that draws with transform.
	 */
	protected Matrix4 x() {
		double rad = Math.toRadians(rotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float m00 = cos * scaleX, m01 = -sin * scaleY;
		float m10 = sin * scaleX, m11 = cos * scaleY;
		float m02 = x + originX - (m00 * originX + m01 * originY);
		float m12 = y + originY - (m10 * originX + m11 * originY);
		e ancestor = parent;
		while (ancestor != null && !ancestor.transform)
			ancestor = ancestor.parent;
		if (ancestor != null) {
			float[] p = ancestor.worldTransform;
			float n00 = p[0] * m00 + p[1] * m10, n01 = p[0] * m01 + p[1] * m11;
			float n02 = p[0] * m02 + p[1] * m12 + p[2];
			float n10 = p[3] * m00 + p[4] * m10, n11 = p[3] * m01 + p[4] * m11;
			float n12 = p[3] * m02 + p[4] * m12 + p[5];
			m00 = n00;
			m01 = n01;
			m02 = n02;
			m10 = n10;
			m11 = n11;
			m12 = n12;
		}
		float[] w = worldTransform;
		w[0] = m00;
		w[1] = m01;
		w[2] = m02;
		w[3] = m10;
		w[4] = m11;
		w[5] = m12;
		float[] v = computedTransform.val;
		java.util.Arrays.fill(v, 0);
		v[Matrix4.M00] = m00;
		v[Matrix4.M01] = m01;
		v[Matrix4.M03] = m02;
		v[Matrix4.M10] = m10;
		v[Matrix4.M11] = m11;
		v[Matrix4.M13] = m12;
		v[Matrix4.M22] = 1;
		v[Matrix4.M33] = 1;
		return computedTransform;
	}

	/** applyTransform: keeps the batch's transform and sets the given one. */
	protected void a(com.badlogic.gdx.graphics.g2d.a batch, Matrix4 transform) {
		System.arraycopy(batch.getTransformMatrix().val, 0, oldTransform.val, 0, 16);
		batch.setTransformMatrix(transform);
	}

	/** resetTransform: gives the batch back the transform applyTransform kept. */
	protected void a(com.badlogic.gdx.graphics.g2d.a batch) {
		batch.setTransformMatrix(oldTransform);
	}

	// ---- hit testing ----

	/** hit: the children from the top down (in their own coordinates), then the group itself. */
	@Override
	public b_2 hit(float x, float y, boolean touchable) {
		if (touchable && touchability == 1)
			return null;
		if (!visible)
			return null;
		Vector2 point = tmp;
		b_2[] actors = snapshot();
		for (int i = actors.length - 1; i >= 0; i--) {
			b_2 child = actors[i];
			point.x = x;
			point.y = y;
			child.parentToLocalCoordinates(point);
			b_2 hit = child.hit(point.x, point.y, touchable);
			if (hit != null) {
				return hit;
			}
		}
		if (touchable && touchability == 2)
			return null;
		return super.hit(x, y, touchable);
	}

	// ---- children ----

	/** addActor; calls addActor, where a project override sits. */
	public void b(b_2 actor) {
		addActor(actor);
	}

	/** addActor: the actor leaves its old parent first. */
	public void addActor(b_2 actor) {
		if (actor.parent != null) {
			if (actor.parent == this)
				removeChild(actor);
			else
				actor.parent.c(actor);
		}
		children.add(actor);
		childrenView.add(actor);
		actor.setParentGroup(this);
		actor.setStageRef(stage);
		childrenChanged();
	}

	/** removeActor */
	public boolean c(b_2 actor) {
		if (!removeChild(actor))
			return false;
		actor.setParentGroup(null);
		if (stage != null)
			stage.actorRemoved(actor);
		actor.setStageRef(null);
		childrenChanged();
		return true;
	}

	private boolean removeChild(b_2 actor) {
		int index = children.indexOf(actor, true);
		if (index == -1)
			return false;
		children.removeIndex(index);
		childrenView.removeIndex(index);
		return true;
	}

	/** clearChildren: removes every child (listeners and actions stay). */
	public void d() {
		b_2[] actors = snapshot();
		for (b_2 child : actors) {
			child.setParentGroup(null);
			child.setStageRef(null);
		}
		children.clear();
		childrenView.clear();
		childrenChanged();
	}

	/** A copy of the children, for walking them while they may change. */
	private b_2[] snapshot() {
		b_2[] copy = new b_2[children.size];
		for (int i = 0; i < copy.length; i++)
			copy[i] = children.get(i);
		return copy;
	}

	/** getChildren */
	public SnapshotArray<b_2> getChildren() {
		return children;
	}

	/** getChildren, as the obfuscated Array; a live view kept in step with getChildren(). */
	public a_2<b_2> A() {
		return childrenView;
	}

	/** Called when a child was added or removed. */
	protected void childrenChanged() {
	}

	@Override
	void setStageRef(h newStage) {
		super.setStageRef(newStage);
		b_2[] actors = snapshot();
		for (b_2 child : actors)
			child.setStageRef(newStage);
	}
}
