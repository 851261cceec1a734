// Stand-in for the AndroidAutoSize library (me.jessyan.autosize), not served: written from this app's callers.
package me.jessyan.autosize.internal;

/** Marks an activity that keeps the system density. */
public interface CancelAdapt {
}
