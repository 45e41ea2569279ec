package com.brinovia.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
	/**
	 * @Description: Show message in Toast
	 * @param context Display context
	 * @param message Message to be displayed
	 * */
	public static void show(Context context, String message)
	{
		if (context != null && message != null)
		{
			Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}
	}

}
