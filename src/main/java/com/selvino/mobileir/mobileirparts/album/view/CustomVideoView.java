/*
 * A VideoView that reports start and pause calls to an optional listener and rewinds to the first
 * frame when playback completes.
 */
package com.selvino.mobileir.mobileirparts.album.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView implements MediaPlayer.OnCompletionListener {


    public CustomVideoView(Context context) {
        super(context);
        // Each constructor registers the view as its own completion listener; a later outside call
        // to setOnCompletionListener replaces it, and the rewind then no longer happens.
        this.setOnCompletionListener(this);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnCompletionListener(this);
    }

    public CustomVideoView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnCompletionListener(this);
    }



    public interface PlayPauseListener{
        void onPlay();
        void onPause();
    }

    private PlayPauseListener mListener;

    public void setPlayPauseListener(PlayPauseListener listener){
        mListener = listener;
    }

    @Override
    public void pause() {
        // The listener fires after the superclass call, and only for calls that go through start
        // and pause on this view.
        super.pause();
        if (mListener != null){
            mListener.onPause();
        }
    }

    @Override
    public void start() {
        super.start();
        if (mListener != null){
            mListener.onPlay();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // Seeks back to 0 without restarting, so the video rests at its first frame and onPlay is
        // not fired.
        this.seekTo(0);

    }

}
