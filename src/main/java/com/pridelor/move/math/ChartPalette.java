/*
 * Maps a slice's color index to a color from one of five fixed palettes, chosen by the theme name
 * that ThemeManager reports. The palettes are filled once in the static initializer and only read
 * afterwards.
 */
package com.pridelor.move.math;

import com.pridelor.move.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class ChartPalette {
    /**
     * Every palette has eight entries; pickColor depends only on each list's size.
     */
    private static final List<Integer> redPalette = new ArrayList<>();
    private static final List<Integer> greenPalette = new ArrayList<>();
    private static final List<Integer> bluePalette = new ArrayList<>();
    private static final List<Integer> yellowPalette = new ArrayList<>();
    private static final List<Integer> cyanPalette = new ArrayList<>();

    static {
        redPalette.add(-1224115);
        redPalette.add(-26793);
        redPalette.add(-272785);
        redPalette.add(-587166);
        redPalette.add(-8572011);
        redPalette.add(-6057071);
        redPalette.add(-13417902);
        redPalette.add(-14382968);
        greenPalette.add(-15753896);
        greenPalette.add(-6567362);
        greenPalette.add(-12876154);
        greenPalette.add(-16725534);
        greenPalette.add(-13202241);
        greenPalette.add(-12887656);
        greenPalette.add(-7100247);
        greenPalette.add(-6186519);
        bluePalette.add(-14443827);
        bluePalette.add(-11476312);
        bluePalette.add(-9870949);
        bluePalette.add(-16747422);
        bluePalette.add(-16016471);
        bluePalette.add(-13743762);
        bluePalette.add(-9745041);
        bluePalette.add(-9862745);
        yellowPalette.add(-86749);
        yellowPalette.add(-6302);
        yellowPalette.add(-432780);
        yellowPalette.add(-1224115);
        yellowPalette.add(-587166);
        yellowPalette.add(-7393962);
        yellowPalette.add(-5077952);
        yellowPalette.add(-6404810);
        cyanPalette.add(-10107988);
        cyanPalette.add(-3412080);
        cyanPalette.add(-6770519);
        cyanPalette.add(-8275985);
        cyanPalette.add(-12090697);
        cyanPalette.add(-8815143);
        cyanPalette.add(-4020253);
        cyanPalette.add(-7638101);
    }

    public static int pickColor(int index) {
        // Negative indexes are treated as 0.
        int safeIndex = index < 0 ? 0 : index;
        String fontName = ThemeManager.getInstance().getFontName();
        List<Integer> list;
        // Unknown theme names fall back to the red palette. The name must not be null, because a
        // switch on a null String throws NullPointerException.
        switch (fontName) {
            case "theme_yellow":
                list = yellowPalette;
                break;
            case "theme_green":
                list = greenPalette;
                break;
            case "theme_red":
                list = redPalette;
                break;
            case "theme_blue":
                list = bluePalette;
                break;
            case "theme_cyan":
                list = cyanPalette;
                break;
            default:
                list = redPalette;
                break;
        }
        // Each full pass through the palette shifts the start by one, so index 8 does not repeat
        // index 0. With 8 colors, index 3 picks entry 3, index 8 picks (8 + 1) % 8 = 1 and index 9
        // picks 2.
        return list.get((safeIndex + (safeIndex / list.size())) % list.size()).intValue();
    }
}
