// Stand-in for App Inventor's Form: a screen, as an Activity with a vertical layout for its
// components. onCreate makes it the active form, runs $define() and then posts its Initialize event.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

public abstract class Form extends Activity implements Component, HandlesEventDispatching {
	private static Form activeForm;

	LinearLayout layout;
	private String appName;
	private String sizing;

	public static Form getActiveForm() {
		return activeForm;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activeForm = this;
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		setContentView(layout);
		$define();
		new Handler(Looper.getMainLooper()).post(() -> EventDispatcher.dispatchEvent(this, "Initialize"));
	}

	public abstract void $define();

	public void AppName(String appName) {
		this.appName = appName;
	}

	public String AppName() {
		return appName;
	}

	public void Sizing(String sizing) {
		this.sizing = sizing;
	}

	public String Sizing() {
		return sizing;
	}

	public void Title(String title) {
		setTitle(title);
	}

	/** Calls the component's Initialize() where it has one. */
	public void callInitialize(Object component) throws Throwable {
		for (Method method : component.getClass().getMethods()) {
			if (method.getName().equals("Initialize") && method.getParameterCount() == 0) {
				method.invoke(component);
			}
		}
	}
}
