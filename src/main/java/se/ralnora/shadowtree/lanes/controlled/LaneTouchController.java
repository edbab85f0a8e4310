/*
 * Turns touches on the screen's background image into lane edits and camera moves. When the
 * simulation is not frozen, presses and drags go straight to handleTap and handleMove. When it is
 * frozen, they feed a GestureDetector that adds pan and pinch-zoom of the road layer, with
 * per-gesture state reset at each touch-down. The inputMode value picks the action: 0 picks light
 * nodes, braking or yielding vehicles, or light lines, and 3 or 4 focuses the nearest lane node.
 * Every camera move ends in clampCamera.
 */
package se.ralnora.shadowtree.lanes.controlled;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.hazards.Polyline;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.core.tracks.TrafficLane;
import se.ralnora.shadowtree.lanes.core.tracks.Vehicle;
import se.ralnora.shadowtree.lanes.assets.TutorialLaneScreen;

public class LaneTouchController {

	private final LaneSimulation level;
	private final TutorialLaneScreen screen;
	private final Counter inputMode;
	
	/**
	 * Light nodes picked in the current mode-0 drag, in pick order.
	 */
	private final List<LaneNode> selectedEdges = new ArrayList<>();
	/**
	 * True while a mode-0 drag should keep searching as it moves.
	 */
	private boolean pendingSelect = false;
	private LaneNode selectedEdge = null;
	private float selectedDistance = 0;
	private final Vector2 tmpVector = new Vector2();
	/**
	 * canAccept(null) of the drag's first node; later nodes must match it.
	 */
	private boolean flipped;

