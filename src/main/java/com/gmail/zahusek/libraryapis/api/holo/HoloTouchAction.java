/*
 * Click kinds passed to HoloTouch; getAction returns null for any other use action, such as
 * INTERACT_AT.
 */
package com.gmail.zahusek.libraryapis.api.holo;

import com.gmail.zahusek.libraryapis.tinyprotocol.deserialize.enums.EntityUseAction;

public enum HoloTouchAction {
	RIGHT_CLICK,LEFT_CLICK;
	
	static HoloTouchAction getAction(EntityUseAction action) {
		switch (action) {
		case INTERACT:
			return RIGHT_CLICK;
		case ATTACK:
			return LEFT_CLICK;
		default:
			return null;
		}
	}
	
}
