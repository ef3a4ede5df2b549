/*
 * A sign-in calendar showing one month as a 6x7 grid of days, with leading cells from the previous
 * month and trailing cells from the next. A ViewFlipper holds two identical pages built by
 * buildPage, each a header row of weekday names above six rows of seven cells; refreshDays fills
 * only the page held in currentPage. For each cell refreshDays writes the day number, a text
 * colour, a background from dayBgColorMap and, through updateMarker, a marker image from
 * dayMarkerMap, and stores the cell's "yyyy-MM-dd" date in dateGrid. A tap on a cell is traced
 * back to its row and column and reported with that date to OnCalendarClickListener. Touches go to
 * a gesture detector first; its callbacks all return false, so taps still reach the cells.
 */
package com.briveto.msiplan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveto.msiplan.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到的日历控件
 */
public class SignCalendar extends android.widget.ViewFlipper implements GestureDetector.OnGestureListener{
//    定义各种颜色常量。其中部分变量没看出有啥作用
    public static final int HEADER_BACKGROUND_COLOR = Color.parseColor("#FFFFFF");
    public static final int HEADER_TEXT_COLOR = Color.parseColor("#000000");
    public static final int WEEKEND_TEXT_COLOR = Color.parseColor("#000000");
    public static final int CURRENT_MONTH_TEXT_COLOR = Color.parseColor("#000000");
    public static final int OTHER_MONTH_TEXT_COLOR =Color.parseColor("#ffAFAFAF");
    public static final int TODAY_TEXT_COLOR = Color.parseColor("#000000");
    public static final int DIVIDER_COLOR = Color.parseColor("#ffcccccc");//分隔线
    public static final int BACKGROUND_COLOR =  Color.parseColor("#FFFFFF");
    public static final int SELECTED_TEXT_COLOR = Color.parseColor("#FFFFFF");
 
    // 日历点击的监听
    public interface OnCalendarClickListener {
        /**
         * row is 0 to 5 and col 0 to 6 in the grid, and date is the cell's "yyyy-MM-dd" text,
         * which can belong to the previous or next month.
         */
        public void onDayClick(int row, int col, String date);
    }
    private OnCalendarClickListener onCalendarClickListener;
 
    // 日历日期改变的监听
    public interface OnCalendarDateChangedListener {
    }
    private OnCalendarDateChangedListener onCalendarDateChangedListener;
 
    // 常量定义
    private int rowCount = 6;
    private int columnCount = 7;
    /**
     * Only rows 0 to rowCount-1 (0 to 5) are filled, with 7 cells each, matching the cells found
     * by getCellLayout.
     */
    private String[][] dateGrid = new String[6][7];
    /**
     * The index of each name is the value Date.getDay returns, 0 for Sunday, so the first-day
     * column found in refreshDays lines up with these headers.
     */
    private String[] weekDayNames = new String[] {"日","一","二","三","四", "五", "六" };//周的排列
    /**
     * Used to pick the shown month at construction and to highlight the current day in each
     * refresh.
     */
    private Date today = new Date();
 
    // 变量定义
    private int calendarYear;//年
    /**
     * Zero-based like java.util.Date months, so March is 2.
     */
    private int calendarMonth;//月
    /**
     * The month actually displayed; refreshDays and the public getters read it, not calendarYear
     * or calendarMonth.
     */
    private Date firstDayOfMonth;//月的第一个日期
    /**
     * The only page getCellLayout reads; nothing in this class assigns pageTwo to it, so pageTwo
     * is built but never filled.
     */
    private LinearLayout currentPage;
    private LinearLayout pageOne;
    private LinearLayout pageTwo;
    /**
     * Read from a dimension resource in buildPage; the marker image is a square twice this size.
     */
    private float markerSize;//标记图标的尺寸
 
