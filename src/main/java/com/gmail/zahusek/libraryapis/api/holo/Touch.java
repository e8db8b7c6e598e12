package com.gmail.zahusek.libraryapis.api.holo;

import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.entity.AbstractEntity;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.Watcher;
import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.watcher.WatcherRegistery;

import java.util.Arrays;
import java.util.List;

/**
 * Invisible slime that catches clicks on a group of up to seven hologram lines.
 */
public class Touch extends AbstractEntity {
	
	private static final List<Watcher> watchers = Arrays.asList(
			WatcherRegistery.BYTE.watcher(0, (byte) 32),		// Invisible
			WatcherRegistery.INTEGER.watcher(12, 4));		// Slime size, about two blocks high
	
	public List<Watcher> getWatcher() {
		return watchers;
	}

}
