/*
 * Formats a Unix timestamp given in seconds with a SimpleDateFormat pattern. It returns an empty
 * string for zero or when formatting fails.
 */
package com.daldenia.nyfavor.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatUtils {

    public static String formatTimestamp(Long timestamp, String pattern) {
        String formatted = "";
                
        if(timestamp == 0) {
            return formatted; 
        }

        // 把秒为单位的时间转换为毫秒级时间
        Date date = new Date(timestamp * 1000);

        // A bad pattern throws inside the try and leaves the result empty. Seconds are scaled
        // first, so 86400 becomes 86,400,000 ms.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    pattern);
            formatted = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return formatted;
    }
}
