/*
 * Maps a filter group's local directory name to its LUT and thumbnail file-name arrays, and builds
 * file paths from them. Lookups compare the directory string with enum constant names, and the
 * name lookups return null for an unknown name. The array path builders place files under
 * root/filter/<dir>/. getFilterPath instead uses the fixed filterRootDir prefix, and
 * getFilterPaths applies it to every LUT in a group.
 */
package com.camera.function.main.filter.filtershop;

import com.camera.function.main.util.DesDecryptUtils;

import java.io.File;
import java.util.ArrayList;

public class FilterShop {

    /**
     * Prefix used by getFilterPath, decrypted once when the class loads. It is concatenated
     * directly with the group directory, so any separator has to be part of this value.
     */
    public static final String filterRootDir = DesDecryptUtils.decrypt("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNz+V2XqVdT2DDS9qhNJtx9ikIJ+pfQxqCb7Z+0G5dtgs=");


    /**
     * The constant names serve as directory names. The lookups use toString(), which returns the
     * declared name such as "foodie_a", so renaming a constant changes which directory matches.
     */
    public enum FilterGroupLocalDirectory {

        portrait_b,      // 0
        portrait_m,      // 1
        foodie_a,        // 2
        seaside_a,       // 3
        stilllife_c,     // 4
        architecture_m,  // 5
        outside_v,       // 6
        season,          // 7

    }


    /**
     * Returns the shared static LUT name array itself, not a copy, so callers should not modify
     * it. An unrecognized or null directory returns null. Putting the constant first in equals
     * means a null argument falls through to null instead of throwing.
     */
    public static String[] getFilterGroupNames(String filterGroupDirectory) {

        if (FilterGroupLocalDirectory.foodie_a.toString().equals(filterGroupDirectory)) {

            return FilterResources.foodieLutFiles;

        } else if (FilterGroupLocalDirectory.portrait_b.toString().equals(filterGroupDirectory)) {

            return FilterResources.portraitBLutFiles;

        } else if (FilterGroupLocalDirectory.seaside_a.toString().equals(filterGroupDirectory)) {

            return FilterResources.seasideLutFiles;

        } else if (FilterGroupLocalDirectory.stilllife_c.toString().equals(filterGroupDirectory)) {

            return FilterResources.stillLifeLutFiles;

        } else if (FilterGroupLocalDirectory.architecture_m.toString().equals(filterGroupDirectory)) {

            return FilterResources.architectureLutFiles;

        } else if (FilterGroupLocalDirectory.outside_v.toString().equals(filterGroupDirectory)) {

            return FilterResources.outsideLutFiles;

        } else if (FilterGroupLocalDirectory.season.toString().equals(filterGroupDirectory)) {

            return FilterResources.seasonLutFiles;

        } else if (FilterGroupLocalDirectory.portrait_m.toString().equals(filterGroupDirectory)) {

            return FilterResources.portraitMLutFiles;

        } else {
            return null;
        }

    }


    /**
     * Same mapping as getFilterGroupNames, but to the thumbnail arrays, with the same null result
     * for unknown names.
     */
    public static String[] getFilterGroupThumbNames(String filterGroupDirectory) {

        if (FilterGroupLocalDirectory.foodie_a.toString().equals(filterGroupDirectory)) {

            return FilterResources.foodieThumbFiles;

        } else if (FilterGroupLocalDirectory.portrait_b.toString().equals(filterGroupDirectory)) {

            return FilterResources.portraitBThumbFiles;

        } else if (FilterGroupLocalDirectory.seaside_a.toString().equals(filterGroupDirectory)) {

            return FilterResources.seasideThumbFiles;

        } else if (FilterGroupLocalDirectory.stilllife_c.toString().equals(filterGroupDirectory)) {

            return FilterResources.stillLifeThumbFiles;

        } else if (FilterGroupLocalDirectory.architecture_m.toString().equals(filterGroupDirectory)) {

            return FilterResources.architectureThumbFiles;

        } else if (FilterGroupLocalDirectory.outside_v.toString().equals(filterGroupDirectory)) {

            return FilterResources.outsideThumbFiles;

        } else if (FilterGroupLocalDirectory.season.toString().equals(filterGroupDirectory)) {

            return FilterResources.seasonThumbFiles;

        } else if (FilterGroupLocalDirectory.portrait_m.toString().equals(filterGroupDirectory)) {

            return FilterResources.portraitMThumbFiles;

        } else {
            return null;
        }
    }


