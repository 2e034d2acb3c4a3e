/*
 * Plain holder for one installed application's icon, display label and package name, filled
 * through the setters by AppScanner.
 */
package com.image.singleselector.util;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public Drawable icon;
    public String label;
    public String packageName;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName()
    {
        return this.packageName;
    }

}
