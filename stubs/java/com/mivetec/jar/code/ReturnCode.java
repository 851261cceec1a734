// Stand-in for the maker's private SDK (com.mivetec.jar), not served: written from this app's callers.
package com.mivetec.jar.code;

public class ReturnCode {
    /** Ad mode the splash asks for; 1 = the default ad source. */
    public static int ADV_DEFAULT = 0;
}
