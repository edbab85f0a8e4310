package com.badlogic.gdx.math;

/**
 * Stand-in for libGDX's Vector2 (also named math.k in the obfuscated build; that name is pointed
 * here). Members keep the obfuscated letters the game calls; set(float, float) keeps its name too.
 * Angles: d(), f(), h() in degrees; e(), i() in radians, counter-clockwise from the x axis.
 */
public class Vector2 {
	public float x;
	public float y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2(Vector2 v) {
		a(v);
	}

	/** len */
	public float i_() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/** set(v) */
	public Vector2 a(Vector2 v) {
		x = v.x;
		y = v.y;
		return this;
	}

	/** set(x, y) */
	public Vector2 a(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(float x, float y) {
		return a(x, y);
	}

	/** sub(v) */
	public Vector2 b(Vector2 v) {
		x -= v.x;
		y -= v.y;
		return this;
	}

	/** sub(x, y) */
	public Vector2 b(float x, float y) {
		this.x -= x;
		this.y -= y;
		return this;
	}

	/** add(v) */
	public Vector2 c(Vector2 v) {
		x += v.x;
		y += v.y;
		return this;
	}

	/** add(x, y) */
	public Vector2 c(float x, float y) {
		this.x += x;
		this.y += y;
		return this;
	}

	/** scl(scalar) */
	public Vector2 a(float scalar) {
		x *= scalar;
		y *= scalar;
		return this;
	}

	/** dst(v) */
	public float d(Vector2 v) {
		final float dx = v.x - x;
		final float dy = v.y - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** dst(x, y) */
	public float d(float x, float y) {
		final float dx = x - this.x;
		final float dy = y - this.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** limit: shortens the vector to the given length if it is longer. */
	public Vector2 b(float limit) {
		float len2 = x * x + y * y;
		float limit2 = limit * limit;
		if (len2 > limit2) return a((float) Math.sqrt(limit2 / len2));
		return this;
	}

	/** setLength: a zero vector stays zero. */
	public Vector2 d(float len) {
		float oldLen2 = x * x + y * y;
		float len2 = len * len;
		return (oldLen2 == 0 || oldLen2 == len2) ? this : a((float) Math.sqrt(len2 / oldLen2));
	}

	/** angle: in degrees, 0 to 360. */
	public float d() {
		float angle = (float) Math.toDegrees(Math.atan2(y, x));
		if (angle < 0) angle += 360;
		return angle;
	}

	/** angleRad: in radians, -PI to PI. */
	public float e() {
		return (float) Math.atan2(y, x);
	}

	/** setAngle(degrees): keeps the length. */
	public Vector2 f(float degrees) {
		a(i_(), 0f);
		return i((float) Math.toRadians(degrees));
	}

	/** rotate(degrees) */
	public Vector2 h(float degrees) {
		return i((float) Math.toRadians(degrees));
	}

	/** rotateRad(radians) */
	public Vector2 i(float radians) {
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		float newX = x * cos - y * sin;
		float newY = x * sin + y * cos;
		x = newX;
		y = newY;
		return this;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Float.floatToIntBits(x);
		result = prime * result + Float.floatToIntBits(y);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		Vector2 other = (Vector2) obj;
		return Float.floatToIntBits(x) == Float.floatToIntBits(other.x) && Float.floatToIntBits(y) == Float.floatToIntBits(other.y);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}
