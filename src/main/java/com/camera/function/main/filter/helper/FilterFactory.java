/*
 * Turns a FilterType selection into a newly constructed GPU filter object. A single static method
 * switches over the type and calls the matching filter class's constructor. Each constructor
 * receives the application-level instance fetched from CameraApplication. Types without a
 * dedicated case fall through to a plain DisplayFilter; these include NONE, STORE and every
 * category type that FilterInfo.isCategoryFilter reports. The only shared state is the static
 * appContext field, which each call overwrites before use, so calls need no particular order.
 */
package com.camera.function.main.filter.helper;

import android.content.Context;

import base.camera.app.core.filter.base.DisplayFilter;
import base.camera.app.core.filter.base.GpuFilter;
import lib.camera.render.gl.filter.basic.GrayScaleFilter;
import lib.camera.render.gl.filter.basic.InvertColorFilter;
import lib.camera.render.gl.filter.effect.art.AsciiArtFilter;
import lib.camera.render.gl.filter.effect.art.BasicDeformFilter;
import lib.camera.render.gl.filter.effect.art.BlueOrangeFilter;
import lib.camera.render.gl.filter.effect.art.ContrastFilter;
import lib.camera.render.gl.filter.effect.art.CrosshatchFilter;
import lib.camera.render.gl.filter.effect.art.EdgeDetectionFilter;
import lib.camera.render.gl.filter.effect.art.EmInterferenceFilter;
import lib.camera.render.gl.filter.effect.art.FastBlurFilter;
import lib.camera.render.gl.filter.effect.art.LegofiedFilter;
import lib.camera.render.gl.filter.effect.art.LichtensteinesqueFilter;
import lib.camera.render.gl.filter.effect.art.MoneyFilter;
import lib.camera.render.gl.filter.effect.art.PixelizeFilter;
import lib.camera.render.gl.filter.effect.art.RefractionFilter;
import lib.camera.render.gl.filter.effect.art.TileMosaicFilter;
import lib.camera.render.gl.filter.effect.art.TrianglesMosaicFilter;
import lib.camera.render.gl.filter.effect.classic.AmaroFilter;
import lib.camera.render.gl.filter.effect.classic.AntiqueFilter;
import lib.camera.render.gl.filter.effect.classic.BlackCatFilter;
import lib.camera.render.gl.filter.effect.classic.BrooklynFilter;
import lib.camera.render.gl.filter.effect.classic.CalmFilter;
import lib.camera.render.gl.filter.effect.classic.CoolFilter;
import lib.camera.render.gl.filter.effect.classic.CrayonFilter;
import lib.camera.render.gl.filter.effect.classic.EarlyBirdFilter;
import lib.camera.render.gl.filter.effect.classic.EmeraldFilter;
import lib.camera.render.gl.filter.effect.classic.EvergreenFilter;
import lib.camera.render.gl.filter.effect.classic.FairyTaleFilter;
import lib.camera.render.gl.filter.effect.classic.FreudFilter;
import lib.camera.render.gl.filter.effect.classic.HealthyFilter;
import lib.camera.render.gl.filter.effect.classic.HefeFilter;
import lib.camera.render.gl.filter.effect.classic.HudsonFilter;
import lib.camera.render.gl.filter.effect.classic.KevinFilter;
import lib.camera.render.gl.filter.effect.classic.LatteFilter;
import lib.camera.render.gl.filter.effect.classic.LomoFilter;
import lib.camera.render.gl.filter.effect.classic.N1977Filter;
import lib.camera.render.gl.filter.effect.classic.NashvilleFilter;
import lib.camera.render.gl.filter.effect.color.BlackWhiteFilter;
import lib.camera.render.gl.filter.effect.color.BrightnessFilter;
import lib.camera.render.gl.filter.effect.color.FillLightFilter;
import lib.camera.render.gl.filter.effect.color.GreenHouseFilter;
import lib.camera.render.gl.filter.effect.color.MoonLightFilter;
import lib.camera.render.gl.filter.effect.color.MultiplyFilter;
import lib.camera.render.gl.filter.effect.color.MxFaceBeautyFilter;
import lib.camera.render.gl.filter.effect.color.MxLomoFilter;
import lib.camera.render.gl.filter.effect.color.MxProFilter;
import lib.camera.render.gl.filter.effect.color.PastTimeFilter;
import lib.camera.render.gl.filter.effect.color.PrintingFilter;
import lib.camera.render.gl.filter.effect.color.ReminiscenceFilter;
import lib.camera.render.gl.filter.effect.color.ShiftColorFilter;
import lib.camera.render.gl.filter.effect.color.SunnyFilter;
import lib.camera.render.gl.filter.effect.color.ToyFilter;
import base.camera.app.core.filter.style.vignette.VignetteFilter;
import lib.camera.render.gl.filter.effect.modern.NostalgiaFilter;
import lib.camera.render.gl.filter.effect.modern.PixarFilter;
import lib.camera.render.gl.filter.effect.modern.RiseFilter;
import lib.camera.render.gl.filter.effect.modern.RomanceFilter;
import lib.camera.render.gl.filter.effect.modern.SakuraFilter;
import lib.camera.render.gl.filter.effect.modern.SierraFilter;
import lib.camera.render.gl.filter.effect.modern.SketchFilter;
import lib.camera.render.gl.filter.effect.modern.SkinWhitenFilter;
import lib.camera.render.gl.filter.effect.modern.SunriseFilter;
import lib.camera.render.gl.filter.effect.modern.Sunset2Filter;
import lib.camera.render.gl.filter.effect.modern.SutroFilter;
import lib.camera.render.gl.filter.effect.modern.SweetsFilter;
import lib.camera.render.gl.filter.effect.modern.TenderFilter;
import lib.camera.render.gl.filter.effect.modern.ToasterFilter;
import lib.camera.render.gl.filter.effect.modern.Valencia2Filter;
import lib.camera.render.gl.filter.effect.modern.Walden2Filter;
import lib.camera.render.gl.filter.effect.modern.WarmFilter;
import lib.camera.render.gl.filter.effect.modern.WhiteCatFilter;
import lib.camera.render.gl.filter.effect.modern.XproIIFilter;
import lib.camera.render.gl.filter.effect.tone.BeachFilter;
import lib.camera.render.gl.filter.effect.tone.BrannanFilter;
import lib.camera.render.gl.filter.effect.tone.CleanFilter;
import lib.camera.render.gl.filter.effect.tone.CoralFilter;
import lib.camera.render.gl.filter.effect.tone.CrispFilter;
import lib.camera.render.gl.filter.effect.tone.FreshFilter;
import lib.camera.render.gl.filter.effect.tone.FuoriginFilter;
import lib.camera.render.gl.filter.effect.tone.GrassFilter;
import lib.camera.render.gl.filter.effect.tone.InkwellFilter;
import lib.camera.render.gl.filter.effect.tone.LolitaFilter;
import lib.camera.render.gl.filter.effect.tone.NatureFilter;
import lib.camera.render.gl.filter.effect.tone.PinkFilter;
import lib.camera.render.gl.filter.effect.tone.RococoFilter;
import lib.camera.render.gl.filter.effect.tone.RosyFilter;
import lib.camera.render.gl.filter.effect.tone.SunsetFilter;
import lib.camera.render.gl.filter.effect.tone.SweetyFilter;
import lib.camera.render.gl.filter.effect.tone.UrbanFilter;
import lib.camera.render.gl.filter.effect.tone.ValenciaFilter;
import lib.camera.render.gl.filter.effect.tone.VintageFilter;
import lib.camera.render.gl.filter.effect.tone.VividFilter;
import lib.camera.render.gl.filter.effect.tone.WaldenFilter;

