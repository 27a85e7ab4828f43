/*
 * Configures MPAndroidChart line, bar, combined and pie charts and fills them with data through
 * the library's own setters. For each chart type there is a config method that sets axes, legend,
 * touch and offsets, and an init method that builds the data set and hands it to the chart, so a
 * caller pairs one of each on the same chart. The line, bar and combined configs share one rule:
 * the number of labels picks a horizontal zoom of 1, 1.5, 2 or 3, so long series are drawn wider
 * than the view. showNoData returns any chart to its empty-state text, and the ValueFormatter
 * factories at the end turn float axis values into integer text or into labels looked up by index.
 */
package com.ixmeto.shentongapp.app.utils;

import android.graphics.Color;
import android.graphics.Matrix;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ixmeto.shentongapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: MPChart工具类
 */
public class MPChartUtils {

    /**
     * 是单个的折线图
     * @param lineChart
     * @param days
     * @param formatterX
     * @param formatterLeft
     */
    public static void configLineChart(LineChart lineChart, List<String> days, ValueFormatter formatterX, ValueFormatter formatterLeft) {
        // Turns off touch, drag and scaling, so the user cannot move or zoom the chart and it
        // shows only what the viewport matrix below puts in view.
        lineChart.getDescription().setEnabled(false);
        lineChart.setPinchZoom(true);
        lineChart.setScaleEnabled(false);
        lineChart.setClickable(false);
        lineChart.setNoDataText("抱歉,暂无数据");
        lineChart.setPadding(20, 20, 20, 20);
        lineChart.setDragEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDrawGridBackground(false);

        XAxis x = lineChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        // Granularity 1 keeps the X axis from placing labels between whole indices, so each label
        // lines up with one entry of days.
        x.setGranularity(1f);
        x.setValueFormatter(formatterX);
        x.setTextSize(9f);
        x.setTextColor(Utils.getColor(R.color.white));
        x.setAxisLineColor(Color.parseColor("#4cffffff"));
        //设置X轴坐标点个数
        x.setLabelCount(days.size(), false);
        x.setXOffset(10);

        // The left axis starts at 0 and steps in whole units, and formatterLeft supplies its text.
        YAxis y = lineChart.getAxisLeft();
        y.setValueFormatter(formatterLeft);
        y.setDrawGridLines(false);
        y.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        y.setAxisMinimum(0f);
        y.setGranularity(1f);
        y.setDrawLabels(true);  //左侧文字是否显示
        y.setDrawAxisLine(true);
        y.setAxisLineColor(Color.parseColor("#4cffffff"));
        y.setTextColor(Utils.getColor(R.color.white));
        y.setTextSize(12f);

        // With the right axis and the legend off, only the left axis labels the values.
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getLegend().setEnabled(false);

        Matrix matrix = new Matrix();
        // Picks a horizontal zoom from the number of labels. Up to 10 keeps scale 1, 11 to 15
        // gives 1.5, 16 to 20 gives 2, and more gives 3. For example, 12 days draw the chart 1.5
        // times as wide as the view. Y is never scaled.
        if (days.size() <= 10 ) {
            matrix.postScale(1f, 1f);
        } else if (days.size() <= 15 ) {
            matrix.postScale(1.5f, 1f);
        } else if (days.size() <= 20) {
            matrix.postScale(2f, 1f);
        } else {
            matrix.postScale(3f, 1f);
        }

        // refresh applies the matrix to the viewport without invalidating, and the animation
        // started below then redraws the chart.
        lineChart.getViewPortHandler().refresh(matrix, lineChart, false);
        lineChart.setExtraBottomOffset(10f);
        lineChart.setExtraTopOffset(30f);
        // Grows the values up from the axis over 1.5 seconds.
        lineChart.animateY(1500);
    }

