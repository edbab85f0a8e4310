package com.badlogic.gdx.f.a;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libGDX's Actor (scene2d): position, size, origin, scale, rotation, colour,
 * visibility, parent and stage, listeners, actions, act and draw, hit testing and the
 * stage-to-local conversion. Where the game calls a member under both its libGDX name and its
 * obfuscated letter, one of the two does the work and the other calls it, so that a project
 * override of either is reached: draw a(batch, alpha) calls draw(batch, alpha); a(x, y) calls
 * setPosition; b/c call setX/setY; i calls setRotation; the real setSize/setWidth/setHeight call
 * the letters c/d/e, which do the work. act is a(float) only (project classes use act(float) for
 * their own hook).
 */
public class b_2 {
	float x, y, width, height;
	float originX, originY;
	float scaleX = 1, scaleY = 1;
	float rotation;
	final Color color = new Color(1, 1, 1, 1);
	boolean visible = true;
	/** Touchability: 0 enabled, 1 disabled, 2 children only (groups). */
	protected int touchability = 0;
	e parent;
	h stage;
	final ArrayList<d> listeners = new ArrayList<d>();
	final ArrayList<a_2> actions = new ArrayList<a_2>();

	// ---- act and draw ----

	/** act: runs the actions; an action that reports it is done is removed. */
	public void a(float delta) {
		if (actions.isEmpty())
			return;
		a_2[] running = actions.toArray(new a_2[0]);
		for (a_2 action : running) {
			if (action.a(delta) && actions.remove(action))
				action.a((b_2) null);
		}
	}

