/*
 * Consumes every touch on the view it is set on by returning true, so the view's own touch
 * handling never sees the event; the fragment argument is unused.
 */
package com.sollalix.mohism.mohismstation;

import android.view.MotionEvent;
import android.view.View;

// 书架-触摸事件消费监听
final class ConsumeTouchListener implements View.OnTouchListener { 
	
    // 触摸监听构造流
	ConsumeTouchListener(MohismHomeShelfFragment mohismHomeShelfFragment) {}
	
    public final boolean onTouch(View v, MotionEvent event) {
    	return true;
    }
}
