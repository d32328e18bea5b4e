package com.example.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtil {

	/**
	 * The drawable resource decoded as a bitmap, for setBackgroundDrawable.
	 */
	public Drawable getBitFromInner(Context context, int resId) {
		return new BitmapDrawable(context.getResources(),
				BitmapFactory.decodeResource(context.getResources(), resId));
	}
}
