/*
 * Checks the Scheme side of the CHECK_TRACKING screen: running a second instance in REPL mode
 * against a screen that is already started, calling the form's Kawa procedures through Scheme's
 * apply, and joining symbols with symbolAppend. Every test first launches the screen with
 * ScreenTest.start. The REPL test flips the runtime's static REPL flag, so it must set the flag
 * back even when an assertion fails.
 */
package com.calsanix.educator_future60.Wtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.youngandroid.runtime;

import gnu.lists.LList;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.standard.Scheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemeTest {

	/**
	 * Kawa interns symbols by name, so two calls with the same text give the same object, and the
	 * tests can compare symbols with assertSame.
	 */
	static SimpleSymbol symbol(String name) {
		return misc.string$To$Symbol(name);
	}

	/** Calls the procedure as Scheme does, with a list of the arguments. */
	static Object call(Procedure procedure, Object... args) throws Throwable {
		// The arguments become a Scheme list that apply spreads over the procedure's parameters,
		// so the procedure's arity limits apply as they would for a call from Scheme code.
		return Scheme.apply.apply2(procedure, LList.makeList(args, 0));
	}

	@Test
	public void replRunAddsComponentsAndHandlersToTheCurrentScreen() throws Throwable {
		CHECK_TRACKING screen = ScreenTest.start();
		// The title is changed first, so the assertion after run() shows that the REPL run set it,
		// not the first launch.
		screen.setTitle("before");
		// The flag is static and shared by every test in this JVM; the assertions below expect a
		// screen run with it true to work on the screen that is already current.
		runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
		try {
			CHECK_TRACKING repl = new CHECK_TRACKING();
			repl.run();
			assertEquals("CHECK_TRACKING", screen.getTitle().toString());

			Object webViewer = screen.lookupInFormEnvironment(symbol("WebViewer1"));
			// In the REPL the component is made anew and rebound under its name, so the
			// environment's WebViewer1 is not the object the launch stored in the field.
			assertNotSame(screen.WebViewer1, webViewer);
			ViewGroup layout = Start.layout(screen);
			// There are two children: the launch's web view at index 0 and the REPL's at index 1,
			// because WebViewer appends to the form's layout.
			assertEquals(2, layout.getChildCount());
			assertEquals(ScreenTest.TRACKING_PAGE, shadowOf((WebView) layout.getChildAt(1)).getLastLoadedUrl());

			Object adMob = screen.lookupInFormEnvironment(symbol("AdMob1"));
			assertNotSame(screen.AdMob1, adMob);
			assertSame(repl.CHECK_TRACKING$Initialize, screen.lookupHandler("CHECK_TRACKING", "Initialize"));
			assertSame(repl.AdMob1$AdLoaded, screen.lookupHandler("AdMob1", "AdLoaded"));
			// The new AdMob1's AdLoaded reaches the new handler, which loads on the new AdMob1.
			EventDispatcher.dispatchEvent((Component) adMob, "AdLoaded");
			// Index 0 is the request the launch's Initialize made, and index 1 is the one this
			// dispatch caused, with the same AdMob1 properties.
			assertEquals(ScreenTest.AD_REQUEST, Start.adRequests().get(1));
		} finally {
			// Restoring the flag here means a failed assertion cannot leave later tests in REPL
			// mode.
			runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
		}
	}

	@Test
	public void formProceduresReachTheirMethodsWithTheirArity() throws Throwable {
		CHECK_TRACKING screen = ScreenTest.start();
		// An unbound name with no default gives #f, which Java sees as Boolean.FALSE; given a
		// second argument, the lookup returns that instead.
		assertEquals(Boolean.FALSE, call(screen.lookup$Mnin$Mnform$Mnenvironment, symbol("Label1")));
		assertEquals("none", call(screen.lookup$Mnin$Mnform$Mnenvironment, symbol("Label1"), "none"));
		call(screen.add$Mnto$Mnform$Mnenvironment, symbol("Label1"), "Hello");
		assertEquals("Hello", call(screen.lookup$Mnin$Mnform$Mnenvironment, symbol("Label1")));
		assertSame(screen.AdMob1$AdLoaded, call(screen.lookup$Mnhandler, "AdMob1", "AdLoaded"));

		call(screen.add$Mnto$Mncomponents, symbol("CHECK_TRACKING"), "WebViewer", symbol("WebViewer2"), Boolean.FALSE);
		// The test expects the descriptor it just added at the head of components-to-create, and
		// reads its four fields with car, cadr, caddr and cadddr.
		Object descriptor = lists.car.apply1(screen.components$Mnto$Mncreate);
		assertSame(symbol("CHECK_TRACKING"), lists.car.apply1(descriptor));
		assertEquals("WebViewer", lists.cadr.apply1(descriptor));
		assertSame(symbol("WebViewer2"), lists.caddr.apply1(descriptor));
		assertEquals(Boolean.FALSE, lists.cadddr.apply1(descriptor));
	}

	@Test
	public void symbolAppendJoinsSymbolNamesAndRefusesOtherArguments() throws Throwable {
		assertSame(symbol("abc"), CHECK_TRACKING.symbolAppend(new Object[]{symbol("a"), symbol("bc")}));
		// A string among the arguments is refused with Kawa's WrongType instead of being joined.
		assertThrows(WrongType.class, () -> CHECK_TRACKING.symbolAppend(new Object[]{symbol("a"), "bc"}));
	}
}
