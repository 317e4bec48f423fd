// The app's start, not a test: Robolectric, the app's host, launches the manifest's launcher
// activity as Android does; the main looper then runs three simulated seconds, and what the screen
// shows and does is printed. Run: mvn -q test -Dtest=Start
package com.calsanix.educator_future60.Wtracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Launches the app from its manifest's launcher intent. */
	static Activity launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// This finds the activity the manifest marks as launcher. If there is none, the intent is
		// null and the next line throws a NullPointerException.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, so onCreate and its
		// $define() have run by the time this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static ViewGroup layout(Activity screen) {
		// The content view's first child is the form's LinearLayout, whose children are the
		// components in the order they were created.
		return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The messages logged under a tag. */
	static List<String> logged(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** The requests the ad service was sent, as the AdMob stand-in logs them. */
	static List<String> adRequests() {
		// Each entry is one LoadAd call, in call order.
		return logged("AdMob");
	}

	@Test
	public void start() throws Exception {
		Activity screen = launch();
		// Three simulated seconds cover the Initialize request plus one request for each AdLoaded,
		// at 1, 2 and 3 s, so four ad requests are printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("screen: " + screen.getClass().getName());
		System.out.println("title: " + screen.getTitle());
		System.out.println("app label: " + screen.getPackageManager().getApplicationLabel(screen.getApplicationInfo()));
		WebView web = (WebView) layout(screen).getChildAt(0);
		System.out.println("web view loaded: " + shadowOf(web).getLastLoadedUrl());
		System.out.println("web view size: " + web.getLayoutParams().width + " x " + web.getLayoutParams().height + " (-2: automatic)");
		adRequests().forEach(request -> System.out.println("ad request: " + request));
	}
}
