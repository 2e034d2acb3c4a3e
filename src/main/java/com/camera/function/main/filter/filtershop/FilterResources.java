/*
 * Holds asset file names for filters, grouped by category, as one array of LUT images and one
 * array of thumbnail images per category. Each LUT array has a thumbnail array of the same length,
 * and the entries line up by suffix: portraitBLutFiles[1] "..._b1.png" pairs with
 * portraitBThumbFiles[1] "..._b1.jpg". The arrays are public, static and not final, so any caller
 * can replace or change them.
 */
package com.camera.function.main.filter.filtershop;

/**
 * 滤镜图片资源
 */
public class FilterResources {

    /**
     * Index-aligned with portraitBThumbFiles; three entries, b0 to b2.
     */
    public static String[] portraitBLutFiles = {"filter_lut_portrait_b0.png", "filter_lut_portrait_b1.png", "filter_lut_portrait_b2.png"};
    /**
     * Ten entries, m01 to m10, with two-digit suffixes unlike the other categories; paired with
     * portraitMThumbFiles.
     */
    public static String[] portraitMLutFiles = {"filter_lut_portrait_m01.png", "filter_lut_portrait_m02.png", "filter_lut_portrait_m03.png",
            "filter_lut_portrait_m04.png", "filter_lut_portrait_m05.png", "filter_lut_portrait_m06.png", "filter_lut_portrait_m07.png",
            "filter_lut_portrait_m08.png", "filter_lut_portrait_m09.png", "filter_lut_portrait_m10.png"};
    public static String[] foodieLutFiles = {"filter_lut_foodie_a0.png", "filter_lut_foodie_a1.png", "filter_lut_foodie_a2.png"};
    /**
     * The smallest group, two entries, matching seasideThumbFiles.
     */
    public static String[] seasideLutFiles = {"filter_lut_seaside_a0.png", "filter_lut_seaside_a1.png"};
    /**
     * Six entries, c0 to c5, paired with stillLifeThumbFiles.
     */
    public static String[] stillLifeLutFiles = {"filter_lut_stilllife_c0.png", "filter_lut_stilllife_c1.png", "filter_lut_stilllife_c2.png",
            "filter_lut_stilllife_c3.png", "filter_lut_stilllife_c4.png", "filter_lut_stilllife_c5.png"};
    public static String[] architectureLutFiles = {"filter_lut_architecture_m0.png", "filter_lut_architecture_m1.png",
            "filter_lut_architecture_m2.png", "filter_lut_architecture_m3.png"};
    public static String[] outsideLutFiles = {"filter_lut_outside_v0.png", "filter_lut_outside_v1.png", "filter_lut_outside_v2.png"};
    /**
     * Eleven entries in several naming styles; the last two are .jpg while every other LUT here is
     * .png, so loaders must not assume one extension.
     */
    public static String[] seasonLutFiles = {"filter_lut_season_s0.png", "filter_lut_season_s1.png", "filter_lut_season_s2.png",
            "filter_lut_season_w0.png", "filter_lut_season_w1.png", "filter_lut_season_w2.png", "filter_lut_season_w3.png",
            "filter_lut_season_venus.png", "filter_lut_season_warm.png", "filter_lut_season_blue.jpg", "filter_lut_season_yellow.jpg"};

    /**
     * Thumbnails are all .jpg, and each array's order must follow its LUT array to keep index
     * pairing.
     */
    public static String[] portraitBThumbFiles = {"filter_thumb_portrait_b0.jpg", "filter_thumb_portrait_b1.jpg", "filter_thumb_portrait_b2.jpg"};
    public static String[] portraitMThumbFiles = {"filter_thumb_portrait_m01.jpg", "filter_thumb_portrait_m02.jpg", "filter_thumb_portrait_m03.jpg",
            "filter_thumb_portrait_m04.jpg", "filter_thumb_portrait_m05.jpg", "filter_thumb_portrait_m06.jpg", "filter_thumb_portrait_m07.jpg",
            "filter_thumb_portrait_m08.jpg", "filter_thumb_portrait_m09.jpg", "filter_thumb_portrait_m10.jpg"};
    public static String[] foodieThumbFiles = {"filter_thumb_foodie_a0.jpg", "filter_thumb_foodie_a1.jpg", "filter_thumb_foodie_a2.jpg"};
    public static String[] seasideThumbFiles = {"filter_thumb_seaside_a0.jpg", "filter_thumb_seaside_a1.jpg"};
    public static String[] stillLifeThumbFiles = {"filter_thumb_stilllife_c0.jpg", "filter_thumb_stilllife_c1.jpg", "filter_thumb_stilllife_c2.jpg",
            "filter_thumb_stilllife_c3.jpg", "filter_thumb_stilllife_c4.jpg", "filter_thumb_stilllife_c5.jpg"};
    public static String[] architectureThumbFiles = {"filter_thumb_architecture_m0.jpg", "filter_thumb_architecture_m1.jpg",
            "filter_thumb_architecture_m2.jpg", "filter_thumb_architecture_m3.jpg"};
    public static String[] outsideThumbFiles = {"filter_thumb_outside_v0.jpg", "filter_thumb_outside_v1.jpg", "filter_thumb_outside_v2.jpg"};
    /**
     * Same order as seasonLutFiles, so index 9 is the blue pair and index 10 the yellow pair in
     * both arrays.
     */
    public static String[] seasonThumbFiles = {"filter_thumb_season_s0.jpg", "filter_thumb_season_s1.jpg", "filter_thumb_season_s2.jpg",
            "filter_thumb_season_w0.jpg", "filter_thumb_season_w1.jpg", "filter_thumb_season_w2.jpg", "filter_thumb_season_w3.jpg",
            "filter_thumb_season_venus.jpg", "filter_thumb_season_warm.jpg", "filter_thumb_season_blue.jpg", "filter_thumb_season_yellow.jpg"};

}
