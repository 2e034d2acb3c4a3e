/*
 * Supplies UI-side facts about each FilterType: a human-readable label, whether the type belongs
 * to a scene category, the thumbnail bitmap stored for it, and the ordered list of types behind a
 * category group key. All members are static, and the only field is a constant array, so the
 * methods can be called in any order. The 42 category types that isCategoryFilter accepts are
 * exactly the ones getFiltersByGroup returns, and getDisplayName gives them short codes rather
 * than words. Thumbnails are found by lower-casing the enum constant name, so renaming a constant
 * changes which file is expected on disk.
 */
package com.camera.function.main.filter.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.camera.function.main.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds static helpers only. Together with FilterFactory's switch, these switches decide how a
 * FilterType is labelled and rendered, so a new constant normally needs an entry in both places.
 */
public class FilterInfo {

    private static final String[] thumbPaths  = {"filter/thumbs/origin_thumb_1.png","filter/thumbs/origin_thumb_1.png","filter/thumbs/origin_thumb_1.png","filter/thumbs/origin_thumb_1.png","filter/thumbs/origin_thumb_1.png","filter/thumbs/origin_thumb_1.png"};

    /**
     * Labels often differ from the constant names: BRANNAN becomes "Hawaiian", PIXELIZE_FILTER
     * becomes "Geneva" and N1977 becomes "1982". UI text must therefore come from here rather than
     * from name(). A null type throws NullPointerException at the switch.
     */
    public static String getDisplayName(FilterType type) {
        switch (type) {
            // NONE returns the same label as the fallback at the end of the method, so an
            // unlabelled type looks the same as NONE in the UI.
            case NONE:
                return "Original";
            case STORE:
                return "Store";
            case GRAY_SCALE:
                return "Gray Scale";
            case INVERT_COLOR:
                return "Invert Color";
            case FILL_LIGHT_FILTER:
                return "Fill Light";
            case GREEN_HOUSE_FILTER:
                return "Green House";
            case BLACK_WHITE_FILTER:
                return "Black White";
            case PAST_TIME_FILTER:
                return "Past Time";
            case MOON_LIGHT_FILTER:
                return "Moon Light";
            case PRINTING_FILTER:
                return "Printing";
            case TOY_FILTER:
                return "Toy";
            case BRIGHTNESS_FILTER:
                return "Brightness";
            case VIGNETTE_FILTER:
                return "Vignette";
            case MULTIPLY_FILTER:
                return "Multiply";
            case REMINISCENCE_FILTER:
                return "Reminiscence";
            case SUNNY_FILTER:
                return "Sunny";
            case MX_LOMO_FILTER:
                return "Yellow";
            case SHIFT_COLOR_FILTER:
                return "Color";
            case MX_FACE_BEAUTY_FILTER:
                return "Face Beauty";
            case MX_PRO_FILTER:
                return "Profess";
            case EDGE_DETECTION_FILTER:
                return "Edge Detection";
            case PIXELIZE_FILTER:
                return "Geneva";
            case EM_INTERFERENCE_FILTER:
                return "Interference";
            case TRIANGLES_MOSAIC_FILTER:
                return "Triangles Mosaic";
            case LEGOFIED_FILTER:
                return "Antwerp";
            case TILE_MOSAIC_FILTER:
                return "Tile Mosaic";
            case BLUEORANGE_FILTER:
                return "Ravenna";
            case BASICDEFORM_FILTER:
                return "Napoli";
            case CONTRAST_FILTER:
                return "Contrast";
            case REFRACTION_FILTER:
                return "Refraction";
            case CROSSHATCH_FILTER:
                return "Crosshatch";
            case LICHTENSTEINESQUE_FILTER:
                return "Latvia";
            case ASCII_ART_FILTER:
                return "Ascii Art";
            case MONEY_FILTER:
                return "Money";
            case FAST_BLUR_FILTER:
                return "Fast Blur";
            case NATURE:
                return "Nature";
            case CLEAN:
                return "Clean";
            case VIVID:
                return "Vivid";
            case FRESH:
                return "Fresh";
            case SWEETY:
                return "Sweety";
            case ROSY:
                return "Rosy";
            case LOLITA:
                return "Lolita";
            case SUNSET:
                return "Sunset";
            case GRASS:
                return "Grass";
            case CORAL:
                return "Coral";
            case PINK:
                return "Pink";
            case URBAN:
                return "Urban";
            case CRISP:
                return "Crisp";
            case VALENCIA:
                return "Valencia";
            case BEACH:
                return "Beach";
            case VINTAGE:
                return "Vintage";
            case ROCOCO:
                return "Rococo";
            case WALDEN:
                return "Walden";
            case BRANNAN:
                return "Hawaiian";
            case INKWELL:
                return "Inkwell";
            case FUORIGIN:
                return "Cocktail";
            case AMARO:
                return "Bitter";
            case ANTIQUE:
                return "Antique";
            case BLACK_CAT:
                return "Black Cat";
            case BROOKLYN:
                return "Brooklyn";
            case CALM:
                return "Calm";
            case COOL:
                return "Cool";
            case CRAYON:
                return "Crayon";
            case EARLY_BIRD:
                return "Early Bird";
            case EMERALD:
                return "Emerald";
            case EVERGREEN:
                return "Evergreen";
            case FAIRY_TALE:
                return "Fairy Tale";
            case FREUD:
                return "Freud";
            case HEALTHY:
                return "Healthy";
            case HEFE:
                return "Yeast";
            case HUDSON:
                return "Fiji";
            case KEVIN:
                return "Dover";
            case LATTE:
                return "Latte";
            case LOMO:
                return "Lomo";
            case N1977:
                return "1982";
            case NASHVILLE:
                return "Nashville";
            case NOSTALGIA:
                return "Nostalgia";
            case PIXAR:
                return "Oslo";
            case RISE:
                return "Rise";
            case ROMANCE:
                return "Romance";
            case SAKURA:
                return "Sakura";
            case SIERRA:
                return "Sierra";
            case SKETCH:
                return "Sketch";
            case SKIN_WHITEN:
                return "Skin Whiten";
            case SUNRISE:
                return "Sunrise";
            case SUNSET2:
                return "Sundown";
            case SUTRO:
                return "Sutro";
            case SWEETS:
                return "Sweets";
            case TENDER:
                return "Tender";
            case TOASTER:
                return "Toaster";
            case VALENCIA2:
                return "Copenhagen";
            case WALDEN2:
                return "Athens";
            case WARM:
                return "Warm";
            case WHITE_CAT:
                return "White Cat";
            case XPROII:
                return "Helsinki";

            // Category types get codes built from the initial letter of each word in the constant
            // name plus its number. For example, PORTRAIT_M10 gives P + M + 10 = "PM10", and
            // STILLLIFE_C3 gives "SC3".
            case PORTRAIT_B1:
                return "PB1";
            case PORTRAIT_B2:
                return "PB2";
            case PORTRAIT_B3:
                return "PB3";
            case PORTRAIT_M1:
                return "PM1";
            case PORTRAIT_M2:
                return "PM2";
            case PORTRAIT_M3:
                return "PM3";
            case PORTRAIT_M4:
                return "PM4";
            case PORTRAIT_M5:
                return "PM5";
            case PORTRAIT_M6:
                return "PM6";
            case PORTRAIT_M7:
                return "PM7";
            case PORTRAIT_M8:
                return "PM8";
            case PORTRAIT_M9:
                return "PM9";
            case PORTRAIT_M10:
                return "PM10";
            case SEASIDE_A1:
                return "SA1";
            case SEASIDE_A2:
                return "SA2";
            case FOODIE_A1:
                return "FA1";
            case FOODIE_A2:
                return "FA2";
            case FOODIE_A3:
                return "FA3";
            case STILLLIFE_C1:
                return "SC1";
            case STILLLIFE_C2:
                return "SC2";
            case STILLLIFE_C3:
                return "SC3";
            case STILLLIFE_C4:
                return "SC4";
            case STILLLIFE_C5:
                return "SC5";
            case STILLLIFE_C6:
                return "SC6";
            case ARCHITECTURE_M1:
                return "AM1";
            case ARCHITECTURE_M2:
                return "AM2";
            case ARCHITECTURE_M3:
                return "AM3";
            case ARCHITECTURE_M4:
                return "AM4";
            case OUTSIDE_V1:
                return "OV1";
            case OUTSIDE_V2:
                return "OV2";
            case OUTSIDE_V3:
                return "OV3";
            case OUTSIDE_S1:
                return "OS1";
            case OUTSIDE_S2:
                return "OS2";
            case OUTSIDE_S3:
                return "OS3";
            case OUTSIDE_S4:
                return "OS4";
            case OUTSIDE_S5:
                return "OS5";
            case OUTSIDE_S6:
                return "OS6";
            case OUTSIDE_S7:
                return "OS7";
            case OUTSIDE_S8:
                return "OS8";
            case OUTSIDE_S9:
                return "OS9";
            case OUTSIDE_S10:
                return "OS10";
            case OUTSIDE_S11:
                return "OS11";
        }
        // Reached only by a constant with no case above, since every case returns. The switch has
        // no default branch, so this return is what lets the method produce a value for any
        // constant.
        return "Original";
    }
    
