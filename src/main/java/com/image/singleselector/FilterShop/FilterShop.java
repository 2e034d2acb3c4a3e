/*
 * Maps a filter-group directory name to its bundled filter and thumbnail file names, then builds
 * local file paths and remote download URLs from those names. getLocalFilterNames and
 * getThumbNames do the lookup, and the path and URL builders all start from their results. Every
 * on-disk path joins a root directory, FILTER_DIR_PREFIX plus the group name, and a file name, so
 * buildFilterDir, getLocalFilterPaths and getThumbPaths all point into the same folder. An unknown
 * group gives null from the lookups and getFilterUrls, while the path builders throw.
 */
package com.image.singleselector.FilterShop;

import java.io.File;
import java.util.ArrayList;

public class FilterShop {

    /**
     * Constant names double as directory names: the lookups compare toString() of each constant,
     * which is its declared name, so the string "foodie_a" selects the foodie_a arrays. Both
     * lookup methods have a branch for each of the eleven constants.
     */
    public enum FilterGroupLocalDirectory {
        outside_r, blackwhite, life, portrait_b, portrait_m, foodie_a, seaside_a, stilllife_c, architecture_m, outside_v, season
    }

    /**
     * Walks the constants in a fixed order and returns the FilterConstants array for the first
     * name that matches exactly, case included. A null or unlisted name matches nothing, since
     * equals(null) is false, and the method returns null.
     */
    public static String[] getLocalFilterNames(String filterGroupLocalDirectory) {
        String[] mFilterName = null;
        if (FilterGroupLocalDirectory.foodie_a.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.FOODIE_A_FILTERS;
        } else if (FilterGroupLocalDirectory.portrait_b.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.PORTRAIT_B_FILTERS;
        } else if (FilterGroupLocalDirectory.seaside_a.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.SEASIDE_A_FILTERS;
        } else if (FilterGroupLocalDirectory.stilllife_c.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.STILLLIFE_C_FILTERS;
        } else if (FilterGroupLocalDirectory.architecture_m.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.ARCHITECTURE_M_FILTERS;
        } else if (FilterGroupLocalDirectory.outside_v.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.OUTSIDE_V_FILTERS;
        } else if (FilterGroupLocalDirectory.season.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.SEASON_FILTERS;
        } else if (FilterGroupLocalDirectory.portrait_m.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.PORTRAIT_M_FILTERS;
        } else if (FilterGroupLocalDirectory.outside_r.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.OUTSIDE_R_FILTERS;
        } else if (FilterGroupLocalDirectory.blackwhite.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.BLACKWHITE_FILTERS;
        } else if (FilterGroupLocalDirectory.life.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.LIFE_FILTERS;
        }
        return mFilterName;
    }

    /**
     * Produces the group folder that downloads are written into; for root R and group "life" the
     * result is R, a separator, FILTER_DIR_PREFIX and "life". A null group throws before any
     * string is built, but a null root is simply concatenated.
     */
    public static String buildFilterDir(String rootDirPath, String filterGroupLocalDirectory) {
        if (filterGroupLocalDirectory == null) {
            throw new RuntimeException("filterGroupLocalDirectory = null !");
        }
        return rootDirPath + File.separator + FilterConstants.FILTER_DIR_PREFIX + filterGroupLocalDirectory;
    }

    /**
     * Appends the sub-path and file name to a fixed CDN base path. File.separator joins the last
     * two parts, so the result only uses "/" where the platform separator is "/", as on Android.
     */
    public static String buildFilterUrl(String subUrl, String filterName) {
        return "https://cdn.example/camera_filter/s20_camera/Lut/" + subUrl + File.separator + filterName;
    }

