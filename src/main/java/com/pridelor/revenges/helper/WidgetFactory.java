/*
 * Builds the RemoteViews for home-screen widgets that show CPU temperature, RAM usage and battery
 * level. It draws every number, unit glyph, background and circle into ARGB_8888 bitmaps and
 * pushes them into image views, rather than setting text on views. Each public builder reads the
 * live value from its manager, picks a unit drawable, an icon and a PendingIntent for the matching
 * activity, and passes them to one of two private renderers: buildTrendWidget, which also draws a
 * history chart off-screen with MathTrendView, or buildCompactWidget, which draws only the value
 * and the icon. History comes from the StatsDatabaseHelper of the running MarvelService; when the
 * application instance or that service is null, the chart list stays empty. buildCombinedWidget
 * renders all three readings into one layout by itself.
 */
package com.pridelor.revenges.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RemoteViews;

import core.ui.base.util.ColorUtils;
import core.app.base.util.DisplayUtil;
import core.app.res.DrawableIds;
import core.app.res.R;

import com.pridelor.move.math.MathTrendView;
import com.pridelor.move.theme.ThemeManager;
import com.pridelor.revenges.BaseApplication;
import com.pridelor.revenges.activity.BatSaveActivity;
import com.pridelor.revenges.activity.CpuCoolActivity;
import com.pridelor.revenges.activity.RamBoostActivity;
import com.pridelor.revenges.manager.BatteryMonitor;
import com.pridelor.revenges.manager.CpuManager;
import com.pridelor.revenges.manager.MemoryManager;
import com.pridelor.revenges.service.MarvelService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述 小部件 工厂类
 */
public class WidgetFactory {

    /**
     * Builds the CPU trend widget. The chart's ceiling is the larger of the live temperature and
     * the highest reading fetched with a limit argument of 50, plus 10 here and a further 5 in
     * buildTrendWidget. For example, a live 45 and a stored peak of 61 give a max of 61, so the
     * chart is scaled to 76.
     */
    public static RemoteViews buildCpuWidget(Context context) {
        String title = context.getResources().getString(R.string.cpu_temperature);
        String value = String.valueOf(CpuManager.getTemperature());
        int unit = DrawableIds.celsius_large;
        int icon = DrawableIds.icon_cpu;
        // Every PendingIntent in this class uses request code 0 and FLAG_IMMUTABLE; they differ only in
        // their target activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, CpuCoolActivity.class), PendingIntent.FLAG_IMMUTABLE);

        List<BigDecimal> list = new ArrayList<BigDecimal>();
        int current = CpuManager.getTemperature();
        // max starts at the live reading, so an empty history still gives a ceiling 10 (then 15)
        // above the current temperature.
        int max = current;
        if (BaseApplication.getInstance() != null) {
            MarvelService marvelService = BaseApplication.getInstance().getMarvelService();
            if (marvelService != null) {
                StatsDatabaseHelper helper = marvelService.getDatabaseHelper();
                List<Integer> data = helper.getCpuTempReadings(50);
                // history in reverse order, then the current reading
                for (int i = data.size() - 1; i >= 0; i--) {
                    int temp = data.get(i).intValue();
                    list.add(new BigDecimal(temp));
                    if (max < temp) max = temp;
                }
                // Appending the live value after the loop makes it the rightmost point, so the
                // list holds one entry more than the history. That size becomes the chart's point
                // count.
                list.add(new BigDecimal(current));
            }
        }
        // true selects the smaller 6dp top offset for the celsius glyph inside buildTrendWidget.
        return buildTrendWidget(context, title, value, unit, true, icon, pendingIntent, list, new BigDecimal(max + 10));
    }

    /**
     * Compact CPU variant: same value, glyph, icon and target as the trend widget, but no chart,
     * so no history is read.
     */
    public static RemoteViews buildCpuCompactWidget(Context context) {
        return buildCompactWidget(context, String.valueOf(CpuManager.getTemperature()), DrawableIds.celsius_small, true,
                DrawableIds.icon_cpu, PendingIntent.getActivity(context, 0, new Intent(context, CpuCoolActivity.class), PendingIntent.FLAG_IMMUTABLE));

    }

