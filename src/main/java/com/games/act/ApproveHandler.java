/*
 * Runs ApproveActivity's login entry steps on the main thread, one step per message 300, reading
 * and writing the activity's flag.
 */
package com.games.act;

import android.os.Handler;
import android.os.Message;

import com.games.net.ResourceUtil;
import com.games.panel.LoadingFragment;

class ApproveHandler extends Handler {
    final ApproveActivity activity;

    ApproveHandler(ApproveActivity activity) {
        this.activity = activity;
    }

    // flag 1: show loading, 2: request app info, 3: open the login screen, 4: login screen open
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 300) {
            // Step 1 adds the loading fragment at most once, fades it in, and schedules step 2
            // after 50 ms.
            if(activity.flag == 1){
                String loadingTag =LoadingFragment.class.getName();
                if(!activity.hasFragment(loadingTag)){
                    int[] anims = new int[2];
                    anims[0]= ResourceUtil.getAnimId(activity.act, "alpha_in");
                    anims[1]= ResourceUtil.getAnimId(activity.act, "nothing_300");
                    activity.putFragment(loadingTag,anims);
                }
                activity.handler.sendEmptyMessageDelayed(300, 50);
                activity.flag =2;
            }else if(activity.flag == 2){
                // Step 2 does not reschedule itself; the next step comes from checkUpdate or an
                // update dialog once the app-info reply arrives.
                if(activity.appBean == null)
                    activity.checkAppinfo();
            }else if( activity.flag == 3){
                // Step 3 retries every 500 ms while checkMobileUser returns false. On true it
                // moves to step 4, after which messages do nothing.
                if(!activity.checkMobileUser()){
                    activity.handler.sendEmptyMessageDelayed(300, 500);
                }else{
                    activity.flag = 4;
                }
            }

        }
        super.handleMessage(msg);
    }
}
