/*
 * Android entry point that starts the game with the device's language code and serves the game's
 * platform callbacks. The confirmation dialog is posted through a Handler created on the UI thread
 * in onCreate, because game code runs on the render thread while Android dialogs must be built on
 * the UI thread.
 */
package com.dream.game.pikachu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AndroidApplication implements ExternalCall{
    Context context;
    private	 Handler confirmHandler;
    private MainActivity main;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmHandler = new Handler();
        this.main = this;
        context = this;
        
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		String lang = context.getResources().getConfiguration().locale.getLanguage();
        GamePikachu gamepikachu = new GamePikachu(this);
        // Must precede initialize, because create queues the language path chosen here.
        gamepikachu.setLanguage(lang);
        initialize(gamepikachu, cfg);
    }
    
    /**
     * Empty, so calls from the game have no effect.
     */
    @Override
    public void runDiamond() {
    	
    }
    
    @Override
    public void runMainGame() {
    	
    }

    @Override
	public void confirmDiamondGameEndMatch(final ConfirmInterface confirmInterface) {
		confirmHandler.post(new Runnable() {
			@Override
			public void run() {
				// Each button cancels the dialog and reports one choice: positive calls yes,
				// neutral calls no, and negative calls showScore. yes is called before cancelling,
				// while the other two are called after.
				new AlertDialog.Builder(MainActivity.this.context)
				.setTitle("Thông báo")
				.setMessage("Bạn có muốn tiếp tục chơi không?")
				.setPositiveButton("Có, tôi muốn", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						confirmInterface.yes();
						dialog.cancel();
					}
				})
				.setNeutralButton("Không,chán quá.", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						
						confirmInterface.no();
					}
				}).setNegativeButton("Xem bảng điểm.", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						confirmInterface.showScore();
					}
				})
				.create()
				.show();
			}
		});

	}

}
