// Stand-in for jzxiang PickerView (com.jzxiang.pickerview): the picker's defaults.
package com.jzxiang.pickerview.config;

import com.jzxiang.pickerview.data.Type;

public class DefaultConfig {
    public static final Type TYPE = Type.ALL;
    public static final int COLOR = 0xFFE60012;
    public static final int TOOLBAR_TV_COLOR = 0xFFFFFFFF;
    public static final int TV_NORMAL_COLOR = 0xFF999999;
    public static final int TV_SELECTOR_COLOR = 0xFF404040;
    public static final int TV_SIZE = 12;
    public static final boolean CYCLIC = true;
    public static final String CANCEL = "取消";
    public static final String SURE = "确定";
    public static final String TITLE = "TimePicker";
    public static final String YEAR = "";
    public static final String MONTH = "";
    public static final String DAY = "";
    public static final String HOUR = "";
    public static final String MINUTE = "";
    public static final int NO_RANGE = 0;
    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2100;
    public static final int MIN_MONTH = 1;
    public static final int MAX_MONTH = 12;
    public static final int MIN_DAY = 1;
    public static final int MIN_HOUR = 0;
    public static final int MAX_HOUR = 23;
    public static final int MIN_MINUTE = 0;
    public static final int MAX_MINUTE = 59;
}
