/*
 * A plain mutable holder for a package's PackageInfo, its file path, and an activity name and a
 * service name. Each of the four fields is public and also has a getter and a setter, and nothing
 * is validated or derived.
 */
package net.ralrador.social.commbll.plugin.entity;

import android.content.pm.PackageInfo;

public class PluginInfo {

    public String launcherActivityName;

    public String launcherServiceName;


    /**
     * Stays null until it is assigned, and nothing here fills it in from pluginPath.
     */
    public PackageInfo packageInfo;

    public String pluginPath;

    public String getLauncherActivityName() {
        return launcherActivityName;
    }

    public String getLauncherServiceName() {
        return launcherServiceName;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public String getPluginPath() {
        return pluginPath;
    }

    public void setLauncherActivityName(String launcherActivityName) {
        this.launcherActivityName = launcherActivityName;
    }

    public void setLauncherServiceName(String launcherServiceName) {
        this.launcherServiceName = launcherServiceName;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setPluginPath(String pluginPath) {
        this.pluginPath = pluginPath;
    }
}
