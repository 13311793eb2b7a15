// Stand-in for the EZVIZ SDK demo screens (not served): sends the user to sign in to EZVIZ; that cloud is not reachable here.
package com.videogo.ui.util;

import android.app.Activity;
import android.widget.Toast;

public class ActivityUtils {
    /** Would open the EZVIZ sign-in page; with no EZVIZ cloud here the user is told so. */
    public static void goToLoginAgain(Activity activity) {
        Toast.makeText(activity, "EZVIZ sign-in service not reachable", Toast.LENGTH_SHORT).show();
    }
}
