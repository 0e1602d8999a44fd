/*
 * Looks up resource ids in the app's own package by type and name, putting prefix before every
 * name, so getLayoutId(ctx, "login") finds layout gmsdk_login.
 */
package com.games.net;

import android.content.Context;

public class ResourceUtil {
	/**
	 * Changing this changes every later lookup.
	 */
	public static String prefix = "gmsdk_";
	
	public static int getDrawableId(Context context, String id) {
		return getResourceId(context, "drawable", prefix + id);
	}
	
	public static int getLayoutId(Context context, String id) {
		return getResourceId(context, "layout", prefix + id);
	}
	
	public static int getIdId(Context context, String id) {
		return getResourceId(context, "id", prefix + id);
	}
	
	public static int getAnimId(Context context, String id) {
		return getResourceId(context, "anim", prefix + id);
	}
	
	public static int getColorId(Context context, String id) {
		return getResourceId(context, "color", prefix + id);
	}
	
	public static int getStyleId(Context context, String id) {
		return getResourceId(context, "style", prefix + id);
	}
	
	public static int getResourceId(Context context, String definedType, String id) {
		int resourceId = 0;
		// getIdentifier returns 0 when no such resource exists, so a missing name gives 0, not an
		// exception.
		resourceId = context.getResources().getIdentifier(id, definedType, context.getPackageName());
		return resourceId;
	}
}
