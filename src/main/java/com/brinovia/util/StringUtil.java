package com.brinovia.util;

public class StringUtil {

    private static final String[] MODULE_TYPES = {"", "BP671", "BP104DL", "BP104EL", "BP104EA", "BP104E 2nd", "BP106Q"};

    /**
     * Model name of a module number as the module frame sends it ("3" -> "BP104EL"); the number
     * itself when it is not one of the known modules.
     */
    public static String getType(String module) {
        try {
            int number = Integer.parseInt(module.trim());
            if (number > 0 && number < MODULE_TYPES.length) {
                return MODULE_TYPES[number];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return module;
    }
}
