/*
 * Plays a local video whose path arrives in the "LOCAL_DBFILE" extra, in full screen with a custom
 * media controller. onCreate sets up the window bars, finds the views and calls init, which starts
 * playback and wires the back button; the back button and the back key both close the screen.
 */
package com.selvino.mobileir.mobileirparts.album.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.album.view.CustomVideoView;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.utils.judgeNotchUtils;
import com.selvino.mobileir.mobileirparts.view.widget.CustomMediaController;

public class VideoPlayActivity extends BaseActivity {
	private CustomVideoView videoView;
	private ImageView mBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_video);
		getWindow().setNavigationBarColor(Color.BLACK);
		getWindow().setStatusBarColor(Color.BLACK);
		// On notched screens the status bar setup waits for one layout pass and then unregisters
		// itself; on other screens the bar is hidden at once.
		if (judgeNotchUtils.hasNotchScreen(this)){
			getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					initStatusBar();
					getWindow().getDecorView().removeOnLayoutChangeListener(this);
				}
			});
		}else {
			hideStatusBar();
		}
		videoView = findViewById(R.id.videoview);
		mBack = findViewById(R.id.video_back);
		// init must follow the lookups because it uses videoView and mBack.
		init();
	}

	private void init() {
		String videoUrl = getIntent().getStringExtra("LOCAL_DBFILE");
		videoView.setVideoPath(videoUrl);
		// The link runs both ways: the view hosts the controller and the controller drives the
		// view.
		final CustomMediaController controller = new CustomMediaController(this);
		videoView.setMediaController(controller);
		controller.setMediaPlayer(videoView);
		videoView.start();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mBack.setOnClickListener(view -> finish());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and the key is still handed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
