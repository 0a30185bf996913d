/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.core.impl.utils;

public class StringUtils {
    /** True when the array holds a string equal to name. */
    public static boolean contain(String[] array, String name) {
        if (array != null && name != null) {
            for (String item : array) {
                if (name.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }
}
