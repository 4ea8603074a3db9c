/*
 * Turns a byte count into a short readable size string, using the largest 1024-based unit that the
 * value reaches.
 */
package com.pridelor.libbase.utils;

import java.util.Locale;

public class StringUtils {
    // 定义常量
    private static final double KB = 1024;
    private static final double MB = 1024 * 1024;
    private static final double GB = 1024 * 1024 * 1024;

    /**
     * 将文件大小，拼接为B、KB、MB、GB
     *
     * @param size 原文件所占的字节大小，单位为B
     * @return 拼接后的文本，格式为 数字+单位(B、KB、MB、GB)
     */
    public static String generateFileSize(long size) {

        // 初始化文本内容为原来文件的大小（即字节大小），单位为B
        String text = size + "B";

        // Sizes below 1024, including negative ones, keep the plain byte text built above.
        if (size < KB) { // 如果原大小小于1024B，则单位还是为B，而无需换算成KB

        } else if (size < MB) { // 如果大于或等于1024B，但小于1024KB，则单位换算为KB
            // Example: 1536 is at least KB but below MB, so 1536 / 1024 = 1.5 prints as "1.5KB";
            // the MB and GB branches use two decimals.
            text = String.format(Locale.CHINA, "%.1f",size / KB) + "KB";

        } else if (size < GB) { // 如果大于或等于1024KB，但小于1024MB，则单位换算为MB
            text = String.format(Locale.CHINA, "%.2f", size / MB) + "MB";
        } else { // 如果大于或等于1024MB，则单位换算为GB
            text = String.format(Locale.CHINA, "%.2f", size / GB) + "GB";
        }

        return text;
    }
}
