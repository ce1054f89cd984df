/*
 * Stand-in for the Cocos2d-x engine's activity (not the engine): it makes the GL view the game
 * draws in and shows it. No renderer runs here, so the view runs the events queued for the GL
 * thread on the main thread instead.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    protected GLSurfaceView mGLSurfaceView;

    /**
     * Unlike the Cocos2d-x activity, the GL view is not resumed or paused with this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Handler glThread = new Handler(Looper.getMainLooper());
        mGLSurfaceView = new GLSurfaceView(this) {
            @Override
            public void queueEvent(Runnable r) {
                glThread.post(r);
            }
        };
        setContentView(mGLSurfaceView);
    }
}
