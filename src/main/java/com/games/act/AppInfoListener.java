/*
 * Handles the reply to the app-info request that ApproveActivity.checkAppinfo sends. It parses the
 * JSON into a GameBean and, on success, runs the activity's update check. It then stores the
 * AppBean parsed from the ext field on the activity, in ObjectCache and in GameSDKManager.
 */
package com.games.act;

import com.games.GameSDKManager;
import com.games.bean.AppBean;
import com.games.bean.GameBean;
import com.games.listener.CompleteLister;
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.games.panel.LoadingFragment;
import com.google.gson.Gson;

class AppInfoListener implements CompleteLister {
    final ApproveActivity activity;

    AppInfoListener(ApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Complete(String result) {
        Gson gson = new Gson();
        GameBean gameBean = gson.fromJson(result, GameBean.class);
        // Any code other than 1 is a failure. The server message and a button go on the currently
        // selected fragment, and a failed cast to LoadingFragment is only printed.
        if (gameBean.getCode() != 1) {
            try {
                LoadingFragment loading = (LoadingFragment)activity.getSelectFragment();
                loading.showMessage(gameBean.getMsg());
                loading.showButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // checkUpdate runs before appBean is assigned, so the dialog or the move to step 3 it
        // triggers happens first.
        activity.checkUpdate(gameBean);
        activity.appBean = gson.fromJson(gameBean.getExt(), AppBean.class);
        if(activity.appBean != null){
            Logger.log("AppBean::"+ activity.appBean.toString());
            ObjectCache.saveObject( activity.act,  activity.appBean);
            GameSDKManager.appBean =  activity.appBean;
        }
    }
}
