package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Scaling;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.LaneStage;
import se.ralnora.shadowtree.lanes.assets.TutorialLaneScreen;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Base screen, manages low level rendering and event distribution. This
 * basically provides the backbone for the whole interface.
 *
 */
public class GameScreen extends InputStage {

	/**
	 * This is static, so every GameScreen shares one shapeRenderer.
	 */
	public static ShapeRenderer shapeRenderer = new ShapeRenderer();

	public interface Listener {

		void onBackPressed();

		void onKeyPressed(int keyCode);

	}

	private Listener listener;
	private Table contentLayout;
	private LaneStage menuScreen;
	private TutorialLaneScreen laneScreen;
	private Image cursor;
	/**
	 * The base layout is 720×1200. In landscape the code swaps these to 1200×720.
	 */
	protected final int virtualWidth = 720, virtualHeight = 1200;
	private final OrthographicCamera camera;
	private TreeGroup root;

	private int pressOffset = 0;

	private LaneSimulation game;

	/**
	 * Constructor.
	 */
	public GameScreen(LaneSimulation game) {
		this.game = game;
		this.camera = new OrthographicCamera();
		// The camera offset is half the gap between the virtual size and the size Scaling.fill.apply
		// returns. For example, if it returns x = 800, the offset is (720 - 800) / 2 = -40.
		Vector2 originalRendererSize = Scaling.fill.apply(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight(), virtualWidth, virtualHeight);
		this.camera.setToOrtho(true, originalRendererSize.x, originalRendererSize.y);
		this.camera.translate((virtualWidth - originalRendererSize.x) / 2,
				(virtualHeight - originalRendererSize.y) / 2);
		getViewport().setCamera(this.camera);

		root = new TreeGroup();
		root.setSize(virtualWidth, virtualHeight);
		root.setTransform(false);
		addActor(root);
		addListener(new InputListener() {

			private void moveCursor(float x, float y) {
				cursor.setPosition(x - cursor.getOriginX(),
						y - cursor.getOriginY() + pressOffset);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (cursor != null) {
					moveCursor(x, y);
				}
			}

			@Override
			public boolean mouseMoved(InputEvent event, float x, float y) {
				if (cursor != null) {
					cursor.setPosition(x - cursor.getOriginX(),
							y - cursor.getOriginY());
				}
				return super.mouseMoved(event, x, y);
			}

			@Override
			public boolean touchDown(InputEvent event, float x,
					float y, int pointer, int button) {
				if (cursor != null) {
					cursor.setColor(Color.WHITE);
					// While a press lasts, moveCursor puts the cursor 20 units higher. Release
					// resets this to 0.
					pressOffset = 20;
					moveCursor(x, y);
					// The press is claimed only when a cursor exists. Otherwise false is returned.
					return true;
				}
				return false;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (cursor != null) {
					// On release the cursor returns to white at 0.8 alpha.
					cursor.setColor(new Color(1, 1, 1, 0.8f));
					pressOffset = 0;
					moveCursor(x, y);
				}
			}

		});
	}

	private void setContentLayout(Table group) {
		root.clearChildren();
		contentLayout = group;
		// In portrait the layout is 720 wide by 1200 high. Otherwise the two are swapped.
		if (GameSettings.getInstance().isPortrait()) {
			contentLayout.setSize(virtualWidth,
					virtualHeight);
		} else {
			contentLayout.setSize(virtualHeight, virtualWidth);
		}
		root.addActor(group);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see se.ralnora.shadowtree.lanes.stage.InputStage#draw()
	 */
	@Override
	public void draw() {
		// super.draw() must run between shapeRenderer.begin() and shapeRenderer.end(). afterRender runs only
		// after end().
		shapeRenderer.setAutoShapeType(true);
		shapeRenderer.setProjectionMatrix(getViewport().getCamera().combined);
		shapeRenderer.begin();
		super.draw();
		shapeRenderer.end();

		GameSettings.getInstance().afterRender();

	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Called when a character is typed.
	 */
	@Override
	public boolean keyTyped(char character) {
		return super.keyTyped(character);
	}

	/**
	 * Called when a key is pressed.
	 */
	@Override
	public boolean keyDown(int keyCode) {
		if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.DEL) {
			// The back and delete keys return true straight away, so they never reach super.keyDown.
			// All other keys go to the listener and then to super.
			if (listener != null)
				listener.onBackPressed();
			return true;
		} else {
			if (listener != null)
				listener.onKeyPressed(keyCode);
		}
		return super.keyDown(keyCode);
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return super.mouseMoved(x, y);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return super.touchDragged(x, y, pointer);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return super.touchDown(x, y, pointer, button);
	}

	@Override
	public boolean keyUp(int keycode) {
		return super.keyUp(keycode);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return super.touchUp(x, y, pointer, button);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see se.ralnora.shadowtree.lanes.stage.InputStage#dispose()
	 */
	@Override
	public void dispose() {
		super.dispose();
		// The renderer is touched only when isDrawing() reports true.
		if (shapeRenderer.isDrawing()) {
			shapeRenderer.end();
			shapeRenderer.dispose();
		}
	}

	public void resize(int width, int height) {
		float originalRendererWidth;
		// The portrait flag picks the base size: 720×1200 in portrait, 1200×720 otherwise.
		if (GameSettings.getInstance().isPortrait()) {
			originalRendererWidth = virtualWidth;
		} else {
			originalRendererWidth = virtualHeight;
		}
		float originalRendererHeight;
		if (GameSettings.getInstance().isPortrait()) {
			originalRendererHeight = virtualHeight;
		} else {
			originalRendererHeight = virtualWidth;
		}
		Vector2 originalRendererSize = Scaling.fill.apply(width,
				height, originalRendererWidth, originalRendererHeight);
		this.camera.setToOrtho(true, originalRendererSize.x, originalRendererSize.y);
		// Only x is padded, and y stays 0, unlike the constructor. For example, a base width of
		// 720 with a returned width of 600 gives a pad of 60.
		float pad = (originalRendererWidth - originalRendererSize.x) / 2;
		this.camera.translate(pad, 0.0F);
		getViewport().setScreenSize(width, height);
		if (this.contentLayout != null) {
			// Here the content orientation follows the window's aspect, not the portrait flag that
			// setContentLayout uses.
			if (width > height) {
				contentLayout
						.setSize(virtualHeight,
								virtualWidth);
			} else {
				contentLayout
						.setSize(virtualWidth,
								virtualHeight);
			}
		}
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return super.scrolled(amountX, amountY);
	}

	public void showMenu() {

		// The menu is built once on first use and reused after that. showLaneScreen does the same.
		if (menuScreen == null) {
			menuScreen = new LaneStage(virtualWidth,
					virtualHeight, game);
			menuScreen.setSize(virtualWidth,
					virtualHeight);

		}

		setContentLayout(menuScreen);

	}

	public void showLaneScreen() {

		if (laneScreen == null) {
			laneScreen = new TutorialLaneScreen(
					virtualWidth, virtualHeight, game);
			laneScreen.setSize(virtualWidth,
					virtualHeight);
		}

		setContentLayout(laneScreen);

	}

	public LaneStage getMenu() {
		return menuScreen;
	}

	public TutorialLaneScreen getLaneScreen() {
		return laneScreen;
	}

}