    /**
     * Same lookup as getLocalFilterNames but returns the thumbnail arrays; an unmatched or null
     * name gives null.
     */
    public static String[] getThumbNames(String filterGroupLocalDirectory) {
        String[] mFilterName = null;
        if (FilterGroupLocalDirectory.foodie_a.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.FOODIE_A_THUMBS;
        } else if (FilterGroupLocalDirectory.portrait_b.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.PORTRAIT_B_THUMBS;
        } else if (FilterGroupLocalDirectory.seaside_a.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.SEASIDE_A_THUMBS;
        } else if (FilterGroupLocalDirectory.stilllife_c.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.STILLLIFE_C_THUMBS;
        } else if (FilterGroupLocalDirectory.architecture_m.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.ARCHITECTURE_M_THUMBS;
        } else if (FilterGroupLocalDirectory.outside_v.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.OUTSIDE_V_THUMBS;
        } else if (FilterGroupLocalDirectory.season.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.SEASON_THUMBS;
        } else if (FilterGroupLocalDirectory.portrait_m.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.PORTRAIT_M_THUMBS;
        } else if (FilterGroupLocalDirectory.outside_r.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.OUTSIDE_R_THUMBS;
        } else if (FilterGroupLocalDirectory.blackwhite.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.BLACKWHITE_THUMBS;
        } else if (FilterGroupLocalDirectory.life.toString().equals(filterGroupLocalDirectory)) {
            mFilterName = FilterConstants.LIFE_THUMBS;
        }
        return mFilterName;
    }

    /**
     * The group's groupName serves as both the lookup key and the URL sub-path. A null
     * FilterGroupInfo throws, an unknown group returns null rather than an empty list, and
     * otherwise the list holds one URL per filter name in the order of the constant array.
     */
    public static ArrayList<String> getFilterUrls(FilterGroupInfo filterGroupInfo) {
        if (filterGroupInfo == null) {
            throw new RuntimeException("filterGroupInfo = null !");
        }
        String filterGroupLocalDirectory = filterGroupInfo.groupName;
        String[] filterNames = getLocalFilterNames(filterGroupLocalDirectory);
        if (filterNames == null) {
            return null;
        }
        ArrayList<String> filterGroup = new ArrayList<>();
        for (String filterName : filterNames) {
            String filterUrl = buildFilterUrl(filterGroupLocalDirectory, filterName);
            if (filterUrl != null) {
                filterGroup.add(filterUrl);
            }
        }
        return filterGroup;
    }

    /**
     * Unlike getFilterUrls, an unknown group throws here instead of returning null. Each entry is
     * rootDir/PREFIX+group/name, index-aligned with the names array, so entry i is the local path
     * of filter i.
     */
    public static String[] getLocalFilterPaths(String rootDir, String filterGroupLocalDirectory) {
        String[] filterGroup = getLocalFilterNames(filterGroupLocalDirectory);
        if (filterGroup == null) {
            throw new RuntimeException("filterGroup = null");
        }
        // This segment matches what buildFilterDir appends, which keeps these paths inside the
        // folder the activity creates before a download.
        String filterDir = FilterConstants.FILTER_DIR_PREFIX + filterGroupLocalDirectory;
        String[] mFilterPath = new String[filterGroup.length];
        for (int i = 0; i < mFilterPath.length; i++) {
            mFilterPath[i] = rootDir + File.separator + filterDir + File.separator + filterGroup[i];
        }
        return mFilterPath;
    }

    /**
     * Mirrors getLocalFilterPaths for thumbnails: it throws for an unknown group and keeps entry i
     * aligned with thumbnail name i.
     */
    public static String[] getThumbPaths(String rootDir, String filterGroupLocalDirectory) {
        String[] filterGroupThumb = getThumbNames(filterGroupLocalDirectory);
        if (filterGroupThumb == null) {
            throw new RuntimeException("filterGroupThumb = null");
        }
        String filterDir = FilterConstants.FILTER_DIR_PREFIX + filterGroupLocalDirectory;
        String[] thumbPath = new String[filterGroupThumb.length];
        for (int i = 0; i < thumbPath.length; i++) {
            thumbPath[i] = rootDir + File.separator + filterDir + File.separator + filterGroupThumb[i];
        }
        return thumbPath;
    }

}
