/*
 * A level selection menu for three level sets (classic, arcade, unlimited). Each set is split into
 * pages of at most 12 previews, and a mode bar holds the mode buttons, previous/next arrows and
 * one page dot per page. While selectedIndex is -1 the map set panel is shown. Choosing a page
 * through the panel, the arrows, the dots or setMode first clears the panel or the old page and
 * unloads its texture, then fades the new page in and re-adds the mode bar so it is drawn above
 * the page. Every page and the panel share one AssetManager, which act advances each frame so
 * pages can pick up their queued textures.
 */
package se.ralnora.shadowtree.lanes.mapselect;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import se.ralnora.shadowtree.lanes.assets.TrafficTextures;
import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.ralnora.shadowtree.lanes.controlled.levels.ControlledVehicle;
import se.ralnora.shadowtree.lanes.controlled.levels.LevelManager;
import se.ralnora.shadowtree.lanes.menu.SmallLabelRow;
import se.ralnora.shadowtree.lanes.stage.GuardedWidget;
import se.ralnora.shadowtree.lanes.stage.MenuPanel;
import se.ralnora.shadowtree.lanes.stage.MessagePanel;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MapSelectScreen extends MenuPanel {
	/** the index of the page that is currently selected */
	private int selectedIndex = -1;

	/** true while the screen is taller than it is wide */
	private boolean portrait = true;

	/** assets being used in this menu */
	private final AssetManager assets;

	/** container for the game mode bar and mode buttons */
	private final Table modeBar;

	/** game mode icon on the game mode bar */
	private Actor icon;

	/**
	 * No listeners are attached to the mode buttons here; they are only exposed through the
	 * getters.
	 */
	private final GuardedWidget classicButton, arcadeButton, unlimitedButton;

	private final MessagePanel prevButton, nextButton;

	/** classic map pages */
	private final MapPage[] classicPages;

	/** arcade map pages */
	private final MapPage[] arcadePages;

	/** unlimited map pages */
	private final MapPage[] unlimitedPages;

	/** map page selector dots */
	private final Actor[] selectors;

	/** the map set menu shown while no page is selected */
	private final MapSetPanel menu;

	/** the currently selected page array */
	private MapPage[] currentPages;

	/**
	 * One listener serves both arrows and every dot, and tells them apart by comparing the
	 * listener actor: dot i selects page i of the current set.
	 */
	private final ClickListener pageClickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Actor button = event.getListenerActor();
			if (button == nextButton) {
				selectNext();
				return;
			}
			if (button == prevButton) {
				selectPrevious();
				return;
			}
			for (int i = 0; i < selectors.length; i ++) {
				if (button == selectors[i]) {
					selectPage(currentPages, i);
					return;
				}
			}
		}
	};

	/** fires selectPage whenever a set is selected */
	private final OnItemSelectedListener indexListener = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(int index) {
			// Out-of-range indexes are ignored by selectPage.
			selectPage(currentPages, index);
		}
	};

	public MapSelectScreen(float width, float height) {
		setTransform(false);
		setSize(width, height);
		// Created here and passed to every page and to the panel, so they all load through one
		// queue.
		assets = new AssetManager();
		modeBar = new Table();
		modeBar.setTransform(false);
		final Image modeBarBg = new Image(TrafficTextures.getInstance().miniDotA);
		modeBarBg.setSize(570.0F, 60.0F);
		modeBarBg.setPosition((getWidth() - modeBarBg.getWidth()) / 2.0F, 10.0F);
		modeBarBg.setColor(TrafficTextures.darkTealTranslucent);
		modeBar.addActor(modeBarBg);
		final Label modeBarTitle = new Label(Strings.getText("gameMode"), TrafficTextures.getInstance().mediumLabelStyle);
		modeBarTitle.setPosition(modeBarBg.getX() + (modeBarBg.getWidth() - modeBarTitle.getWidth()) / 2.0F, modeBarBg.getY() + (modeBarBg.getHeight() - modeBarTitle.getHeight()) / 2.0F);
		modeBar.addActor(modeBarTitle);
		icon = new Image(TrafficTextures.getInstance().squareButtonA);
		// Centres the icon vertically in the bar and insets it by the same amount from the left;
		// the int cast drops any fraction.
		final int iconOffset = (int) ((modeBarBg.getHeight() - icon.getHeight()) / 2.0F);
		icon.setPosition(modeBarBg.getX() + iconOffset, modeBarBg.getY() + iconOffset);
		modeBar.addActor(icon);
		classicButton = new SmallLabelRow(Strings.getText("classic"));
		classicButton.setSize(190.0F, 60.0F);
		// Three 190-wide buttons at offsets 0, 190 and 380 together span the bar's 570 width, in a
		// row directly above the bar.
		classicButton.setPosition(modeBarBg.getX() + 0, modeBarBg.getY() + modeBarBg.getHeight());
		modeBar.addActor(classicButton);
		arcadeButton = new SmallLabelRow(Strings.getText("arcade"));
		arcadeButton.setSize(190.0F, 60.0F);
		arcadeButton.setPosition(modeBarBg.getX() + 190, classicButton.getY());
		modeBar.addActor(arcadeButton);
		unlimitedButton = new  SmallLabelRow(Strings.getText("unlimited"));
		unlimitedButton.setSize(190.0F, 60.0F);
		unlimitedButton.setPosition(modeBarBg.getX() + 380, classicButton.getY());
		modeBar.addActor(unlimitedButton);

		// Overlay Map Select Buttons.
		final Image selectionBar = new Image(TrafficTextures.getInstance().miniDotA);
		selectionBar.setSize(570.0F, 14.0F);
		selectionBar.setPosition((getWidth() - selectionBar.getWidth()) / 2.0F, unlimitedButton.getY() + unlimitedButton.getHeight());
		selectionBar.setColor(TrafficTextures.darkTealTranslucent);
		modeBar.addActor(selectionBar);

		prevButton = new MessagePanel("<");
		prevButton.setSize(60.0F, 60.0F);
		prevButton.setPosition(classicButton.getX(), selectionBar.getY() + selectionBar.getHeight());
		prevButton.addListener(pageClickListener);
		modeBar.addActor(prevButton);

		nextButton = new MessagePanel(">");
		nextButton.setSize(60.0F, 60.0F);
		// Lines the next arrow's right edge up with the unlimited button's right edge, mirroring
		// the previous arrow on the left.
		nextButton.setPosition(unlimitedButton.getX() + unlimitedButton.getWidth() - nextButton.getWidth(), prevButton.getY());
		nextButton.addListener(pageClickListener);
		modeBar.addActor(nextButton);

		// Import Classic Levels.
		final int maxPerPage = 12;
		final ControlledVehicle[] levels = LevelManager.getInstance().getGoalLevels();
		// Page count is ceil(levels / 12) and at least 1: for example, 30 levels give 3 pages (12,
		// 12, 6), and 0 levels give one empty page.
		classicPages = new MapPage[Math.max(1, (int) Math.ceil((float) levels.length / maxPerPage))];
		for (int index = 0; index < classicPages.length; index ++) {
            // The texture path depends only on the page index, so page n of each set loads the
            // same set_a file.
            classicPages[index] = createPage(1, levels, index, "maps/previews/set_a");
		}

		// Create Arcade Levels.
		final ControlledVehicle[] altLevels = LevelManager.getInstance().getGoalLevelsAlt();
		arcadePages = new MapPage[Math.max(1, (int) Math.ceil((float) altLevels.length / maxPerPage))];
		for (int index = 0; index < arcadePages.length; index ++) {
			arcadePages[index] = createPage(2, altLevels, index, "maps/previews/set_a");
		}

		// Create 3nd Set Levels.
		final ControlledVehicle[] thirdLevels = LevelManager.getInstance().getGoalLevelsThird();
		unlimitedPages = new MapPage[Math.max(1, (int) Math.ceil((float) thirdLevels.length / maxPerPage))];
		for(int index = 0; index < unlimitedPages.length; index++) {
			unlimitedPages[index] = createPage(3, thirdLevels, index, "maps/previews/set_a");
		}

		// Setup Pagination.
		final TextureRegionDrawable selectorDrawable = new TextureRegionDrawable(TrafficTextures.getInstance().getRegion("circle"));
		// There are as many dots as the set with the most pages; selectPage tints only the first
		// currentPages.length of them.
		selectors = new Image[Math.max(Math.max(arcadePages.length, classicPages.length), unlimitedPages.length)];
		Actor actor;
		for (int index = 0; index < selectors.length; index ++) {
			actor = new Image(selectorDrawable);
			actor.addListener(pageClickListener);
			modeBar.addActor(actor);
			selectors[index] = actor;
		}

		// Setup the map set menu.
		menu = new MapSetPanel(assets);
		menu.setListener(indexListener);
	}

    private MapPage createPage(int mode, ControlledVehicle[] maps, int index, String path) {
        final int maxPerPage = 12;
        MapPreview[] previews;
        int top = index * maxPerPage;
        // Slices [index × 12, min(length, (index + 1) × 12)): with 30 levels, page 2 starts at 24
        // and holds 30 - 24 = 6 previews.
        previews = new MapPreview[Math.min(maps.length, (index + 1) * maxPerPage) - top];
        for (int i = 0; i < previews.length; i ++) {
	        // 1: classic, 2: arcade, otherwise unlimited
	        if(mode == 1) {
		        previews[i] = new StarRating(maps[top + i]);
	        } else if(mode == 2) {
		        previews[i] = new LevelNumber(maps[top + i]);
	        } else {
		        previews[i] = new MapPreview(maps[top + i]);
	        }
        }
        return new MapPage(assets, mode, previews, path + index + ".png");
    }

	@Override
	public Actor getIcon() {
		return icon;
	}

	/**
	 * Does nothing for an out-of-range index or for the page that is already selected. When
	 * nothing was selected, clearSelection unloads and removes the panel instead of a page.
	 */
	private void selectPage(MapPage[] pages, int index) {
		if (index >= 0 && index < pages.length) {
			// Dont select if we selected the same thing!
			if (pages == currentPages && index == selectedIndex)
				return;

			clearSelection(true);
			selectedIndex = index;
			currentPages = pages;
			// Starts the fade and queues the page texture before the page is placed and added.
			currentPages[index].startFadeIn();
			// Centred horizontally, because MapPage lays previews out around x = 0, and placed 40
			// above the top of the mode buttons.
			currentPages[index].setPosition(getWidth() / 2.0F, arcadeButton.getY() + arcadeButton.getHeight() + 40.0f);
			currentPages[index].layoutPreviews(portrait);
			addActor(currentPages[index]);
			// Dots past this set's page count keep whatever tint they had before.
			for (int i = 0; i < currentPages.length; i ++)
				selectors[i].setColor(1.0F, 1.0F, 1.0F, i == index ? 1.0F : 0.3f);
			// Adding the mode bar again moves it to the end of the children, so it is drawn over
			// the page.
			addActor(modeBar);
		}
	}

	/**
	 * Returns false when it handled the back press by going back to the panel, and true when the
	 * panel was already showing.
	 */
	public boolean onBackPressed() {
		if(selectedIndex > -1) {
			showModeMenu();
			return false;
		}
		return true;
	}

	/**
	 * Assumes a page is selected; with selectedIndex at -1, the array access throws.
	 */
	public void revealSelected() {
		currentPages[selectedIndex].startFadeIn();
	}

	public void hideAllPages() {
		for (int i = 0; i < classicPages.length; i ++)
			classicPages[i].hidePreviews();
		for (int i = 0; i < arcadePages.length; i ++)
			arcadePages[i].hidePreviews();
		for (int i = 0; i < unlimitedPages.length; i ++)
			unlimitedPages[i].hidePreviews();
	}

	/**
	 * clearSelection must run while selectedIndex still points at the shown page, so it can remove
	 * that page and unload its texture.
	 */
	public void showModeMenu() {
		clearSelection(true);
		removeActor(modeBar);
		menu.startFadeIn();
		menu.setPosition(getWidth() / 2.0F, getHeight() / 2.0F);
		menu.layout(portrait);
		selectedIndex = -1;
		addActor(menu);
	}

	/**
	 * selectNext and selectPrevious rely on the range check in selectPage, so at the last or first
	 * page they do nothing.
	 */
	public void selectNext() {
		selectPage(currentPages, selectedIndex + 1);
	}

	public void selectPrevious() {
		selectPage(currentPages, selectedIndex - 1);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Moves the loading queue forward each frame; MapPage.act polls isLoaded to pick up its
		// texture.
		assets.update();
	}

	/**
	 * Every page of every set gets the same listener, which receives the clicked level and the
	 * page's mode.
	 */
	public void setSelectionListener(OnLevelSelectedListener listener) {
		for (int i = 0; i < classicPages.length; i ++) {
			classicPages[i].setListener(listener);
		}
		for (int i = 0; i < arcadePages.length; i ++) {
			arcadePages[i].setListener(listener);
		}
		for (int i = 0; i < unlimitedPages.length; i ++) {
			unlimitedPages[i].setListener(listener);
		}
	}

	public GuardedWidget getArcadeButton() {
		return arcadeButton;
	}

	public GuardedWidget getClassicButton() {
		return classicButton;
	}

	public GuardedWidget getUnlimitedButton() {
		return unlimitedButton;
	}

	public Actor getMenuTitle() {
		return menu.getTitle();
	}

	/**
	 * When a page is shown, switches to the same page index in the target set; if that set has
	 * fewer pages, selectPage ignores it and nothing changes. When no page is shown, it only
	 * records the set for the next panel selection.
	 */
	public void setMode(int mode) {
		// 1: classic, 2: arcade, otherwise unlimited
		final MapPage[] targetPages = mode == 1 ? classicPages : mode == 2 ? arcadePages : unlimitedPages;
		if(targetPages != currentPages) {
			if (selectedIndex > -1) {
				selectPage(targetPages, selectedIndex >= 0 ? selectedIndex : 0);
			} else {
				currentPages = targetPages;
			}
		}
	}

	@Override
	public void onSizeChanged(float width, float height) {
		// Portrait when the screen is taller than it is wide; this picks 4 or 6 preview columns
		// and the panel layout.
		portrait = height > width;
		if (currentPages != null && selectedIndex >= 0 && selectedIndex < currentPages.length)
			currentPages[selectedIndex].layoutPreviews(portrait);
		menu.layout(portrait);
		// The height is fixed at 1000 or 720 whatever the given height, and the panel is centred
		// again afterwards.
		setHeight(portrait ? 1000.0F : 720.0F);
		menu.setPosition(getWidth() / 2.0F, getHeight() / 2.0F);
	}

	/**
	 * With hide false, a page stays on the stage and selectedIndex is unchanged, so only its
	 * texture is released. MapPage.unloadTexture also clears the whole shared AssetManager.
	 */
	public void clearSelection(boolean hide) {
		if (selectedIndex > -1) {
			currentPages[selectedIndex].unloadTexture();
			if (hide) {
				removeActor(currentPages[selectedIndex]);
				selectedIndex = -1;
			}
		} else {
			menu.unload();
			if (hide) {
				removeActor(menu);
			}
		}
	}
}
