/*
 * Forwards one broadcast to the default EventBus, but only when its "data" extra is "hello".
 */
package com.lordator.actor.common.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.simple.eventbus.EventBus;

//这个类只是用来接收广播消息的，收到后通过EventBus发送"message"事件

public class LocalReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getStringExtra("data");
		// Calling equals on the literal means a missing extra, which is null, does not throw.
		if("hello".equals(data)){
			EventBus.getDefault().post("", "message");
		}
	}
}