    private GestureDetector gestureDetector;//手势检测器
    /**
     * Keys are dates in the same "yyyy-MM-dd" form as dateGrid; values are drawable resource ids
     * for the marker image.
     */
    private Map<String, Integer> dayMarkerMap;// 需要标的日子
    /**
     * Values are passed to setBackgroundResource, so they must be resource ids, not colour ints.
     */
    private Map<String, Integer> dayBgColorMap;// 需要标的日子背景颜色
 
    public SignCalendar(Context context) {
        super(context);
        // The maps are created before initCalendar because the refreshDays call at its end looks
        // dates up in them and would throw on null maps.
        this.dayMarkerMap = new HashMap<>();
        this.dayBgColorMap = new HashMap<>();
        // 初始化日历控件
        initCalendar();
    }
 
    public SignCalendar(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        this.dayMarkerMap = new HashMap<>();
        this.dayBgColorMap = new HashMap<>();
        // 初始化日历控件
        initCalendar();
    }
 
    // 初始化日历控件
    private void initCalendar() {
        // 设置背景色
        setBackgroundColor(BACKGROUND_COLOR);
        // 手势识别
        gestureDetector = new GestureDetector(getContext(), this);
        // 添加Child
        pageOne = new LinearLayout(getContext());
        pageOne.setOrientation(LinearLayout.VERTICAL);//垂直方向排列
        pageOne.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        pageTwo = new LinearLayout(getContext());
        pageTwo.setOrientation(LinearLayout.VERTICAL);
        pageTwo.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        // refreshDays writes into currentPage through getCellLayout, so it must be set before the
        // first refresh.
        currentPage = pageOne;
        addView(pageOne);
        addView(pageTwo);
        // 填充子元素
        buildPage(pageOne);
        // Both pages must be built before refreshDays, which expects the header at child 0 and the
        // day rows at child 1 of the page.
        buildPage(pageTwo);
        calendarYear = today.getYear() + 1900;//Date的年份从1900开始计
        calendarMonth = today.getMonth();//默认月则为当天的月
        // The year is turned back into Date's years-since-1900 form; the month stays zero-based.
        firstDayOfMonth = new Date(calendarYear - 1900, calendarMonth, 1);//月的第一天 1号
        refreshDays();//刷新日期
    }
 