	private final ClickListener inputListener = new ClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Returning true claims the touch, so its drags and release reach this listener. When
			// handleTap returns false, for modes other than 0, 3 and 4, they do not.
			if (level.isFrozen()) {
				gestureDetector.touchDown(x, y, pointer, button);
				return true;
			} else {
				return handleTap(x, y);
			}
		}

		@Override
		public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
			GameSettings.getInstance().setCursor(x, y);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (level.isFrozen()) {
				gestureDetector.touchDragged(x, y, pointer);
			} else {
				LaneTouchController.this.handleMove(x, y);
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (level.isFrozen()) {
				gestureDetector.touchUp(x, y, pointer, button);
			}
		}
	};
	
	private final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.GestureAdapter() {

		@Override
		public boolean tap(float x, float y, int pointer, int button) {
			if (!zoomed && !gestureEnded) {
				return handleTap(x, y);
			}
			return false;
		}

		boolean started;
		float startScale;
		float startOffsetX, startOffsetY;
		float startX, startY;
		boolean zoomed;
		boolean tapCandidate;
		boolean gestureEnded;
		float accumX, accumY;
		float deltaX, deltaY;
		final Vector2 scratch = new Vector2();

		@Override
		public boolean touchDown(float x, float y, int pointer, int button) {
			startScale = screen.getRoadLayer().getScaleX();
			startOffsetX = screen.getRoadLayer().getX();
			startOffsetY = screen.getRoadLayer().getY();
			started = false;

			startX = x;
			startY = y;
			zoomed = false;
			tapCandidate = false;
			gestureEnded = false;
			accumX = 0;
			accumY = 0;
			deltaX = 0;
			deltaY = 0;
			return true;
		}

		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			if (zoomed || gestureEnded) {
				return false;
			}
			// The first pan starts the selection at the touch-down point, not where the pan began
			// to register.
			if (!started) {
				started = true;
				LaneTouchController.this.handleDragStart(startX, startY);
			}
			LaneTouchController.this.handleMove(x, y);
			return true;
		}

		@Override
		public boolean zoom(float initialDistance, float distance) {
			// Before zooming starts, distance changes of up to 22 units are ignored, and a
			// tap-candidate pinch never zooms.
			if (tapCandidate || !zoomed && Math.abs(initialDistance - distance) <= 22) {
				return true;
			}
			// Scale is relative to the scale at touch-down and kept in [1, 3]: from scale 1,
			// fingers moving from 200 to 300 apart give 1.5.
			final float ratio = distance / initialDistance;
			float scale = startScale * ratio;
			if (scale < 1f) {
				scale = 1f;
			} else if (scale > 3f) {
				scale = 3f;
			}
			float oldWidth   = screen.getRoadLayer().getWidth() * screen.getRoadLayer().getScaleX();
			float oldHeight  = screen.getRoadLayer().getHeight() * screen.getRoadLayer().getScaleY();
			screen.getRoadLayer().setScale(scale);

			float newWidth   = screen.getRoadLayer().getWidth() * screen.getRoadLayer().getScaleX();
			float newHeight  = screen.getRoadLayer().getHeight() * screen.getRoadLayer().getScaleY();
			// Half of each step's growth is summed, so panCamera shifts the layer back by half the
			// total growth; a layer 720 wide going from scale 1 to 1.5 adds 180 to accumX.
			accumX += (newWidth - oldWidth) / 2f;
			accumY += (newHeight - oldHeight) / 2f;
			LaneTouchController.this.panCamera(startOffsetX, deltaX, accumX,
					startOffsetY, deltaY, accumY);
			zoomed = true;

			screen.getHighlightLayer().requestRefresh();
			return true;
		}

		@Override
		public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
				Vector2 pointer1, Vector2 pointer2) {
			deltaX = pointer1.x - initialPointer1.x;
			deltaY = pointer1.y - initialPointer1.y;

			float initDistance = scratch.set(initialPointer1).sub(initialPointer2).len();
			float distance = scratch.set(pointer1).sub(pointer2).len();

			// Fingers kept within 40 units of each other before any zoom make a tap candidate,
			// which blocks zooming.
			if (!zoomed && initDistance < 40f && distance < 40f) {
				tapCandidate = true;
			} else {
				tapCandidate = false;
			}

			LaneTouchController.this.panCamera(startOffsetX, deltaX, accumX,
					startOffsetY, deltaY, accumY);
			// Set on every pinch call, so tap and pan stay off until the next touch-down.
			gestureEnded = true;
			return true;
		}
		
	});
	
	/**
	 * Focuses the node nearest the click among the trees of visible traffic lanes. selectedEdge
	 * is cleared afterwards so the next call starts a fresh search.
	 */
	private void focusNearestNode(float clickX, float clickY) {
		final List<TrafficLane> pendingVehicles = level.getTrafficLanes();
		for (int i = 0; i < pendingVehicles.size(); ++i) {
			if (pendingVehicles.get(i).isVisibleToPlayer()) {
				selectEdge(pendingVehicles.get(i).getRootNode(), clickX, clickY);
			}
		}
		// With no visible lane, the focus stays as it was.
		if (selectedEdge != null) {
			level.setFocusedNode(selectedEdge);
		}
		selectedEdge = null;
	}

	private void panCamera(float startOffsetX, float deltaX, float accumX,
						   float startOffsetY, float deltaY, float accumY) {
		float x;
		float y;

		// In landscape the zoom correction uses swapped axes, accumY on x and minus accumX on y,
		// matching the swapped extents in clampCamera.
		if (screen.getWidth() > screen.getHeight()) {
			x = startOffsetX + deltaX + accumY;
			y = startOffsetY + deltaY - accumX;
		} else {
			x = startOffsetX + deltaX - accumX;
			y = startOffsetY + deltaY - accumY;
		}

		clampCamera(x, y);
	}
	
	/**
	 * Depth-first walk over next and branch nodes. The first node seen wins by plain distance.
	 * After that, a node competes only if the click is nearer to it than its next node is, and
	 * distance is measured to the point along that segment at the click's distance: node (0,0),
	 * next (100,0) and click (30,40) give the point (50,0) and about 44.7.
	 */
	private void selectEdge(LaneNode edge, float clickX, float clickY) {
		float dist = edge.dst(clickX, clickY);
		if (selectedEdge != null) {
			tmpVector.set(clickX, clickY);
			tmpVector.sub(edge);

			float d1 = tmpVector.len();

			if (edge.getNextNode() != null) { // We have nextNode
				tmpVector.set(edge.getNextNode());
				tmpVector.sub(edge);

				float d2 = tmpVector.len();

				if (d1 < d2) {
					tmpVector.setLength(d1);
					tmpVector.add(edge);

					dist = tmpVector.dst(clickX, clickY);
					if (dist < selectedDistance) {
						selectedEdge = edge;
						selectedDistance = dist;
					}
				}
			}
		} else {
			selectedEdge = edge;
			selectedDistance = dist;
		}
		// Only children whose prevNode points back here are followed, so a node with two parents
		// is walked once.
		if (edge.getNextNode() != null && edge.getNextNode().getPrevNode() == edge) {
			selectEdge(edge.getNextNode(), clickX, clickY);
		}
		if (edge.getBranchNode() != null && edge.getBranchNode().getPrevNode() == edge) {
			selectEdge(edge.getBranchNode(), clickX, clickY);
		}
	}

	/**
	 * Light nodes are measured to their bounds. Once a drag has nodes, a candidate must be the
	 * first node or share its canAccept(null) value, and it must lie within 50 of the last node or
	 * within 30 of the click.
	 */
	private void selectAtPoint(final float clickX, final float clickY) {
		final List<LaneNode> obstacles = level.getLightNodes();
		LaneNode selectedRoad = null;
		Vehicle selectedVehicle = null;
		Polyline selectedEffect = null;

		float currentDistance = 0.0f;
		// Nothing is picked beyond 80 units; currentDistance only applies once a pick exists.
		float maxDistance = 80f;

		for (int i = 0; i < obstacles.size(); ++i) {
			float distance = obstacles.get(i).getBounds().dst(clickX, clickY);

			if ((selectedEdges.isEmpty() && (selectedRoad == null && distance < maxDistance || distance < currentDistance)) ||
					(!selectedEdges.isEmpty() && (
							(selectedEdges.get(0) == obstacles.get(i) || obstacles.get(i).canAccept(null) == flipped) &&
							(selectedRoad == null && distance < maxDistance || distance < currentDistance)
							&& (selectedEdges.get(selectedEdges.size() - 1).dst(obstacles.get(i)) < 50f ||
									distance < 30f)
							  ))) {
				selectedRoad = obstacles.get(i);
				currentDistance = distance;
			}
		}

		// Vehicles and light lines are only tried before the drag has any node.
		if (selectedEdges.isEmpty()) {
			for (int i = 0; i < level.getVehicles().size(); ++i) {
				final Vehicle vehicle = level.getVehicles().get(i);
				if (vehicle.isBraking() || vehicle.isYielding()) {
					// Subtracting 20 lets a vehicle beat a node at the same distance.
					float distance = vehicle.getFocus().dst(clickX, clickY) - 20f;

					if ((selectedVehicle == null && selectedRoad == null && distance < maxDistance || distance < currentDistance)) {
						selectedRoad = null;
						selectedVehicle = vehicle;
						currentDistance = distance;
					}
				}
			}

			for (int i = 0; i < level.getLightLines().size(); ++i) {
				final Polyline effect = level.getLightLines().get(i);

				for (int j = 0; j < effect.getPointCount(); ++j) {
					float distance = effect.getPoint(j).dst(clickX, clickY);

					if (selectedEffect == null && selectedVehicle == null && selectedRoad == null && distance < 50f ||
							distance < currentDistance) {
						selectedRoad = null;
						selectedVehicle = null;
						selectedEffect = effect;
						currentDistance = distance;
					}
				}
			}
		}

		if (selectedRoad == null) {
			if (selectedVehicle == null) {
				if (selectedEffect == null) {
					pendingSelect = true;
					return;
				}
				// A line or vehicle is acted on once and turns off further searching for this
				// drag.
				selectedEffect.setReversed(!selectedEffect.canAccept(null));
			} else {
				selectedVehicle.clearFollowing();
			}
			pendingSelect = false;
		} else {
			pendingSelect = true;

			if (selectedEdges.size() == 0) {
				// The first node sets flipped, and each node added gets setReversed(!flipped);
				// nodes already in the list are left alone.
				flipped = selectedRoad.canAccept(null);
			}

			if (!selectedEdges.contains(selectedRoad)) {
				selectedRoad.setReversed(!flipped);
				selectedEdges.add(selectedRoad);
			}


		}
	}

	/**
	 * The constructor calls resetView, so the screen group must exist before construction.
	 */
	public LaneTouchController(LaneSimulation level, TutorialLaneScreen screen, Counter inputMode) {
		this.level = level;
		this.screen = screen;
		this.inputMode = inputMode;
		
		resetView();
	}
	
	public void resetView() {
		screen.getRoadLayer().setScale(1f);
		clampCamera(0, 0);
	}
	
	private final TutorialLaneScreen.LayoutCallback resetListener = new TutorialLaneScreen.LayoutCallback() {
		@Override
		public void onLayoutChanged() {
			resetView();
		}
	};

	private final ClickListener zoomPanelListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			resetView();
		}
	};

	/**
	 * Off mirrors on, and also clears the screen's layout callback.
	 */
	public void setListening(boolean on) {
		if (on) {
			screen.getBackgroundImage().addListener(inputListener);
			screen.getZoomPanel().addListener(zoomPanelListener);
			screen.setCallback(resetListener);
		} else {
			screen.getBackgroundImage().removeListener(inputListener);
			screen.getZoomPanel().removeListener(zoomPanelListener);
			screen.setCallback(null);
		}
	}
	
	/**
	 * Clamps the position to ranges set by a 720 by 1200 area in portrait and a 1200 by 720 area
	 * in landscape; maxOffsetX holds the scaled height and maxOffsetY the scaled width. In
	 * portrait, a layer 1440 wide after scaling can sit at x from -720 to 0. In landscape,
	 * clamping ox keeps x between 1200 and the scaled height.
	 */
	private void clampCamera(float x, float y) {
		float maxOffsetX =  screen.getRoadLayer().getHeight() * screen.getRoadLayer().getScaleY();
		float maxOffsetY =  screen.getRoadLayer().getWidth() * screen.getRoadLayer().getScaleX();

		if (screen.getWidth() > screen.getHeight()) { // Flip coordinates
			float ox = x - maxOffsetX;
			if (ox > 0f) {
				ox = 0f;
			} else if (ox + maxOffsetX < 1200f) {
				ox = 1200f - maxOffsetX;
			}

			if (y > 0f) {
				y = 0f;
			} else if (y + maxOffsetY < 720f) {
				y = 720f - maxOffsetY;
			}

			x = ox + maxOffsetX;
		} else {
			if (x > 0f) {
				x = 0f;
			} else if (x + maxOffsetY < 720f) {
				x = 720f - maxOffsetY;
			}

			if (y > 0f) {
				y = 0f;
			} else if (y + maxOffsetX < 1200f) {
				y = 1200f - maxOffsetX;
			}
		}
		screen.getRoadLayer().setPosition(x, y);

		screen.getHighlightLayer().requestRefresh();
	}

	private boolean handleTap(float x, float y) {
		// Mode 0 begins a new pick, dropping nodes from any earlier drag.
		if (inputMode.getValue() == 0) {
			selectedEdges.clear();
			pendingSelect = false;
			selectAtPoint(screen.screenToLaneX(x, y), screen.screenToLaneY(x, y));
			return true;
		} else if (inputMode.getValue() == 3 || inputMode.getValue() == 4) {
			focusNearestNode(screen.screenToLaneX(x, y), screen.screenToLaneY(x, y));
			return true;
		}
		return false;
	}

	private void handleDragStart(float x, float y) {
		if (inputMode.getValue() == 0) {
			selectedEdges.clear();
			pendingSelect = false;
			selectAtPoint(screen.screenToLaneX(x, y), screen.screenToLaneY(x, y));
		} else if (inputMode.getValue() == 3 || inputMode.getValue() == 4) {
			focusNearestNode(screen.screenToLaneX(x, y), screen.screenToLaneY(x, y));
		}
	}
	
	private void handleMove(float x, float y) {
		if (inputMode.getValue() == 0) {
			// Mode 0 keeps picking only while the last pick left pendingSelect set.
			if (pendingSelect) {
				selectAtPoint(screen.screenToLaneX(x, y), screen.screenToLaneY(x, y));
			}
		} else if (inputMode.getValue() == 3 || inputMode.getValue() == 4) {
			focusNearestNode(screen.screenToLaneX(x, y), screen.screenToLaneY(x, y));
		}
	}

}
