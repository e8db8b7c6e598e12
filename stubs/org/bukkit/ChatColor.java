// Stand-in for the Bukkit API (stubs/): colour code translation.
package org.bukkit;

public final class ChatColor {

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

    private ChatColor() {
    }

    /**
     * Turns altColorChar followed by a colour or format code into the section sign and that
     * code, in lower case; any other use of altColorChar stays as it is.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        char[] text = textToTranslate.toCharArray();
        for (int i = 0; i < text.length - 1; i++) {
            if (text[i] == altColorChar && CODES.indexOf(text[i + 1]) > -1) {
                text[i] = COLOR_CHAR;
                text[i + 1] = Character.toLowerCase(text[i + 1]);
            }
        }
        return new String(text);
    }
}
