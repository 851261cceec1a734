// Stand-in for androidx.viewbinding:viewbinding (androidx.viewbinding.ViewBinding), not served: the interface the generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
