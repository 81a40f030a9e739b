/*
 * Takes the sender and body from the "sender" and "body" system properties, with built-in
 * defaults. It writes its report to standard output and its pictures to the target folder under
 * the working directory. GraphicsMode NATIVE makes Robolectric render with real graphics, so the
 * saved PNGs show the drawn views.
 */
package com.garviren.smspopup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, with Robolectric as the phone: one SMS arrives, and this prints what the app
 * did and saves a picture of the popup; then the app's icon is tapped, and a picture of the
 * settings screen is saved too. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends PhoneTest {

	@Test
	public void smsArrives() throws Exception {
		receiveSms(System.getProperty("sender", "5551234"), System.getProperty("body", "Running late, see you at 8"));
		// The popup is built from the intent the service started, so it receives the same extras
		// the app sent.
		PopupActivity activity = Robolectric.buildActivity(PopupActivity.class,
				shadowOf(app()).getNextStartedActivity()).setup().get();
		idle(0);
		View page = shownPage(activity);
		System.out.println("Popup: " + text(page, R.id.tvName) + " | " + text(page, R.id.tvTime) + " | "
				+ text(page, R.id.tvMessageBody));
		Notification notification = notification();
		System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + ", "
				+ notification.number + " unread");
		System.out.println("Vibrated: " + shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE))
				.getMilliseconds() + " ms");
		System.out.println("Sound played: " + soundPlayed());
		System.out.println("Picture: " + savePicture(activity.getWindow().getDecorView(), "popup.png"));

		// The app's icon tapped
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// The launcher class is resolved by name from the launch intent, so it follows whichever
		// activity the manifest declares. asSubclass throws ClassCastException if that class is
		// not an Activity.
		Activity launcher = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		idle(0);
		System.out.println("Launcher: " + launcher.getTitle() + ", picture: "
				+ savePicture(launcher.getWindow().getDecorView(), "settings.png"));
	}

	/**
	 * The bitmap takes the view's laid-out size, and createBitmap throws IllegalArgumentException
	 * if either side is 0, so the view must already be laid out, as setup() ensures. The target
	 * folder must exist, or FileOutputStream throws FileNotFoundException. PNG is lossless, so the
	 * quality of 100 has no effect. The method returns the file's absolute path.
	 */
	static String savePicture(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target", name).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}
}