	/** draw, the name the stand-in's traversal calls; renders through draw(batch, alpha). */
	public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
		draw(batch, parentAlpha);
	}

	/** draw: an Actor itself draws nothing. */
	public void draw(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
	}

	// ---- actions ----

	/** addAction: the same action is not added twice. */
	public void a(a_2 action) {
		action.a(this);
		if (!actions.contains(action))
			actions.add(action);
	}

	// ---- listeners and events ----

	/** addListener */
	public boolean a(d listener) {
		if (listener == null || listeners.contains(listener))
			return false;
		listeners.add(listener);
		return true;
	}

	/** addListener (real name) */
	public boolean addListener(d listener) {
		return a(listener);
	}

	/** removeListener */
	public boolean b(d listener) {
		return listeners.remove(listener);
	}

	/**
	 * fire: the event goes to this actor's listeners and then to each ancestor's (bubbling), with
	 * the event's listener actor set to the actor whose listener is called.
	 */
	public void fire(f event) {
		if (event.stage == null)
			event.stage = stage;
		event.target = this;
		ArrayList<b_2> chain = new ArrayList<b_2>();
		for (b_2 actor = this; actor != null; actor = actor.parent)
			chain.add(actor);
		for (int i = 0; i < chain.size(); i++)
			chain.get(i).notify(event);
	}

	/** Calls each of this actor's listeners with the event. */
	void notify(f event) {
		if (listeners.isEmpty())
			return;
		d[] copy = listeners.toArray(new d[0]);
		for (d listener : copy) {
			event.listenerActor = this;
			if (listener.handle(event))
				event.handled = true;
		}
	}

	// ---- hit testing and coordinates ----

	/**
	 * hit: this actor when (x, y), in its own coordinates, lies inside it; null when it is
	 * hidden or (with touchable) not touchable.
	 */
	public b_2 hit(float x, float y, boolean touchable) {
		if (touchable && touchability != 0)
			return null;
		if (!visible)
			return null;
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	/** Converts a point in the parent's coordinates to this actor's (rotation and scale included). */
	public Vector2 parentToLocalCoordinates(Vector2 v) {
		float px = v.x - x - originX, py = v.y - y - originY;
		float lx, ly;
		if (rotation == 0) {
			lx = px;
			ly = py;
		} else {
			double rad = Math.toRadians(rotation);
			float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
			lx = px * cos + py * sin;
			ly = -px * sin + py * cos;
		}
		v.x = lx / scaleX + originX;
		v.y = ly / scaleY + originY;
		return v;
	}

	/** Converts a point in stage coordinates to this actor's coordinates. */
	public Vector2 stageToLocalCoordinates(Vector2 v) {
		if (parent != null)
			parent.stageToLocalCoordinates(v);
		return parentToLocalCoordinates(v);
	}

	/** True if this actor is the given actor or lies below it. */
	public boolean isDescendantOf(b_2 actor) {
		for (b_2 a = this; a != null; a = a.parent)
			if (a == actor)
				return true;
		return false;
	}

	// ---- parent and stage ----

	/** getParent */
	public e f() {
		return parent;
	}

	void setParentGroup(e group) {
		parent = group;
	}

	void setStageRef(h newStage) {
		stage = newStage;
	}

	/** The stage this actor is on, or null. */
	public h getStage() {
		return stage;
	}

	// ---- visibility ----

	/** setVisible */
	public void a(boolean visible) {
		this.visible = visible;
	}

	/** setVisible (real name) */
	public void setVisible(boolean visible) {
		a(visible);
	}

	/** isVisible */
	public boolean h() {
		return visible;
	}

	// ---- position ----

	/** setPosition; calls setPosition, where a project override sits. */
	public void a(float x, float y) {
		setPosition(x, y);
	}

	public void setPosition(float x, float y) {
		if (this.x != x || this.y != y) {
			this.x = x;
			this.y = y;
			positionChanged();
		}
	}

	/** setX */
	public void b(float x) {
		setX(x);
	}

	public void setX(float x) {
		if (this.x != x) {
			this.x = x;
			positionChanged();
		}
	}

	/** setY */
	public void c(float y) {
		setY(y);
	}

	public void setY(float y) {
		if (this.y != y) {
			this.y = y;
			positionChanged();
		}
	}

	/** moveBy */
	public void b(float dx, float dy) {
		moveBy(dx, dy);
	}

	public void moveBy(float dx, float dy) {
		if (dx != 0 || dy != 0) {
			x += dx;
			y += dy;
			positionChanged();
		}
	}

	/** getX */
	public float i() {
		return x;
	}

	public float getX() {
		return i();
	}

	/** getY */
	public float j() {
		return y;
	}

	public float getY() {
		return j();
	}

	/** Called when the position changed. */
	protected void positionChanged() {
	}

	// ---- size: c/d/e do the work; the real names and every internal size change go through them ----

	/** setSize */
	public void c(float width, float height) {
		if (this.width != width || this.height != height) {
			this.width = width;
			this.height = height;
			sizeChanged();
		}
	}

	public void setSize(float width, float height) {
		c(width, height);
	}

	/** setWidth */
	public void d(float width) {
		if (this.width != width) {
			this.width = width;
			sizeChanged();
		}
	}

	/** setHeight */
	public void e(float height) {
		if (this.height != height) {
			this.height = height;
			sizeChanged();
		}
	}

	public void setHeight(float height) {
		e(height);
	}

	/** getWidth */
	public float k() {
		return width;
	}

	public float getWidth() {
		return k();
	}

	/** getHeight */
	public float l() {
		return height;
	}

	public float getHeight() {
		return l();
	}

	/** Called when the size changed. */
	protected void sizeChanged() {
	}

	// ---- origin ----

	/** setOrigin */
	public void d(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void setOrigin(float originX, float originY) {
		d(originX, originY);
	}

	/** setOriginX */
	public void f(float originX) {
		this.originX = originX;
	}

	/** setOriginY */
	public void g(float originY) {
		this.originY = originY;
	}

	/** getOriginX */
	public float p() {
		return originX;
	}

	public float getOriginX() {
		return p();
	}

	/** getOriginY */
	public float q() {
		return originY;
	}

	public float getOriginY() {
		return q();
	}

	// ---- scale ----

	/** setScale(x, y) */
	public void e(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** setScale */
	public void h(float scaleXY) {
		this.scaleX = scaleXY;
		this.scaleY = scaleXY;
	}

	public void setScale(float scaleXY) {
		h(scaleXY);
	}

	/** getScaleX */
	public float r() {
		return scaleX;
	}

	public float getScaleX() {
		return r();
	}

	/** getScaleY */
	public float s() {
		return scaleY;
	}

	public float getScaleY() {
		return s();
	}

	// ---- rotation ----

	/** setRotation; calls setRotation, where a project override sits. */
	public void i(float degrees) {
		setRotation(degrees);
	}

	public void setRotation(float degrees) {
		if (rotation != degrees) {
			rotation = degrees;
			rotationChanged();
		}
	}

	/** rotateBy */
	public void j(float amountInDegrees) {
		rotateBy(amountInDegrees);
	}

	public void rotateBy(float amountInDegrees) {
		if (amountInDegrees != 0) {
			rotation += amountInDegrees;
			rotationChanged();
		}
	}

	public float getRotation() {
		return rotation;
	}

	/** Called when the rotation changed. */
	protected void rotationChanged() {
	}

	// ---- colour: the actor keeps its own Color; setters copy into it ----

	/** setColor: copies the given colour. */
	public void a(Color color) {
		this.color.a(color);
	}

	public void setColor(Color color) {
		a(color);
	}

	/** setColor(r, g, b, a) */
	public void b(float r, float g, float b, float a) {
		color.a(r, g, b, a);
	}

	/** getColor: the actor's live colour. */
	public Color u() {
		return color;
	}

	public Color getColor() {
		return u();
	}
}
