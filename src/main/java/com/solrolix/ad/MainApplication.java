/*
 * Extends the SDK's application class so its setup runs first, then starts TalkingData analytics
 * with an app id and channel.
 */
package com.solrolix.ad;

import com.lordarel.gamessdk.GameSDKApplication;
import com.tendcloud.tenddata.TalkingDataGA;

public class MainApplication extends GameSDKApplication {

    @Override
    public void onCreate() {
        super.onCreate();
	    /**Talkingdata 统计初始化**/
        TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "Games63");
    }
}
