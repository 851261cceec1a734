/*
 * Holds a shared string key constant used when observing events.
 */
package com.jalletia.textscanner.event;

public class LiveEvent {

    public static final String OBSERVE_JUMP_WORKS_PAGE = "observe_jump_works_page";
}
