/*
 * Helpers shared by the network layer. They fill login request fields from a user record, turn a
 * JSON array string into typed objects with Gson, hand out wrapping sequence numbers, and bundle
 * animation resource ids looked up by name.
 */
package com.games.net;

import android.app.Activity;

import com.games.bean.UserBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    private static final AtomicInteger counter = new AtomicInteger(1);

    /**
     * Writes exactly one login type, checking in order: fastid, mobile with password, mobile with
     * SMS code, QQ, then WeChat. The first match wins. A fastid of "0" counts as absent, so a user
     * with fastid "0", a mobile and an SMS code but an empty password ends in the sms branch.
     * getFastid must not return null. If nothing matches, data is left unchanged.
     */
    public static void putLoginParams(UserBean userBean, JSONObject data) throws JSONException {

        if(!userBean.getFastid().isEmpty() && !userBean.getFastid().equals("0")){
            data.put("type", "fastid");
            data.put("fastid",userBean.getFastid());
            data.put("password",userBean.getPassword());
        }else if(userBean.getMobile() != null && !userBean.getMobile().isEmpty() && userBean.getPassword() != null && !userBean.getPassword().isEmpty()){
            data.put("type", "mobile");
            data.put("mobile",userBean.getMobile());
            data.put("password",userBean.getPassword());
        }else if(userBean.getMobile() != null && !userBean.getMobile().isEmpty() && userBean.getMobile_valid() != null && !userBean.getMobile_valid().isEmpty()){
            data.put("type", "sms");
            data.put("mobile",userBean.getMobile());
            data.put("mobile_valid",userBean.getMobile_valid());
        }else if(userBean.getQq() != null && !userBean.getQq().isEmpty() ){
            data.put("type","qq");
            data.put("qq",userBean.getQq());
            data.put("qqkey",userBean.getQqpassword());
        }else if(userBean.getWechat() != null && !userBean.getWechat().isEmpty() ){
            data.put("type","wechat");
            data.put("wechat",userBean.getWechat());
            data.put("wechatkey",userBean.getWechatpassword());
        }
    }

    /**
     * Parses in two passes: first into generic JsonObject trees, then each tree into classOfT,
     * because the element type cannot be passed through one generic call. Null, empty or "[]"
     * input yields an empty list.
     */
    public static  <T> ArrayList<T> parseList(String ret,Class<T> classOfT ) {
        Type objectType = new JsonObjectListTypeToken().getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(ret, objectType);

        ArrayList<T>items = new ArrayList<T>();
        if(jsonObjects!= null && !jsonObjects.isEmpty()){
            for (JsonObject jo : jsonObjects) {
                T t = new Gson().fromJson(jo, classOfT);
                items.add(t);
            }
        }
        return items;
    }
    /**
     * The compare-and-set retries whenever another thread moved the counter in between. Ids run
     * from 1 to 16777215 and never reach 0: when the counter holds 16777215, that value is
     * returned and 1 is stored.
     */
    public static int nextId() {
        for (; ; ) {
            int current = counter.get();
            int next = current + 1;
            if (next > 0x00FFFFFF) next = 1;
            if (counter.compareAndSet(current, next))
                return current;
        }
    }
    public static int[] getLeftAnimations(Activity activity){
        // Each array holds four ids in a fixed order: the incoming slide, two hold animations,
        // then the outgoing slide.
        int[] animArray = new int[]{ResourceUtil.getAnimId(activity,"left_to_center_in"), ResourceUtil.getAnimId(activity,"nothing_300"), ResourceUtil.getAnimId(activity,"nothing_300"), ResourceUtil.getAnimId(activity,"left_to_center_out")};
        return animArray;
    }
    public static int[] getRightAnimations(Activity activity){
        int[] animArray = new int[]{ResourceUtil.getAnimId(activity,"right_to_center_in"), ResourceUtil.getAnimId(activity,"nothing_300"), ResourceUtil.getAnimId(activity,"nothing_300"),  ResourceUtil.getAnimId(activity,"right_to_center_out")};
        return animArray;
    }
    public static int[] getBottomAnimations(Activity activity){
        int[] animArray = new int[]{ResourceUtil.getAnimId(activity,"bottom_to_center_in"), ResourceUtil.getAnimId(activity,"nothing_400"), ResourceUtil.getAnimId(activity,"nothing_400"),  ResourceUtil.getAnimId(activity,"bottom_to_center_out")};
        return animArray;
    }


}