    /**
     * 创建页面布局
     */
    private void buildPage(LinearLayout page) {
 
        //weekLayout表示七天的布局
 
        // 创建Row
        LinearLayout weekLayout = new LinearLayout(getContext());
        weekLayout.setBackgroundColor(HEADER_BACKGROUND_COLOR);
        weekLayout.setOrientation(LinearLayout.HORIZONTAL);//添加周的布局是水平的
        // With the header wrapping its content and weight 0.5 against 7 for the day area, leftover
        // height is shared 0.5 to 7 after the header text has its room.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,0.5f);//android:layout_height="wrap_content"
        // The same value is read again for each page built.
        markerSize=getResources().getDimension(R.dimen.historyscore_tb);//标记的大小
        weekLayout.setLayoutParams(params);
        page.addView(weekLayout);
 
        // 填充Row
        for (int row = 0; row < columnCount; row++) {
            // The loop runs columnCount times, one header cell per weekday, though its counter is
            // named row.
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 10, 0, 10);
            textView.setText(weekDayNames[row]);
            textView.setTextColor(HEADER_TEXT_COLOR);
            // Zero width with weight 1 gives seven columns of equal width; the day cells below use
            // the same scheme so they line up under the headers.
            textView.setLayoutParams(new LinearLayout.LayoutParams(0,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1));//1表示权重
            weekLayout.addView(textView);
        }
 
 
        // 创建一个父容器，datelayout表示盛放着周的布局
        LinearLayout datelayout = new LinearLayout(getContext());
        datelayout.setOrientation(LinearLayout.VERTICAL);//竖直布局
        //权重为7
        datelayout.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                0, 7));
        // This day area is the page's second child, the path getCellLayout follows.
        page.addView(datelayout);
 
        // 创建周的布局
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);//水平布局
            //权重为1
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    0, 1));
            // Each of the six row layouts gets equal height through weight 1 out of the area's
            // total.
            datelayout.addView(rowLayout);
 
            // 填充Column,填充天的布局
            for (int column = 0; column < columnCount; column++) {
                RelativeLayout columnLayout = new RelativeLayout(getContext());
                columnLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1));//1表示权重,宽度比例相同
                // setOnClickListener below makes the cell clickable again, so the cells do receive
                // taps.
                columnLayout.setClickable(false);
                rowLayout.addView(columnLayout);
                // The tapped cell's position is not stored, so it is found by scanning: col is its
                // index in its row layout and row is the row's index in the day area; each stays 0
                // if no match is found.
                columnLayout.setOnClickListener(new View.OnClickListener() { // 月历天的响应点击事件
                    @Override
                    public void onClick(View v) {
                        ViewGroup viewGroup = (ViewGroup)v.getParent();//获取该天所在的周
                        int temp = viewGroup.getChildCount();
                        int col = 0;
                        for (int i = 0; i < temp; i++) {
                            if (v.equals(viewGroup.getChildAt(i))) {
                                col = i;
                                break;
                            }
                        }
                        viewGroup = (ViewGroup)viewGroup.getParent();//获取父布局的父布局，即月布局
                        temp = viewGroup.getChildCount();
                        int row = 0;
                        for (int i = 0; i < temp; i++) {
                            if (((ViewGroup)v.getParent()).equals(viewGroup.getChildAt(i))) {
                                row = i;
                                break;
                            }
                        }
                        if (onCalendarClickListener != null){
                            // Example: a tap on the third cell of the second row gives row 1, col
                            // 2 and the date stored at dateGrid[1][2].
                            onCalendarClickListener.onDayClick(row, col, dateGrid[row][col]);//返回点击的位置[row][col]
                        }
                    }
                });
            }
        }
    }
 
    /**
     * 刷新屏幕显示的日期
     * 得到是屏幕显示所有日期的文字内容, 保存到dateGrid中
     */
    private void refreshDays() {
        // 利用这个函数可以完整的填充整个月历的文字内容
 
        int row, col;
        // 先填写日历上月日期
        col = firstDayOfMonth.getDay();//获取日期相对应的星期几
        // The number of leading cells filled from the previous month, also used to skip those
        // cells in the main loop.
        int firstDayCol = col;//本月1号所在的列
        // Day counter for trailing cells from the next month, starting at 1 and rising across rows
        // 4 and 5.
        int temp = 1;//下个月日期的计数
        int tempMonth, tempYear;
        int dayTemp;
        // A month starting on Sunday, column 0, has no previous-month cells.
        if (col != 0) {
            // January wraps back to December of the year before; tempYear stays in Date's
            // years-since-1900 form.
            if (firstDayOfMonth.getMonth() == 0) {
                tempMonth = 11;
                tempYear = firstDayOfMonth.getYear() - 1;
            }else {
                tempMonth = firstDayOfMonth.getMonth() - 1;
                tempYear = firstDayOfMonth.getYear();
            }
            // Example: a previous month of 30 days and a first day in column 3 give dayTemp 28, so
            // cells 0 to 2 show 28, 29 and 30.
            dayTemp = daysInMonth(tempYear, tempMonth) - col + 1;
            for (int i = 0; i < col; i++) {
                int day = dayTemp + i;
                RelativeLayout dateCell = getCellLayout(0, i);
                dateCell.setGravity(Gravity.TOP);
                TextView textView;
                // A cell holds only the TextView until a marker is added; after updateMarker adds
                // one and brings the text to the front, the order is marker then text, so the text
                // is child 1.
                if (dateCell.getChildCount() > 0) {
                    if(dateCell.getChildCount() > 1) { // 如果增加了一个 DayMarker
                        textView = (TextView)dateCell.getChildAt(1);
                    }else {
                        textView = (TextView)dateCell.getChildAt(0);//得到子布局列表的第一个布局
                    }
                }else {
                    // The first refresh creates each cell's TextView; later refreshes reuse it.
                    android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    textView = new TextView(getContext());
                    textView.setLayoutParams(params);
                    textView.setGravity(Gravity.CENTER);
                    dateCell.addView(textView);//月文字添加到日期布局
                }
                textView.setText(Integer.toString(day));//加上日期之后加上颜色
                textView.setTextColor(OTHER_MONTH_TEXT_COLOR);//其他月的日子
                dateGrid[0][i] = formatDate(new Date(tempYear, tempMonth,day));//转为字符串格式的日期
                // 留给标记器用的
                if (dayBgColorMap.get(dateGrid[0][i]) != null) {
                    textView.setBackgroundResource(dayBgColorMap.get(dateGrid[0][i]));
                }else {
                    textView.setBackgroundColor(android.graphics.Color.TRANSPARENT);//设置透明
                }
                // updateMarker looks up dateGrid[0][i], so the date must be stored before this
                // call.
                updateMarker(dateCell, 0, i);
            }
        }
        // 填充当月的内容
        int daysOfMonth = daysInMonth(firstDayOfMonth.getYear(), firstDayOfMonth.getMonth());//返回多少天
        int day = 1;
        // Walks all 42 cells. Example: a 31-day month starting in column 3 puts day 31 at row 4,
        // col 5, and the last 8 cells get 1 to 8 of the next month.
        for (row = 0; row < rowCount; row++) {
            for (col = 0; col < columnCount; col++) {
                if (row == 0 && col < firstDayCol)// 上月日期已填充
                    continue;
                RelativeLayout dateCell = getCellLayout(row, col);
                dateCell.setGravity(Gravity.TOP);
                TextView textView;
                if (dateCell.getChildCount() > 0) {
                    if(dateCell.getChildCount() > 1) {
                        textView = (TextView)dateCell.getChildAt(1);
                    }else {
                        textView = (TextView)dateCell.getChildAt(0);
                    }
                }else { // 如果没有textView
                    android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                    textView = new TextView(getContext());
                    textView.setLayoutParams(params);
                    textView.setGravity(Gravity.CENTER);//显示在居中的位置
                    dateCell.addView(textView);
                }
                if (day <= daysOfMonth) {//这个月的某天
                    dateGrid[row][col]= formatDate(new Date(firstDayOfMonth.getYear(),
                            firstDayOfMonth.getMonth(), day));//获取某一天的string格式日期
                    textView.setText(Integer.toString(day));
                    // Three cases: the current day itself, other days of the month containing
                    // today, and days of any other displayed month, which get the grey other-month
                    // colour.
                    if (today.getDate() == day
                            && today.getMonth() == firstDayOfMonth.getMonth()
                            && today.getYear() == firstDayOfMonth.getYear()) {
                        textView.setTextColor(TODAY_TEXT_COLOR);//高亮显示今日
                    }else if(today.getMonth() == firstDayOfMonth.getMonth()
                            && today.getYear() == firstDayOfMonth.getYear()) {//今天所在的月
                        textView.setTextColor(CURRENT_MONTH_TEXT_COLOR);
                    }else {
                        textView.setTextColor(OTHER_MONTH_TEXT_COLOR);
                    }
                    if(dayBgColorMap.get(dateGrid[row][col]) != null) {
                        textView.setBackgroundResource(dayBgColorMap.get(dateGrid[row][col]));
                    }else {
                        textView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                    }
                    updateMarker(dateCell, row, col);
                    day++;
                }else {
                    // December wraps to January of the following year.
                    if (firstDayOfMonth.getMonth() == 11) {
                        dateGrid[row][col] = formatDate(new Date(firstDayOfMonth.getYear() + 1,
                                0,
                                temp));
 
                    }else {
                        dateGrid[row][col] = formatDate(new Date(firstDayOfMonth.getYear(),
                                firstDayOfMonth.getMonth() + 1,
                                temp));
                    }
                    textView.setText(Integer.toString(temp));
                    textView.setTextColor(OTHER_MONTH_TEXT_COLOR);
                    // Trailing cells take no background from dayBgColorMap; with no entry the
                    // background is cleared, otherwise the TextView keeps the background it
                    // already had.
                    if(dayBgColorMap.get(dateGrid[row][col]) == null) {
                        textView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                    }
                    // Trailing dates are looked up in dayMarkerMap like any other, so next-month
                    // days can carry markers too.
                    updateMarker(dateCell, row, col);
                    temp++;
                }
            }
        }
    }
 
    /**
     * 返回当前日历实际开始日期
     */
    public int getCalendarYear() {
        // Converts Date's years-since-1900 back to a calendar year, read from the displayed month
        // rather than calendarYear.
        return firstDayOfMonth.getYear() + 1900;
    }
    public int getCalendarMonth() {
        // One-based, so March returns 3 while Date and calendarMonth use 2.
        return firstDayOfMonth.getMonth() + 1;
    }
 
    /**
     * 标记要变色的日期
     */
    public void markDates(List<String> dates, int status) { // 标记需要标记的日子
        // Every listed date gets the same status, replacing any earlier status for that key;
        // nothing in this class removes entries. Dates must use zero-padded "yyyy-MM-dd" to match
        // the keys written into dateGrid.
        for(int i = 0; i < dates.size(); i++) {
            dayMarkerMap.put(dates.get(i), status);
        }
        // The whole grid is redrawn so the new markers appear at once.
        refreshDays();//刷新状态
    }
 
    /**
     * 更新日历，将需要标记日子的标记显示更新
     */
    private void updateMarker(RelativeLayout container, int row, int col) {
        int count = container.getChildCount();//获取子布局的个数,这个子布局代表的是父布局里面的TextView和DayMarker
 
        if(dayMarkerMap.get(dateGrid[row][col]) != null) {//如果该日期需要标记
            // A marker is only added to a cell that holds just its text; a cell that already has
            // one keeps its old image even if the status changed.
            if(count < 2) {
                // The marker is a square of twice markerSize, centred in the cell.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(markerSize * 2),(int)(markerSize * 2));
                params.setMargins(0,0,1,1);//左、上、右、下
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                ImageView dayView = new ImageView(getContext());
 
                dayView.setImageResource(dayMarkerMap.get(dateGrid[row][col]));//根据获取的row，col设置标记图标
                dayView.setLayoutParams(params);
                dayView.setBackgroundResource(R.drawable.shape_corner_sign_oragne_circle);
                container.addView(dayView);
                // 如果增加了DayMarker，要把TextView置顶
                if(container.getChildAt(0) instanceof TextView) {
                    Log.i("TAG","SSSSSaaa");
                    TextView textView = (TextView)container.getChildAt(0);
                    textView.setTextColor(Color.parseColor("#ffffff"));//在标记背景上字体为白色
                    textView.bringToFront();
                }
            }
        }
        else {
            // After the reordering above, child 0 is the marker, so removing it leaves only the
            // text when a cell no longer has a marker.
            if(count > 1) {
                container.removeView(container.getChildAt(0));//如果子布局的个数比1多，移除
            }
        }
    }
 
    /**
     * 获得月份的天数
     */
    private int daysInMonth(int year, int month) {//获得月天数
        // year is in Date's years-since-1900 form, so 1900 is added back; clear() keeps the
        // current day and time from carrying into the calculation, and getActualMaximum gives e.g.
        // 29 for February of a leap year.
        Calendar calendarTmp = Calendar.getInstance();
        calendarTmp.clear();
        calendarTmp.set(Calendar.YEAR, year + 1900);
        calendarTmp.set(Calendar.MONTH, month);
        return calendarTmp.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
 
    /**
     * 取得某个网格中所在的日历单元
     */
    private RelativeLayout getCellLayout(int row, int col) {
        // Follows the structure buildPage builds: child 1 of the page is the day area (child 0 is
        // the weekday header), then the row, then the cell.
        return (RelativeLayout) ((LinearLayout) ((LinearLayout) currentPage.getChildAt(1)).getChildAt(row)).getChildAt(col);//对应到日历的控件布局
    }
 
    /**
     * 格式化显示出来的日期,  "yyyy-MM-dd" 格式
     */
    private String formatDate(Date date) {
        // Date keeps years since 1900 and zero-based months, so both are shifted back before
        // padding to "yyyy-MM-dd".
        return padNumber(date.getYear() + 1900,  4) + "-"
                + padNumber(date.getMonth() + 1,  2) + "-"
                + padNumber(date.getDate(),  2);
    }
 
    /**
     * 填充字符串
     */
    private static String padNumber(int number, int digits) {
        // Two-digit values under 10 get one leading zero, e.g. 5 becomes "05"; years of 1000 or
        // more, the usual case, are returned unchanged.
        if(digits == 2) {//月或日
            if(number < 10) {//个位数前面填0
                return  "0" + number ;
            }
        }else if(digits == 4) {//年
            if(number < 10) {
                return  "000" + number ;
            }else if(number < 100) {
                if(number > 10)
                    return "00" + number;
            }else if(number < 1000){
                if(number > 100)
                    return  "0" + number;
            }
        }
 
        return  ""  + number;
    }
 
    @Override
    // 分发所有的手势操作
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the gesture detector first; since the callbacks below return false,
        // the detector does not claim the events and they go on to the normal dispatch and the
        // cells' click listeners.
        if( gestureDetector != null &&gestureDetector.onTouchEvent(ev)){//把touch事件先传递给手势检测器
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);//交给手势检测器处理
    }
 
    @Override
    public boolean onDown(MotionEvent e) { // 所有的手势都是以onDown开始的
        // Returning false here means the detector does not claim the gesture at its start.
        return false;
    }
    @Override
    public void onShowPress(MotionEvent e) {//用户触摸但未移动的操作
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    @Override
    //onScroll():非惯性的滑动
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
    @Override
    //当用户长按并且未移动的时候
    public void onLongPress(MotionEvent e) {
    }
 
    //onFling():快速扫动的滑动
    private final static int FLING_MIN_DISTANCE = 20;
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {  // 手指凭借惯性在屏幕上滑动
        // A horizontal move of more than 20 px separates a left swipe (start right of end) from a
        // right swipe; the method returns false either way.
        if(e1.getX() - e2.getX() > FLING_MIN_DISTANCE) {
        }else if(e1.getX() - e2.getX() < -FLING_MIN_DISTANCE) {
        }
 
        return false;
    }
 
    public OnCalendarClickListener getOnCalendarClickListener() {
        return onCalendarClickListener;
    }
    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        // 为控件设置动作的接口函数
        this.onCalendarClickListener = onCalendarClickListener;
    }
 
    public OnCalendarDateChangedListener getOnCalendarDateChangedListener() {
        return onCalendarDateChangedListener;
    }
 
    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }
 
    public Date getThisday() {
        // The date used to highlight the current day in refreshDays.
        return today;
    }
 
    public  void setThisday(Date today) {
        // The new date only shows after the next refreshDays, such as the one markDates runs.
        this.today = today;
    }
 
    public Map<String, Integer> getDayBgColorMap() {
        return dayBgColorMap;
    }
 
    public void setDayBgColorMap(Map<String, Integer> dayBgColorMap) {
        // Replaces the map refreshDays reads; its values must be drawable resource ids, it must
        // not be null, and the change shows only after the next refresh.
        this.dayBgColorMap = dayBgColorMap;
    }
}
