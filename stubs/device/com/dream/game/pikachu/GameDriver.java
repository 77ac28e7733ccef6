/*
 * Device driver for tests and the start on Robolectric: it launches MainActivity and plays the
 * part of the GL thread that no surface starts there (surface created and changed at 1280x720,
 * then one onDrawFrame a frame), and gives taps and keys to the GL view.
 * `mvn test -Dtest=GameDriver` starts the game with it and prints the home screen.
 */
package com.dream.game.pikachu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameDriver {
	static final float FRAME = 1 / 60f;
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

	public MainActivity activity;
	public AndroidGraphics graphics;

	/** Launches MainActivity and runs its first frames: the home menu is then current. */
	public static GameDriver launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		GameDriver driver = new GameDriver();
		driver.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		driver.graphics = (AndroidGraphics) Gdx.graphics;
		driver.graphics.onSurfaceCreated(GL, null);
		driver.graphics.onSurfaceChanged(GL, 1280, 720);
		driver.frames(2);
		return driver;
	}

	public GamePikachu game() {
		return (GamePikachu) activity.getApplicationListener();
	}

	/** One frame that follows the last one after the given seconds. */
	public void frame(float seconds) {
		try {
			Field last = AndroidGraphics.class.getDeclaredField("lastFrameTime");
			last.setAccessible(true);
			last.setLong(graphics, System.nanoTime() - (long) (seconds * 1e9));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		graphics.onDrawFrame(GL);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame(FRAME);
		}
	}

	/** Frames at 60 a second for the given time. */
	public void play(double seconds) {
		frames((int) Math.ceil(seconds / FRAME));
	}

	/** A tap at a screen point, which is the world point too at 1280x720. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
		frame(FRAME);
	}

	public void key(int keyCode) {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frame(FRAME);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frame(FRAME);
	}

	/** The texts of the labels and text buttons on the stage, in the order they were added. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		collect(game().getStage().getRoot(), texts);
		return texts;
	}

	private void collect(Actor actor, List<String> texts) {
		if (actor instanceof TextButton) {
			texts.add(((TextButton) actor).getText().toString());
		} else if (actor instanceof Label) {
			texts.add(((Label) actor).getText().toString());
		} else if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, texts);
			}
		}
	}

	@Test
	public void start() {
		GameDriver driver = launch();
		driver.play(1.5);
		System.out.println("Current state: " + driver.game().getcurrentState().getClass().getSimpleName());
		System.out.println("Home menu: " + driver.texts());
	}
}