    /**
     * Builds the RAM trend widget. The text shows a percent, but the chart plots used memory in
     * the units MemoryManager reports, against total memory as the ceiling. For example, a total
     * of 4000 and a sample with avail 1500 plot a point of 2500 on a scale that buildTrendWidget
     * raises to 4005.
     */
    public static RemoteViews buildRamWidget(Context context) {
        String title = context.getResources().getString(R.string.ram_usage);
        String value = String.valueOf(MemoryManager.getUsedPercent(context));
        int unit = DrawableIds.percent_large;
        int icon = DrawableIds.icon_ram;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, RamBoostActivity.class), PendingIntent.FLAG_IMMUTABLE);

        List<BigDecimal> list = new ArrayList<BigDecimal>();
        long max = MemoryManager.getTotalMemory();
        if (BaseApplication.getInstance() != null) {
            MarvelService marvelService = BaseApplication.getInstance().getMarvelService();
            if (marvelService != null) {
                StatsDatabaseHelper helper = marvelService.getDatabaseHelper();
                List<StatsDatabaseHelper.MemoryEntry> data = helper.getMemoryHistory();
                // history in reverse order, then the current usage
                for (int i = data.size() - 1; i >= 0; i--) {
                    // Each stored sample keeps only its avail field, so used memory is derived
                    // from the current total instead of a stored one.
                    long used = max - data.get(i).avail;
                    list.add(new BigDecimal(used));
                }
                // The live point uses getUsedMemory directly rather than total minus avail.
                list.add(new BigDecimal(MemoryManager.getUsedMemory(context)));
            }
        }
        // false selects the 16dp top offset used for percent glyphs.
        return buildTrendWidget(context, title, value, unit, false, icon, pendingIntent, list, new BigDecimal(max));
    }

    public static RemoteViews buildRamCompactWidget(Context context) {
        return buildCompactWidget(context, String.valueOf(MemoryManager.getUsedPercent(context)), DrawableIds.percent_small, false,
                DrawableIds.icon_ram, PendingIntent.getActivity(context, 0, new Intent(context, RamBoostActivity.class), PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Builds the battery trend widget. The text shows the charge level as a whole percent, while
     * the chart plots the temp field of each stored battery sample followed by the current
     * temperature. The ceiling is fixed at 100, which buildTrendWidget raises to 105.
     */
    public static RemoteViews buildBatteryWidget(Context context) {
        String title = context.getResources().getString(R.string.battery);
        // percent is multiplied by 100 and then truncated toward zero by intValue. For example,
        // 0.876 becomes 87.6 and is shown as 87.
        String value = String.valueOf(Float.valueOf(BatteryMonitor.currentBattery().percent * 100).intValue());
        int unit = DrawableIds.percent_large;
        int icon = DrawableIds.icon_battery;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, BatSaveActivity.class), PendingIntent.FLAG_IMMUTABLE);

        List<BigDecimal> list = new ArrayList<BigDecimal>();
        BigDecimal max = new BigDecimal(100);
        if (BaseApplication.getInstance() != null) {
            MarvelService marvelService = BaseApplication.getInstance().getMarvelService();
            if (marvelService != null) {
                StatsDatabaseHelper helper = marvelService.getDatabaseHelper();
                List<StatsDatabaseHelper.BatteryEntry> data = helper.getBatteryHistory();
                // history in reverse order, then the current reading
                for (int i = data.size() - 1; i >= 0; i--) {
                    list.add(new BigDecimal(data.get(i).temp));
                }
                list.add(new BigDecimal(BatteryMonitor.currentBattery().temperature));
            }
        }
        return buildTrendWidget(context, title, value, unit, false, icon, pendingIntent, list, max);
    }

    public static RemoteViews buildBatteryCompactWidget(Context context) {
        return buildCompactWidget(context, String.valueOf(Float.valueOf(BatteryMonitor.currentBattery().percent * 100).intValue()), DrawableIds.percent_small, false,
                DrawableIds.icon_battery, PendingIntent.getActivity(context, 0, new Intent(context, BatSaveActivity.class), PendingIntent.FLAG_IMMUTABLE));

    }

    /**
     * *
     * TOP BAR
     **/
    public static RemoteViews buildCombinedWidget(Context context) {
        // Picks the container background by night mode. Then, for each of three slots, it draws
        // the number and a small unit glyph into one bitmap, sets the same circle bitmap into the
        // slot's arc view, and attaches a click intent to the slot's container.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.gadget_combined);
        if (ThemeManager.getInstance().isNightMode()) {
            remoteViews.setInt(R.id.gc_container, "setBackgroundResource", DrawableIds.gadget_bg_dark);
        } else {
            remoteViews.setInt(R.id.gc_container, "setBackgroundResource", DrawableIds.gadget_bg_light);
        }


        // These dp sizes are converted to pixels once and shared by all three slots; textSize 24dp
        // matches the bitmap height.
        int height = DisplayUtil.dpToPx(24.0f, context);
        int length = DisplayUtil.dpToPx(40.0f, context);
        int textSize = DisplayUtil.dpToPx(24, context);
        int padding = DisplayUtil.dpToPx(2.0f, context);
        int smallSize = DisplayUtil.dpToPx(14.0f, context);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ColorUtils.getThemeColor(5));
        paint.setTextSize(textSize);
        ColorUtils.loadFont(context, "fonts/marvel.ttf");

        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        // LightingColorFilter multiplies each channel by the theme color and adds 0, so a white
        // glyph comes out exactly in the text color and darker pixels are scaled down.
        bitmapPaint.setColorFilter(new LightingColorFilter(ColorUtils.getThemeColor(5), 0));


        int baseLength = DisplayUtil.dpToPx(48, context);
        int strokeWidth = DisplayUtil.dpToPx(4, context);
        // Shifting right by one halves the side to find the center. The radius is then reduced by
        // strokeWidth, leaving a 4dp transparent band inside the 48dp bitmap.
        int radius = baseLength >> 1;
        // This one bitmap is reused for all three arc views, so any change to it shows in every
        // slot.
        Bitmap baseBitmap = Bitmap.createBitmap(baseLength, baseLength, Bitmap.Config.ARGB_8888);

        Canvas baseCanvas = new Canvas(baseBitmap);
        Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setColor(ColorUtils.getThemeColor(2));
        baseCanvas.drawCircle(radius, radius, radius - strokeWidth, basePaint);

        /* *
         * cpu
         **/

        Bitmap cpuBitmap1 = Bitmap.createBitmap(length, height, Bitmap.Config.ARGB_8888);
        Canvas cpuCanvas1 = new Canvas(cpuBitmap1);
        String cpuString1 = String.valueOf(CpuManager.getTemperature());
        // The baseline sits 2dp above the bottom of the 24dp-high bitmap.
        cpuCanvas1.drawText(cpuString1, 0f, height - padding, paint);
        Bitmap cpuIcon1 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.celsius_small);
        // The celsius glyph is placed at x = 28dp, twice smallSize, whatever the reading's length,
        // and 1dp from the top.
        cpuCanvas1.drawBitmap(cpuIcon1, smallSize * 2, DisplayUtil.dpToPx(1.0f, context), bitmapPaint);
        remoteViews.setImageViewBitmap(R.id.gc_text_1, cpuBitmap1);
        remoteViews.setImageViewBitmap(R.id.gc_arc_1, baseBitmap);
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context, 0, new Intent(context, CpuCoolActivity.class), PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.gc_container_1, pendingIntent1);

        /* *
         *	ram
         **/
        Bitmap ramBitmap2 = Bitmap.createBitmap(length, height, Bitmap.Config.ARGB_8888);
        Canvas ramCanvas2 = new Canvas(ramBitmap2);
        String ramString2 = String.valueOf(MemoryManager.getUsedPercent(context));
        ramCanvas2.drawText(ramString2, 0f, height - padding, paint);
        Bitmap ramIcon2 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.percent_small);
        // The percent glyph is drawn 9dp from the top, while the celsius glyph above uses 1dp; its
        // x is likewise fixed at 28dp.
        ramCanvas2.drawBitmap(ramIcon2, smallSize * 2, DisplayUtil.dpToPx(9.0f, context), bitmapPaint);

        remoteViews.setImageViewBitmap(R.id.gc_text_2, ramBitmap2);
        remoteViews.setImageViewBitmap(R.id.gc_arc_2, baseBitmap);

        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, new Intent(context, RamBoostActivity.class), PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.gc_container_2, pendingIntent2);

        /* *
         *	battery 
         **/
        String batteryString3 = String.valueOf(Float.valueOf(BatteryMonitor.currentBattery().percent * 100).intValue());
        // Unlike the other slots, the battery bitmap's width follows the string: 14dp per
        // character plus 12dp. For example, "100" gives 54dp, and the glyph is drawn right after
        // the characters at 42dp.
        Bitmap batteryBitmap3 = Bitmap.createBitmap(batteryString3.length() * smallSize + DisplayUtil.dpToPx(12f, context),
                height, Bitmap.Config.ARGB_8888);
        Canvas batteryCanvas3 = new Canvas(batteryBitmap3);
        batteryCanvas3.drawText(batteryString3, 0f, height - padding, paint);
        Bitmap batteryIcon3 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.percent_small);
        batteryCanvas3.drawBitmap(batteryIcon3, smallSize * batteryString3.length(), DisplayUtil.dpToPx(9.0f, context), bitmapPaint);
        remoteViews.setImageViewBitmap(R.id.gc_text_3, batteryBitmap3);
        remoteViews.setImageViewBitmap(R.id.gc_arc_3, baseBitmap);

        PendingIntent pendingIntent3 = PendingIntent.getActivity(context, 0, new Intent(context, BatSaveActivity.class), PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.gc_container_3, pendingIntent3);

        return remoteViews;
    }

    /***
     * common UI 
     **/

    private static RemoteViews buildTrendWidget(Context context, String title, String value,
                                                int unit, boolean lighting, int icon, PendingIntent pendingIntent,
                                                List<BigDecimal> list, BigDecimal maxPoint) {
        // Composes the trend widget from five bitmaps: a rounded background, the title, the value
        // with its unit glyph, a shadowed circle behind the icon, and the chart. maxPoint arrives
        // without its 5-unit headroom, and list order is the chart's left-to-right order.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.gadget_compact);
        // bg for layout
        int bgLength = context.getResources().getDimensionPixelOffset(R.dimen.MarvelWidgetHeight);
        int bgMargin = context.getResources().getDimensionPixelOffset(R.dimen.MarvelWidgetMargin);
        Bitmap bgBitmap = Bitmap.createBitmap(bgLength, bgLength, Bitmap.Config.ARGB_8888);
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(ColorUtils.getThemeColor(0));
        Canvas bgCanvas = new Canvas(bgBitmap);
        RectF bgFrame = new RectF(0f, 0f, bgLength, bgLength);
        // The margin dimension also serves as both corner radii of the square background.
        bgCanvas.drawRoundRect(bgFrame, bgMargin, bgMargin, bgPaint);
        remoteViews.setImageViewBitmap(R.id.wm_main, bgBitmap);

        // title for layout
        int titleLength = bgLength;
        int titleHeight = context.getResources().getDimensionPixelOffset(R.dimen.MarvelWidgetTitleHeight);
        int titlePadding = DisplayUtil.dpToPx(4.0f, context);
        Bitmap titleBitmap = Bitmap.createBitmap(titleLength, titleHeight, Bitmap.Config.ARGB_8888);
        Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(ColorUtils.getThemeColor(5));
        // The text size is the title height plus 4dp, and the baseline is placed on the bitmap's
        // bottom edge.
        titlePaint.setTextSize(titlePadding + titleHeight);
        ColorUtils.loadFont(context, "fonts/marvel.ttf");
        Canvas titleCanvas = new Canvas(titleBitmap);
        titleCanvas.drawText(title, 0f, titleHeight, titlePaint);
        remoteViews.setImageViewBitmap(R.id.wm_title, titleBitmap);


        // RemoteViews applies this by calling the named View method with the int, so the name must
        // match setBackgroundColor(int) exactly.
        remoteViews.setInt(R.id.wm_trend_layout, "setBackgroundColor", ColorUtils.getThemeColor(2));

        //score/value for layout
        int scaleHeight = DisplayUtil.dpToPx(40.0f, context);
        int scaleLength = DisplayUtil.dpToPx(128f, context);
        int scoreSmall = DisplayUtil.dpToPx(25f, context);
        Bitmap scaleBitmap = Bitmap.createBitmap(scaleLength, scaleHeight, Bitmap.Config.ARGB_8888);
        Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setColor(ColorUtils.getThemeColor(2));
        // The value text is as large as its 40dp bitmap, with the baseline on the bottom edge.
        scalePaint.setTextSize(scaleHeight);
        ColorUtils.loadFont(context, "fonts/marvel.ttf");
        Canvas scaleCanvas = new Canvas(scaleBitmap);
        scaleCanvas.drawText(value, 0f, scaleHeight, scalePaint);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setColorFilter(new LightingColorFilter(ColorUtils.getThemeColor(2), 0));
        Bitmap mScaleBitmap = BitmapFactory.decodeResource(context.getResources(), unit);
        // lighting true (CPU) drops the unit glyph 6dp from the top; false (RAM and battery) drops
        // it 16dp.
        int marginSmall = lighting ? DisplayUtil.dpToPx(6f, context) : DisplayUtil.dpToPx(16f, context);
        // The glyph's x is 25dp per character of value. For example, "45" puts it at 50dp inside
        // the 128dp bitmap.
        scaleCanvas.drawBitmap(mScaleBitmap, scoreSmall * value.length(), marginSmall, bitmapPaint);

        remoteViews.setImageViewBitmap(R.id.wm_trend_scale, scaleBitmap);


        // circle for layout
        int circleLength = DisplayUtil.dpToPx(60.0f, context);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.MarvelWidgetElement);
        Bitmap circleBitmap = Bitmap.createBitmap(circleLength, circleLength, Bitmap.Config.ARGB_8888);
        Canvas circleCanvas = new Canvas(circleBitmap);
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(ColorUtils.getThemeColor(2));
        // The shadow's blur radius equals the element padding, and the circle radius below is
        // reduced by the same amount so the blur fits inside the 60dp bitmap.
        circlePaint.setShadowLayer(padding, 0f, 0f, context.getResources().getColor(R.color.MarvelTrendShader));
        // Integer division: for an odd pixel size the center is rounded down.
        circleCanvas.drawCircle(circleLength / 2, circleLength / 2, circleLength / 2 - padding, circlePaint);
        remoteViews.setImageViewBitmap(R.id.wm_circle, circleBitmap);

        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), icon);
        remoteViews.setImageViewBitmap(R.id.wm_icon, iconBitmap);


        int trendLength = DisplayUtil.dpToPx(92.0f, context);
        int trendHeight = DisplayUtil.dpToPx(47f, context);

        // render the trend chart off-screen into a bitmap
        MathTrendView trendView = new MathTrendView(context);
        // BigDecimal is immutable, so add returns a new value that replaces the local parameter;
        // the caller's object is left unchanged.
        maxPoint = maxPoint.add(BigDecimal.valueOf(5));
        trendView.setMaxPoint(maxPoint);

        // The count follows however many points were gathered, which is zero when no service was
        // available.
        trendView.setMaxCounts(list.size());
        trendView.setPrimaryPoints(list);
        // Raw pixel sizes passed as measure specs carry no mode bits, so they read as UNSPECIFIED
        // with that size. The view is never attached to a window, so measure and layout are needed
        // here; without layout its bounds stay zero when drawn.
        trendView.measure(trendLength, trendHeight);
        trendView.layout(0, 0, trendLength, trendHeight);

        Bitmap trendBitmap = Bitmap.createBitmap(trendLength, trendHeight, Bitmap.Config.ARGB_8888);
        Canvas trendCanvas = new Canvas(trendBitmap);

        // Drawing onto a canvas backed by trendBitmap captures the chart as a bitmap, since
        // RemoteViews cannot host the custom view itself.
        trendView.draw(trendCanvas);
        remoteViews.setImageViewBitmap(R.id.wm_trend_view, trendBitmap);

        // The whole gc_container area of the layout opens the caller's activity.
        remoteViews.setOnClickPendingIntent(R.id.gc_container, pendingIntent);
        return remoteViews;
    }

    private static RemoteViews buildCompactWidget(Context context, String value,
                                                  int unit, boolean lighting, int icon, PendingIntent pendingIntent) {
        // Uses the same background and value-with-glyph approach as the trend widget, in the
        // gadget_compact_small layout. It has no title and no chart, and uses a plain 48dp circle
        // like the combined widget.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.gadget_compact_small);
        // bg for layout
        int bgLength = context.getResources().getDimensionPixelOffset(R.dimen.MarvelWidgetCompactLength);
        int bgHeight = context.getResources().getDimensionPixelOffset(R.dimen.MarvelWidgetCompactHeight);
        int bgMargin = context.getResources().getDimensionPixelOffset(R.dimen.MarvelWidgetMargin);
        Bitmap bgBitmap = Bitmap.createBitmap(bgLength, bgHeight, Bitmap.Config.ARGB_8888);
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(ColorUtils.getThemeColor(0));
        Canvas bgCanvas = new Canvas(bgBitmap);
        RectF bgFrame = new RectF(0f, 0f, bgLength, bgHeight);
        bgCanvas.drawRoundRect(bgFrame, bgMargin, bgMargin, bgPaint);
        remoteViews.setImageViewBitmap(R.id.wm_main, bgBitmap);

        //score/value for layout
        int scoreSmall = DisplayUtil.dpToPx(14f, context);
        int scaleHeight = DisplayUtil.dpToPx(40.0f, context);
        // The width grows with the text: 12dp plus 14dp per character. For example, "87" gives
        // 40dp, with the glyph at 28dp.
        int scaleLength = DisplayUtil.dpToPx(12f, context) + scoreSmall * value.length();
        Bitmap scaleBitmap = Bitmap.createBitmap(scaleLength, scaleHeight, Bitmap.Config.ARGB_8888);
        Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint.setColor(ColorUtils.getThemeColor(2));
        scalePaint.setTextSize(DisplayUtil.dpToPx(24.0f, context));
        ColorUtils.loadFont(context, "fonts/marvel.ttf");
        Canvas scaleCanvas = new Canvas(scaleBitmap);
        // The text is 24dp with its baseline 30dp down in the 40dp-high bitmap.
        scaleCanvas.drawText(value, 0f, DisplayUtil.dpToPx(30.0f, context), scalePaint);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setColorFilter(new LightingColorFilter(ColorUtils.getThemeColor(2), 0));

        Bitmap mScaleBitmap = BitmapFactory.decodeResource(context.getResources(), unit);
        // Compact offsets are 10dp for the celsius glyph and 17dp for percent glyphs, compared
        // with 6dp and 16dp in the trend widget.
        int marginSmall = lighting ? DisplayUtil.dpToPx(10f, context) : DisplayUtil.dpToPx(17f, context);
        scaleCanvas.drawBitmap(mScaleBitmap, scoreSmall * value.length(), marginSmall, bitmapPaint);

        remoteViews.setImageViewBitmap(R.id.wm_trend_scale, scaleBitmap);

        // circle for layout
        int circleLength = DisplayUtil.dpToPx(48.0f, context);
        int circleWidth = DisplayUtil.dpToPx(4.0F, context);
        int radius = circleLength >> 1;
        Bitmap circleBitmap = Bitmap.createBitmap(circleLength, circleLength, Bitmap.Config.ARGB_8888);
        Canvas circleCanvas = new Canvas(circleBitmap);
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(ColorUtils.getThemeColor(2));
        // The radius is half of 48dp minus 4dp, leaving a transparent ring around the filled
        // circle.
        circleCanvas.drawCircle(radius, radius, radius - circleWidth, circlePaint);
        remoteViews.setImageViewBitmap(R.id.wm_circle, circleBitmap);

        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), icon);
        remoteViews.setImageViewBitmap(R.id.wm_icon, iconBitmap);

        remoteViews.setOnClickPendingIntent(R.id.gc_container, pendingIntent);
        return remoteViews;
    }

    public static PendingIntent createActivityIntent(Context context, String action) {
        // The Intent carries only the action string, so which activity opens depends on which ones
        // declare that action.
        return PendingIntent.getActivity(context, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
    }
}
