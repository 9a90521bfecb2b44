/*
 * Stand-in for android.viewbinding.ViewBinding, the one-method interface that
 * com.android.databinding:library's ViewDataBinding implements. Its artifact
 * (com.android.databinding:viewbinding) is not served by the Maven registry, so this file takes
 * its place on the build path; it is not part of the app's own code.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();

}
