/*
 * Stores periodic device samples (CPU temperature, CPU frequency lists, battery level and
 * temperature, available memory) and game-boost records in a SQLite database, one table per kind,
 * each keyed by an integer time. The history getters read the newest 360 rows in descending time
 * order and average them in fixed-size buckets, so callers get a short downsampled series, newest
 * first. The readings and boost getters return raw rows instead. deleteOldRecords prunes sample
 * rows older than a week, and every query opens its own cursor and closes it before returning.
 */
package com.pridelor.revenges.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;

import common.android.base.db.TableHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StatsDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds one bucketed battery point built by getBatteryHistory; level and temp are whole-number
     * values.
     */
    public class BatteryEntry  {
        public int level;
        public int temp;

        public BatteryEntry(long time, int level, int temp) {
            this.level = level;
            this.temp = temp;
        }
    }

    public static class GameBoostEntry  {
        public String packageName;
        public String label;
        public Drawable icon;

        public GameBoostEntry(long time, String packageName) {
            this.packageName = packageName;

        }
    }

    /**
     * coreFrequencies holds one averaged frequency per position of the stored comma-separated list,
     * truncated to an int.
     */
    public class CpuFreqEntry  {
        public List<Integer> coreFrequencies;

        public CpuFreqEntry(long time, List<Integer> freqs, String packageName) {
            this.coreFrequencies = freqs;
        }
    }

    public class CpuTempEntry  {
        public int temp;

        CpuTempEntry(long time, int temp, String packageName) {
            this.temp = temp;
        }
    }

    public class MemoryEntry  {
        public long avail;

        public MemoryEntry(long time, long avail) {
            this.avail = avail;
        }

    }

    public StatsDatabaseHelper(Context context) {
        // Schema version 3; raising it makes SQLiteOpenHelper call onUpgrade on the next open.
        super(context, "marvel_v2.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        createCpuTempTable(db);
        createCpuFreqTable(db);
        createBatteryTable(db);
        createMemoryTable(db);
        createGameBoostTable(db);
    }

    private void createGameBoostTable(SQLiteDatabase db) {
        // time is the INTEGER PRIMARY KEY in every table, so each table keeps at most one row per
        // time value.
        TableHelper.createTable(db, "game_boost", "time INTEGER PRIMARY KEY, package TEXT ");
    }

    private void createBatteryTable(SQLiteDatabase db) {
        TableHelper.createTable(db, "battery", "time INTEGER PRIMARY KEY, level INTEGER, temp INTEGER ");
    }

    private void createMemoryTable(SQLiteDatabase db) {
        TableHelper.createTable(db, "memory", "time INTEGER PRIMARY KEY, avail INTEGER ");
    }

    private void createCpuFreqTable(SQLiteDatabase db) {
        // The table name is cpu_ferq as spelled here; every query on CPU frequencies must use this
        // exact name.
        TableHelper.createTable(db, "cpu_ferq", "time INTEGER PRIMARY KEY, freq TEXT, package TEXT ");
    }

    private void createCpuTempTable(SQLiteDatabase db) {
        TableHelper.createTable(db, "cpu_temp", "time INTEGER PRIMARY KEY, temp INTEGER, package TEXT ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade only reruns the same creation calls; no columns are altered or data copied in
        // this class.
        createTables(db);
    }

    public void deleteOldRecords() {
        long time = System.currentTimeMillis();
        // The cutoff is now minus seven days, passed through FormatHelper.toLocalTime; rows with a
        // time strictly below it are removed from the four sample tables.
        time -= TimeUnit.DAYS.toMillis(7);
        time = FormatHelper.toLocalTime(time);
        String timeString = String.valueOf(time);
        String[] selectionArgs = {timeString};

        getWritableDatabase().delete("cpu_temp", "time < ?", selectionArgs);
        getWritableDatabase().delete("cpu_ferq", "time < ?", selectionArgs);
        getWritableDatabase().delete("battery", "time < ?", selectionArgs);
        getWritableDatabase().delete("memory", "time < ?", selectionArgs);

    }

    public List<BatteryEntry> getBatteryHistory() {
        List<BatteryEntry> result = new ArrayList<>();
        Cursor c = getReadableDatabase().query("battery", null, null, null, null, null, "time DESC", String.valueOf(360));

        int sampleStep = 7;

        List<BigDecimal> bfTemp = new ArrayList<>();
        List<BigDecimal> bfLevel = new ArrayList<>();

        c.moveToFirst();
        while (!c.isAfterLast()) {
            long time = c.getLong(c.getColumnIndex("time"));
            int temp = c.getInt(c.getColumnIndex("temp"));
            int level = c.getInt(c.getColumnIndex("level"));

            // Fires when seven values are already buffered, so each bucket is eight rows: this row
            // is added, then all are averaged. 360 rows give 45 entries, and a trailing bucket of
            // fewer than eight rows yields nothing.
            if (bfTemp.size() >= sampleStep) {
                bfTemp.add(BigDecimal.valueOf(temp));
                bfLevel.add(BigDecimal.valueOf(level));

                BigDecimal avgTemp = BigDecimal.ZERO;
                for (BigDecimal size : bfTemp) {
                    avgTemp = avgTemp.add(size);
                }
                // Scale 0 with RoundingMode.DOWN truncates: temperatures summing to 245 over 8
                // rows give 30.625, kept as 30.
                avgTemp = avgTemp.divide(BigDecimal.valueOf(bfTemp.size()), 0, RoundingMode.DOWN);


                BigDecimal avgLevel = BigDecimal.ZERO;
                for (BigDecimal size : bfLevel) {
                    avgLevel = avgLevel.add(size);
                }
                avgLevel = avgLevel.divide(BigDecimal.valueOf(bfLevel.size()), 0, RoundingMode.DOWN);

                BatteryEntry entry;
                // The first, newest entry takes the level of the newest row in its bucket rather
                // than the average; temperature is averaged for every entry.
                if (result.isEmpty()) {
                    entry = new BatteryEntry(time, bfLevel.get(0).intValue(), avgTemp.intValue());
                } else {
                    entry = new BatteryEntry(time, avgLevel.intValue(), avgTemp.intValue());
                }
                result.add(entry);
                // Both buffers are reset together after each bucket, so buckets never overlap and
                // the two lists stay the same length.
                bfTemp.clear();
                bfLevel.clear();

            } else {
                bfTemp.add(BigDecimal.valueOf(temp));
                bfLevel.add(BigDecimal.valueOf(level));
            }

            c.moveToNext();
        }

        c.close();
        return result;
    }


    public List<CpuFreqEntry> getCpuFreqHistory() {
        List<CpuFreqEntry> result = new ArrayList<>();
        Cursor c = getReadableDatabase().query("cpu_ferq", null, null, null, null, null, "time DESC", String.valueOf(360));

        int sampleStep = 15;
        int sampleDivider = 2;

        List<List<BigDecimal>> samples = new ArrayList<>();

        c.moveToFirst();
        while (!c.isAfterLast()) {
            long time = c.getLong(c.getColumnIndex("time"));
            String freqs = c.getString(c.getColumnIndex("freq"));

            // freq is parsed as a comma-separated list of integers; each row becomes one list of
            // those values.
            String[] pieces = freqs.split(",");

            List<BigDecimal> curBucket = new ArrayList<>();
            for (String freq : pieces) {
                curBucket.add(BigDecimal.valueOf(Integer.valueOf(freq)));
            }

            // size is the count before this row is added, so a bucket is averaged once 16 rows are
            // held; 360 rows give 22 entries and the last 8 rows produce none.
            int size = samples.size();
            samples.add(curBucket);

            // dump if full
            if (size >= sampleStep) {

                List<BigDecimal> avgBucket = new ArrayList<>();
                // The average list is sized from the first buffered row; each position is summed
                // across rows, then divided by the row count.
                for (int i=0; i<samples.get(0).size(); i++) {
                    avgBucket.add(BigDecimal.ZERO);
                }

                for (List<BigDecimal> bucket : samples) {
                    for (int i = 0; i < bucket.size(); i++) {
                        avgBucket.set(i, avgBucket.get(i).add(bucket.get(i)));
                    }
                }
                for (int i = 0; i < avgBucket.size(); i++) {
                    // Division keeps two decimals, but intValue below truncates them, so 1500.75
                    // becomes 1500.
                    avgBucket.set(i, avgBucket.get(i).divide(BigDecimal.valueOf(samples.size()), sampleDivider, RoundingMode.DOWN));
                }

                List<Integer> avgBucketInts = new ArrayList<>();
                for (BigDecimal v : avgBucket) {
                    avgBucketInts.add(v.intValue());
                }

                // The package is always empty for these entries.
                String pkg = "";

                CpuFreqEntry entry = new CpuFreqEntry(time, avgBucketInts, pkg);
                result.add(entry);

                samples.clear();
            }

            c.moveToNext();
        }

        c.close();
        return result;
    }

    public List<CpuTempEntry> getCpuTempHistory() {
        List<CpuTempEntry> result = new ArrayList<>();
        Cursor c = getReadableDatabase().query("cpu_temp", null, null, null, null, null, "time DESC", String.valueOf(360));

        int sampleStep = 7;
        int sampleDivider = 0;

        List<BigDecimal> samples = new ArrayList<>();

        c.moveToFirst();
        while (!c.isAfterLast()) {
            long time = c.getLong(c.getColumnIndex("time"));
            int temp = c.getInt(c.getColumnIndex("temp"));
            String pkg = "";

            // collect samples

            if (samples.size() >= sampleStep) {
                // Same eight-row bucketing as battery: seven buffered values plus this row,
                // averaged with scale 0 and truncated, so 360 rows give 45 entries.
                samples.add(BigDecimal.valueOf(temp));
                // dump if full

                BigDecimal average = BigDecimal.ZERO;
                for (BigDecimal size : samples) {
                    average = average.add(size);
                }
                average = average.divide(BigDecimal.valueOf(samples.size()), sampleDivider, RoundingMode.DOWN);

                CpuTempEntry entry = new CpuTempEntry(time, average.intValue(), pkg);
                result.add(entry);
                samples.clear();

            } else {
                samples.add(BigDecimal.valueOf(temp));
            }

            c.moveToNext();
        }

        c.close();
        return result;
    }

    public List<GameBoostEntry> getGameBoosts(int count) {
        List<GameBoostEntry> result = new ArrayList<>();
        // count limits the rows, newest first; no averaging is done, and label and icon are left
        // unset.
        Cursor c = getReadableDatabase().query("game_boost", null, null, null, null, null, "time DESC", String.valueOf(count));

        c.moveToFirst();
        while (!c.isAfterLast()) {
            long time = c.getLong(c.getColumnIndex("time"));
            String packageName = c.getString(c.getColumnIndex("package"));

            GameBoostEntry entry = new GameBoostEntry(time, packageName);
            result.add(entry);

            c.moveToNext();
        }

        c.close();

        return result;
    }

    public List<Integer> getCpuTempReadings(int count) {
        // Raw temperatures, newest first, at most count of them, without bucketing.
        Cursor c = getReadableDatabase().query("cpu_temp", null, null, null, null, null, "time DESC", String.valueOf(count));

        List<Integer> entries = new ArrayList<>();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int temp = c.getInt(c.getColumnIndex("temp"));
            entries.add(temp);
            c.moveToNext();
        }
        c.close();
        return entries;
    }

    public List<MemoryEntry> getMemoryHistory() {
        List<StatsDatabaseHelper.MemoryEntry> result = new ArrayList<>();
        Cursor c = getReadableDatabase().query("memory", null, null, null, null, null, "time DESC", String.valueOf(360));

        int sampleStep = 7;

        List<BigDecimal> samples = new ArrayList<>();

        c.moveToFirst();
        while (!c.isAfterLast()) {
            long time = c.getLong(c.getColumnIndex("time"));
            long avail = c.getLong(c.getColumnIndex("avail"));

            // i is the size before adding, so eight rows form a bucket; the sum is divided with
            // scale 0 and DOWN, truncating to whole units.
            int i = samples.size();
            samples.add(BigDecimal.valueOf(avail));

            // dump if full
            if (i >= sampleStep) {

                BigDecimal average = BigDecimal.ZERO;
                for (BigDecimal size : samples) {
                    average = average.add(size);
                }
                average = average.divide(BigDecimal.valueOf(samples.size()), 0, RoundingMode.DOWN);

                // Rows still buffered when the cursor ends produce no entry.
                MemoryEntry entry = new MemoryEntry(time, average.longValue());
                result.add(entry);

                // trim
                samples.clear();
            }

            c.moveToNext();
        }

        c.close();
        return result;
    }

}