    /**
     * Unlike the name lookup, an unknown directory throws here. Each entry is
     * root/filter/dir/name: root "/data/files", dir "season" and file "a.png" give
     * "/data/files/filter/season/a.png".
     */
    public static String[] getFilterGroupThumbPaths(String rootDirectory, String filterGroupDirectory) {

        String[] filterGroupThumbNames = getFilterGroupThumbNames(filterGroupDirectory);

        if (filterGroupThumbNames == null) {
            throw new RuntimeException("filterGroupThumb = null");
        }

        // The "/" inside the subdirectory is literal while the other joins use File.separator; on
        // Android both are "/".
        String filterSubDirectory = "filter/" + filterGroupDirectory;

        String[] filterGroupThumbPath = new String[filterGroupThumbNames.length];
        for (int i = 0; i < filterGroupThumbPath.length; i++) {
            filterGroupThumbPath[i] = rootDirectory + File.separator + filterSubDirectory + File.separator + filterGroupThumbNames[i];
        }

        return filterGroupThumbPath;

    }


    /**
     * No separator is added between filterRootDir and the group directory, only between the
     * directory and the file name.
     */
    public static String getFilterPath(String filterGroupDirectory, String filterName) {
        return filterRootDir + filterGroupDirectory + File.separator + filterName;
    }


    /**
     * Null info throws, but an unknown localDirectory returns null, so callers must check the
     * result. The list keeps the order of the LUT name array.
     */
    public static ArrayList<String> getFilterPaths(FilterGroupInfo filterGroupInfo) {

        if (filterGroupInfo == null) {
            throw new RuntimeException("filterGroupInfo = null !");
        }

        String localDirectory = filterGroupInfo.localDirectory;

        String[] filterGroupNames = getFilterGroupNames(localDirectory);

        if (filterGroupNames == null) {
            return null;
        }

        ArrayList<String> filterPaths = new ArrayList<>();

        for (String filterName : filterGroupNames) {

            String filterPath = getFilterPath(localDirectory, filterName);

            if (filterPath != null) {
                filterPaths.add(filterPath);
            }

        }

        return filterPaths;
    }


    /**
     * Mirrors getFilterGroupThumbPaths for the LUT files: an unknown directory throws, and paths
     * use the same root/filter/dir/name layout.
     */
    public static String[] getFilterGroupPaths(String rootDirectory, String filterGroupDirectory) {

        String[] filterGroup = getFilterGroupNames(filterGroupDirectory);

        if (filterGroup == null) {
            throw new RuntimeException("filterGroup = null");
        }

        String filterSubDirectory = "filter/" + filterGroupDirectory;

        String[] filterGroupPath = new String[filterGroup.length];
        for (int i = 0; i < filterGroupPath.length; i++) {
            filterGroupPath[i] = rootDirectory + File.separator + filterSubDirectory + File.separator + filterGroup[i];
        }

        return filterGroupPath;
    }


    /**
     * Gives the folder that holds a group's files, matching the prefix built by the two array path
     * builders. A null name throws instead of producing a path ending in "filter/null".
     */
    public static String getFilterGroupDirectory(String rootDirectory, String filterGroupLocalDirectory) {

        if (filterGroupLocalDirectory == null) {
            throw new RuntimeException("filterGroupLocalDirectory = null !");
        }

        return rootDirectory + File.separator + "filter/" + filterGroupLocalDirectory;
    }


}
