/*
 * Returns the fixed key strings for camera settings, one static getter per setting, so code that
 * reads a setting and code that writes it share one spelling. Each call returns the same literal;
 * nothing is computed or stored.
 */
package com.camera.function.main.ui;

public class PreferenceKeys {
   /**
    * Changing any literal here changes the key every caller uses, so a value stored under the old
    * text would no longer be found.
    */
   public static String getPhotoZoomLensKey() {
      return "preference_photo_zoom_lens";
   }

   public static String getRearBeautyLevelKey() {
      return "preference_rear_beauty_level";
   }

   /**
    * Unlike most keys, this one and the other camera size and resolution keys carry no preference_
    * prefix, so keep their exact text.
    */
   public static String getRearVideoSizeKey() {
      return "rear_camera_video_size";
   }

   public static String getRearResolutionKey() {
      return "rear_camera_resolution";
   }

   public static String getReviewPicturesKey() {
      return "preference_review_pictures";
   }

   public static String getSaveLocationKey() {
      return "preference_save_location";
   }

   public static String getSceneKey() {
      return "preference_scene";
   }

   public static String getGridKey() {
      return "preference_grid";
   }

   public static String getShutterSoundKey() {
      return "preference_shutter_sound";
   }

   public static String getSleepModeKey() {
      return "preference_sleep_mode";
   }

   /**
    * The date and time format keys differ only in their last word.
    */
   public static String getStampDateFormatKey() {
      return "preference_stamp_dateformat";
   }

   public static String getStampTimeFormatKey() {
      return "preference_stamp_timeformat";
   }

   public static String getStraightenKey() {
      return "preference_straighten";
   }

   public static String getPhotoWatermarkKey() {
      return "preference_photo_watermark";
   }

   public static String getTimerKey() {
      return "preference_timer";
   }

   public static String getWhiteBalanceKey() {
      return "preference_white_balance";
   }

   public static String getBeautyBigEyesLevelKey() {
      return "preference_beauty_bigeyes_level";
   }

   public static String getBeautyFaceLiftLevelKey() {
      return "preference_beauty_facelift_level";
   }

   public static String getBeautyToneLevelKey() {
      return "preference_beauty_tone_level";
   }

   public static String getColorKey() {
      return "preference_color";
   }

   /**
    * The tilt-shift and value keys share the text preference_color_temperature_ and differ only in
    * what follows it.
    */
   public static String getColorTemperatureTiltShiftKey() {
      return "preference_color_temperature_tilt_shift";
   }

   public static String getColorTemperatureValueKey() {
      return "preference_color_temperature_value";
   }

   public static String getDefaultCameraKey() {
      return "preference_default_camera";
   }

   public static String getFaceDetectionKey() {
      return "preference_face_detection";
   }

   public static String getFilterShopKey() {
      return "preference_filter_shop";
   }

   public static String getFirstOpenFilterKey() {
      return "preference_first_open_filter";
   }

   public static String getFirstOpenTiltShiftKey() {
      return "preference_first_open_tilt_shift";
   }

   public static String getFirstUseHdrKey() {
      return "preference_first_use_hdr";
   }

   public static String getFlashKey() {
      return "preference_flash";
   }

   public static String getFloatingCameraButtonKey() {
      return "preference_floating_camera_button";
   }

   public static String getFocusModeKey() {
      return "preference_focus_mode";
   }

   public static String getFrontBeautyLevelKey() {
      return "preference_front_beauty_level";
   }

   /**
    * Shortens front to f in the key text, unlike the other front keys.
    */
   public static String getFrontCameraMirrorKey() {
      return "preference_f_camera_mirror";
   }

   public static String getFrontVideoSizeKey() {
      return "front_camera_video_size";
   }

   public static String getFrontFlashKey() {
      return "preference_front_flash";
   }

   /**
    * Matches the rear resolution key except for its first word, front instead of rear.
    */
   public static String getFrontResolutionKey() {
      return "front_camera_resolution";
   }

   public static String getIsoKey() {
      return "preference_iso";
   }

   public static String getOpenTorchInFoodKey() {
      return "preference_open_torch_in_food";
   }

   public static String getPhotoBeautyKey() {
      return "preference_photo_beauty";
   }

   public static String getPhotoFocusShootKey() {
      return "preference_photo_focus_shoot";
   }

   public static String getPhotoNightSceneIsoValueKey() {
      return "preference_photo_night_scene_iso_value";
   }

   /**
    * Its text is a prefix of the night scene ISO value key, but the two are separate keys.
    */
   public static String getPhotoNightSceneKey() {
      return "preference_photo_night_scene";
   }

   /**
    * A separate key from the plain preference_timer returned by getTimerKey.
    */
   public static String getPeriodicTimerKey() {
      return "preference_periodic_timer";
   }

   public static String getShowZoomButtonsKey() {
      return "preference_show_zoom_buttons";
   }
}