    /**
     * Returns true for exactly the 42 types that getFiltersByGroup can hand out and false for
     * everything else, including NONE and STORE. FilterFactory has no case for any of these 42, so
     * it gives each of them a DisplayFilter. A null type throws NullPointerException at the
     * switch.
     */
    public static boolean isCategoryFilter(final FilterType type){
        switch (type) {
            case PORTRAIT_B1:
            case PORTRAIT_B2:
            case PORTRAIT_B3:
            case PORTRAIT_M1:
            case PORTRAIT_M2:
            case PORTRAIT_M3:
            case PORTRAIT_M4:
            case PORTRAIT_M5:
            case PORTRAIT_M6:
            case PORTRAIT_M7:
            case PORTRAIT_M8:
            case PORTRAIT_M9:
            case PORTRAIT_M10:
            case SEASIDE_A1:
            case SEASIDE_A2:
            case FOODIE_A1:
            case FOODIE_A2:
            case FOODIE_A3:
            case STILLLIFE_C1:
            case STILLLIFE_C2:
            case STILLLIFE_C3:
            case STILLLIFE_C4:
            case STILLLIFE_C5:
            case STILLLIFE_C6:
            case ARCHITECTURE_M1:
            case ARCHITECTURE_M2:
            case ARCHITECTURE_M3:
            case ARCHITECTURE_M4:
            case OUTSIDE_V1:
            case OUTSIDE_V2:
            case OUTSIDE_V3:
            case OUTSIDE_S1:
            case OUTSIDE_S2:
            case OUTSIDE_S3:
            case OUTSIDE_S4:
            case OUTSIDE_S5:
            case OUTSIDE_S6:
            case OUTSIDE_S7:
            case OUTSIDE_S8:
            case OUTSIDE_S9:
            case OUTSIDE_S10:
            case OUTSIDE_S11:
                // All the stacked labels above share this single return. With no default branch,
                // any other constant leaves the switch and reaches the false below.
                return true;
        }
        return false;
    }

