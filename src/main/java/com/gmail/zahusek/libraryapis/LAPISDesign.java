/*
 * Translates '&'-prefixed color codes into Bukkit chat colors, either for one string (null becomes
 * empty) or for each element of a varargs array, which is changed in place and returned.
 */
package com.gmail.zahusek.libraryapis;

import org.bukkit.ChatColor;

public abstract class LAPISDesign {

	private final static String EMPTY = "";
	private final static char ALT_COLOR_CHAR = '&';
	
	public static String $(String text){
		if (text == null) return EMPTY;
		return ChatColor.translateAlternateColorCodes(ALT_COLOR_CHAR, text);
	}
	
	public static String[] $(String... texts){
		for (int index = texts.length; --index >= 0;){
			texts[index] = $(texts[index]);
		}
		return texts;
	}

}
