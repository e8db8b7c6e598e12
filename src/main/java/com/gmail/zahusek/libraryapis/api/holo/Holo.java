/*
 * Holds one hologram text line as an entity whose metadata is three watchers shared by every line
 * plus its own custom-name watcher with the text. getWatcher merges them for spawn packets, so
 * changing the message touches only this instance.
 */
package com.gmail.zahusek.libraryapis.api.holo;

import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.entity.AbstractEntity;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.Watcher;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.WatcherRegistery;
import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Holo extends AbstractEntity {
	
	/**
	 * Shared by all lines and never changed: getWatcher appends to a copy, so this list always
	 * keeps its three entries.
	 */
	private static final List<Watcher> watchers = new ArrayList<>(Arrays.asList(
			WatcherRegistery.BYTE.watcher(0,(byte) 32),		// Entity modificator
			WatcherRegistery.BOOLEAN.watcher(3, true), 		// CustomName visibility
			WatcherRegistery.BYTE.watcher(11, (byte) 17)));
	
	private Watcher<String> customname =WatcherRegistery.STRING.watcher(2, "");
	
	public Holo(String text) {
		setMessage(text);
	}
	
	public String getMessage() {
		return customname.getValue();
	}
	
	public void setMessage(String message) {
		if(message == null) message = "";
		customname.setValue(message);
	}
	
	public List<Watcher> getWatcher() {
		List<Watcher> watcher = new ArrayList<>(watchers);
		watcher.add(customname);
		return watcher;
	}
	
	@Override
	public String toString() {
		return Objects.toStringHelper(this)
				.add("id", id)
				.add("text", customname.getValue())
				.toString();
	}

}
