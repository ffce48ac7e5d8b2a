/*
 * Names the six Palette swatches: vibrant and muted, each in a plain, light or dark form.
 */
package com.galvirex.imagegallery.library.enums;

/**
 * The palette swatch that a full-screen image's background is coloured from.
 */
public enum PaletteColorType {
    VIBRANT,
    LIGHT_VIBRANT,
    DARK_VIBRANT,
    MUTED,
    LIGHT_MUTED,
    DARK_MUTED
}
