// Stand-in for the ad SDK's banner placements (one per screen).
package adsdk;

public enum AdPlacement {
    SPLASH_SCREEN, START_SCREEN, FAVOURITE_SCREEN, AVAILABLE_SCREEN, HELP_SCREEN
}
