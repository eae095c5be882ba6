/*
 * Gathers UI helpers: a static dp-to-pixel conversion, a notification that opens MainActivity, and
 * three full-screen modal dialogs. Only dpToPx lives in the companion object, so the other methods
 * need a Utils instance. Each dialog stays open until its OK button is pressed, which stores a
 * matching acknowledged flag through Singletons.userPreferences.
 */
package digital.diapason.echo.talkingteens

import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

class Utils {

    companion object {
        @JvmStatic
        fun dpToPx(dp:Int, context: Context) : Int {
            val displayMetrics = context.resources.displayMetrics
            // Scales by the screen's density, as the platform converts dp.
            // Example: with density 2.0, 10 dp gives round(10 × 2) = 20 px.
            return Math.round(dp * displayMetrics.density)
        }
    }

    /**
     * Posts a notification with the given title and text that opens MainActivity when tapped.
     * Android 8.0 and later require a channel, so that branch creates one first. Older versions
     * use the compat builder and set sound, vibration and priority on the notification itself.
     */
    fun emitNotification(context:Context, title:String, content:String) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channelId = "tt_notification_channel"
            val channelName = context.getString(R.string.notification_channel_name)
            val channelDescr = context.getString(R.string.notification_channel_descr)

            // The channel's user-visible name and description come from the channel strings.
            // Creating the channel again with the same id sets them to the same strings.
            val mChannel = NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                description = channelDescr
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)

            // Create an explicit intent for an Activity in your app
            val notificationIntent = Intent(context, MainActivity::class.java)
            // Starts MainActivity in a new task and clears any existing one, so a tap lands on a
            // fresh MainActivity.
            notificationIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0)

            // Auto-cancel removes the notification once it is tapped.
            val notification = Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setColor(context.resources.getColor(R.color.colorPrimary))
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentIntent(contentIntent)
                .setChannelId(channelId)
                .setAutoCancel(true)

            // notify with a reused id updates that notification, so this random id from 0 to 99999
            // makes each call post a separate one instead.
            val notificationId = (Math.random() * (100000)).toInt()
            notificationManager.notify(notificationId, notification.build())
        } else {
            val compat = NotificationManagerCompat.from(context)
            // Create an explicit intent for an Activity in your app
            val notificationIntent = Intent(context, MainActivity::class.java)
            notificationIntent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0)

            // The channel id is ignored before Android 8.0. There, the sound, vibration and
            // maximum priority set on the notification decide how prominently it shows.
            val notification = NotificationCompat.Builder(context, "tt_notification_channel")
                .setContentTitle(title)
                .setContentText(content)
                .setColor(context.resources.getColor(R.color.colorPrimary))
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentIntent(contentIntent)
                .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
                .setPriority(NotificationCompat.PRIORITY_MAX).build()

            val notificationId = (Math.random() * (100000)).toInt()
            compat.notify(notificationId, notification)
        }
    }

    /**
     * Shows a full-screen message built from the given string resource; closing it stores
     * pathsAcknowledged.
     */
    fun showDialog(context: Context, contentStringResource: Int) {
        val dialog = Dialog(context)
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps do not close the dialog, so the OK button is the way out
        // and the flag is set whenever the user closes it.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_message_dialog)
        // Full width and height with a transparent background, so the layout draws its own
        // backdrop over the whole screen.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val content = dialog.findViewById(R.id.textViewCustomDialogContent) as TextView
        content.text = context.getString(contentStringResource)

        val dialogButton = dialog.findViewById(R.id.dialogButtonOK) as Button
        dialogButton.setOnClickListener {
            dialog.dismiss()
            // Stored after dismissal under this dialog's own key; the map and game dialogs each
            // use a different key.
            Singletons.userPreferences.setSharedProperty(context,"pathsAcknowledged", true)
        }
        dialog.show()
    }

    /**
     * Follows the same flow as showDialog, but with a fixed layout, no text to fill in, and
     * mapAcknowledged as the flag.
     */
    fun showMapDialog(context: Context) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_map_message_dialog)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dialogButton = dialog.findViewById(R.id.dialogButtonOK) as Button
        dialogButton.setOnClickListener {
            dialog.dismiss()
            Singletons.userPreferences.setSharedProperty(context,"mapAcknowledged", true)
        }
        dialog.show()
    }

    /**
     * Follows the same flow again, with the game layout and gameAcknowledged as the flag.
     */
    fun showGameDialog(context: Context) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_game_message_dialog)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dialogButton = dialog.findViewById(R.id.dialogButtonOK) as Button
        dialogButton.setOnClickListener {
            dialog.dismiss()
            Singletons.userPreferences.setSharedProperty(context,"gameAcknowledged", true)
        }
        dialog.show()
    }
}
