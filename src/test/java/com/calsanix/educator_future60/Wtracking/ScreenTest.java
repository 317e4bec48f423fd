/*
 * Checks, under Robolectric, what the launched CHECK_TRACKING screen defines and how it behaves:
 * its components and properties, the page its web view loads, the chain of ad requests driven by
 * the main looper, event dispatch, and error reporting. Every test launches the app through
 * Start.launch, so Initialize has already made one ad request when a test begins. Further requests
 * appear only as the main looper's clock is advanced. Ad requests and error texts are read back
 * from the Android log, where the AdMob and RetValManager classes write them.
 */
package com.calsanix.educator_future60.Wtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import kawa.lib.misc;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
	/**
	 * This is compared with the last URL that Robolectric's WebView shadow records.
	 */
	static final String TRACKING_PAGE = "http://tracking.example/?from=singlemessage&isappinstalled=0";
	/**
	 * One line as AdMob.LoadAd logs it: unit id, width, targetAge and targetForChildren, in that
	 * order. It matches only when the properties set in $define() reach the AdMob1 instance that
	 * loads.
	 */
	static final String AD_REQUEST = "LoadAd ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX width=-2 targetAge=1 targetForChildren=true";

	static CHECK_TRACKING start() throws Exception {
		// The cast fails unless the manifest's launcher activity is this screen's class.
		return (CHECK_TRACKING) Start.launch();
	}

	@Test
	public void startDefinesTheScreenAndItsComponents() throws Exception {
		CHECK_TRACKING screen = start();
		// The class keeps the created screen in a static field named after itself.
		assertSame(screen, CHECK_TRACKING.CHECK_TRACKING);
		assertEquals("CHECK_TRACKING", screen.getTitle().toString());
		assertEquals("Wtracking", screen.AppName());
		assertEquals("Responsive", screen.Sizing());
		assertSame(screen.WebViewer1, screen.lookupInFormEnvironment(misc.string$To$Symbol("WebViewer1")));
		assertSame(screen.AdMob1, screen.lookupInFormEnvironment(misc.string$To$Symbol("AdMob1")));
		// The first ad request carries the AdMob1 properties that $define() set.
		assertEquals(Arrays.asList(AD_REQUEST), Start.adRequests());
	}

	@Test
	public void webViewerLoadsTheTrackingPageAtAutomaticSize() throws Exception {
		WebView web = (WebView) Start.layout(start()).getChildAt(0);
		assertEquals(TRACKING_PAGE, shadowOf(web).getLastLoadedUrl());
		// WebViewer adds its view with MATCH_PARENT, so WRAP_CONTENT (-2) here shows that Width
		// and Height of -2 were applied.
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, web.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, web.getLayoutParams().height);
	}

	@Test
	public void initializeLoadsAnAdAndEachAdLoadedLoadsTheNext() throws Exception {
		start();
		// There is already one request, because setup() runs the main looper, which delivers the
		// Initialize that onCreate posted.
		assertEquals(1, Start.adRequests().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, Start.adRequests().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// AdMob answers each load one second later, and each AdLoaded loads again: the second
		// request comes at 1 s, the third at 2 s and the fourth at 3 s.
		assertEquals(4, Start.adRequests().size());
	}

	@Test
	public void dispatchEventRunsBoundHandlersIgnoresOthersAndDropsUnboundNames() throws Throwable {
		CHECK_TRACKING screen = start();
		// The result is true because AdMob1 is bound to this very object, so its AdLoaded handler
		// ran and loaded one more ad.
		assertTrue(screen.dispatchEvent(screen.AdMob1, "AdMob1", "AdLoaded", new Object[0]));
		assertEquals(2, Start.adRequests().size());

		// Bound to another object: ignored, and still registered.
		assertFalse(screen.dispatchEvent(screen.WebViewer1, "AdMob1", "AdLoaded", new Object[0]));
		assertEquals(2, Start.adRequests().size());
		// The registration is still there, so the dispatcher offers the real AdMob1's event and
		// the handler loads a third ad.
		EventDispatcher.dispatchEvent(screen.AdMob1, "AdLoaded");
		assertEquals(3, Start.adRequests().size());

		// No longer bound: the delegation is dropped, so a later event is not offered.
		Environment environment = screen.form$Mnenvironment;
		// The empty environment leaves AdMob1 unbound for this one call. The screen's own
		// environment is put back before the next event.
		screen.form$Mnenvironment = Environment.make("empty");
		assertFalse(screen.dispatchEvent(screen.AdMob1, "AdMob1", "AdLoaded", new Object[0]));
		screen.form$Mnenvironment = environment;
		EventDispatcher.dispatchEvent(screen.AdMob1, "AdLoaded");
		// The count stays at 3 even though AdMob1 is bound again, so it is the dropped
		// registration that blocks the event, not a missing binding.
		assertEquals(3, Start.adRequests().size());

		// Through the procedure's check step, as Kawa calls it with a CallContext.
		CallContext context = CallContext.getInstance();
		// match4 gives 0 when the procedure takes these four arguments and leaves them in value1
		// to value4 of the context, which apply4 passes on. This direct call does not depend on
		// the dropped registration, so the handler still runs.
		assertEquals(0, screen.dispatchEvent.module.match4(screen.dispatchEvent, screen.AdMob1, "AdMob1", "AdLoaded", new Object[0], context));
		assertEquals(Boolean.TRUE, screen.dispatchEvent.module.apply4(screen.dispatchEvent, context.value1, context.value2, context.value3, context.value4));
		assertEquals(4, Start.adRequests().size());
	}

	@Test
	public void runtimeErrorsShowAnAlertWhoseButtonEndsTheScreen() throws Throwable {
		CHECK_TRACKING screen = start();
		CallContext context = CallContext.getInstance();
		// The YailRuntimeError's error type, Bad Index, becomes the alert's title.
		assertEquals(0, screen.process$Mnexception.module.match1(screen.process$Mnexception, new YailRuntimeError("no such list item", "Bad Index"), context));
		screen.process$Mnexception.module.apply1(screen.process$Mnexception, context.value1);
		assertEquals("Bad Index", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// Binding under AdMob1$AdLoaded, the name makeFullEventName forms, replaces the handler
		// the screen runs for that event.
		screen.addToFormEnvironment(misc.string$To$Symbol("AdMob1$AdLoaded"), new Procedure() {
			@Override
			public Object applyN(Object[] args) {
				throw new IllegalStateException("handler failed");
			}
		});
		// A handler that fails makes dispatchEvent return false and show the exception in an
		// alert, instead of throwing.
		assertFalse(screen.dispatchEvent(screen.AdMob1, "AdMob1", "AdLoaded", new Object[0]));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Runtime Error", shadowOf(alert).getTitle().toString());
		assertEquals("handler failed", shadowOf(alert).getMessage().toString());
		assertEquals("End Application", alert.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The dialog delivers the button's click through a message on the main looper, so idle()
		// runs it before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void sendErrorHandsOnTheTextAndNullAsNull() throws Exception {
		CHECK_TRACKING screen = start();
		// Any CharSequence is accepted and its text is passed on, so a StringBuilder arrives as a
		// plain string.
		screen.sendError(new StringBuilder("list index too large"));
		screen.sendError(null);
		// null is passed on as null, not as the text "null". Both messages land under the
		// RetValManager tag in call order.
		assertEquals(Arrays.asList("list index too large", null), Start.logged("RetValManager"));
	}
}
