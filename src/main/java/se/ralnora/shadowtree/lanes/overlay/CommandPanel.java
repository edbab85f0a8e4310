/*
 * Shows numbered command rows stacked at the right edge, each owning a Selection kept in the
 * world's selection list. Releasing a drag from a row over the lane view toggles the nearest
 * flippable light node or polyline point within 50 lane units in that row's selection; releasing
 * over the trash button deletes a non-empty row, and releasing on the row flips all its items.
 * Each edit runs refreshEntries, which prunes emptied rows, keeps a spare slot at index 0 up to
 * eight rows, and relays out. act rebuilds the rows when the world's selection count differs from
 * the row count.
 */
package se.ralnora.shadowtree.lanes.overlay;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.Color;

import se.ralnora.shadowtree.lanes.assets.QuadRenderer;
import se.ralnora.shadowtree.lanes.assets.ScreenLaneMapper;
import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import se.ralnora.shadowtree.lanes.core.hazards.Polyline;
import se.ralnora.shadowtree.lanes.core.hazards.Selectable;
import se.ralnora.shadowtree.lanes.core.hazards.Selection;
import se.ralnora.shadowtree.lanes.core.tracks.LaneNode;
import se.ralnora.shadowtree.lanes.stage.ScreenWidget;
import se.ralnora.shadowtree.lanes.stage.TreeGroup;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class CommandPanel extends TreeGroup {
	/**
	 * Marker tints at 0.8 alpha; refreshVisuals swaps between them depending on the items' state
	 * and the row's toggled flag.
	 */
	private static final Color GREEN = new Color(0, 0.74509805f, 0, 0.8f);
	private static final Color RED = new Color(0.74509805f, 0, 0, 0.8f);
	
	/**
	 * Row being dragged, set on press and cleared at the end of every release; drawDragLine only
	 * draws the drag line while it is set.
	 */
	private CommandEntry draggedEntry;
	/**
	 * Pointer position local to the dragged row, updated on each drag event, so the drag line's
	 * end is the row position plus these values.
	 */
	private float dragOffsetX, dragOffsetY;
	/**
	 * Centre of the dragged row in panel coordinates, captured once on press as the fixed start of
	 * the drag line.
	 */
	private float dragCenterX, dragCenterY;
	
	/**
	 * Row size recomputed by updateTree from the panel's orientation; the initial 60 only applies
	 * to rows built before the first layout.
	 */
	private int rowHeight = 60;
	private int rowWidth  = 60;

	private final LaneSimulation world;
	private final ScreenLaneMapper laneMapper;
	/**
	 * Index 0 is the bottom row and the spare slot for new commands; labels count down from the
	 * bottom, so three rows read "+", "2", "1" from bottom to top.
	 */
	private final List<CommandEntry> entries = new ArrayList<CommandEntry>();
	/**
	 * True only between a row's press and release; exposed through isDragging.
	 */
	private boolean dragging     = false;
	private boolean linksShown   = true;

	private final TextureRegion iconVisible;
	private final TextureRegion iconHidden;

	private final IconPanel visibilityToggle;
	private final IconPanel lightButton;
	private final Actor       visibilityDivider;
	private final Actor       lightDivider;
	private final IconPanel trashButton;

	/**
	 * Shared by the light and visibility buttons and dispatched on which of them the listener is
	 * attached to.
	 */
	private final ClickListener touchListener = new ClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Returning true claims the touch so touchUp is delivered to this listener.
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			Actor target = event.getListenerActor();
			if (target == lightButton) {
				world.toggleLight();
			}
			else if (target == visibilityToggle) {
				setLinksShown(!linksShown);
			}
		}
	};

	/**
	 * Attached to every row by addNewEntry, so the listener actor is always a CommandEntry and the
	 * cast on press holds.
	 */
	private final ClickListener entryListener = new ClickListener() {
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// x and y are local to the row, so a drag beyond the row gives values outside its
			// width and height.
			dragOffsetX = x;
			dragOffsetY = y;
		}
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			draggedEntry = (CommandEntry)event.getListenerActor();
			// Centre of the row in panel coordinates, which is the start point of the drag line.
			dragCenterX = draggedEntry.getX() + draggedEntry.getWidth() / 2;
			dragCenterY = draggedEntry.getY() + draggedEntry.getHeight() / 2;
			dragOffsetX = x;
			dragOffsetY = y;
			// The trash button is shown only for the length of a drag.
			trashButton.setVisible(true);
			dragging = true;
			setLinksShown(linksShown);
			return true;
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (draggedEntry == null) {
				return;
			}
			
			// Adding the row's position turns the row-local release point into panel coordinates
			// for the trash hit test and the lane mapping.
			float globalX = draggedEntry.getX() + x;
			float globalY = draggedEntry.getY() + y;
			// Lane coordinates are needed because node bounds and polyline points are compared in
			// lane space against the 50-unit reach.
			float gameX   = laneMapper.screenToLaneX(globalX, globalY);
			float gameY   = laneMapper.screenToLaneY(globalX, globalY);
			
			// Release coordinates are local to the dragged entry; when they fall inside the entry
			// (between zero and its getWidth() and getHeight()), the release flips every item of the entry instead
			// of editing its selection.
			if (x > 0 && y > 0 && x < draggedEntry.getWidth() && y < draggedEntry.getHeight()) {
				// A press and release on the same row therefore flips its items instead of editing
				// which items it holds.
				draggedEntry.toggleAll();
			}
			else if (globalX > trashButton.getX() && globalY > trashButton.getY() && globalX < trashButton.getX() + trashButton.getWidth() && globalY < trashButton.getY() + trashButton.getHeight()) {
				// An empty row, such as the spare slot, is never deleted from the trash.
				if (draggedEntry.selection.size() > 0) {
					removeEntry(draggedEntry);
					refreshEntries();
				}
			}
			else {
				// pick the nearest flippable node or polyline point within reach of the drop point
				List<LaneNode> nodes = world.getLightNodes();
				LaneNode nearestNode = null;
				float nodeDistance = 0;
				for (int i = 0; i < nodes.size(); i++) {
					LaneNode node = nodes.get(i);
					float d = node.getBounds().dst(gameX, gameY);
					if (!node.isFlippable() || !(d < 50)) {
						continue;
					}
					else if (nearestNode == null || nodeDistance > d) {
						// Keeps the closest node, e.g. nodes at 40 and 30 units leave the one at
						// 30; anything at 50 or more is ignored.
						nearestNode = node;
						nodeDistance = d;
					}
				}
				
				Polyline nearestLine = null;
				for (int i = 0; i < world.getLightLines().size(); i++) {
					Polyline line = world.getLightLines().get(i);
					if (!line.isFlippable()) {
						continue;
					}
					for (int f = 0; f < line.getPointCount(); f++) {
						float d = line.getPoint(f).dst(gameX, gameY);
						// With no node found, the first point within 50 starts the search and
						// later points must be closer; with a node found, a point closer than it
						// wins, e.g. a node at 30 and a point at 20 picks the line and drops the
						// node.
						if (((nearestNode == null && nearestLine == null) && d < 50) || d < nodeDistance) {
							nearestNode = null;
							nearestLine = line;
							nodeDistance = d;
						}
					}
				}
				
				// A true result from toggle is taken as the item joining the selection, so the
				// row's change listener is attached; otherwise it is detached so a removed item no
				// longer marks the row dirty.
				if (nearestNode != null) {
					if (draggedEntry.selection.toggle(nearestNode)) {
						nearestNode.addListener(draggedEntry.changeListener);
					}
					else {
						nearestNode.removeListener(draggedEntry.changeListener);
					}
					draggedEntry.markDirty();
					refreshEntries();
				}
				else if (nearestLine != null) {
					if (draggedEntry.selection.toggle(nearestLine)) {
						nearestLine.addListener(draggedEntry.changeListener);
					}
					else {
						nearestLine.removeListener(draggedEntry.changeListener);
					}
					draggedEntry.markDirty();
					refreshEntries();
				}
			}
			
			// Drag state is reset on every release, whichever branch ran.
			dragging = false;
			trashButton.setVisible(false);
			draggedEntry = null;
			setLinksShown(linksShown);
		}
	};
	
	/**
	 * One row of the panel; it owns a Selection that is registered with the world's selections while
	 * the row exists.
	 */
	private class CommandEntry extends ScreenWidget {
		/**
		 * Item changes only mark the row dirty; the markers are recomputed on the next draw.
		 */
		private final Selectable.Listener changeListener = new Selectable.Listener() {			
			@Override
			public void onChanged(Selectable selectable) {
				markDirty();
			}
		};
		
		/**
		 * Same Selection object that addNewEntry puts in the world's list and removeEntry takes
		 * out.
		 */
		private final Selection selection;
		
		/**
		 * Flipped by toggleAll and used to swap the two colours of the mixed-state markers.
		 */
		private boolean toggled = false;
		/**
		 * Cleared by markDirty; draw calls refreshVisuals while it is false.
		 */
		private boolean upToDate = false;
		
		private final Actor background;
		private final Label label;
		private final Actor cornerA;
		private final Actor cornerB;
		private final Actor blankIcon;
		private final Actor outline;
		
		public CommandEntry(Selection selection) {
			setTransform(false);

			this.selection = selection;

			background = new Image(TrafficTextures.getInstance().miniDotA);
			background.setColor(TrafficTextures.tealTranslucent);
			addActor(background);
			
			label = new Label("", TrafficTextures.getInstance().mediumLabelStyle);
			// centered
			label.setAlignment(Align.center);
			addActor(label);
			
			cornerA = new Image(TrafficTextures.getInstance().squareButtonB);
			cornerA.setOrigin(cornerA.getWidth() / 2, cornerA.getHeight() / 2);
			cornerA.rotateBy(-225);
			cornerA.setVisible(false);
			addActor(cornerA);
			
			cornerB = new Image(TrafficTextures.getInstance().squareButtonB);
			cornerB.setOrigin(cornerB.getWidth() / 2, cornerB.getHeight() / 2);
			cornerB.rotateBy(-45);
			cornerB.setVisible(false);
			addActor(cornerB);
			
			blankIcon = new Image(TrafficTextures.getInstance().iconBlankBox);
			blankIcon.setVisible(false);
			addActor(blankIcon);
			
			outline = new Image(TrafficTextures.getInstance().squareButtonC);
			outline.setColor(1, 1, 1, 0.6f);
			outline.setVisible(false);
			addActor(outline);
			
			// Both fields are 60 until the panel's first layout, and the panel resizes each row in
			// its own updateTree.
			setSize(rowHeight, rowWidth);
		}
		
		/**
		 * Hides all markers, then shows one or two according to whether the items accept; an empty
		 * selection shows nothing, not even the outline.
		 */
		private void refreshVisuals() {
			blankIcon.setVisible(false);
			cornerB.setVisible(false);
			cornerA.setVisible(false);
			outline.setVisible(!selection.getItems().isEmpty());
			if (selection.getItems().isEmpty()) {
				return;
			}
			
			// Each item is classed by canAccept(null), e.g. one accepting and one refusing item
			// clears both flags and gives the mixed case.
			boolean allAccept = true;
			boolean allDeny   = true;
			for (int i = 0; i < selection.getItems().size(); i++) {
				Selectable item = selection.getItems().get(i);
				if (item.canAccept(null)) {
					allDeny = false;
				}
				else {
					allAccept = false;
				}
			}
			
			Actor target;
			Color color;
			
			// mixed items show two crossed markers, otherwise one marker: red when all active, green when none
			if (!allAccept && !allDeny) {
				// In the mixed case cornerB and cornerA, rotated a quarter-turn apart, always get
				// opposite colours, and toggled decides which is red.
				target = cornerB;
				color  = toggled ? RED : GREEN;
				cornerA.setVisible(true);
				cornerA.setColor(toggled ? GREEN : RED);
			}
			else {
				// All items agree: a single box, red when all accept and green when none do.
				target = blankIcon;
				color  = allAccept ? RED : GREEN;
			}
			
			target.setVisible(true);
			target.setColor(color);
		}
		
		/**
		 * Lays out the children in row-local space; the background is sized to the row, so its
		 * computed x comes out as 0.
		 */
		@Override
		public void updateTree() {
			background.setSize(getWidth(), getHeight());
			background.setPosition(getWidth() - background.getWidth(), 0);
			label.setSize(getWidth(), getHeight());
			cornerA.setPosition((getWidth() - cornerA.getWidth()) / 2, (getHeight() - cornerA.getHeight()) / 2);
			cornerB.setPosition((getWidth() - cornerB.getWidth()) / 2, (getHeight() - cornerB.getHeight()) / 2);
			blankIcon.setPosition((getWidth() - blankIcon.getWidth()) / 2, (getHeight() - blankIcon.getHeight()) / 2);
			outline.setPosition((getWidth() - outline.getWidth()) / 2, (getHeight() - outline.getHeight()) / 2);
		}
		
		/**
		 * Press feedback: solid teal while held, back to the translucent tint on release.
		 */
		@Override
		protected void onPressed() {
			tintBackground(TrafficTextures.teal);
		}
		
		@Override
		protected void onReleased() {
			tintBackground(TrafficTextures.tealTranslucent);
		}
		
		public void markDirty() {
			upToDate = false;
		}
		
		/**
		 * Flips every item and records the flip so the mixed markers swap colours.
		 */
		public void toggleAll() {
			selection.toggleAll();
			toggled = !toggled;
			markDirty();
		}
		
		/**
		 * Draws the children directly rather than through the group, skipping hidden markers, with
		 * the label last so it sits on top.
		 */
		@Override
		public void draw(Batch batch, float parentAlpha) {
			if (!upToDate) {
				refreshVisuals();
			}
			// The row's own transform is applied by hand and reset after the children are drawn.
			applyTransform(batch, computeTransform());
			background.draw(batch, parentAlpha);
			if (cornerA.isVisible()) {
				cornerA.draw(batch, parentAlpha);
			}
			if (cornerB.isVisible()) {
				cornerB.draw(batch, parentAlpha);
			}
			if (blankIcon.isVisible()) {
				blankIcon.draw(batch, parentAlpha);
			}
			if (outline.isVisible()) {
				outline.draw(batch, parentAlpha);
			}
			label.draw(batch, parentAlpha);
			resetTransform(batch);
		}
		
		/**
		 * Relays out after the text change so the label stays sized to the row.
		 */
		public void setText(String text) {
			label.setText(text);
			updateTree();
		}
		
		protected void tintBackground(Color color) {
			background.setColor(color);
		}
	}
	
	/**
	 * Builds the fixed buttons, then one spare row, then runs the first layout.
	 */
	public CommandPanel(LaneSimulation world, ScreenLaneMapper laneMapper) {
		setTransform(false);

		this.world = world;
		this.laneMapper = laneMapper;
		
		iconVisible = TrafficTextures.getInstance().getRegion("icon_visible");
		iconHidden  = TrafficTextures.getInstance().getRegion("icon_nonvis");
		
		visibilityToggle  = new IconPanel(iconVisible);
		visibilityToggle.setSize(60, 60);
		addActor(visibilityToggle);
		visibilityToggle.addListener(touchListener);
		
		lightButton = new IconPanel(TrafficTextures.getInstance().getRegion("icon_light"));
		lightButton.setSize(60, 60);
		addActor(lightButton);
		lightButton.addListener(touchListener);
		
		visibilityDivider = new Image(TrafficTextures.getInstance().miniDotA);
		visibilityDivider.setColor(TrafficTextures.darkTealTranslucent);
		addActor(visibilityDivider);
		
		lightDivider = new Image(TrafficTextures.getInstance().miniDotA);
		lightDivider.setColor(TrafficTextures.darkTealTranslucent);
		addActor(lightDivider);

		trashButton = new IconPanel(TrafficTextures.getInstance().getRegion("icon_trash"));
		trashButton.setSize(60, 60);
		addActor(trashButton);
		// Shown only while a row is dragged.
		trashButton.setVisible(false);
		
		addNewEntry();
		updateTree();
	}
	
	/**
	 * Removes rows from the end so each removal also takes its selection out of the world's list
	 * and detaches its listeners; with no rows left, refreshEntries adds a single empty slot.
	 */
	private void clearEntries() {
		while (!entries.isEmpty()) {
			removeEntry(entries.get(entries.size() - 1));
		}
		entries.clear();
		refreshEntries();
	}
	
	/**
	 * New slot is inserted at index 0 and its selection joins the world's selections, keeping the
	 * hazard count equal to the entry count.
	 */
	private void addNewEntry() {
		CommandEntry entry = new CommandEntry(new Selection());
		world.getSelections().add(entry.selection);
		// The drag listener makes the new row a drag source.
		entry.addListener(entryListener);
		addActor(entry);
		entries.add(0, entry);
		refreshEntries();
	}
	
	/**
	 * Called after every edit; the pruning loop advances only when it keeps a row, since removal
	 * shifts the next row into index i.
	 */
	private void refreshEntries() {
		boolean showToggle = true;
		// drop emptied entries, the first one is kept as the slot for new commands
		int i = 1;
		while (i < entries.size()) {
			if (entries.get(i).selection.size() == 0) {
				removeEntry(entries.get(i));
			}
			else {
				i++;
			}
		}
		// A new slot is added when there are no rows, or when the slot at index 0 has been filled
		// and fewer than eight rows exist.
		if ((entries.isEmpty()) || (entries.get(0).selection.size() > 0 && (entries.size() < 8))) {
			addNewEntry();
		}
		// At eight rows with a filled bottom row there is no spare slot, so every row gets a
		// number, e.g. 8 down to 1.
		if (entries.size() >= 8 && entries.get(0).selection.size() != 0) {
			showToggle = false;
		}
		for (i = 0; i < entries.size(); i++) {
			// Counts down from the bottom: with 4 rows, index 1 shows 3.
			int value = entries.size() - i;
			entries.get(i).setText((i == 0 && showToggle) ? "+" : value + "");
		}
		updateTree();
	}
	
	private void removeEntry(CommandEntry entry) {
		// Drops the selection from the world before the row, keeping the world's selection count
		// equal to the row count that act checks.
		world.getSelections().remove(entry.selection);
		entries.remove(entry);
		removeActor(entry);
		// Detaching from each item stops items of a removed row from marking it dirty.
		for (int i = 0; i < entry.selection.getItems().size(); i++) {
			entry.selection.getItems().get(i).removeListener(entry.changeListener);
		}
	}
	
	/**
	 * Does nothing when the value is unchanged; otherwise swaps the toggle's icon.
	 */
	private void setLinksShown(boolean on) {
		if (on == linksShown) {
			return;
		}
		linksShown = on;
		visibilityToggle.setIcon(linksShown ? iconVisible : iconHidden);
	}

	@Override
	public void updateTree() {
		super.updateTree();
		// When getWidth() exceeds getHeight(), the stack is shifted by -55 and rows use 60 by 60; otherwise rows
		// are 68 by 74.
		int offsetY = (getWidth() > getHeight()) ? -55 : 0;
		// The row stack is centred on half the panel height, and the buttons sit above and below
		// it.
		int dividerY = (int)(getHeight() / 2);
		
		rowHeight = getWidth() > getHeight() ? 60 : 74;
		rowWidth  = getWidth() > getHeight() ? 60 : 68;

		// Sum of row heights, e.g. three portrait rows of 74 give 222 and on a panel of height 800
		// the bottom row starts at 400 - 111 = 289.
		int totalHeight = 0;
		for (int i = 0; i < entries.size(); i++) {
			entries.get(i).setSize(rowWidth, rowHeight);
			totalHeight += entries.get(i).getHeight();
		}
		for (int i = 0; i < entries.size(); i++) {
			entries.get(i).setPosition(getWidth() - entries.get(i).getWidth(), dividerY - totalHeight / 2 + entries.get(i).getHeight() * i + offsetY);
		}

		visibilityToggle.setSize(rowWidth, rowHeight);
		// Visibility toggle sits below the stack with a 5-unit gap that its divider fills.
		visibilityToggle.setPosition(getWidth() - visibilityToggle.getWidth(), dividerY - totalHeight / 2 - visibilityToggle.getHeight() - 5.0f + offsetY);
		visibilityDivider.setSize(visibilityToggle.getWidth(), 5.0f);
		visibilityDivider.setPosition(visibilityToggle.getX(), visibilityToggle.getY() + visibilityToggle.getHeight());

		lightButton.setSize(rowWidth, rowHeight);
		// Light button sits 5 units above the stack, with its divider filling the gap.
		lightButton.setPosition(getWidth() - lightButton.getWidth(), dividerY + totalHeight / 2 + 5 + offsetY);
		lightDivider.setSize(lightButton.getWidth(), 5.0f);
		lightDivider.setPosition(lightButton.getX(), lightButton.getY() - 5.0f);

		trashButton.setSize(rowWidth, rowHeight);
		// Landscape puts the trash 10 units left of the button column at a fixed height of 140;
		// portrait puts it 10 units below the visibility toggle.
		if (getWidth() > getHeight()) {
			trashButton.setPosition(getWidth() - trashButton.getWidth() - 10 - visibilityToggle.getWidth(), 140);
		}
		else {
			trashButton.setPosition(getWidth() - trashButton.getWidth(), visibilityToggle.getY() - trashButton.getHeight() - 10);
		}
	}
	
	public boolean isDragging() {
		return dragging;
	}
	
	/**
	 * clearEntries leaves one row whose selection is in the world's list, so counts match again
	 * unless the list is changed once more.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		// Any change to the world's selections list that the entries do not mirror rebuilds the panel
		// from a single empty slot.
		if (world.getSelections().size() != entries.size()) {
			clearEntries();
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Lines are drawn before the children so rows and buttons cover them.
		drawDragLine(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
	
	/**
	 * Draws a 4-wide half-alpha white line from the dragged row's centre to the pointer, then a
	 * 2-wide line in each selection's colour from its row's centre to each item's position mapped
	 * to screen space.
	 */
	public void drawDragLine(Batch batch, float parentAlpha) {
		if (isDragging() && draggedEntry != null) {
			batch.setColor(1, 1, 1, 0.5f);
			QuadRenderer.drawQuad(batch, dragCenterX, dragCenterY, draggedEntry.getX() + dragOffsetX, draggedEntry.getY() + dragOffsetY, 4, TrafficTextures.getInstance().miniDotA);
		}

		for (int i = 0; i < entries.size(); i++) {
			CommandEntry selectorItem = entries.get(i);
			// With linksShown false only the dragged entry's links are drawn.
			if (!linksShown && draggedEntry != selectorItem) {
				continue;
			}
			batch.setColor(selectorItem.selection.getColor());
			float centerX = selectorItem.getX() + selectorItem.getWidth() / 2;
			float centerY = selectorItem.getY() + selectorItem.getHeight() / 2;
			List<Selectable> items = selectorItem.selection.getItems();
			for (int n = 0; n < items.size(); n++) {
				Vector2 pos = items.get(n).getBounds();
				QuadRenderer.drawQuad(batch, centerX, centerY, laneMapper.laneToScreenX(pos.x, pos.y), laneMapper.laneToScreenY(pos.x, pos.y), 2, TrafficTextures.getInstance().miniDotA);
			}		
		}
	}
}
