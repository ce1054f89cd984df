/*
 * Hosts the Cocos2d-x game and connects it to the GamesSDK account and payment service. Every
 * lifecycle callback is forwarded to the GamesSDK singleton. The public methods login, pay,
 * exitGame and submitRoleData take requests from the game. SDK results come back through
 * callbacks, which wrap them as JSON strings for SDKHelper. The fields isLogin, last_client_id and
 * last_token cache the latest session, and startPay marks a payment that still awaits its result.
 * initSDK runs in onCreate and must precede pay, submitRoleData and the background login, since
 * they use the gamesdk field it sets.
 */
package com.solrolix.ad;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.solrolix.sdkhelper.SDKHelper;
import com.solrolix.util.AdKeyManager;
import com.solrolix.util.AndroidUtil;
import com.lordarel.gamessdk.GamesSDK;
import com.lordarel.gamessdk.SDKCallback;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class HookHeroes2 extends Cocos2dxActivity {

    private static String TAG = "cocos2d";
    private GamesSDK gamesdk;
    /**
     * Set true by any successful SDK login and cleared by a failed one. login() reads it to choose
     * between replaying the cached session and calling the SDK.
     */
    private boolean isLogin = false;
    /**
     * Client id and token from the last successful SDK login. They stay empty strings until then,
     * and login() replays them while isLogin holds.
     */
    private String last_client_id = "";
    private String last_token = "";
    /**
     * True from pay() until onPay sends a result. If the activity resumes while it is still set,
     * the payment is reported as cancelled.
     */
    private boolean startPay = false;

    static {
        // Loads the native game library when the class loads, so it is present before any activity
        // instance runs.
        System.loadLibrary("game");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);     //keep screen on

        // These helpers are set up after super.onCreate because SDKHelper is handed
        // mGLSurfaceView. They also come before initSDK.
        AndroidUtil.init(this);
        AndroidUtil.printKeyHash();
        AdKeyManager.init(this);
        SDKHelper.init(this, mGLSurfaceView);

        initSDK();
    }

    private void initSDK() {
        // sdk初始化
        gamesdk = GamesSDK.getInstance();
        GamesSDK.getInstance().onCreate(this);
        // The init result is only logged. A failure is not passed on to the game.
        GamesSDK.getInstance().sdkInit(this,new SDKCallback() {
            @Override
            public void onSuccess(int i, Bundle bundle) {
                Log.i(TAG, "初始化成功");
            }

            @Override
            public void onFailure(int i, String s){
                Log.e(TAG, "初始化失败：" + s);
            }
        });

        //此部分为后台处理，监控到sdk后台登录有效，则会执行sdkLogin接口，从而触发登录
        GamesSDK.getInstance().sdkBackLoginViewListener(new SDKCallback() {
            @Override
            public void onSuccess(int i, Bundle bundle) {
                // This login starts without any request from the game. Success updates the cached
                // session, yet both outcomes call SDKHelper.onLogout with an empty string. A later
                // login() call then replays the cached values, or goes back to the SDK after a
                // failure.
                gamesdk.sdkLogin(HookHeroes2.this, new SDKCallback() {
                    @Override
                    public void onSuccess(int i, Bundle bundle) {
                        Log.e(TAG, "back 登录成功");
                        Log.i(TAG, "登录成功");
                        String app_pst = bundle.getString("app_pst");
                        String clientid = bundle.getString("clientid");
                        isLogin = true;
                        last_client_id = clientid;
                        last_token = app_pst;
                        SDKHelper.onLogout("");
                    }

                    @Override
                    public void onFailure(int i, String s) {//登陆失败
                        Log.e(TAG, "back 登录失败");
                        isLogin = false;
                        SDKHelper.onLogout("");
                    }
                });
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }


    @Override
    public void onStart() {
        // Start, pause and stop tell the SDK before the superclass runs. Restart, resume and
        // destroy tell it afterwards.
        GamesSDK.getInstance().onStart(this);
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GamesSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        GamesSDK.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume, startPay:" + startPay);
        super.onResume();
        GamesSDK.getInstance().onResume(this);
        AndroidUtil.hideToolbar();

        // 支付流程未回调就返回（取消）时通知游戏
        if (startPay) {
            // A payment callback would already have cleared startPay through onPay. If it is still
            // set on resume, the payment screen returned without a result, so the game receives
            // errcode -1 with desc "cancel".
            onPay(-1, "cancel");
        }
    }

    @Override
    public void onStop() {
        GamesSDK.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GamesSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that screens the SDK launched from this activity receive them.
        GamesSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GamesSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the toolbar again each time the window regains focus, for example after a dialog
        // closes.
        if (hasFocus) {
            AndroidUtil.hideToolbar();
        }
    }

    /**
     * Sends {errcode, clientid, pst, desc} to SDKHelper.onLogin as a string. If a JSONException
     * occurs, it only prints the trace, and the fields already put are still sent.
     */
    private void onLogin(int errorcode, String clientid, String pst, String desc) {
        JSONObject data = new JSONObject();
        try {
            data.put("errcode", errorcode);
            data.put("clientid", clientid);
            data.put("pst", pst);
            data.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKHelper.onLogin(data.toString());
    }

    /**
     * When already logged in, for example after a background login, it answers from the cache with
     * errcode 0 and the stored id and token, without calling the SDK.
     */
    public void login() {
        if (isLogin) {
            onLogin(0, last_client_id, last_token, "");
        } else {
            GamesSDK.getInstance().sdkLogin(this, new SDKCallback() {
                @Override
                public void onSuccess(int i, Bundle bundle) {
                    Log.i(TAG, "login登录成功");
                    String app_pst = bundle.getString("app_pst");
                    String clientid = bundle.getString("clientid");
                    last_client_id = clientid;
                    last_token = app_pst;
                    // If a background login finished while this one was pending, isLogin is
                    // already true. The game then gets a logout instead of a second login result.
                    if (isLogin) {
                        SDKHelper.onLogout("");
                    } else {
                        isLogin = true;
                        onLogin(0, clientid, app_pst, "");
                    }
                }

                @Override
                public void onFailure(int i, String s) {//登陆失败
                    Log.e(TAG, "登录失败：" + s);
                    // A failure that follows an earlier success tells the game to log out.
                    // Otherwise it sends errcode -1, with desc made of the message followed by the
                    // code, so "timeout" and 5 give "timeout5".
                    if (isLogin) {
                        isLogin = false;
                        SDKHelper.onLogout("");
                    } else {
                        isLogin = false;
                        onLogin(-1, "", "", s + i);
                    }
                }
            });
        }
    }

    public void exitGame(String paramStr) {
        SDKHelper.onExitGame(paramStr);
    }

    /**
     * Clears startPay first, so a later onResume does not report a second, "cancel" result.
     * errcode 0 means paid, and -1 means failed or cancelled.
     */
    private void onPay(int errorcode, String desc) {
        startPay = false;
        JSONObject data = new JSONObject();
        try {
            data.put("errcode", errorcode);
            data.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKHelper.onPay(data.toString());
    }

    public void pay(String paramStr) {
        // Set before the SDK call, so that returning to the activity without a callback counts as
        // a cancel.
        startPay = true;
        gamesdk.sdkGamePay(this, paramStr, new SDKCallback() {
            @Override
            public void onSuccess(int code, Bundle bundle) {
                Log.e(TAG, "code:" + code + ", pay succeed.");
                onPay(0, "");
            }

            @Override
            public void onFailure(int code, String desc) {
                Log.e(TAG, "code:" + code + ", desc:" + desc);
                // The code is appended to desc, so "failed" and 3 give "failed3".
                onPay(-1, desc + code);
            }
        });
    }

    /**
     * Reads seven fields from the game's JSON, and org.json gives numbers as text. If the JSON is
     * malformed or any field is missing, it logs and returns before reporting, so no partial data
     * is sent. It then reports the same role data three times, with dataType 1001, 1002 and 1003.
     */
    public void submitRoleData(String params) {
        String server_id = "";
        String server_name = "";
        String role_id = "";
        String role_name = "";
        String role_lv = "";
        String balance = "";
        String vip_lv = "";
        try {
            JSONObject jso = new JSONObject(params);
            server_id = jso.getString("server_id");
            server_name = jso.getString("server_name");
            role_id = jso.getString("role_id");
            role_name = jso.getString("role_name");
            role_lv = jso.getString("role_lv");
            balance = jso.getString("balance");
            vip_lv = jso.getString("vip_lv");
        } catch (JSONException e) {
            Log.e(TAG, "submitRoleData:" + e.toString());
            return;
        }

        Bundle roleInfo = new Bundle();
        roleInfo.putString("serverId", server_id); //当前登录的玩家角色所在区服Id
        roleInfo.putString("serverName", server_name);       //当前登录的玩家角色所在区服名称
        roleInfo.putString("roleId", role_id);   //当前登录的玩家角色ID
        roleInfo.putString("roleName", role_name); //当前登录的玩家的昵称
        roleInfo.putString("roleLevel", role_lv);   //当前登录的玩家的角色等级
        roleInfo.putString("balance", balance);         //当前登录的玩家的游戏币余额
        roleInfo.putString("vipLevel", vip_lv);         //当前登录的玩家的VIP等级
        roleInfo.putInt("dataType", 1001);                        //当前数据的类型
        Log.e(TAG, "submitRole:" + roleInfo.toString());
        gamesdk.sdkReportRoleInfo(this, roleInfo);  //上报角色数据

        // Each report gets a fresh Bundle, so the one already handed to sdkReportRoleInfo is not
        // changed afterwards.
        roleInfo = new Bundle();
        roleInfo.putString("serverId", server_id); //当前登录的玩家角色所在区服Id
        roleInfo.putString("serverName", server_name);       //当前登录的玩家角色所在区服名称
        roleInfo.putString("roleId", role_id);   //当前登录的玩家角色ID
        roleInfo.putString("roleName", role_name); //当前登录的玩家的昵称
        roleInfo.putString("roleLevel", role_lv);   //当前登录的玩家的角色等级
        roleInfo.putString("balance", balance);         //当前登录的玩家的游戏币余额
        roleInfo.putString("vipLevel", vip_lv);         //当前登录的玩家的VIP等级
        roleInfo.putInt("dataType", 1002);                        //当前数据的类型
        Log.e(TAG, "submitRole:" + roleInfo.toString());
        gamesdk.sdkReportRoleInfo(this, roleInfo);  //上报角色数据

        roleInfo = new Bundle();
        roleInfo.putString("serverId", server_id); //当前登录的玩家角色所在区服Id
        roleInfo.putString("serverName", server_name);       //当前登录的玩家角色所在区服名称
        roleInfo.putString("roleId", role_id);   //当前登录的玩家角色ID
        roleInfo.putString("roleName", role_name); //当前登录的玩家的昵称
        roleInfo.putString("roleLevel", role_lv);   //当前登录的玩家的角色等级
        roleInfo.putString("balance", balance);         //当前登录的玩家的游戏币余额
        roleInfo.putString("vipLevel", vip_lv);         //当前登录的玩家的VIP等级
        roleInfo.putInt("dataType", 1003);                        //当前数据的类型
        Log.e(TAG, "submitRole:" + roleInfo.toString());
        gamesdk.sdkReportRoleInfo(this, roleInfo);  //上报角色数据
    }
}
