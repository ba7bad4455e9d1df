/*
 * Reduces a bitmap to one color from a fixed set of resource colors. extractDominantColor has the
 * androidx Palette library build a color histogram. findBestColor scores seven of its candidate
 * colors with getColorScore and keeps the most saturated one. findNearestSwatchColor then snaps
 * that color to the closest entry of the project's own Palette, which loadSwatches fills from
 * color resources when the object is constructed. One shared instance sits in a static field and
 * getInstance creates it lazily, while the static darkenColor and darkenChannel helpers use no
 * instance state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import androidx.core.content.ContextCompat;

import org.valrito.noormags.R;

public class ColorExtractor {
    /**
     * Shared instance, filled on the first getInstance call; it keeps that first Context for as
     * long as the class stays loaded.
     */
    public static ColorExtractor instance = null;
    /**
     * Context used to resolve the color resources in loadSwatches.
     */
    public Context context;
    /**
     * Opaque RGB values of the resource colors, in the order loadSwatches adds them; each run of
     * loadSwatches replaces the list rather than appending to it.
     */
    public List<Palette.RgbColor> swatches;
    /**
     * Nearest-color lookup over swatches; findNearestSwatchColor needs it non-null, which the
     * constructor ensures by calling loadSwatches.
     */
    public Palette palette;

    public ColorExtractor(Context context) {
        this.context = context;
        // Must run here so palette exists before any lookup; it also needs context, set on the
        // line above, because every color resource is resolved through it.
        loadSwatches();
    }

    /**
     * Scales each RGB channel down by fraction and leaves alpha unchanged, e.g. 0xFF804020 with
     * fraction 0.5 gives 0xFF402010.
     */
    public static int darkenColor(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenChannel(red, fraction);
        green = darkenChannel(green, fraction);
        blue = darkenChannel(blue, fraction);
        int alpha = Color.alpha(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static int darkenChannel(int channel, double fraction) {
        // Computes channel times (1 - fraction), floored at 0, and the int cast truncates it: 200
        // with 0.25 gives 150, 5 with 0.5 gives 2 (from 2.5), and any fraction above 1 gives 0.
        return (int) Math.max(channel - channel * fraction, 0.0d);
    }

    /**
     * Creates the instance on the first call only; the context argument of every later call is
     * ignored.
     */
    public static ColorExtractor getInstance(Context context) {
        if (ColorExtractor.instance == null)
            ColorExtractor.instance = new ColorExtractor(context);
        return ColorExtractor.instance;
    }

    public final int findBestColor(androidx.palette.graphics.Palette colorHistogram) {
        // Candidates in preference order; each getter returns 0 when the library found no swatch
        // of that kind, and 0 has equal channels, so it scores 0.
        final int[] colors = new int[]{colorHistogram.getVibrantColor(0),
                colorHistogram.getLightVibrantColor(0),
                colorHistogram.getDarkVibrantColor(0),
                colorHistogram.getLightMutedColor(0),
                colorHistogram.getMutedColor(0),
                colorHistogram.getDarkMutedColor(0),
                colorHistogram.getDominantColor(0)
        };
        final int[] scores = new int[colors.length];
        for (int i = 0; i < scores.length; i++) {
            scores[i] = getColorScore(colors[i]);
        }
        // Highest score wins and ties go to the earlier entry, so vibrant beats dominant at equal
        // scores. Example: vibrant 0xFF808080 scores 0, while muted 0xFF604020 scores
        // (96-32)+(64-32)+(32-32)=96, so the muted color is returned. If every score is 0, the
        // vibrant value, possibly 0, is returned.
        final int index = indexOfMax(scores);
        return colors[index];
    }

    /**
     * Returns the index of the first largest element; the strict comparison keeps the earlier
     * index on ties, and an empty array throws at array[0].
     */
    public final int indexOfMax(int[] array) {
        int max = array[0];
        int index = 0;
        for (int i = 0; i < array.length; i++) {
            if (max < array[i]) {
                max = array[i];
                index = i;
            }
        }
        return index;
    }

    /**
     * Smallest of the red, green and blue channels; alpha is ignored.
     */
    public final int minChannel(int color) {
        int min = Color.red(color);
        if (min > Color.green(color)) min = Color.green(color);
        if (min > Color.blue(color)) min = Color.blue(color);
        return min;
    }

    /**
     * Maps color to the swatch that palette.findNearest picks and returns it as an opaque color,
     * dropping the input's alpha; returns 0 when the lookup yields nothing.
     */
    public int findNearestSwatchColor(int color) {
        final Palette.RgbColor comingColor = new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color));
        final Collection<Palette.RgbColor> nearestColors = palette.findNearest(1, comingColor);
        if (nearestColors.size() > 0) {
            final Palette.RgbColor nearestColor = nearestColors.iterator().next();
            // The components pass through truncating int casts, and Color.rgb makes the result
            // fully opaque.
            return Color.rgb((int) nearestColor.getRed(), (int) nearestColor.getGreen(), (int) nearestColor.getBlue());
        }
        return 0;
    }

    /**
     * Runs the whole pipeline for one bitmap: histogram, then best candidate, then nearest swatch.
     * generate() works synchronously on the calling thread, so a large bitmap costs time there.
     */
    public int extractDominantColor(Bitmap bitmap, int defaultColor) {
        final androidx.palette.graphics.Palette colorHistogram = androidx.palette.graphics.Palette.from(bitmap).generate();
        final int bestColor = findBestColor(colorHistogram);
        return findNearestSwatchColor(bestColor);
    }

    public final int getColorScore(int color) {
        // Rebuilding through Color.rgb forces alpha to 255 and leaves the channels read below
        // unchanged, so the score depends on RGB alone.
        color = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        final int min = minChannel(color);
        // Sums how far each channel sits above the smallest one: gray or black scores 0, pure red
        // 0xFFFF0000 scores 255, and yellow 0xFFFFFF00 reaches the maximum of 510.
        final int score = Color.red(color) - min
                + Color.green(color) - min
                + Color.blue(color) - min;
        return score;
    }

    /**
     * Rebuilds swatches and palette from color resources in a fixed order; each color is reduced
     * to its RGB channels, so resource alpha is not kept.
     */
    public final void loadSwatches() {
        // add some colour samples
        swatches = new LinkedList<>();

        int color = ContextCompat.getColor(context, R.color.red_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.red_900);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.red_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.deep_purple_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.deep_purple_900);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.deep_purple_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.light_blue_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.light_blue_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.green_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.green_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.yellow_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.yellow_600);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.deep_orange_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.deep_orange_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.blue_grey_900);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.blue_grey_800);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.blue_grey_600);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.pink_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.pink_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.indigo_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.indigo_900);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.indigo_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.cyan_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.cyan_900);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.cyan_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.light_green_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.light_green_900);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.light_green_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.amber_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.amber_900);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.amber_700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.amber_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.brown_900);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.brown_800);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.brown_600);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.purple_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.purple_900);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.purple_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.blue_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.blue_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.teal_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.teal_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.lime_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.lime_900);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.lime_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.orange_A700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.orange_900);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.orange_500);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.grey_800);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        color = ContextCompat.getColor(context, R.color.grey_700);
        swatches.add(new Palette.RgbColor(Color.red(color), Color.green(color), Color.blue(color)));
        // Built only after the list is complete, so every swatch takes part in
        // findNearestSwatchColor lookups.
        palette = new Palette<>(swatches);
    }
}
