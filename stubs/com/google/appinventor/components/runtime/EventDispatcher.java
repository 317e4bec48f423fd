// Stand-in for App Inventor's EventDispatcher: keeps, for each dispatcher, the component names
// registered for each event, and offers a fired event to each of them.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class EventDispatcher {
	private static final Map<HandlesEventDispatching, Map<String, Set<String>>> registry = new WeakHashMap<>();

	public static void registerEventForDelegation(HandlesEventDispatching dispatcher, String componentName, String eventName) {
		registry.computeIfAbsent(dispatcher, d -> new HashMap<>()).computeIfAbsent(eventName, e -> new HashSet<>()).add(componentName);
	}

	public static void unregisterEventForDelegation(HandlesEventDispatching dispatcher, String componentName, String eventName) {
		registry.getOrDefault(dispatcher, new HashMap<>()).getOrDefault(eventName, new HashSet<>()).remove(componentName);
	}

	public static String makeFullEventName(String componentName, String eventName) {
		return componentName + "$" + eventName;
	}

	/** Offers an event that a component fired to each dispatcher, under every name registered for it. */
	public static void dispatchEvent(Component component, String eventName, Object... args) {
		// Nothing is returned here, whereas App Inventor's dispatchEvent returns whether any
		// handler ran.
		for (Map.Entry<HandlesEventDispatching, Map<String, Set<String>>> entry : new ArrayList<>(registry.entrySet())) {
			for (String componentName : new ArrayList<>(entry.getValue().getOrDefault(eventName, new HashSet<>()))) {
				entry.getKey().dispatchEvent(component, componentName, eventName, args);
			}
		}
	}
}
