package com.sylarix.fhcs.stb.util;

import android.util.Log;

import com.sylarix.fhcs.stb.constant.Constants;

/**
 * 打印log类
 */
public class LogUtil {
    /** 统一tag */
    private static final String TAG = "LogUtil";

    // 详细: Log 级别为 VERBOSE
    /**
     * 打印 VERBOSE 等级Log
     * @param msg
     * 
     */
    public static void v(String tag, String msg) {
        // Every method here prints only while Constants.DEBUG is true. When it is false the call
        // does nothing and no tag is worked out.
        if (Constants.DEBUG) {
            Log.v(tag, msg);
        }
    }

    /**
     * 打印 VERBOSE 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            Log.v(tag, msg, tr);
        }
    }

    /**
     * 打印 VERBOSE 等级Log
     * 
     * @param msg
     */
    public static void v(Class<?> tagValue, String msg) {
        // A Class argument picks this overload, so the tag is the simple name of that class. For
        // example, passing String.class gives "String", not "Class".
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.v(tag, msg);
        }
    }

    /**
     * 打印 VERBOSE 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void v(Class<?> tagValue, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.v(tag, msg, tr);
        }
    }

    /**
     * 打印 VERBOSE 等级Log
     * 
     * @param msg
     */
    public static void v(Object tagValue, String msg) {
        // This overload takes any other object and tags it with the simple name of its runtime
        // class. A String argument still goes to the String overload, because that overload is
        // more specific.
        if (Constants.DEBUG) {
            // getTag runs only inside the DEBUG check. A null tagValue therefore throws only while
            // logging is on.
            String tag = getTag(tagValue);
            Log.v(tag, msg);
        }
    }

    /** 
     * 打印 VERBOSE 等级Log
     * @param msg
     * @param tr
     */
    public static void v(Object tagValue, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.v(tag, msg, tr);
        }
    }

    // 详细: Log 级别为 DEBUG
    /**
     * 打印 DEBUG 等级Log
     * @param msg
     */
    public static void d(String tag, String msg) {
        if (Constants.DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * 打印 DEBUG 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * 打印 DEBUG 等级Log
     * 
     * @param msg
     */
    public static void d(Class<?> tagValue, String msg) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.d(tag, msg);
        }
    }

    /**
     * 打印 DEBUG 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void d(Class<?> tagValue, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.d(tag, msg, tr);
        }
    }

    /**
     * 打印 DEBUG 等级Log
     * 
     * @param msg
     */
    public static void d(Object tagValue, String msg) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.d(tag, msg);
        }
    }

    /**
     * 打印 DEBUG 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void d(Object tagValue, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.d(tag, msg, tr);
        }
    }

    // 详细: Log 级别为 INFO
    /**
     * 打印 INFO 等级Log
     * 
     * @param msg
     */
    public static void i(String tag, String msg) {
        if (Constants.DEBUG) {
            Log.i(tag, msg);
        }
    }

    /**
     * 打印 INFO 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            Log.i(tag, msg, tr);
        }
    }

    /**
     * 打印 INFO 等级Log
     * 
     * @param msg
     */
    public static void i(Class<?> tagValue, String msg) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.i(tag, msg);
        }
    }

    /**
     * 打印 INFO 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void i(Class<?> tagValue, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.i(tag, msg, tr);
        }
    }

    /**
     * 打印 INFO 等级Log
     * 
     * @param msg
     */
    public static void i(Object tagValue, String msg) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.i(tag, msg);
        }
    }

    /**
     * 打印 INFO 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void i(Object tagValue, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.i(tag, msg, tr);
        }
    }

    // 详细: Log 级别为 WARN
    /**
     * 打印 WARN 等级Log
     * 
     * @param msg
     */
    public static void w(String tag, String msg) {
        if (Constants.DEBUG) {
            Log.w(tag, msg);
        }
    }

    /**
     * 打印 WARN 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * 打印 WARN 等级Log
     * 
     * @param msg
     */
    public static void w(Class<?> tagValue, String msg) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.w(tag, msg);
        }
    }

    /**
     * 打印 WARN 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void w(Class<?> tagValue, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.w(tag, msg, tr);
        }
    }

    /**
     * 打印 WARN 等级Log
     * @param msg
     */
    public static void w(Object tagValue, String msg) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.w(tag, msg);
        }
    }

    /**
     * 打印 WARN 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void w(Object tagValue, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.w(tag, msg, tr);
        }
    }

    // 详细: Log 级别为 ERROR
    /**
     * 打印 ERROR 等级Log
     * @param msg
     */
    public static void e(String tag, String msg) {
        if (Constants.DEBUG) {
            Log.e(tag, msg);
        }
    }

    /**
     * 打印 ERROR 等级Log
     * @param msg
     * @param tr
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            Log.e(tag, msg, tr);
        }
    }

    /**
     * 打印 ERROR 等级Log
     * @param msg
     */
    public static void e(Class<?> tagValue, String msg) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.e(tag, msg);
        }
    }

    /**
     * 打印 ERROR 等级Log
     * @param msg
     * @param tr
     */
    public static void e(Class<?> tagValue, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.e(tag, msg, tr);
        }
    }

    /**
     * 打印 ERROR 等级Log
     * @param msg
     */
    public static void e(Object tagValue, String msg) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.e(tag, msg);
        }
    }

    /**
     * 打印 ERROR 等级Log
     * @param msg
     * @param tr
     */
    public static void e(Object tagValue, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.e(tag, msg, tr);
        }
    }

    // 详细: Log 级别为 ASSERT
    /**
     * 打印 ASSERT 等级Log
     * 
     * @param msg
     */
    public static void wtf(String tag, String msg) {
        // Log.wtf can end the process, depending on the system settings. It goes through the same
        // DEBUG check, so release output never reaches it.
        if (Constants.DEBUG) {
            Log.wtf(tag, msg);
        }
    }

    /**
     * 打印 ASSERT 等级Log
     * 
     * @param tr
     */
    public static void wtf(String tag, Throwable tr) {
        // There is no message here. The Throwable alone is passed to Log.wtf.
        if (Constants.DEBUG) {
            Log.wtf(tag, tr);
        }
    }

    /**
     * 打印 ASSERT 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void wtf(String tag, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            Log.wtf(tag, msg, tr);
        }
    }

    /**
     * 打印 ASSERT 等级Log
     * 
     * @param msg
     */
    public static void wtf(Class<?> tagValue, String msg) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.wtf(tag, msg);
        }
    }

    /**
     * 打印 ASSERT 等级Log
     * 
     * @param tr
     */
    public static void wtf(Class<?> tagValue, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.wtf(tag, tr);
        }
    }

    /**
     * 打印 ASSERT 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void wtf(Class<?> tagValue, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.wtf(tag, msg, tr);
        }
    }

    /**
     * 打印 ASSERT 等级Log
     * 
     * @param msg
     */
    public static void wtf(Object tagValue, String msg) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.wtf(tag, msg);
        }
    }

    /**
     * 打印 ASSERT 等级Log
     * 
     * @param tr
     */
    public static void wtf(Object tagValue, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.wtf(tag, tr);
        }
    }

    /**
     * 打印 ASSERT 等级Log
     * 
     * @param msg
     * @param tr
     */
    public static void wtf(Object tagValue, String msg, Throwable tr) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.wtf(tag, msg, tr);
        }
    }

    /**
     * 打印 指定等级Log
     * 
     * @param priority
     *            等级
     * @param tag
     * @param msg
     */
    public static void println(int priority, String tag, String msg) {
        // priority should be one of the android.util.Log level constants, Log.VERBOSE through
        // Log.ASSERT. Other values are passed through unchecked.
        if (Constants.DEBUG) {
            Log.println(priority, tag, msg);
        }
    }

    /**
     * 打印 指定等级Log
     * 
     * @param priority
     *            等级
     * @param msg
     */
    public static void println(int priority, Class<?> tagValue, String msg) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.println(priority, tag, msg);
        }
    }

    /**
     * 打印 指定等级Log
     * 
     * @param priority
     *            等级
     * @param msg
     */
    public static void println(int priority, Object tagValue, String msg) {
        if (Constants.DEBUG) {
            String tag = getTag(tagValue);
            Log.println(priority, tag, msg);
        }
    }

    /**
     * 从class中获取标签
     * 
     * @param tagValue
     * @return
     */
    private static String getTag(Class<?> tagValue) {
        // Anonymous classes have an empty simple name, so they end up with the tag "null" through
        // dealTag.
        final String tag = tagValue.getSimpleName();
        return dealTag(tag);
    }

    /**
     * 从obj中获取对象的类名标签
     * 
     * @param tagValue
     * @return
     */
    private static String getTag(Object tagValue) {
        // The tag comes from the object's runtime class, so a subclass instance is tagged with the
        // subclass name.
        final String tag = tagValue.getClass().getSimpleName();
        return dealTag(tag);
    }

    /**
     * 处理打印Log的tag
     * 
     * @param tagValue
     * @return
     */
    private static String dealTag(String tagValue) {
        final String tag;
        // Whitespace-only names count as empty too, so a blank tag never reaches Log.
        if (tagValue == null || "".equals(tagValue.trim())) {
            // This calls the String overload with a fixed tag, so it never goes back through
            // dealTag and cannot recurse.
            e(TAG, "打印log时获取的类名为空");
            tag = "null";
        } else {
            tag = tagValue;
        }
        return tag;
    }
}
