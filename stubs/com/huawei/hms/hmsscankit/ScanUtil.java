// Stand-in for HMS ScanKit's ScanUtil (com.huawei.hms.hmsscankit.ScanUtil, not served to these
// machines): the scanner is a camera device, so startScan only sends the scan request for result;
// the host answers it with RESULT_OK and an HmsScan under the extra RESULT.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

public class ScanUtil {
    /** The action of the scan request. */
    public static final String ACTION_SCAN = "com.huawei.hms.hmsscankit.SCAN";
    /** The result extra holding the HmsScan. */
    public static final String RESULT = "SCAN_RESULT";

    /** The app passes no scan options, so they are taken as any object and not read. */
    public static void startScan(Activity activity, int requestCode, Object options) {
        // Void here; ScanKit's startScan returns an int status.
        activity.startActivityForResult(new Intent(ACTION_SCAN), requestCode);
    }
}
