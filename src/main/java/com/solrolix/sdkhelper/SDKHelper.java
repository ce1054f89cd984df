/*
 * A static bridge between native game code and the Android side. Requests from native code (login,
 * pay, exit, role data) are posted to the UI thread of the HookHeroes2 activity. Results come back
 * through the on* methods, which queue them onto the GLSurfaceView's render thread and deliver
 * them through native methods. init must be called first, because both fields start as null and
 * are dereferenced without checks.
 */
package com.solrolix.sdkhelper;

import android.opengl.GLSurfaceView;

import com.solrolix.ad.HookHeroes2;

public class SDKHelper {
	
	
	
	/**
	 * Both fields are set only by init and are shared by every static entry point.
	 */
	private static HookHeroes2 s_activity = null;
	private static GLSurfaceView mGlView = null;
	
	public static void init(HookHeroes2 activity, GLSurfaceView glView)
	{
		s_activity = activity;
		mGlView = glView;
	}
	
	//sdk init
	public static void initGame(String paramstr) {
	}

	//login
	public static void login(final String paramstr) {
		// Posting to the UI thread lets the activity handle the request outside the caller's
		// thread; note that login does not pass paramstr on.
		s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	s_activity.login();
            }
        });
	}

	//pay
	public static void pay(final String paramstr) {
		s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	s_activity.pay(paramstr);
            }
        });
	}

	//logout
	public static void logout(String paramstr) {
	}
	
	public static void exitGame(final String paramstr) {
		s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	s_activity.exitGame(paramstr);
            }
        });      
	}
	
	public static void change(String paramstr) {
	}	

	//role
	public static void submitRoleData(final String paramstr) {
		s_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	s_activity.submitRoleData(paramstr);
            }
        });      
	}
	
	// FOR CALLBACK  
	public static void onInitGame(String result)
	{
	}	
	
    private static native void nativeOnInitGame(String result);
    
	public static void onLogin(final String paramstr)
	{
		// queueEvent runs the native callback on the GL render thread, so native code receives
		// results on the thread where it renders rather than on the UI thread.
		mGlView.queueEvent(new Runnable() {
	        @Override public void run() {
	        	nativeOnLogin(paramstr);
	        }
		});
	}	

	private static native void nativeOnLogin(final String result);
	
	public static void onPay(final String paramstr)
	{
		mGlView.queueEvent(new Runnable() 
		{
	        @Override
	        public void run() 
	        {
	        	nativeOnPay(paramstr);
	        }
		});
	}	
    
	private static native void nativeOnPay(String result);
	
	
	
	public static void onLogout(final String paramstr)
	{
		mGlView.queueEvent(new Runnable() {
	        @Override public void run() {
	        	nativeOnLogout(paramstr);
	        }
		});		
	}
	
	private static native void nativeOnLogout(String result);
	
	public static void onExitGame(final String paramstr)
	{
		mGlView.queueEvent(new Runnable() {
	        @Override public void run() {
	        	nativeOnExitGame(paramstr);
	        }
		});
	}
	
	private static native void nativeOnExitGame(String result);
	
	public static void onChange(String result)
	{
	}
	
	private static native void nativeOnChange(String result);
	
	public static void onSubmitRoleData(String result)
	{
	}
	
	private static native void nativeOnSubmitRoleData(String result);
	
}
