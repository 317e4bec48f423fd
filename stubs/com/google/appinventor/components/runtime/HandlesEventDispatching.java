// Stand-in for App Inventor's HandlesEventDispatching: a screen that routes events to its handlers.
package com.google.appinventor.components.runtime;

/**
 * Only dispatchEvent is declared here, whereas App Inventor's interface also declares
 * canDispatchEvent.
 */
public interface HandlesEventDispatching {

	/** Runs the handler for the event under the registered component name; true when it ran. */
	boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