    /**
     * 初始化单个的LineChart
     */
    public static void initLineChart(LineChart lineChart, List<Entry> values, @ColorRes int lineColorId, @ColorRes int circleColorId, @ColorRes int fillColorId) {
        // Wraps the entries in one unnamed set. The empty label leaves the legend entry without
        // text, and configLineChart hides the legend anyway.
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setValueTextColor(Utils.getColor(R.color.white));
        lineDataSet.setColor(Utils.getColor(lineColorId));
        lineDataSet.setCircleColor(Utils.getColor(circleColorId));
        lineDataSet.setCircleRadius(3.5f);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        // The area under the line is filled with fillColorId, while the line and the points take
        // the other two resource ids.
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);
        lineDataSet.setFillColor(Utils.getColor(fillColorId));
        //直线
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        // setData replaces whatever data the chart held. Unlike initBarChart, no invalidate
        // follows here.
        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
    }

    /**
     * 将集合初始化到LineDataSet中，并进行初始化
     *
     * @param lineEntries
     * @param lineName
     * @param textColor：数据文字的颜色
     */
    public static LineDataSet getLineData(List<Entry> lineEntries, String lineName,
                                          @ColorInt int textColor, @ColorInt int circleColor,
                                          boolean isFilled) {
        // Unlike initLineChart, this takes color ints rather than resource ids and returns the
        // set, so several sets can be merged by initData.
        LineDataSet lineDataSet = new LineDataSet(lineEntries, lineName);
        lineDataSet.setColor(circleColor);
        lineDataSet.setValueTextColor(textColor);
        // 水平曲线
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setDrawCircleHole(false);
        //点击时会形成十字
        lineDataSet.setHighlightEnabled(true);
        // Highlighting is on, but its color is fully transparent, so a tap selects a point without
        // drawing any crosshair lines.
        lineDataSet.setHighLightColor(0X00000000);
        // When isFilled is true, the area under the line is filled with the same color as the line
        // and the points.
        if (isFilled) {
            // 绘制折线下方的填充
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillColor(circleColor);
        }
        // 设置小圆点颜色
        lineDataSet.setCircleColor(circleColor);
        lineDataSet.setCircleRadius(3.5f);
        // 折线宽度
        lineDataSet.setLineWidth(1f);
        return lineDataSet;
    }

    /**
     * 是单个的bar柱形图
     * @param barChart
     * @param months
     * @param formatterX
     * @param formatterLeft
     */
    public static void configBarChart(BarChart barChart, List<String> months, ValueFormatter formatterX, ValueFormatter formatterLeft) {
        // Uses the same non-interactive setup as configLineChart: touch, drag and scaling are off
        // and no bar shadow is drawn.
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(true);
        barChart.setScaleEnabled(false);
        barChart.setDragEnabled(false);
        barChart.setClickable(false);
        barChart.setTouchEnabled(false);
        barChart.setNoDataText("抱歉,暂无数据");
        barChart.setPadding(20, 20, 20, 20);
        //不绘制柱形阴影
        barChart.setDrawBarShadow(false);

        XAxis x = barChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setGranularity(1f);
        x.setValueFormatter(formatterX);
        x.setTextSize(9f);
        x.setTextColor(Utils.getColor(R.color.white));
        x.setAxisLineColor(Color.parseColor("#4cffffff"));
        //设置X轴坐标点个数
        x.setLabelCount(months.size());

        YAxis y = barChart.getAxisLeft();
        y.setValueFormatter(formatterLeft);
        //设置左侧Y轴对齐外部
        y.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //设置最小数位0
        y.setAxisMinimum(0f);
        //设置刻度间隔为1
        y.setGranularity(1f);
        //是否在左侧显示刻度值
        y.setDrawLabels(true);
        //设置是否显示Y轴横线
        y.setDrawGridLines(true);
        // Horizontal grid lines are drawn in white, while the Y axis line itself is hidden.
        y.setGridColor(Utils.getColor(R.color.white));
        y.setDrawAxisLine(false);
        y.setAxisLineColor(Color.parseColor("#4cffffff"));
        y.setTextColor(barChart.getResources().getColor(R.color.white));
        y.setTextSize(12f);

        //设置为false时右侧数字不显示
        barChart.getAxisRight().setEnabled(false);

        //设置是否显示图例
        Legend l = barChart.getLegend();
        //设置false时文字不显示颜色也不显示
        l.setEnabled(false);

        // Uses the same label-count zoom as configLineChart. For example, 18 months fall in the 16
        // to 20 band and give a scale of 2.
        Matrix matrix = new Matrix();
        if (months.size() <= 10) {
            matrix.postScale(1f, 1f);
        } else if (months.size() <= 15) {
            matrix.postScale(1.5f, 1f);
        } else if (months.size() <= 20) {
            matrix.postScale(2f, 1f);
        } else {
            matrix.postScale(3f, 1f);
        }
        barChart.getViewPortHandler().refresh(matrix, barChart, false);

        barChart.setExtraBottomOffset(10f);
        barChart.setExtraTopOffset(30f);
        // setFitBars widens the X range by half a bar on each side, so the first and last bars are
        // not cut off at the edges.
        barChart.setFitBars(true);

        //动画
        barChart.animateY(1500);
    }

    /**
     * Builds one unnamed data set whose bars are shaded from startColorId to endColorId, then
     * redraws at once with invalidate.
     */
    public static void initBarChart(BarChart barChart, List<BarEntry> values, @ColorRes int startColorId, @ColorRes int endColorId) {
        BarDataSet dataSet = new BarDataSet(values, "");
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setGradientColor(Utils.getColor(startColorId), Utils.getColor(endColorId));

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.WHITE);
        // Bar labels drop the fraction through an int cast, so 7.9 shows as 7 and -2.5 as -2.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * 配置折线和柱形图
     *
     * @param combinedChart
     * @param labels
     */
    public static void configChart(CombinedChart combinedChart, final List<String> labels, float leftMax, float leftMin, boolean mShowLegend) {
        //不绘制背景
        combinedChart.setDrawGridBackground(false);
        //不绘制边线
        combinedChart.setDrawBorders(false);
        //设置是否允许缩放
        combinedChart.setScaleEnabled(false);
        //设置是否允许拖动
        combinedChart.setDragEnabled(true);
        //设置没有数据时的文字描述
        combinedChart.setNoDataText("");
        //将坐标系后缀描述置空
        combinedChart.getDescription().setEnabled(false);
        //不绘制右侧的Y轴
        combinedChart.getAxisRight().setEnabled(false);

        //设置图例
        Legend legend = combinedChart.getLegend();
        // mShowLegend decides whether the legend is drawn. Its color, form, position and spacing
        // are set only when it is shown.
        if (mShowLegend)
        {
            //是否显示图例
            legend.setEnabled(true);
            //设置文字颜色
            legend.setTextColor(Color.WHITE);
            legend.setForm(Legend.LegendForm.CIRCLE);
            //设置文字描述的位置
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            //将文字描述放置在下方
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            //将文字描述横向放置
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);

            legend.setYEntrySpace(20f);
            //设置符号大小
            legend.setFormSize(7f);
            //设置文字大小
            legend.setTextSize(10f);
            //设置水平方面X之间的间距
            legend.setXEntrySpace(20f);
        }else
        {
            //不显示图例
            legend.setEnabled(false);
        }

        //设置X轴的描述
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.parseColor("#4cffffff"));
        //不绘制X轴的网格线
        xAxis.setDrawGridLines(false);
        // X轴网格线颜色
        xAxis.setGridColor(Color.parseColor("#30FFFFFF"));
        //将标签放置于底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴上文字的大小
        xAxis.setTextSize(12f);

        xAxis.setYOffset(5f);
        //自定义文字的格式化
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value)
            {

                // Maps an axis value to a label by truncating it to an index. For example, 2.0
                // shows labels.get(2), while -1, or any index at or past labels.size(), shows an
                // empty string.
                int i = (int) value;
                if (i >= 0 && i < labels.size())
                {
                    return labels.get(i);
                }
                return "";
            }
        });
        //设置坐标轴颜色
        xAxis.setTextColor(combinedChart.getResources().getColor(R.color.white));
        //设置X轴最小的间隔
        //不设置此项时缩放时会出现重复的标签
        xAxis.setGranularity(1f);

        //左侧Y轴的描述
        YAxis axisL = combinedChart.getAxisLeft();
        //设置Y轴的最大显示范围
        axisL.setAxisMaximum(leftMax);
        // The caller's leftMin and leftMax fix the left axis range, instead of the range being
        // computed from the data.
        axisL.setAxisMinimum(leftMin);

        //不显示y轴
        axisL.setDrawAxisLine(false);
        axisL.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // Y轴网格线
        axisL.setDrawGridLines(false);
        //绘制零界限
        axisL.setDrawZeroLine(true);
        //Y轴坐标颜色
        axisL.setTextColor(combinedChart.getResources().getColor(R.color.white));
        //Y轴坐标文字大小
        axisL.setTextSize(12f);
        // Asks for about five labels. With force false, the axis may choose a nearby count that
        // gives round steps.
        axisL.setXOffset(15f);
        //设置Y轴坐标数量及间隔
        axisL.setLabelCount(5, false);

        // Uses the same zoom bands as the other configs, so 25 labels exceed 20 and give a scale
        // of 3. Unlike the line and bar configs, dragging stays on here, so the user can scroll to
        // labels outside the view.
        Matrix matrix = new Matrix();
        if (labels.size() <= 10) {
            matrix.postScale(1f, 1f);
        } else if (labels.size() <= 15) {
            matrix.postScale(1.5f, 1f);
        } else if (labels.size() <= 20) {
            matrix.postScale(2f, 1f);
        } else {
            matrix.postScale(3f, 1f);
        }

        // refresh applies the zoom without redrawing, and animateX then reveals the data from left
        // to right over half a second.
        combinedChart.getViewPortHandler().refresh(matrix, combinedChart, false);

        //动画
        combinedChart.animateX(500);
    }


    /**
     * 初始化数据
     *
     * @param combinedChart
     */
    public static void initData(CombinedChart combinedChart, LineData... lineDatas) {
        // Only line data is put into the CombinedData, so the combined chart draws lines only.
        CombinedData combinedData = new CombinedData();
        // The lines of every LineData are gathered, in argument order, into the one LineData that
        // a CombinedData holds. With no arguments, the chart gets an empty LineData.
        LineData lineData = new LineData();
        for (LineData lind : lineDatas) {
            lineData.getDataSets().addAll(lind.getDataSets());
        }
        combinedData.setData(lineData);

        // invalidate redraws the chart with the merged data at once.
        combinedChart.setData(combinedData);
        combinedChart.invalidate();
    }

    /**
     * Works on any chart type, because the parameter is the base Chart. clear drops the data, so
     * the chart falls back to the no-data text set below, drawn in white on the redraw that
     * invalidate triggers.
     */
    public static void showNoData(Chart chart)
    {
        chart.clear();
        chart.notifyDataSetChanged();
        chart.setNoDataText("抱歉,暂无数据");
        chart.setNoDataTextColor(Color.WHITE);
        chart.invalidate();
    }

    /**
     * 配置显示条目文字的扇形图，labelColorId为条目文字颜色
     */
    public static void configPieChart(PieChart mChart, @ColorRes int labelColorId, @ColorRes int otherColorId) {
        // Draws each slice's label in labelColorId around a transparent hole of 45 percent radius.
        // Values stay raw because percent values are off, and a tap highlights a slice.
        mChart.setExtraOffsets(10f, 10f, 10f, 10f);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawCenterText(false);
        mChart.setNoDataText("抱歉,暂无数据");
        mChart.setRotationAngle(0f);
        mChart.setUsePercentValues(false);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.TRANSPARENT);
        mChart.setTransparentCircleColor(Color.TRANSPARENT);
        mChart.setHoleRadius(45f);
        mChart.setTransparentCircleRadius(45f);
        mChart.setTransparentCircleAlpha(0);
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        //在图表上绘制条目的含义
        mChart.setDrawEntryLabels(true);
        mChart.setDrawMarkers(false);
        mChart.animateY(1500, Easing.EaseInOutQuad);
        mChart.setEntryLabelColor(Utils.getColor(labelColorId));
        mChart.setEntryLabelTextSize(12f);
    }

    /**
     * Sets up a plain ring: no entry labels, no tap highlight and an empty no-data text. Slice
     * values become percentages of the total.
     */
    public static void configPieChart(PieChart mChart) {
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawCenterText(false);
        //设置没有数据时的文字描述
        mChart.setNoDataText("");
        // A rotation of 270 degrees moves the start of the first slice from the right side of the
        // circle to the top.
        mChart.setRotationAngle(270f);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        //设置条目所占的百分比是否开启
        mChart.setUsePercentValues(true);
        //是否绘制中间的孔
        mChart.setDrawHoleEnabled(true);
        //设置饼中心洞的颜色
        mChart.setHoleColor(Color.TRANSPARENT);
        // 设置该半透明圆环颜色
        mChart.setTransparentCircleColor(Color.TRANSPARENT);
        // 设置半径： 表示饼状图中心洞的半径大小，占整个饼状图的百分比
        mChart.setHoleRadius(45f);
        // 该半透明区域半径：表示中心洞外的半透明圆的半径大小,占整个饼状图的百分比
        mChart.setTransparentCircleRadius(45f);
        mChart.setTransparentCircleAlpha(0);
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        //不在图表上绘制条目的含义
        mChart.setDrawEntryLabels(false);
        //设置高亮标志不可用
        mChart.setDrawMarkers(false);
        //设置动画时间1.5s
        mChart.animateY(1500, Easing.EaseInOutQuad);
    }

    /**
     * colors are color ints applied to the slices in order. color is a resource id used for both
     * the value lines and the value text.
     */
    public static void initPieChart(PieChart mChart, List<PieEntry> pieEntries, @ColorRes int color, int... colors) {
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setColors(colors);
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(10f);
        //设置连接线的颜色
        dataSet.setValueLineColor(Utils.getColor(color));
        //设置文字显示的位置
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Value text sits outside the slices at the end of two-part lines. The offset and the two
        // lengths set where each line leaves its slice and how far it reaches.
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLineVariableLength(true);

        PieData data = new PieData(dataSet);
        // PercentFormatter appends a percent sign to each value. The numbers are true shares of
        // the total only on a chart set to percent values, as configPieChart(PieChart) does.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        //条目的比例字体颜色
        data.setValueTextColor(Utils.getColor(color));
        mChart.setData(data);
        // Passing null clears any slice that was highlighted with earlier data.
        mChart.highlightValues(null);
        //动画
        mChart.animateY(1500, Easing.EaseInOutQuad);
        mChart.invalidate();
    }

    /**
     * Turns an axis value into integer text through an int cast, so 4.6 becomes "4" and -1.2
     * becomes "-1".
     */
    public static ValueFormatter getNumValueFormatterY()
    {
        ValueFormatter mValueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                int c = (int) v;
                return c + "";
            }
        };
        return mValueFormatter;
    }

    /**
     * Looks up the label at the truncated index, so 1.0 gives xLabels.get(1). Labels longer than
     * five characters go through DateUtil.formatDate, shorter ones are shown unchanged, and any
     * index outside the list gives an empty label.
     */
    public static ValueFormatter getDayValueFormatterX(final List<String> xLabels)
    {
        ValueFormatter mValueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                int c = (int) v;
                if (c >= 0 && c < xLabels.size())
                {
                    String date = xLabels.get(c);
                    if (date.length() > 5)
                    {
                        date = DateUtil.formatDate(date);
                    }
                    return date;
                }else
                {
                    return "";
                }
            }
        };
        return mValueFormatter;
    }



}
