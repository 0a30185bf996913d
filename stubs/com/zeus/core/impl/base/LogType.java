/*
 * Stand-in for the host game framework (com.zeus.*), which is not available here. It does just
 * what the plug-in and the example need of the host; it is not the real framework.
 */
package com.zeus.core.impl.base;

/** Kinds of lines in the host's debug log. */
public enum LogType {
    PAY_PLAT
}
