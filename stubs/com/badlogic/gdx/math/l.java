package com.badlogic.gdx.math;

/**
 * Stand-in for libGDX's Vector3 (obfuscated name math.l): a(x, y, z) is set, as the viewport calls
 * it; the members only the stand-in's cameras use keep their real names.
 */
public class l {
	public float x, y, z;

	public l() {
	}

	public l(float x, float y, float z) {
		a(x, y, z);
	}

	/** set(x, y, z) */
	public l a(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public l set(float x, float y, float z) {
		return a(x, y, z);
	}

	public l set(l v) {
		return a(v.x, v.y, v.z);
	}

	public l cpy() {
		return new l(x, y, z);
	}

	public l add(l v) {
		return a(x + v.x, y + v.y, z + v.z);
	}

	public l add(float x, float y, float z) {
		return a(this.x + x, this.y + y, this.z + z);
	}

	public l sub(l v) {
		return a(x - v.x, y - v.y, z - v.z);
	}

	public l scl(float scalar) {
		return a(x * scalar, y * scalar, z * scalar);
	}

	/** Makes the length 1; a zero vector stays zero. */
	public l nor() {
		final float len2 = x * x + y * y + z * z;
		if (len2 == 0f || len2 == 1f) return this;
		return scl(1f / (float) Math.sqrt(len2));
	}

	/** Cross product: this = this x v. */
	public l crs(l v) {
		return a(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	/** Multiplies this point by the matrix (w taken as 1, no division). */
	public l mul(Matrix4 matrix) {
		final float[] m = matrix.val;
		return a(x * m[Matrix4.M00] + y * m[Matrix4.M01] + z * m[Matrix4.M02] + m[Matrix4.M03],
			x * m[Matrix4.M10] + y * m[Matrix4.M11] + z * m[Matrix4.M12] + m[Matrix4.M13],
			x * m[Matrix4.M20] + y * m[Matrix4.M21] + z * m[Matrix4.M22] + m[Matrix4.M23]);
	}

	/** Multiplies this point by the matrix and divides by w (a projection). */
	public l prj(Matrix4 matrix) {
		final float[] m = matrix.val;
		final float w = 1f / (x * m[Matrix4.M30] + y * m[Matrix4.M31] + z * m[Matrix4.M32] + m[Matrix4.M33]);
		return a((x * m[Matrix4.M00] + y * m[Matrix4.M01] + z * m[Matrix4.M02] + m[Matrix4.M03]) * w,
			(x * m[Matrix4.M10] + y * m[Matrix4.M11] + z * m[Matrix4.M12] + m[Matrix4.M13]) * w,
			(x * m[Matrix4.M20] + y * m[Matrix4.M21] + z * m[Matrix4.M22] + m[Matrix4.M23]) * w);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + "," + z + ")";
	}
}
