/*
 * Shows a user's health detail page in a WebView and holds helpers for review notes and line
 * charts. initView reads a code and a base URL from the arguments, computes a seven-day date
 * window ending today, then initWebView loads the base URL with the user id and the end date
 * appended. While the page loads, requests for a fixed set of script and style files are answered
 * from the app's assets rather than the network. getHealthReview fills or hides the doctor and
 * customer note views from a server reply, and getLineData and showChart build and style a chart
 * from parallel lists of series.
 */
package com.torlanor.robot.context.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.InjectView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dorvator.robot.R;
import com.torlanor.robot.context.base.BaseFragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.http.HttpManager;
import com.torlanor.robot.http.response.Resp;
import com.torlanor.robot.http.response.entity.HealthReViewData;
import com.torlanor.robot.http.response.entity.LineChartDataBean;
import com.torlanor.robot.http.util.NYRequestStringAsyncTask;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.WebViewInterface;
import com.torlanor.robot.view.NYLoadingDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "SimpleDateFormat", "SetJavaScriptEnabled" })
public class HealthDetailDataFragment extends BaseFragment implements
		View.OnClickListener {
    
    // Assigned by HealthDetailDataFragment$$ViewInjector from the ids in these annotations, which
    // is why they are not private.
    @InjectView(R.id.tv_doctor_note) TextView tvDoctorNote;
    @InjectView(R.id.tv_customer_note) TextView tvCustomerNotes;
    @InjectView(R.id.web_showhealth_data) WebView healthDataWeb;
	private String typeCode;
	// yyyy-MM-dd formatter used by setStartAndEndDate for both ends of the window.
	private SimpleDateFormat sf;
	// Today's date as yyyy-MM-dd, sent to the page as the examday parameter.
	private String endDate;
	// Six days before endDate, the first day of the seven-day window.
	private String startDate;
	// Starts at the current time, but setStartAndEndDate moves it back six days, so after initView
	// it holds the start date, not today.
	private Calendar c;
	private List<LineChartDataBean.DataDetail> dataList;
	// Request prefix from the baseUrl argument; parameters are appended to it directly, so it must
	// end where a parameter can begin, such as after ? or &.
	private String baseUrl;
	private String urlHttp;
	// Object exposed to page scripts under the name androidInterface.
	private WebViewInterface webViewInterface;

	@Override
	public int getLayout() {
		return R.layout.healthdetail_datafragment;
	}

	@Override
	public void initView() {
		// Shows back and home controls; the back listener hands this fragment and a new
		// HealthDataGetFragment to backFragment.
		activity.setImBackVisible(View.VISIBLE, true);
		activity.setHomeVisible(View.VISIBLE);
		activity.setBackListener(new MainActivity.BackListener() {
			
			@Override
			public void onClick(View v) {
				HealthDataGetFragment healthDataGetFragment = new HealthDataGetFragment();
				backFragment(HealthDetailDataFragment.this,healthDataGetFragment);
			}
		});
		// Without arguments typeCode and baseUrl stay null; with arguments but no baseUrl key,
		// baseUrl becomes an empty string.
		Bundle bundle = getArguments();
		if (bundle != null) {
			typeCode = bundle.getString("code");
			baseUrl = bundle.getString("baseUrl","");
		}
		sf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		c = Calendar.getInstance();
		c.setTime(date);
		// Must run before initWebView, which appends endDate to the URL. Run on day D, endDate is
		// D and startDate is D minus 6.
		setStartAndEndDate(c);
		initWebView();
	}

	private void initWebView(){
		// Hardware acceleration is turned on for the whole activity window, not only this WebView.
		activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		WebSettings mSettings = healthDataWeb.getSettings();
		mSettings.setJavaScriptEnabled(true); // 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
		mSettings.setBuiltInZoomControls(false);
		mSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
		mSettings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
		mSettings.setAllowFileAccess(true);
		mSettings.setSupportZoom(true);
		mSettings.setAllowFileAccess(true);
		mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Pages are loaded without using the HTTP cache.
		mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mSettings.setDomStorageEnabled(true);
		mSettings.setDatabaseEnabled(true);
		mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mSettings.setDefaultTextEncodingName("UTF-8");
		mSettings.setPluginState(WebSettings.PluginState.ON);
		mSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		webViewInterface = new WebViewInterface(activity);
		// Page scripts reach the methods WebViewInterface exposes through window.androidInterface.
		healthDataWeb.addJavascriptInterface(webViewInterface, "androidInterface");
		// Gives baseUrl + "userid=<id>&examday=<endDate>"; DataUtil.user must already be set, or
		// reading its id throws here.
		urlHttp = baseUrl + "userid="+ DataUtil.user.tcur_userid+"&examday="+endDate;
		healthDataWeb.loadUrl(urlHttp);
		// Called for each resource the page requests; returning null lets the WebView fetch it
		// normally, while a response built here serves the file from the app's assets.
		healthDataWeb.setWebViewClient(new WebViewClient() {
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				WebResourceResponse response = null;
				// The MIME type comes from the URL ending: a URL ending in echarts.min.js gets
				// application/x-javascript, and any ending not listed falls back to
				// application/octet-stream.
				String mime = "application/octet-stream";
				if (url.endsWith(".js")) {
					mime = "application/x-javascript";
				} else if (url.endsWith(".css")) {
					mime = "text/css";
				} else if (url.endsWith(".jpg")) {
					mime = "image/jpeg";
				} else if (url.endsWith(".png")) {
					mime = "image/png";
				}
				try {
					// Six library files are served locally from assets/other, matched by URL
					// suffix, so any URL ending in bootstrap.js, whatever precedes it, receives
					// the local bootstrap.js.
					if(url.endsWith("bootstrap.js")) {
						response = new WebResourceResponse(mime, "UTF-8", activity.getAssets().open("other/bootstrap.js"));
					}else if (url.endsWith("bootstrap.min.css")) {
						response = new WebResourceResponse(mime, "UTF-8", activity.getAssets().open("other/bootstrap.min.css"));
					}else if (url.endsWith("echarts.min.js")){
						response = new WebResourceResponse(mime, "UTF-8", activity.getAssets().open("other/echarts.min.js"));
					}else if (url.endsWith("jquery-1.10.2.js")){
						response = new WebResourceResponse(mime, "UTF-8", activity.getAssets().open("other/jquery-1.10.2.js"));
					}else if (url.endsWith("modernizr-2.6.2.js")){
						response = new WebResourceResponse(mime, "UTF-8", activity.getAssets().open("other/modernizr-2.6.2.js"));
					}else if (url.endsWith("respond.js")){
						response = new WebResourceResponse(mime, "UTF-8", activity.getAssets().open("other/respond.js"));
					}
				} catch (IOException e) {
					response = null;
					e.printStackTrace();
				}

				return response;
			}
		});
		healthDataWeb.setWebChromeClient(new WebChromeClient());
	}

	// Shows a loading dialog, then requests the review for this user and type. Both callbacks
	// dismiss the dialog first, so it closes on success and on error alike.
	private void getHealthReview(String type) {
		NYLoadingDialog.showLoadingDialog(activity);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", DataUtil.user.tcur_userid);
		params.put("type", type);

		HttpManager.getHealthReview(params,
				new NYRequestStringAsyncTask.IAsyncTaskCallback<HealthReViewData>() {

					@Override
					public void success(Resp<HealthReViewData> resp)
							throws Exception {
						
						NYLoadingDialog.dismissLoadingDialog();
						
						// A null data block leaves both note views unchanged.
						if(resp.data != null){
							// A note counts as missing when it is null, empty or the literal text
							// null; a missing note hides its view with GONE, so the view takes no
							// space.
							if(resp.data.dorsmemo!=null&&!resp.data.dorsmemo.equals("")&&!resp.data.dorsmemo.equals("null")){
								tvDoctorNote.setText(resp.data.dorsmemo);
								}else {
									tvDoctorNote.setVisibility(View.GONE);
								}
							if(resp.data.tcudmemo!=null&&!resp.data.tcudmemo.equals("")&&!resp.data.tcudmemo.equals("null")){
								tvCustomerNotes.setText(resp.data.tcudmemo);
							}else {
								tvCustomerNotes.setVisibility(View.GONE);
							}
						}

					}

					@Override
					public void exception(String errerMsg) {
						
						NYLoadingDialog.dismissLoadingDialog();

						// Error text from the request layer is shown to the user as a toast.
						showToast(errerMsg);

					}
				});
	}
	// Turns parallel inputs into one LineData: item i of yVal, yInfo and color becomes one series
	// with that label and colour, so yInfo and color need at least as many items as yVal. For
	// example, two entry lists, two labels and two colours give two left-axis series over the
	// shared xVal labels, and an empty yVal gives data with no series.
	private LineData getLineData(int []color,List<String> xVal,List<ArrayList<Entry>> yVal,ArrayList<String> yInfo) {
		//显示的 y 轴线
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		for (int i = 0; i < yVal.size(); i++) {
			List<Entry> yE = yVal.get(i);
			String yI = yInfo.get(i);
			LineDataSet dataSet = new LineDataSet(yE, yI);
			dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
			dataSet.setColor(color[i]);
			// Circle, fill and highlight colours are the same for every series; only the line and
			// the value text use the per-series colour.
			dataSet.setCircleColor(Color.RED);
			dataSet.setValueTextColor(color[i]);
			dataSet.setLineWidth(2f);
			dataSet.setFillAlpha(65);
			dataSet.setFillColor(Color.YELLOW);
			dataSet.setHighLightColor(Color.rgb(244, 117, 117));
			dataSet.setDrawCircleHole(false);
			dataSets.add(dataSet);
		}
		LineData data = new LineData(xVal, dataSets);
		data.setValueTextSize(9f);
		return data;
	}
	// Styles lineChart with only a left axis, x labels at the bottom and no grid lines. Dragging
	// and scaling are off, color becomes the background and lineData is attached. The x axis then
	// animates over 1000 ms.
	private void showChart(LineChart lineChart, LineData lineData, int color) {
		XAxis x = lineChart.getXAxis();
		YAxis y = lineChart.getAxisLeft();
		lineChart.setDrawBorders(false);
		lineChart.zoomIn();
		lineChart.zoomOut();
		// The left axis fits the data range instead of always starting at zero.
		y.setStartAtZero(false);
		x.setDrawLabels(true);
		y.setDrawLabels(true);
		x.setGridColor(Color.rgb(145, 13, 64));
		lineChart.getAxisRight().setEnabled(false);
		lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		lineChart.getAxisLeft().setDrawGridLines(false);
		lineChart.getAxisRight().setDrawGridLines(false);
		lineChart.getXAxis().setDrawGridLines(false);
		lineChart.setDescription("");
		// Text shown when the chart has no data; it asks the user to enter their indicator values.
		lineChart.setNoDataTextDescription("您暂时没有指标参数，请录入您的指标");
		lineChart.setDrawGridBackground(false);
		lineChart.setGridBackgroundColor(0x70FFFFFF);
		// enable touch gestures
		lineChart.setTouchEnabled(true);
		// disable scaling and dragging
		lineChart.setDragEnabled(false);
		lineChart.setScaleEnabled(false);
		// if disabled, scaling can be done on x- and y-axis separately
		lineChart.setPinchZoom(false);
		// set an alternative background color
		lineChart.setBackgroundColor(color);
		// add data
		lineChart.setData(lineData);
		// get the legend (only possible after setting data)
		Legend mLegend = lineChart.getLegend();

		// modify the legend ... // 设置标示，就是那个一组y的value的
		mLegend.setForm(Legend.LegendForm.SQUARE);
		mLegend.setFormSize(15f);
		mLegend.setTextColor(Color.BLUE);
		mLegend.setWordWrapEnabled(false);
		mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		// dont forbid animations
		lineChart.animateX(1000);
	}
	// Maps a time-of-day code to a Chinese label: M to morning, A to noon, N to evening, Nb to
	// before sleep. Any other code is returned unchanged and null becomes an empty string, so the
	// result is never null.
	public String checkTime(String code) {
		if (code != null) {
			switch (code) {
			case "M":
				code = "早";
				break;
			case "A":
				code = "午";
				break;
			case "N":
				code = "晚";
				break;
			case "Nb":
				code = "睡前";
				break;
			}
		}else {
			code="";
		}
		return code;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}

	// Changes the caller's Calendar: endDate is taken from c first, then c is moved back six days
	// for startDate. With c on day D the window runs from D minus 6 to D, seven days inclusive.
	private void setStartAndEndDate(Calendar c) {
		endDate = sf.format(c.getTime());
		c.add(Calendar.DATE, -6);
		startDate = sf.format(c.getTime());
	}
}
