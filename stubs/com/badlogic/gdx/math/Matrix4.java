package com.badlogic.gdx.math;

/**
 * Stand-in for libGDX's Matrix4: a 4x4 matrix in column-major order, as in libGDX (val[M03],
 * val[M13], val[M23] hold the translation). The game only passes it around; the members here are
 * those the stand-in's cameras, batch and scene graph use, under their real names. mul(m) is
 * this = this * m, so the matrix applied last to a point is the one multiplied in last.
 */
public class Matrix4 {
	public static final int M00 = 0, M01 = 4, M02 = 8, M03 = 12;
	public static final int M10 = 1, M11 = 5, M12 = 9, M13 = 13;
	public static final int M20 = 2, M21 = 6, M22 = 10, M23 = 14;
	public static final int M30 = 3, M31 = 7, M32 = 11, M33 = 15;

	public final float[] val = new float[16];

	/** A new identity matrix. */
	public Matrix4() {
		idt();
	}

	public Matrix4 idt() {
		for (int i = 0; i < 16; i++) val[i] = 0;
		val[M00] = val[M11] = val[M22] = val[M33] = 1;
		return this;
	}

	public Matrix4 set(Matrix4 matrix) {
		return set(matrix.val);
	}

	public Matrix4 set(float[] values) {
		System.arraycopy(values, 0, val, 0, 16);
		return this;
	}

	/** this = this * matrix */
	public Matrix4 mul(Matrix4 matrix) {
		multiply(val, val, matrix.val);
		return this;
	}

	private static void multiply(float[] out, float[] a, float[] b) {
		float[] r = new float[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) sum += a[k * 4 + row] * b[col * 4 + k];
				r[col * 4 + row] = sum;
			}
		}
		System.arraycopy(r, 0, out, 0, 16);
	}

	/** Inverts this matrix; throws if it cannot be inverted. */
	public Matrix4 inv() {
		float[] inv = adjugate(val);
		float det = val[0] * inv[0] + val[1] * inv[4] + val[2] * inv[8] + val[3] * inv[12];
		if (det == 0) throw new RuntimeException("non-invertible matrix");
		float invDet = 1f / det;
		for (int i = 0; i < 16; i++) val[i] = inv[i] * invDet;
		return this;
	}

	/** The transposed cofactor matrix (the inverse times the determinant). */
	private static float[] adjugate(float[] m) {
		float[] inv = new float[16];
		inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
		inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
		inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
		inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
		inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
		inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
		inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
		inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
		inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
		inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
		inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
		inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
		inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
		inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
		inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
		inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
		return inv;
	}

	/** An orthographic projection, as glOrtho: the box maps onto -1..1 on every axis. */
	public Matrix4 setToOrtho(float left, float right, float bottom, float top, float near, float far) {
		idt();
		val[M00] = 2 / (right - left);
		val[M11] = 2 / (top - bottom);
		val[M22] = -2 / (far - near);
		val[M03] = -(right + left) / (right - left);
		val[M13] = -(top + bottom) / (top - bottom);
		val[M23] = -(far + near) / (far - near);
		return this;
	}

	/** setToOrtho(x, x + width, y, y + height, 0, 1) */
	public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
		return setToOrtho(x, x + width, y, y + height, 0, 1);
	}

	/** A view matrix looking along direction with the given up vector, from the origin. */
	public Matrix4 setToLookAt(l direction, l up) {
		l forward = direction.cpy().nor();
		l right = forward.cpy().crs(up).nor();
		l upward = right.cpy().crs(forward).nor();
		idt();
		val[M00] = right.x;
		val[M01] = right.y;
		val[M02] = right.z;
		val[M10] = upward.x;
		val[M11] = upward.y;
		val[M12] = upward.z;
		val[M20] = -forward.x;
		val[M21] = -forward.y;
		val[M22] = -forward.z;
		return this;
	}

	/** A view matrix from position looking at target. */
	public Matrix4 setToLookAt(l position, l target, l up) {
		setToLookAt(target.cpy().sub(position), up);
		return mul(new Matrix4().setToTranslation(-position.x, -position.y, -position.z));
	}

	public Matrix4 setToTranslation(float x, float y, float z) {
		idt();
		val[M03] = x;
		val[M13] = y;
		val[M23] = z;
		return this;
	}
}
