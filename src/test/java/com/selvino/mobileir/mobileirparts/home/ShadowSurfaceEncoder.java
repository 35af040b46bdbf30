package com.selvino.mobileir.mobileirparts.home;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Test shadow: Robolectric's MediaCodec plus the encoder input surface it leaves null. Each frame posted on that
 * surface is queued as one input buffer (its presentation time); signalEndOfInputStream queues the end of stream.
 */
@Implements(MediaCodec.class)
public class ShadowSurfaceEncoder extends ShadowMediaCodec {
    @RealObject private MediaCodec codec;
    private long frames;
    private boolean ended;

    @Implementation
    protected Surface createInputSurface() {
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setOnFrameAvailableListener(t -> queue(0));
        return new Surface(texture);
    }

    @Implementation
    protected void signalEndOfInputStream() { queue(MediaCodec.BUFFER_FLAG_END_OF_STREAM); }

    private void queue(int flags) {
        if (ended) return;
        ended = flags != 0;
        int i = codec.dequeueInputBuffer(flags == 0 ? 0 : 500_000);
        if (i < 0) return;
        long pts = frames++ * 40_000L;
        ByteBuffer in = codec.getInputBuffer(i);
        if (flags == 0) in.putLong(pts);
        codec.queueInputBuffer(i, 0, in.position(), pts, flags);
    }
}
