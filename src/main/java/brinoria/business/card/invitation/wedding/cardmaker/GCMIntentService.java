/*
 * Receives push messages and turns them into stored records and system notifications. onMessage
 * reads each extra with a fallback value and drops a push whose message and title both match the
 * pair saved in preferences. It then branches on the type extra. The "s", "ns", "st", "w" and "ot"
 * types insert a row into the notify table and read back the newest row's id, which becomes the
 * notification id. The "ap" type notifies only when the named package is missing and uses a
 * time-based id, and an unrecognised type stores a version code. The three builder methods post
 * the notifications.
 */
package brinoria.business.card.invitation.wedding.cardmaker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.utils.CommonUtils;

public class GCMIntentService extends GCMBaseIntentService {
	LoginDataBaseAdapter loginDataBaseAdapter;
	LoginDataBaseAdapter adapter;
	SQLiteDatabase db;
	/**
	 * Set by onMessage before a notification is built; setBigTextStyleNotification copies them
	 * into its intent extras, so they must be assigned before that call.
	 */
	String lastTitle;
	String lastMessage;
	private SharedPreference sharedPreference;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// Passes the new registration id on to ServerUtilities, along with two fixed "demo"
		// arguments.
		ServerUtilities.register(context, "demo", "demo", registrationId);// to
																		// register

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		ServerUtilities.unregister(context, registrationId);

	}

	@Override
	protected void onDeletedMessages(Context context, int total) {

	}

	@Override
	public void onError(Context context, String errorId) {

	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {

		sharedPreference = new SharedPreference();
		String message, title,pac,type,bm;
	    // The cast keeps only the low 32 bits of the millisecond clock, so the value can be
	    // negative. It serves as the notification id for "ap" pushes, which have no database row.
	    int intent_id = (int) System.currentTimeMillis();

		// Unlike the extras below, pac has no fallback; only the "ap" branch reads it.
		pac = intent.getExtras().getString("pac");
		// Calling equals on a missing extra throws NullPointerException, and the catch then
		// assigns the fallback; the empty if bodies exist only to trigger that. For example, a
		// push with no "type" gets "sss", which matches no branch and falls to the version-code
		// path.
		try {
			message = intent.getExtras().getString("message");
			if (message.equals("s")) {
			}
		} catch (Exception e) {
			message = "sssa";
		}
		try {
			title = intent.getExtras().getString("title");
			if (title.equals("s")) {
			}

		} catch (Exception e) {
			title = "ww";
		}
		String date;
		try {
			date = intent.getExtras().getString("date");
			if (date.equals("s")) {
			}

		} catch (Exception e) {
			date = "ss";
		}
		String time;
		try {
			time = intent.getExtras().getString("time");
			if (time.equals("s")) {
			}

		} catch (Exception e) {
			time = "tt";
		}
		try {
			type = intent.getExtras().getString("type");
			if (type.equals("s")) {
			}
		} catch (Exception e) {
			type = "sss";

		}

		String ntype;
		try {
			ntype = intent.getExtras().getString("ntype");
			if (ntype.equals("bt")) {
			}
		} catch (Exception e) {
			ntype = "no";

		}
		
		String url;
		try {
			url = intent.getExtras().getString("url");
			if (url.equals("s")) {
			}
		} catch (Exception e) {
			url = "s";

		}
		try {
			bm = intent.getExtras().getString("bm");
			if (bm.equals("s")) {
			}
		} catch (Exception e) {
			bm = "ss";
		}     
		// Two adapters are used: this one is opened for insert_notify, and the second only
		// supplies the readable database for the raw queries. Both are closed at the end of the
		// method.
		loginDataBaseAdapter = new LoginDataBaseAdapter(this);
		loginDataBaseAdapter = loginDataBaseAdapter.open();
		int isclose;
		adapter = new LoginDataBaseAdapter(context);
		db = adapter.getReadableDatabase();
		// Every row inserted by this method is stored with isclose 0.
		isclose = 0;
		Cursor c2 = db.rawQuery("SELECT * FROM notify where isclose=0", null);
		if (c2.getCount() != 0) {
			c2.moveToFirst();
			c2.getCount();

		}
		c2.close();
 
		// The push is skipped only when both message and title equal the stored pair, so the same
		// title with a new message still goes through. The first push compares against the ""
		// default. The new pair is saved before dispatch.
		if (!sharedPreference.getString(getApplicationContext(), "old_msg").equals(message)|| !sharedPreference.getString(getApplicationContext(), "old_tit").equals(title)){
			sharedPreference.putString(getApplicationContext(), "old_msg", message);
			sharedPreference.putString(getApplicationContext(), "old_tit", title);

		if (type.equals("s")) {
			lastMessage = message;
			lastTitle = title;
			loginDataBaseAdapter.insert_notify(title, message, date, time,isclose, type);//for each notification send type to database
			// get the last inserted id purpose
			Cursor c = db.rawQuery("select * from " + "notify " + " ", null);
			c.moveToLast();
			if (c.getCount() != 0) {
				int i = c.getInt(c.getColumnIndex("id"));
				createNotification(context, message, title, date, time, type, i);// to
																				// create
																				// simple
																				// style
																				// notification
			}
			c.close();
		} else if (type.equals("ns")) {

			// "ns" pushes are only stored; no notification is posted.
			loginDataBaseAdapter.insert_notify(title, message, date, time,isclose, type);

		}

		/* type is simple and style any type then follow this method */
		else if (type.equals("st")) {
			lastMessage = message;
			lastTitle = title;
			loginDataBaseAdapter.insert_notify(title, message, date, time,isclose, type);
			Cursor c = db.rawQuery("select * from " + "notify " + " ", null);
			c.moveToLast();
			// With ntype "bt", the decoded bm becomes the expanded text of a big-text
			// notification; any other ntype gets the simple style.
			if (ntype.equals("bt")) {
				try {
					// URL decoding turns escapes back into characters, for example "%20" and "+"
					// both become a space. If decoding throws, bm keeps its encoded form.
					bm = URLDecoder.decode(bm, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					
					e1.printStackTrace();
				}

				if (c.getCount() != 0) {
					
					setBigTextStyleNotification(title, message, bm,
							url, c.getInt(c.getColumnIndex("id")), type);// for big text style
				}
			} else {
				if (c.getCount() != 0) {
					createNotification(context, message, title, date, time,
							type, c.getInt(c.getColumnIndex("id")));// for simple text style
				}
			}
			c.close();

		}
		
		else if (type.equals("w")) {
			lastMessage = message;
			lastTitle = title;
			loginDataBaseAdapter.insert_notify(title, message, date, time,isclose, type);

			Cursor c = db.rawQuery("select * from " + "notify " + " ", null);
			c.moveToLast();
			if (c.getCount() != 0) {
				createNotification(context, message, title, date, time, type,c.getInt(c.getColumnIndex("id")));
			}
			c.close();
		}

		else if (type.equals("ot")) {
			// The value from CommonUtils.android_id1 is appended to the message before it is
			// stored, so both the database row and the notification carry it.
			String deviceId = CommonUtils.android_id1(context);
			message = message + "&email=" + deviceId;
			lastMessage = message;
			lastTitle = title;
			loginDataBaseAdapter.insert_notify(title, message, date, time,isclose, type);

			
			Cursor c = db.rawQuery("select * from " + "notify " + " ", null);
			c.moveToLast();
			if (c.getCount() != 0) {
				createNotification(context, message, title, date, time, type,c.getInt(c.getColumnIndex("id")));
			}
			c.close();

		}

		else if (type.equals("ins")) {

			// "ins" inserts nothing, so the id comes from the newest existing row; with an empty
			// table no notification is posted.
			Cursor c = db.rawQuery("select * from " + "notify " + " ", null);
			c.moveToLast();
			try {
				bm = URLDecoder.decode(bm, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				
				e1.printStackTrace();
			}

			if (c.getCount() != 0) {
				setBigPictureStyleNotification(title, message, bm,
						url, c.getInt(c.getColumnIndex("id")), type);

			}
			c.close();
		
		}

		else if (title.equals("ww")) {

		}

		else if (type.equals("ap")) {
				// This is reached only for "ap" pushes whose title is not the "ww" fallback,
				// because that test comes first. If pac names an installed package, nothing is
				// shown. Otherwise ntype picks the style: "n" gives simple text, "bt" big text,
				// "bi" big picture and "w" a simple notification typed "w". Any other ntype shows
				// nothing.
				if (appInstalledOrNot(pac)) {

				}
			
				else {

				lastMessage = message;
				lastTitle = title;
				
				
				if (ntype.equals("n")) {
					// The message is passed as "", and with type "st" createNotification shows
					// empty content text anyway.
					createNotification(context, "", title, date,
							time, "st", intent_id);// for simple text style
				} else if (ntype.equals("bt")) {
					try {
						bm = URLDecoder.decode(bm, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						
						e1.printStackTrace();
					}

					setBigTextStyleNotification(title, message, bm, url, intent_id, "st");// for big text style

				} else if (ntype.equals("bi")) {
					try {
						bm = URLDecoder.decode(bm, "UTF-8");
						
					} catch (UnsupportedEncodingException e1) {
						
						e1.printStackTrace();
					}
					setBigPictureStyleNotification(title, message, bm, url, intent_id, "ins");
				}

				else if (ntype.equals("w")) {
					createNotification(context, "",  title, date,time, "w", intent_id);// for web page redirect page
				}
			}

		}

		else {

			// Any other type treats the title as a version code. A title that is no number is no
			// update, and the push is dropped.
			try {
				// For example, title "42" stores isvupdate 1 and gcmvcode 42.
				int vcode=Integer.parseInt(title);
				sharedPreference.putInt(getApplicationContext(), "isvupdate", 1);
				sharedPreference.putInt(getApplicationContext(), "gcmvcode", vcode);
			} catch (NumberFormatException e) {
			}

		}
       }
		// This runs after every push, including skipped duplicates, since both adapters were
		// opened before the duplicate test.
		loginDataBaseAdapter.close();
		adapter.close();

	}

	private boolean appInstalledOrNot(String packageName) {
		 
	        // Returns true when getPackageInfo finds the package and false when it throws
	        // NameNotFoundException.
	        PackageManager pm = getPackageManager();
	        boolean app_installed = false; 
	        try {     
	        	pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	        	app_installed = true;
	        }     
	        catch (PackageManager.NameNotFoundException e) { 
	        	app_installed = false; 
	        }
	        return app_installed;
	    
	}
	 

	/* for simple style notification */
	public void createNotification(Context context, String message, String title, String date,
			String time, String type, int idd)

	{
		// This time-based value is both the PendingIntent request code and the notification id, so
		// each call posts a separate notification. idd only travels as an extra for MainActivity.
		int intent_id = (int) System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);	
		int icon = R.mipmap.ic_notify;
		CharSequence tickerText = null;
		long when = System.currentTimeMillis();

		// The notification auto-cancels on tap, plays the default sound and requests the lights.
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		// first four characters, used to detect a link payload
		String su = message.length() >= 4 ? message.substring(0, 4) : message;

		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("message", message);
		intent.putExtra("title", title);
		intent.putExtra("payload", message);
		intent.putExtra("date", date);
		intent.putExtra("time", time);
		intent.putExtra("type", type);
		intent.putExtra("idd", idd);
		if (type.equals("s")) {
			
			// Only "s" bodies starting with "http" open the link directly. All other cases open
			// MainActivity, and only "s" shows the message text.
			if (su.equals("http")) {
				// The whole message is parsed as the URI to view.
				Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(message));
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, 0, myIntent, 0);

				Notification.Builder.recoverBuilder(context, notification).setContentTitle(title).setContentText(message)
						.setContentIntent(pendingIntent).build();
			} else {
				// The unique request code plus FLAG_UPDATE_CURRENT keeps each notification's
				// extras from being replaced by a later one.
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, intent_id, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				Notification.Builder.recoverBuilder(context, notification).setContentTitle(title).setContentText(message)
						.setContentIntent(contentIntent).build();
			}
		} else {
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					intent_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification.Builder.recoverBuilder(context, notification).setContentTitle(title).setContentText("").setContentIntent(contentIntent).build();
		}
		// Posted under intent_id, not idd.
		notificationManager.notify(intent_id, notification);
	}

	/* For Big text style notification */
	public void setBigTextStyleNotification(String title, String msg,
			String bm, String url, int id, String type) {

		// If the download fails, this stays null and the notification is built without a large
		// icon.
		Bitmap remote_picture = null;

		NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
		notiStyle.setBigContentTitle("Card Maker");
		notiStyle.setSummaryText("Card Maker");

		URL url2;
		try {
			// The url fallback "s" has no protocol, so new URL throws MalformedURLException. That
			// is an IOException, so it lands in the catch below.
			url2 = new URL(url);
			InputStream in = (InputStream) url2.getContent();
			remote_picture = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}

		notiStyle.bigText(bm);

		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		intent.putExtra("type", type);
		// id serves as both extras, as the PendingIntent request code and as the notification id.
		// A later call with the same id therefore replaces this notification and its intent.
		intent.putExtra("intent_id", id);
		intent.putExtra("message", lastMessage);
		intent.putExtra("title", lastTitle);
		intent.putExtra("payload", msg);
		intent.putExtra("idd", id);
		// The parent stack of MainActivity is placed under the intent, so Back from the opened
		// screen follows that stack.
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(MainActivity.class);
		stackBuilder.addNextIntent(intent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id,
				PendingIntent.FLAG_UPDATE_CURRENT);		

		Notification myNotification = new NotificationCompat.Builder(this)
				.setSmallIcon(R.mipmap.ic_notify).setAutoCancel(true).setPriority(Notification.PRIORITY_MAX)
				.setLargeIcon(remote_picture)
				.setContentIntent(resultPendingIntent).setDefaults(Notification.DEFAULT_SOUND)

				.setContentTitle(title).setContentText("").setStyle(notiStyle)
				.build();

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, myNotification);

	}
	
	/* For Big image style notification*/
	public void setBigPictureStyleNotification(String title, String msg,
			String bm, String url,int id,String type) {

		// When the image download fails, bigPicture receives null.
		Bitmap remote_picture = null;

		NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
		notiStyle.setBigContentTitle(title);
		notiStyle.setSummaryText("");

		URL url2;
		try {
			url2 = new URL(url);
			InputStream in = (InputStream) url2.getContent();
			remote_picture = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			
			e.printStackTrace();
		}

		notiStyle.bigPicture(remote_picture);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		
		Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(bm));
		PendingIntent.getActivity(
				this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		stackBuilder.addNextIntent(myIntent);		
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// This intent backs the "Install Now" action and opens bm as a browsable link, while
		// tapping the body uses the stack intent built from the same URI.
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.addCategory(Intent.CATEGORY_BROWSABLE);
		i.setData(Uri.parse(bm));
		PendingIntent pendingIntent1 = 
		        PendingIntent.getActivity(
		        this,           // Context
		        0,
		        i,        // Our intent from above
		        PendingIntent.FLAG_UPDATE_CURRENT);
		
		// The large icon is always the app's notification icon, not the downloaded picture.
		Bitmap tempBMP = BitmapFactory
                .decodeResource(getResources(), R.mipmap.ic_notify);
		
		Notification myNotification = new NotificationCompat.Builder(this)
				.setSmallIcon(R.mipmap.ic_notify)
				.setAutoCancel(true)
				.setLargeIcon(tempBMP)
				.setPriority(Notification.PRIORITY_MAX)
				.setContentIntent(resultPendingIntent)
				.setDefaults(Notification.DEFAULT_SOUND)
				.addAction(R.drawable.file_download, "Install Now", pendingIntent1)
				.setContentTitle(title).setContentText(msg).setStyle(notiStyle)
				.build();

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(id, myNotification);

	}
	
}
