package com.hospital.civil.appui.me;

import android.app.Activity;
import android.widget.TextView;

/**
 * Shared steps of the Me tab and settings tests.
 */
final class MeTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
