/*
 * Turns a received broadcast into a notification, using the "title" extra and the "messages" extra
 * split into one message per line.
 */
package au.gov.welsarix.medicare.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.helpers.NotificationHelper;

public class ScheduledNotificationReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The sender must include a "messages" extra because split is called on it directly. For
        // example, "a\nb" gives two messages.
        NotificationHelper.showNotification(context, intent.getStringExtra("title"), intent.getStringExtra("messages").split("\n"));
    }
}
