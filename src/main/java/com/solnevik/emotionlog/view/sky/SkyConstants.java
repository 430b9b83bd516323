/*
 * Shared constants for the sky classes: star counts, radii, speeds, pulse length and star color;
 * TAIL_SIZE works out to 100 pixels.
 */
package com.solnevik.emotionlog.view.sky;

interface SkyConstants {
    String TAG = "SkyConstance";
    int STAR_COLOR = 0xB3FFFFFF;
    int DEFAULT_TYPE = 1;
    int SHADOW_RADIUS = 2;
    int MAX_SHOOT_STAR_NUMS = 3;
    int MAX_RADIUS = 4;
    int MIN_RADIUS = 2;
    int PULSE_FRAMES = 25;
    int MIN_SPEED = 2;
    int FAR_SPEED = 1;
    int NEAR_SPEED = 2;
    int SMALL_STAR_RADIUS = 2;
    int TAIL_SIZE = MAX_RADIUS * 25;
    float TWINKLE_FACTOR = 0.2f;
    int BIG_STAR_RADIUS = 4;
}
