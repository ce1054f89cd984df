package com.lordarel.gamessdk;

import android.app.Application;

/**
 * Application class a game built on the SDK extends.
 */
public class GameSDKApplication extends Application {
}
