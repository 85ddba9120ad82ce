package com.ge.iVMS;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A phone's SurfaceView, whose holder has a valid surface to play on; Robolectric's holder has none. Tests that play
 * video ask for it with {@code @Config(shadows = PhoneSurfaceView.class)}.
 */
@Implements(SurfaceView.class)
public class PhoneSurfaceView extends ShadowSurfaceView {

    private final SurfaceHolder mHolder = new ShadowSurfaceView.FakeSurfaceHolder() {
        private final Surface mSurface = new Surface(new SurfaceTexture(false));

        @Override
        public Surface getSurface() {
            return mSurface;
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return mHolder;
    }
}
