package se.ralnora.shadowtree.lanes.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.r;
import com.badlogic.gdx.utils.Scaling;

import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.assets.LaneStage;
import se.ralnora.shadowtree.lanes.assets.TutorialLaneScreen;
import se.ralnora.shadowtree.lanes.core.LaneSimulation;

/**
 * Base screen, manages low level rendering and event distribution. This
 * basically provides the backbone for the whole interface.
 *
 */
public class GameScreen extends InputStage {

	/**
	 * This is static, so every GameScreen shares one sceneBuffer.
	 */
	public static r sceneBuffer = new r();

	public interface Listener {

		void onBackPressed();

		void onKeyPressed(int keyCode);

	}

	private Listener listener;
	private com.badlogic.gdx.f.a.b.g contentLayout;
	private LaneStage menuScreen;
	private TutorialLaneScreen resultScreen;
	private com.badlogic.gdx.f.a.b.c cursor;
	/**
	 * The base layout is 720×1200. Where the session is inactive, the code swaps these to
	 * 1200×720.
	 */
	protected final int virtualWidth = 720, virtualHeight = 1200;
	private final com.badlogic.gdx.graphics.j camera;
	private TreeGroup root;

	private int pressOffset = 0;

	private LaneSimulation game;

	/**
	 * Constructor.
	 */
	public GameScreen(LaneSimulation game) {
		this.game = game;
		this.camera = new com.badlogic.gdx.graphics.j();
		// The camera offset is half the gap between the virtual size and the size Scaling.fill.a
		// returns. For example, if it returns x = 800, the offset is (720 - 800) / 2 = -40.
		com.badlogic.gdx.math.Vector2 originalRendererSize = Scaling.fill.a(Gdx.b.b(),
				Gdx.b.c(), virtualWidth, virtualHeight);
		this.camera.a(true, originalRendererSize.x, originalRendererSize.y);
		this.camera.a((virtualWidth - originalRendererSize.x) / 2,
				(virtualHeight - originalRendererSize.y) / 2);
		f().a(this.camera);

		root = new TreeGroup();
		root.c((float) virtualWidth, (float) virtualHeight);
		root.a_(false);
		b(root);
		a(new com.badlogic.gdx.f.a.g() {

			private void moveCursor(float x, float y) {
				cursor.a(x - cursor.p(),
						y - cursor.q() + pressOffset);
			}

			@Override
			public void a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer) {
				if (cursor != null) {
					moveCursor(x, y);
				}
			}

			@Override
			public boolean a(com.badlogic.gdx.f.a.f event, float x, float y) {
				if (cursor != null) {
					cursor.a(x - cursor.p(),
							y - cursor.q());
				}
				return super.a(event, x, y);
			}

			@Override
			public boolean a(com.badlogic.gdx.f.a.f event, float x,
					float y, int pointer, int button) {
				if (cursor != null) {
					cursor.a(com.badlogic.gdx.graphics.Color.c);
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
			public void b(com.badlogic.gdx.f.a.f event, float x, float y,
					int pointer, int button) {
				if (cursor != null) {
					// On release the cursor returns to white at 0.8 alpha.
					cursor.a(new com.badlogic.gdx.graphics.Color(1, 1, 1, 0.8f));
					pressOffset = 0;
					moveCursor(x, y);
				}
			}

		});
	}

	private void setContentLayout(com.badlogic.gdx.f.a.b.g group) {
		root.d();
		contentLayout = group;
		// With an active session the layout is 720 wide by 1200 high. Otherwise the two are
		// swapped.
		if (GameSettings.getInstance().isSessionActive()) {
			contentLayout.c((float) virtualWidth,
					(float) virtualHeight);
		} else {
			contentLayout.c((float) virtualHeight, (float) virtualWidth);
		}
		root.b(group);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see se.ralnora.shadowtree.lanes.stage.InputStage#a()
	 */
	@Override
	public void a() {
		// super.a() must run between sceneBuffer.b() and sceneBuffer.d(). afterRender runs only
		// after d().
		sceneBuffer.a(true);
		sceneBuffer.a(f().a().f);
		sceneBuffer.b();
		super.a();
		sceneBuffer.d();

		GameSettings.getInstance().afterRender();

	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Called when a character is typed.
	 */
	@Override
	public boolean a(char character) {
		return super.a(character);
	}

	/**
	 * Called when a key is pressed.
	 */
	@Override
	public boolean a(int keyCode) {
		// 4 and 67 are the back and delete keys
		if (keyCode == 4 || keyCode == 67) {
			// Keys 4 and 67 return true straight away, so they never reach super.a. All other keys
			// go to the listener and then to super.
			if (listener != null)
				listener.onBackPressed();
			return true;
		} else {
			if (listener != null)
				listener.onKeyPressed(keyCode);
		}
		return super.a(keyCode);
	}

	@Override
	public boolean a(int x, int y) {
		return super.a(x, y);
	}

	@Override
	public boolean a(int x, int y, int pointer) {
		return super.a(x, y, pointer);
	}

	@Override
	public boolean a(int x, int y, int pointer, int button) {
		return super.a(x, y, pointer, button);
	}

	@Override
	public boolean b(int keycode) {
		return super.b(keycode);
	}

	@Override
	public boolean b(int x, int y, int pointer, int button) {
		return super.b(x, y, pointer, button);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see se.ralnora.shadowtree.lanes.stage.InputStage#c()
	 */
	@Override
	public void c() {
		super.c();
		// The buffer is touched only when f() reports true.
		if (sceneBuffer.f()) {
			sceneBuffer.d();
			sceneBuffer.c();
		}
	}

	public void resize(int width, int height) {
		float originalRendererWidth;
		// The session flag picks the base size: 720×1200 when active, 1200×720 otherwise.
		if (GameSettings.getInstance().isSessionActive()) {
			originalRendererWidth = virtualWidth;
		} else {
			originalRendererWidth = virtualHeight;
		}
		float originalRendererHeight;
		if (GameSettings.getInstance().isSessionActive()) {
			originalRendererHeight = virtualHeight;
		} else {
			originalRendererHeight = virtualWidth;
		}
		com.badlogic.gdx.math.Vector2 originalRendererSize = Scaling.fill.a(width,
				height, originalRendererWidth, originalRendererHeight);
		this.camera.a(true, originalRendererSize.x, originalRendererSize.y);
		// Only x is padded, and y stays 0, unlike the constructor. For example, a base width of
		// 720 with a returned width of 600 gives a pad of 60.
		float pad = (originalRendererWidth - originalRendererSize.x) / 2;
		this.camera.a(pad, 0.0F);
		f().a(width, height);
		if (this.contentLayout != null) {
			// Here the content orientation follows the window's aspect, not the session flag that
			// setContentLayout uses.
			if (width > height) {
				contentLayout
						.c((float) virtualHeight,
								(float) virtualWidth);
			} else {
				contentLayout
						.c((float) virtualWidth,
								(float) virtualHeight);
			}
		}
	}

	@Override
	public boolean c(int amount) {
		return super.c(amount);
	}

	public void showMenu() {

		// The menu is built once on first use and reused after that. showResult does the same.
		if (menuScreen == null) {
			menuScreen = new LaneStage(virtualWidth,
					virtualHeight, game);
			menuScreen.c((float) virtualWidth,
					(float) virtualHeight);

		}

		setContentLayout(menuScreen);

	}

	public void showResult() {

		if (resultScreen == null) {
			resultScreen = new TutorialLaneScreen(
					virtualWidth, virtualHeight, game);
			resultScreen.c((float) virtualWidth,
					(float) virtualHeight);
		}

		setContentLayout(resultScreen);

	}

	public LaneStage getMenu() {
		return menuScreen;
	}

	public TutorialLaneScreen getResult() {
		return resultScreen;
	}

}
