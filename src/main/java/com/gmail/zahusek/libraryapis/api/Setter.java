/*
 * Callback that edits a given holder in place; BarAPI.set passes it the caller's bar.
 */
package com.gmail.zahusek.libraryapis.api;

public interface Setter<T> {
	
	public void modify(T holder);
	
}