import com.camera.function.main.ui.CameraApplication;

/**
 * Holds only static members, so callers use FilterFactory.createFilter directly. A FilterType that
 * gets a label in FilterInfo.getDisplayName but no case here is rendered through the DisplayFilter
 * fallback instead of an effect class.
 */
public class FilterFactory {
    /**
     * Written at the top of every createFilter call and read only inside that call. Between calls
     * it holds whatever CameraApplication.getInstance() returned most recently; no other member of
     * this class touches it.
     */
    private static Context appContext;

    /**
     * Constructs a new filter on every call, so two calls with the same type yield two distinct
     * objects and the caller owns each one. The return type is the GpuFilter base, so every effect
     * and the DisplayFilter fallback are handled through one type.
     */
    public static GpuFilter createFilter(FilterType type, Context context) {
        // CameraApplication.getInstance() is called on every invocation. Its result, held as a
        // Context, is the argument every constructor below receives.
        appContext = CameraApplication.getInstance();
        // Switching on an enum throws NullPointerException when type is null, before any filter is
        // built. Every case returns immediately, so no case falls through into the next.
        switch (type) {

            // The first two cases build classes from the render library's basic package; the
            // color-adjustment group starts at FILL_LIGHT_FILTER.
            case GRAY_SCALE:
                return new GrayScaleFilter(appContext);
            case INVERT_COLOR:
                return new InvertColorFilter(appContext);
            case FILL_LIGHT_FILTER:
                return new FillLightFilter(appContext);
            case GREEN_HOUSE_FILTER:
                return new GreenHouseFilter(appContext);
            case BLACK_WHITE_FILTER:
                return new BlackWhiteFilter(appContext);
            case PAST_TIME_FILTER:
                return new PastTimeFilter(appContext);
            case MOON_LIGHT_FILTER:
                return new MoonLightFilter(appContext);
            case PRINTING_FILTER:
                return new PrintingFilter(appContext);
            case TOY_FILTER:
                return new ToyFilter(appContext);
            case BRIGHTNESS_FILTER:
                return new BrightnessFilter(appContext);
            // VignetteFilter is imported from base.camera.app.core.filter.style.vignette, the same
            // core module as DisplayFilter and GpuFilter. Every other effect class in this switch
            // comes from the lib.camera.render.gl packages.
            case VIGNETTE_FILTER:
                return new VignetteFilter(appContext);
            case MULTIPLY_FILTER:
                return new MultiplyFilter(appContext);
            case REMINISCENCE_FILTER:
                return new ReminiscenceFilter(appContext);
            case SUNNY_FILTER:
                return new SunnyFilter(appContext);
            // MX_LOMO_FILTER builds the color-package MxLomoFilter, which is distinct from the
            // LOMO case further down that builds the classic-package LomoFilter. FilterInfo labels
            // this one "Yellow".
            case MX_LOMO_FILTER:
                return new MxLomoFilter(appContext);
            case SHIFT_COLOR_FILTER:
                return new ShiftColorFilter(appContext);
            case MX_FACE_BEAUTY_FILTER:
                return new MxFaceBeautyFilter(appContext);
            case MX_PRO_FILTER:
                return new MxProFilter(appContext);
            // Cases from here through FAST_BLUR_FILTER construct classes from the effect.art
            // package.
            case EDGE_DETECTION_FILTER:
                return new EdgeDetectionFilter(appContext);
            case PIXELIZE_FILTER:
                return new PixelizeFilter(appContext);
            case EM_INTERFERENCE_FILTER:
                return new EmInterferenceFilter(appContext);
            case TRIANGLES_MOSAIC_FILTER:
                return new TrianglesMosaicFilter(appContext);
            case LEGOFIED_FILTER:
                return new LegofiedFilter(appContext);
            case TILE_MOSAIC_FILTER:
                return new TileMosaicFilter(appContext);
            case BLUEORANGE_FILTER:
                return new BlueOrangeFilter(appContext);
            case BASICDEFORM_FILTER:
                return new BasicDeformFilter(appContext);
            case CONTRAST_FILTER:
                return new ContrastFilter(appContext);
            case REFRACTION_FILTER:
                return new RefractionFilter(appContext);
            case CROSSHATCH_FILTER:
                return new CrosshatchFilter(appContext);
            case LICHTENSTEINESQUE_FILTER:
                return new LichtensteinesqueFilter(appContext);
            case ASCII_ART_FILTER:
                return new AsciiArtFilter(appContext);
            case MONEY_FILTER:
                return new MoneyFilter(appContext);
            case FAST_BLUR_FILTER:
                return new FastBlurFilter(appContext);
            // From NATURE through FUORIGIN the classes come from the effect.tone package. These
            // case labels drop the _FILTER suffix used by the earlier groups.
            case NATURE:
                return new NatureFilter(appContext);
            case CLEAN:
                return new CleanFilter(appContext);
            case VIVID:
                return new VividFilter(appContext);
            case FRESH:
                return new FreshFilter(appContext);
            case SWEETY:
                return new SweetyFilter(appContext);
            case ROSY:
                return new RosyFilter(appContext);
            case LOLITA:
                return new LolitaFilter(appContext);
            // SUNSET builds the tone-package SunsetFilter, while SUNSET2 below builds the
            // modern-package Sunset2Filter. VALENCIA/VALENCIA2 and WALDEN/WALDEN2 are split across
            // the same two packages in the same way.
            case SUNSET:
                return new SunsetFilter(appContext);
            case GRASS:
                return new GrassFilter(appContext);
            case CORAL:
                return new CoralFilter(appContext);
            case PINK:
                return new PinkFilter(appContext);
            case URBAN:
                return new UrbanFilter(appContext);
            case CRISP:
                return new CrispFilter(appContext);
            case VALENCIA:
                return new ValenciaFilter(appContext);
            case BEACH:
                return new BeachFilter(appContext);
            case VINTAGE:
                return new VintageFilter(appContext);
            case ROCOCO:
                return new RococoFilter(appContext);
            case WALDEN:
                return new WaldenFilter(appContext);
            case BRANNAN:
                return new BrannanFilter(appContext);
            case INKWELL:
                return new InkwellFilter(appContext);
            case FUORIGIN:
                return new FuoriginFilter(appContext);
            // AMARO through NASHVILLE construct classes from the effect.classic package.
            case AMARO:
                return new AmaroFilter(appContext);
            case ANTIQUE:
                return new AntiqueFilter(appContext);
            case BLACK_CAT:
                return new BlackCatFilter(appContext);
            case BROOKLYN:
                return new BrooklynFilter(appContext);
            case CALM:
                return new CalmFilter(appContext);
            case COOL:
                return new CoolFilter(appContext);
            case CRAYON:
                return new CrayonFilter(appContext);
            case EARLY_BIRD:
                return new EarlyBirdFilter(appContext);
            case EMERALD:
                return new EmeraldFilter(appContext);
            case EVERGREEN:
                return new EvergreenFilter(appContext);
            case FAIRY_TALE:
                return new FairyTaleFilter(appContext);
            case FREUD:
                return new FreudFilter(appContext);
            case HEALTHY:
                return new HealthyFilter(appContext);
            case HEFE:
                return new HefeFilter(appContext);
            case HUDSON:
                return new HudsonFilter(appContext);
            case KEVIN:
                return new KevinFilter(appContext);
            case LATTE:
                return new LatteFilter(appContext);
            case LOMO:
                return new LomoFilter(appContext);
            // N1977 builds N1977Filter, but FilterInfo shows it as "1982", so a type's label
            // cannot be derived from its class or constant name.
            case N1977:
                return new N1977Filter(appContext);
            case NASHVILLE:
                return new NashvilleFilter(appContext);
            // NOSTALGIA through XPROII construct classes from the effect.modern package; this is
            // the last group before the default branch.
            case NOSTALGIA:
                return new NostalgiaFilter(appContext);
            case PIXAR:
                return new PixarFilter(appContext);
            case RISE:
                return new RiseFilter(appContext);
            case ROMANCE:
                return new RomanceFilter(appContext);
            case SAKURA:
                return new SakuraFilter(appContext);
            case SIERRA:
                return new SierraFilter(appContext);
            case SKETCH:
                return new SketchFilter(appContext);
            case SKIN_WHITEN:
                return new SkinWhitenFilter(appContext);
            case SUNRISE:
                return new SunriseFilter(appContext);
            case SUNSET2:
                return new Sunset2Filter(appContext);
            case SUTRO:
                return new SutroFilter(appContext);
            case SWEETS:
                return new SweetsFilter(appContext);
            case TENDER:
                return new TenderFilter(appContext);
            case TOASTER:
                return new ToasterFilter(appContext);
            case VALENCIA2:
                return new Valencia2Filter(appContext);
            case WALDEN2:
                return new Walden2Filter(appContext);
            case WARM:
                return new WarmFilter(appContext);
            case WHITE_CAT:
                return new WhiteCatFilter(appContext);
            case XPROII:
                return new XproIIFilter(appContext);

            // Reached by every FilterType without a case above, such as NONE, STORE or any
            // category type. For example, createFilter(FilterType.PORTRAIT_B1, ctx) matches none
            // of the 93 cases and lands here. An unlisted type therefore still yields a non-null
            // GpuFilter rather than null or an exception.
            default:
                return new DisplayFilter(appContext);
        }
    }

}
