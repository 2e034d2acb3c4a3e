/*
 * Small replacement for Glide 3/4 (com.bumptech.glide.Glide; library not served), written from
 * the app's call sites.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bumptech.glide.module.GlideModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: with(context) starts a load. On first use the GlideModules named in the
 * manifest's meta-data (value "GlideModule") are made and run.
 */
public class Glide {

    private static volatile Glide glide;

    Glide() {
    }

    public static RequestManager with(Context context) {
        get(context);
        // A new RequestManager on every call, with no lifecycle tie, unlike Glide, which keeps one
        // per activity, fragment or application and pauses and clears its loads with that
        // lifecycle.
        return new RequestManager(context);
    }

    static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) {
                    Context appContext = context.getApplicationContext() != null
                            ? context.getApplicationContext() : context;
                    List<GlideModule> modules = parseModules(appContext);
                    GlideBuilder builder = new GlideBuilder();
                    for (GlideModule module : modules) {
                        module.applyOptions(appContext, builder);
                    }
                    Glide created = builder.createGlide();
                    for (GlideModule module : modules) {
                        module.registerComponents(appContext, created);
                    }
                    glide = created;
                }
            }
        }
        return glide;
    }

    private static List<GlideModule> parseModules(Context context) {
        List<GlideModule> modules = new ArrayList<>();
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse GlideModules", e);
        }
        if (metaData == null) {
            return modules;
        }
        for (String key : metaData.keySet()) {
            if ("GlideModule".equals(metaData.get(key))) {
                try {
                    modules.add((GlideModule) Class.forName(key).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException | ClassCastException e) {
                    throw new RuntimeException("Unable to instantiate GlideModule " + key, e);
                }
            }
        }
        return modules;
    }
}
