package com.badlogic.gdx.f.a.c;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.ScreenImage;
import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.j;
import com.badlogic.gdx.math.l;

/**
 * Stand-in for libGDX's ScissorStack (scene2d.utils): a stack of clip rectangles in screen pixels
 * (GL terms: x, y from the bottom left), each the intersection of the one pushed with the one
 * below it. The top rectangle is handed to the screen image (ScreenImage.setScissor), which the
 * batch clips its drawing to; an empty stack clips nothing.
 */
public class i {
	private static final ArrayList<j> scissors = new ArrayList<j>();
	private static final l tmp = new l();

	/**
	 * calculateScissors: the screen rectangle (GL terms) covered by the area, given in the batch's
	 * coordinates, drawn through the batch transform and the camera onto the viewport.
	 */
	public static void a(a_2 camera, float viewportX, float viewportY, float viewportWidth, float viewportHeight,
			Matrix4 batchTransform, j area, j scissor) {
		tmp.a(area.x, area.y, 0);
		tmp.mul(batchTransform);
		camera.project(tmp, viewportX, viewportY, viewportWidth, viewportHeight);
		scissor.x = tmp.x;
		scissor.y = tmp.y;
		tmp.a(area.x + area.width, area.y + area.height, 0);
		tmp.mul(batchTransform);
		camera.project(tmp, viewportX, viewportY, viewportWidth, viewportHeight);
		scissor.width = tmp.x - scissor.x;
		scissor.height = tmp.y - scissor.y;
	}

	/**
	 * pushScissors: clips further drawing to the rectangle (within the current one). False, and
	 * nothing pushed, when the result is empty.
	 */
	public static boolean pushScissors(j scissor) {
		fix(scissor);
		if (!scissors.isEmpty()) {
			j parent = scissors.get(scissors.size() - 1);
			float minX = Math.max(parent.x, scissor.x);
			float maxX = Math.min(parent.x + parent.width, scissor.x + scissor.width);
			float minY = Math.max(parent.y, scissor.y);
			float maxY = Math.min(parent.y + parent.height, scissor.y + scissor.height);
			if (maxX - minX < 1 || maxY - minY < 1)
				return false;
			scissor.set(minX, minY, maxX - minX, Math.max(1, maxY - minY));
		} else if (scissor.width < 1 || scissor.height < 1)
			return false;
		scissors.add(scissor);
		apply(scissor);
		return true;
	}

	/** popScissors: the rectangle below becomes the clip again (none when the stack empties). */
	public static j popScissors() {
		j old = scissors.remove(scissors.size() - 1);
		apply(scissors.isEmpty() ? null : scissors.get(scissors.size() - 1));
		return old;
	}

	private static void fix(j rect) {
		rect.x = Math.round(rect.x);
		rect.y = Math.round(rect.y);
		rect.width = Math.round(rect.width);
		rect.height = Math.round(rect.height);
		if (rect.width < 0) {
			rect.width = -rect.width;
			rect.x -= rect.width;
		}
		if (rect.height < 0) {
			rect.height = -rect.height;
			rect.y -= rect.height;
		}
	}

	private static void apply(j rect) {
		if (rect == null)
			ScreenImage.setScissor(0, 0, -1, -1);
		else
			ScreenImage.setScissor((int) rect.x, (int) rect.y, (int) rect.width, (int) rect.height);
	}
}
