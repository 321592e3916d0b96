/*
 * Reports whether the app was first installed within the last day. It reads the install time from
 * the package manager once and caches it in installTime. After the first call that finds the
 * install older than a day, checkPending turns false and every later call returns false at once.
 */
package app.install;

import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;
import com.selravex.allpdf.view.ApplicationAllLovePDF;

public final class InstallTimeChecker {
    public volatile long installTime;
    public boolean checkPending = true;

    public final boolean isNewInstall() {
        long currentTime;
        if (!this.checkPending) {
            return false;
        }
        currentTime = System.currentTimeMillis();
        // A zero installTime means no lookup has succeeded yet; if the lookup throws, it stays
        // zero, so the age becomes the whole current epoch time and the result is false.
        if (this.installTime == 0) {
            try {
                try {
                    long firstInstallTime = Utils.getApp().getPackageManager()
                            .getPackageInfo(Utils.getApp().getPackageName(), 0)
                            .firstInstallTime;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                this.installTime = ApplicationAllLovePDF.Companion.getInstance().getPackageManager()
                        .getPackageInfo(Utils.getApp().getPackageName(), 0)
                        .firstInstallTime;
            } catch (Throwable t) {
                // ignore
            }
        }
        // New while installed no more than one day ago; once false it stays false.
        boolean isRecent = (currentTime - this.installTime) <= 86400000;
        this.checkPending = isRecent;
        return isRecent;
    }
}
