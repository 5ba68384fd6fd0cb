/*
 * Holds integer constants for the package; native_ad_empty is assigned in a static initializer,
 * not inline.
 */
package com.ads.nativead;

public final class ResourceIds {
      public static final int exo_playback_control_view = 0x7f030029;
      public static final int exo_simple_player_view = 0x7f03002a;
      public static final int native_ad_empty;

      static {
            native_ad_empty = 0x7f030031;
      }
}
