/*
 * Tests the home menu and where its buttons lead: the texts at launch and on a Vietnamese device,
 * New game and Continue with and without a saved game, Clear data, the theme dialog and the theme
 * the game then draws, leaving by Exit or the back key, and the activity's confirm dialog
 * answering once per button.
 */
package com.dream.game.pikachu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeMenuTest extends GameTestBase {

	@Test
	public void startShowsTheHomeMenu() {
		assertTrue(current() instanceof StateHome);
		// The label above the menu comes first, then the five buttons in order.
		assertEquals(Arrays.asList("Version: 1.1.2 Email: player@mail.example", "New game", "Continue", "Theme", "Clear data", "Exit"),
				driver.texts());
	}

	@Test
	public void newGameLoadsLevelOne() {
		StateGame game = newGame();
		assertTrue(game.newgame);
		assertEquals(9, board().game_rows);
		assertEquals(6, board().game_cols);
		assertEquals(54, shown());
		for (int count : Boards.types(board()).values()) {
			assertEquals(0, count % 2);
		}
		// A new game writes one score row, level 1 with 0 points, and saves no board yet.
		assertEquals(1, number("SELECT COUNT(*) FROM scoretbl WHERE level=1 AND point=0"), 0);
		assertEquals(1, number("SELECT COUNT(*) FROM scoretbl"), 0);
		assertEquals(0, number("SELECT COUNT(*) FROM boardtbl"), 0);
		assertEquals(60 - 1.2, (double) field(game, "_remainingTime"), 0.1);
		tapCell(0, 0);
		assertEquals(1, ((List<?>) field(game, "selcol")).size());
		// another point of the same tile is no second pick
		driver.tap(game.getConfig().getXStart() + 10, game.getConfig().getYStart() + 10);
		assertEquals(1, ((List<?>) field(game, "selcol")).size());
	}

	@Test
	public void continueWithNoSavedGameStartsANewOne() {
		// With nothing saved, Continue starts a new game.
		tapButton("Continue");
		driver.frames(2);
		assertTrue(game().newgame);
	}

	@Test
	public void clearEmptiesTheSavedGameAndKeepsTheSettings() {
		newGame();
		// Exit saves the game; Clear data then empties both game tables but keeps the three
		// setting rows.
		tap(EXIT);
		tapButton("Clear data");
		assertEquals(0, number("SELECT COUNT(*) FROM scoretbl"), 0);
		assertEquals(0, number("SELECT COUNT(*) FROM boardtbl"), 0);
		assertEquals(3, number("SELECT COUNT(*) FROM setting"), 0);
		tapButton("Continue");
		driver.frames(2);
		assertTrue(game().newgame);
	}

	private List<ImageButton> themeButtons() {
		// Gathers the ImageButtons from the button table of each dialog on the stage; the list is
		// empty once no dialog is open.
		List<ImageButton> buttons = new ArrayList<ImageButton>();
		for (Actor actor : driver.game().getStage().getActors()) {
			if (actor instanceof Dialog) {
				for (Actor cell : ((Dialog) actor).getButtonTable().getChildren()) {
					for (Actor child : cell instanceof Group ? ((Group) cell).getChildren().toArray() : new Actor[0]) {
						if (child instanceof ImageButton) {
							buttons.add((ImageButton) child);
						}
					}
				}
			}
		}
		return buttons;
	}

	@Test
	public void themeDialogChoosesTheThemeThatTheGameDraws() {
		tapButton("Theme");
		List<ImageButton> buttons = themeButtons();
		assertEquals(3, buttons.size());
		// The chosen theme shows at full alpha and the others at 0.5; the first is chosen to begin
		// with.
		assertEquals(1, buttons.get(0).getColor().a, 0);
		assertEquals(0.5f, buttons.get(1).getColor().a, 0);
		assertEquals(0.5f, buttons.get(2).getColor().a, 0);
		// Tapping the third button moves the highlight to it.
		tapActor(buttons.get(2));
		assertEquals(1, buttons.get(2).getColor().a, 0);
		assertEquals(0.5f, buttons.get(0).getColor().a, 0);
		assertEquals(1, number("SELECT COUNT(*) FROM setting WHERE isused=1"), 0);
		// Exactly one setting row is in use, holding theme 2, the third button counted from 0.
		assertEquals(2, number("SELECT theme FROM setting WHERE isused=1"), 0);
		tapButton("Close");
		assertTrue(themeButtons().isEmpty());
		StateGame game = newGame();
		TextureAtlas atlas = field(game, "atlas");
		TextureRegion drawn = field(game, "_item7");
		// the region is flipped upside down for the y-down camera
		assertEquals(atlas.findRegion("item7.2").getU(), drawn.getU(), 0);
		// U stays the same, while the atlas V turns up as the drawn V2.
		assertEquals(atlas.findRegion("item7.2").getV(), drawn.getV2(), 0);
	}

	@Test
	public void exitAndTheBackKeyFinishTheActivity() {
		tapButton("Exit");
		assertTrue(driver.activity.isFinishing());
		// A fresh launch, so the back key is tried on an activity that is still running.
		launch();
		assertFalse(driver.activity.isFinishing());
		driver.key(KeyEvent.KEYCODE_BACK);
		assertTrue(driver.activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "vi")
	public void vietnameseDevicesGetTheVietnameseTexts() {
		// subList(1, 6) skips the label and keeps the five buttons.
		assertEquals(Arrays.asList("Chơi mới", "Chơi tiếp", "Giao diện", "Xóa dữ liệu", "Thoát"), driver.texts().subList(1, 6));
		tapButton("Chơi mới");
		driver.play(1.2);
		// The in-game Hint button is translated too.
		assertEquals("Gợi ý", field(field(game(), "_hintButton"), "_text"));
	}

	@Test
	public void confirmDialogAnswersThroughEachButton() {
		List<String> answers = new ArrayList<String>();
		// Records which callback each button calls.
		ConfirmInterface callback = new ConfirmInterface() {
			public void yes() { answers.add("yes"); }
			public void no() { answers.add("no"); }
			public void showScore() { answers.add("score"); }
		};
		// Positive, neutral and negative, expected to call yes, no and showScore in turn.
		for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
			driver.activity.confirmDiamondGameEndMatch(callback);
			// Idling the main looper runs what was posted to it, so the dialog is shown before it
			// is read, and the click's callback has run before the next round.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			// The latest dialog, a new one each round.
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			dialog.getButton(button).performClick();
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("yes", "no", "score"), answers);
	}
}
