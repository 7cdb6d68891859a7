/*
 * Static helpers and shared fields; showPop shows a short Android toast with the given message on
 * the supplied context.
 */
package com.velvoto.game.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Date;

public class Utils {
	public static int screenWidth = 0;  
	public static int screenHeight = 0;
    // Tip 工具类
    public static void showPop(final Context pContext, final String msg) {
        Toast.makeText(pContext, msg, Toast.LENGTH_SHORT).show();
    }
    
    private static Date sLastDate = new Date();
    
    private static int count = 0;
    
}