    /**
     * Builds the path <filesDir>/thumbs/<lower-case constant name>.jpg and passes it to
     * BitmapUtils.loadBitmap; for NATURE that is <filesDir>/thumbs/nature.jpg. The parameter named
     * index is a FilterType, and only its name() is used.
     */
    public static Bitmap loadThumb(Context context ,FilterType index) {
        // new File(dir, "thumbs") joins the directory name with the platform separator, while the
        // file name is appended with a literal "/". The result, including for a file that does not
        // exist, is whatever loadBitmap returns.
        return BitmapUtils.loadBitmap(new File(context.getFilesDir().getAbsolutePath(), "thumbs").getAbsolutePath() + "/" + index.name().toLowerCase() + ".jpg");
    }

    /**
     * Matches groupName case-sensitively against fixed keys and returns a new mutable list on each
     * call, with members in numeric suffix order. Calling "literal".equals(groupName) rather than
     * groupName.equals means a null name matches nothing instead of throwing. An unknown key,
     * null, or a different case such as "Portrait_b" yields an empty list, never null.
     */
    public static ArrayList<FilterType> getFiltersByGroup(final String groupName){
        ArrayList<FilterType> filters = new ArrayList<>();
        // Most keys are the lower-cased constant prefix without its trailing number; for example,
        // "portrait_m" gives PORTRAIT_M1 through PORTRAIT_M10, ten entries.
        if("portrait_b".equals(groupName)){
            filters.add(FilterType.PORTRAIT_B1);
            filters.add(FilterType.PORTRAIT_B2);
            filters.add(FilterType.PORTRAIT_B3);
        } else if("portrait_m".equals(groupName)){
            filters.add(FilterType.PORTRAIT_M1);
            filters.add(FilterType.PORTRAIT_M2);
            filters.add(FilterType.PORTRAIT_M3);
            filters.add(FilterType.PORTRAIT_M4);
            filters.add(FilterType.PORTRAIT_M5);
            filters.add(FilterType.PORTRAIT_M6);
            filters.add(FilterType.PORTRAIT_M7);
            filters.add(FilterType.PORTRAIT_M8);
            filters.add(FilterType.PORTRAIT_M9);
            filters.add(FilterType.PORTRAIT_M10);
        } else if("seaside_a".equals(groupName)){
            filters.add(FilterType.SEASIDE_A1);
            filters.add(FilterType.SEASIDE_A2);
        } else if("foodie_a".equals(groupName)){
            filters.add(FilterType.FOODIE_A1);
            filters.add(FilterType.FOODIE_A2);
            filters.add(FilterType.FOODIE_A3);
        } else if("stilllife_c".equals(groupName)){
            filters.add(FilterType.STILLLIFE_C1);
            filters.add(FilterType.STILLLIFE_C2);
            filters.add(FilterType.STILLLIFE_C3);
            filters.add(FilterType.STILLLIFE_C4);
            filters.add(FilterType.STILLLIFE_C5);
            filters.add(FilterType.STILLLIFE_C6);
        } else if("architecture_m".equals(groupName)){
            filters.add(FilterType.ARCHITECTURE_M1);
            filters.add(FilterType.ARCHITECTURE_M2);
            filters.add(FilterType.ARCHITECTURE_M3);
            filters.add(FilterType.ARCHITECTURE_M4);
        } else if("outside_v".equals(groupName)){
            filters.add(FilterType.OUTSIDE_V1);
            filters.add(FilterType.OUTSIDE_V2);
            filters.add(FilterType.OUTSIDE_V3);
        }else if("season".equals(groupName)){
            filters.add(FilterType.OUTSIDE_S1);
            filters.add(FilterType.OUTSIDE_S2);
            filters.add(FilterType.OUTSIDE_S3);
            filters.add(FilterType.OUTSIDE_S4);
            filters.add(FilterType.OUTSIDE_S5);
            filters.add(FilterType.OUTSIDE_S6);
            filters.add(FilterType.OUTSIDE_S7);
            filters.add(FilterType.OUTSIDE_S8);
            filters.add(FilterType.OUTSIDE_S9);
            filters.add(FilterType.OUTSIDE_S10);
            filters.add(FilterType.OUTSIDE_S11);
        }
        // The eight keys together cover 3+10+2+3+6+4+3+11 = 42 types, the same set
        // isCategoryFilter accepts, and no type appears in two groups.
        return filters;
    }
}
