/*
 * Wraps a zero-gravity Box2D world and defers body changes. scheduleCreation and scheduleRemoval
 * queue requests, and step() applies the queues while the world is unlocked, before advancing the
 * simulation. Each created body is recorded in bodies and passed to its callback. clearAll drops
 * the queues and destroys every body in the world. After dispose(), step() does nothing.
 */
package se.ralnora.shadowtree.lanes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public class PhysicsWorld {

	private final List<Body> bodies = new ArrayList<Body>();

	private final List<Body> pendingRemovals = new ArrayList<Body>();

	private final List<PendingBody> pendingCreations = new ArrayList<PendingBody>();

	private World world;

	public PhysicsWorld() {
		world = new World(new Vector2(0, 0), true);
	}

	public void dispose() {
		world.dispose();
		world = null;

		pendingRemovals.clear();
		pendingCreations.clear();
	}

	public void step(float step) {
		if (world == null) {
			return;
		}

		// Bodies can only be created and destroyed while the world is not locked
		if (!world.isLocked()) {
			for (int i = 0; i < pendingRemovals.size(); i++) {
				// Only bodies created through scheduleCreation are listed, so untracked bodies and
				// repeated removals are skipped.
				if (bodies.contains(pendingRemovals.get(i))) {
					world.destroyBody(pendingRemovals.get(i));
					bodies.remove(pendingRemovals.get(i));
				}
			}
	
			pendingRemovals.clear();
	
			for (int i = 0; i < pendingCreations.size(); i++) {
				Body b = world.createBody(pendingCreations.get(i).definition);
				bodies.add(b);
				pendingCreations.get(i).callback.onBodyCreated(b);
			}
	
			pendingCreations.clear();
		}

		// Uses 6 velocity and 2 position iterations per step.
		world.step(step, 6, 2);
	}

	public void scheduleRemoval(Body body) {
		pendingRemovals.add(body);
	}

	public void scheduleCreation(BodyDef definition, BodyCallback callback) {
		pendingCreations.add(new PendingBody(definition, callback));
	}

	public World getWorld() {
		return world;
	}

	public void clearAll() {
		pendingRemovals.clear();
		pendingCreations.clear();
		pendingRemovals.clear();
		pendingCreations.clear();
		bodies.clear();

		Array allBodies = new Array();
		world.getBodies(allBodies);

		// items is the backing array, which can be longer than the body count, hence the null
		// check.
		for (int i = 0; i < allBodies.items.length; i++) {
			if (allBodies.items[i] != null) {
				world.destroyBody((Body) allBodies.items[i]);
			}
		}		
	}

	public interface BodyCallback {
		void onBodyCreated(Body body);
	}

	private class PendingBody {

		private final BodyDef definition;

		private final BodyCallback callback;

		public PendingBody(BodyDef definition, BodyCallback callback) {
			this.definition = definition;
			this.callback = callback;
		}

	}

}
