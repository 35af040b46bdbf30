/*
 * Builds a multi-page PDF report from a list of infrared image files passed in the launching
 * intent, with one editable page preview per file shown in a ViewPager. For each file,
 * onCreate-driven setup creates a PdfModel, loads the measurement header of files recognised as
 * T664, and recomputes the temperature matrix if needed. It then fills the model's info tables
 * (base info, top-left, top-right, analyser regions) and its template and image paths. The models,
 * inflated page views and PdfPageLayouts are kept in three parallel lists indexed like the input
 * path list. Pressing Done renders every model into one PDF and opens it in BrowsePdfActivity.
 */
package com.selvino.mobileir.mobileirparts.pdf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.TimeUtils;
import com.valvatec.common.utils.Logger;
import com.valvatec.devices.BaseDeviceConfig;
import com.valvatec.infrared.pdf.core.CreatePdfHelper;
import com.valvatec.infrared.pdf.core.PdfElementParser;
import com.valvatec.infrared.pdf.entity.GuideMedia;
import com.valvatec.infrared.pdf.entity.PdfModel;
import com.valvatec.infrared.pdf.enumeration.PaperType;
import com.valvatec.infrared.pdf.utils.ConvertUtils;
import com.valvatec.infrared.pdf.widget.PdfPageLayout;
import com.valvatec.infrared.temp.helper.ITAHelper;
import com.valvatec.infrared.temp.t664.T664IrDescriptionData;
import com.valvatec.infrared.temp.t664.T664IrParams;
import com.valvatec.infrared.temp.t664.T664IrParamsUtils;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.databinding.ActivityBuildPdfBinding;
import com.selvino.mobileir.mobileirparts.device.DeviceFactory;
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager;
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils;
import com.selvino.mobileir.mobileirparts.utils.ImageTimeCalcTempUtilsMatrix;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;
import com.selvino.mobileir.mobileirparts.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BuildPdfActivity extends BaseActivity {

    private String TAG = "BuildPdfActivity";
    private ActivityBuildPdfBinding mBinding;
    private List<PdfModel> mPdfModelList;
    private PdfBean mPdfBean = new PdfBean();
    private ITAHelper mITAHelper;
    private String mVersionName;
    private ArrayList<String> mPathList;
    private CreatePdfHelper mCreatePdfHelper;
    /**
     * Sized in initMeasureHelper to half the byte length of the file's Y16 header, one short per
     * two bytes; parseParamLine reads from it by index.
     */
    private short[] y16HeadShorts;
    // 未命名分析区域的编号计数
    private int pCount;
    private int lCount;
    private int rCount;
    private int oCount;
    private int cCount;

    /**
     * Reallocated on every Done press with one slot per page and handed to
     * CreatePdfHelper.buildPdf.
     */
    private int[] analyserInfoCellHeights;
    private List<View> mPdfViewList;
    /**
     * Holds the device config looked up for the most recent T664 file; its IR width and height
     * size the temperature matrix in constructBaseInfo.
     */
    private BaseDeviceConfig mCameraConfig;
    private BuildPdfAdapter mBuildPdfAdapter;
    private byte[] mFileBytes;

    public Boolean isSupportT664() {
        return isSupportT664;
    }

    public void setSupportT664(Boolean supportT664) {
        isSupportT664 = supportT664;
    }

    /**
     * Starts false and is switched to true by the first T664 file; nothing shown resets it, so it
     * stays true for every later file in the same activity.
     */
    private volatile Boolean isSupportT664 = false;
    private List<PdfPageLayout> mPdfPageLayoutList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before operateInitView, because setListener attaches handlers to
        // its views.
        mBinding = ActivityBuildPdfBinding.inflate(LayoutInflater.from(this));
        setContentView(mBinding.getRoot());
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setStatusBarColor(Color.BLACK);
        Intent intent = getIntent();
        // The launching intent must carry extras with a "pdf_list" string array; every later loop
        // is sized from this list, and a missing extras bundle would fail here.
        mPathList = intent.getExtras().getStringArrayList("pdf_list");
        // Listeners are attached before the adapter is set, so the page-change handler is already
        // in place when the first page is shown.
        operateInitView();
        operateInitData();
    }

    /**
     * Builds the three parallel lists in three passes: models first, then one inflated page view
     * per path, then binding each view's PdfPageLayout to the model with the same index. An empty
     * path list yields an empty pager titled "1" of "0".
     */
    private void operateInitData() {

        mPdfViewList = new ArrayList<>();
        mPdfModelList = new ArrayList<>();
        mPdfPageLayoutList = new ArrayList<>();
        mCreatePdfHelper = CreatePdfHelper.getInstance(this);

        // Fills the shared PdfBean (header, footer, units, logo path, template index) once; every
        // page model copies values from it.
        PdfBean.createPdfBean(mPdfBean, this);

        for (int i = 0; i < mPathList.size(); i++) {

            PdfModel pdfModel = new PdfModel();
            pdfModel.setPaperType(PaperType.A4);

            pdfModel.setHeader(mPdfBean.header);
            pdfModel.setHeaderHint(getString(R.string.header_input_tip));
            pdfModel.setFooter(mPdfBean.footer);
            pdfModel.setFooterHint(getString(R.string.footer_input_tip));
            pdfModel.setNoteHint(getString(R.string.note_hint));
            // Page numbers are 1-based strings, so the third path becomes page "3".
            pdfModel.setPageNumber((i + 1) + "");
            pdfModel.setBaseImgInfoTableCol(2);
            pdfModel.setNote("");
            String pdfPath = mPathList.get(i);
            Log.d("999999", "=============77777777777777777=============pdfPath" + pdfPath);
            // Only T664 files get measurement data; other files still get a model with template
            // and image paths, but their info tables stay unset.
            boolean t664File = T664IrParamsUtils.getInstance().isT664File(pdfPath);
            if (t664File) {
                setSupportT664(true);
                T664IrParams irParams = T664IrParamsUtils.getInstance().openFile(pdfPath);

                // Must run before constructBaseInfo, because it creates mITAHelper and
                // mCameraConfig, which that method uses.
                initMeasureHelper(irParams, pdfModel);
                //构建图像基础信息 时间 测量参数等
                constructBaseInfo(irParams, pdfModel, pdfPath);
            } else {
                Log.d("999999", "==============8888888888888888888============");
            }
            //构建模板xml文件位置以及图像路径
            constructTemplateAndPath(pdfModel, pdfPath);

            mPdfModelList.add(pdfModel);
        }

        for (int i = 0; i < mPathList.size(); ++i) {
            View buildPdfViewItem = getLayoutInflater().inflate(R.layout.view_item_build_pdf, null);
            mPdfViewList.add(buildPdfViewItem);
        }

        for (int i = 0; i < mPdfViewList.size(); ++i) {

            PdfPageLayout pdfPageLayout = mPdfViewList.get(i).findViewById(R.id.pdfPageLayout);
            pdfPageLayout.setPdfTableGridBgColor(getResources().getColor(R.color.white));//设置表格背景色
            // Binding uses the same index i as the model list, which is why the models must be
            // built in path order first.
            pdfPageLayout.setData(mPdfModelList.get(i));
            mPdfPageLayoutList.add(pdfPageLayout);

        }

        mBuildPdfAdapter = new BuildPdfAdapter(mPdfViewList);
        mBinding.buildPdfViewpager.setAdapter(mBuildPdfAdapter);
        // The first page is selected on start, so the title is set manually to page 1; later
        // changes come from onPageSelected.
        changePdfTitle(1, mPathList.size());
    }


    /**
     * Fills the layout and image sources of a model: it parses the XML template chosen by the
     * bean's template index, and sets the infrared image to the given path. The visible-light
     * image path is derived from that path, and the logo comes from the bean.
     */
    private void constructTemplateAndPath(PdfModel pdfModel, String path) {
        //构建模版选择下装载的xml 通过mPdfBean.pdfTemplateSelectIndex获取模版的名称
        String nextPdfTemplateXmlName = getNextPdfTemplateXmlName(mPdfBean.pdfTemplateSelectIndex);
        PdfElementParser pdfElementParser = new PdfElementParser(this);
        // The template is read from the "pdf_template/" folder; for example, index 1 loads
        // "pdf_template/pdf_A4_3.xml" and any other index loads "pdf_template/pdfwight0.xml".
        pdfModel.setPdfElementList(pdfElementParser.parse("pdf_template/" + nextPdfTemplateXmlName + ".xml", true));

        //设置红外图
        pdfModel.setIriImgPath(path);
        //设置vis图
        String visPathByIfrPath = StringUtils.Companion.getVisPathByIfrPath(path);
        Logger.i(TAG, "visPath = " + visPathByIfrPath);
        pdfModel.setVisImgPath(visPathByIfrPath);
        //设置logo图
        pdfModel.setLogoImgPath(mPdfBean.logoPicPath);
        Logger.i(TAG, "logo pic pdfPath = " + mPdfBean.logoPicPath);
    }


    /**
     * Turns one T664 file's header and temperature data into display strings. Raw integer
     * measurement parameters are scaled into display values. The temperature matrix is recomputed
     * only when shouldChange says the stored parameters require it. Overall max, min and centre
     * come from that matrix and are formatted against the file's stored range, and then the note,
     * guide media and three info tables are filled before the analyser table is built.
     */
    private void constructBaseInfo(T664IrParams irParams, PdfModel pdfModel, String path) {
        if (isSupportT664()) {
            pdfModel.setBaseImgInfoTableRow(8);
            GuideMedia mGuideMedia = new GuideMedia();

            T664IrDescriptionData irDescriptionData = irParams.descriptionData;
            float[] tempArr = irParams.getTemperatureDataByteArr();

            // Allocated with the matrix length but not read again in this method.
            float[] targetTempDataByteArrays = new float[tempArr.length];
            float originalMinTemp = irParams.getTempRangeMin();
            float originalMaxTemp = irParams.getTempRangeMax();
            int emiss = irDescriptionData.measure_param.emiss;
            Logger.d(TAG, "emiss  " + emiss);
            int emissType = irDescriptionData.measure_param.emiss_type;
            Logger.d(TAG, "emissType " + emissType);
            int humidity = irDescriptionData.measure_param.humidity;
            Logger.d(TAG, "humidity  " + humidity);
            int distance = irDescriptionData.measure_param.distance;
            Logger.d(TAG, "distance  " + distance);
            int reflectTemp = irDescriptionData.measure_param.reflect_temp;
            Logger.d(TAG, "reflectTemp  " + reflectTemp);
            int ambient = irDescriptionData.measure_param.atmosphericT;
            Logger.d(TAG, "ambient  " + ambient);
            float ambientTemperature = irParams.ambientTemperature;
            Logger.d(TAG, "ambientTemperature  " + ambientTemperature);
            int atmosphericTransmittance = irDescriptionData.measure_param.atmospheric_transmittance;
            Logger.d(TAG, "atmosphericTransmittance  " + atmosphericTransmittance);
            int opticalTransmittance = irDescriptionData.measure_param.optical_transmittance;
            Logger.d(TAG, "opticalTransmittance  " + opticalTransmittance);

            TempMeasureParameterBean tempMeasureParameterBean = new TempMeasureParameterBean();
            // Each raw parameter is divided by its send-bit scale to get the display value; the
            // same scale is multiplied back in when the values are passed to getSecondTempMatrix.
            tempMeasureParameterBean.setCurrentReflectT(
                    (float) reflectTemp / ParamsRange.ParameterTemp.getSendBits()
            );
            // The distance divisor depends on the lens: with lens 10 a raw distance of 250 becomes
            // 2.5, otherwise it becomes 25.0.
            tempMeasureParameterBean.setCurrentDistance((float) distance / getDistanceSendBits(tempMeasureParameterBean));
            tempMeasureParameterBean.setCurrentHumidity(humidity);
            tempMeasureParameterBean.setCurrentEmissType(emissType);
            tempMeasureParameterBean.setCurrentEmiss(
                    (float) emiss / ParamsRange.ParameterEmissivity.getSendBits()
            );
            tempMeasureParameterBean.setCurrentAmbient((float) ambient / ParamsRange.ParameterAmbientTemp.getSendBits());
            // Unlike the scaled ambient value just above, the atmospheric temperature is the raw
            // integer as a float, with no scaling.
            tempMeasureParameterBean.setCurrentAtmosphericTemp((float) ambient * 1.0f);

            float[] sourceTempDataByteArrays = new float[tempArr.length];

            boolean shouldChange = tempMeasureParameterBean.shouldChange(irParams, getDistanceSendBits(tempMeasureParameterBean));

            // When recomputing, the curve data is rebuilt from the file's parameters first, then
            // the matrix is corrected with the current emissivity, humidity, transmittance,
            // distance, reflected temperature and atmospheric temperature; otherwise the stored
            // matrix is copied unchanged.
            if (shouldChange) {
                mITAHelper.createCurvData(irParams.descriptionData.measure_param);
                sourceTempDataByteArrays = mITAHelper.getSecondTempMatrix(
                        tempArr,
                        (int) (tempMeasureParameterBean.getCurrentEmiss() * ParamsRange.ParameterEmissivity.getSendBits()),
                        tempMeasureParameterBean.getCurrentHumidity(),
                        irParams.descriptionData.measure_param.atmospheric_transmittance,
                        (int) (tempMeasureParameterBean.getCurrentDistance() * getDistanceSendBits(tempMeasureParameterBean)),
                        (int) (tempMeasureParameterBean.getCurrentReflectT() * ParamsRange.ParameterReflectTemp.getSendBits()),
                        irParams.descriptionData.measure_param.atmosphericT
                );
            } else {
                System.arraycopy(tempArr, 0, sourceTempDataByteArrays, 0, tempArr.length);
            }

            // The matrix is read with the device config's normal IR width and height, so its
            // length is expected to equal width times height.
            ImageTimeCalcTempUtilsMatrix imageTimeCalcTempUtilsMatrix = new ImageTimeCalcTempUtilsMatrix(
                    sourceTempDataByteArrays,
                    mCameraConfig.getIfrNormalWidth(),
                    mCameraConfig.getIfrNoramlHeight()
            );
            imageTimeCalcTempUtilsMatrix.calcOverallTemperatureAndPoint();
            float overallMaxTemperature = imageTimeCalcTempUtilsMatrix.getOverallMaxTemperature();
            float overallMinTemperature = imageTimeCalcTempUtilsMatrix.getOverallMinTemperature();
            float centerTemperature = imageTimeCalcTempUtilsMatrix.getCenterTemperature();
            imageTimeCalcTempUtilsMatrix.getOverallMaxTemperature();
            imageTimeCalcTempUtilsMatrix.getOverallMinTemperature();


            // The stored range limits are truncated toward zero to ints before being used as
            // bounds for every formatted temperature, including the analyser values.
            int maxTemp = (int) originalMaxTemp;
            int minTemp = (int) originalMinTemp;

            // Matrix temperatures are multiplied by the temperature send-bit scale to match the
            // range units that getTemperatureStrByCheck compares against.
            String mMaxTemperatureStr = getTemperatureStrByCheck(maxTemp, minTemp, overallMaxTemperature * ParamsRange.ParameterTemp.getSendBits());
            String mMinTemperatureStr = getTemperatureStrByCheck(maxTemp, minTemp, overallMinTemperature * ParamsRange.ParameterTemp.getSendBits());
            String mCenterPointTempStr = getTemperatureStrByCheck(maxTemp, minTemp, centerTemperature * ParamsRange.ParameterTemp.getSendBits());
            // The average is the midpoint of overall max and min, not a mean over all pixels; with
            // max 40 and min 20 it is 30 before scaling.
            String mAvgTemperatureStr = getTemperatureStrByCheck(maxTemp, minTemp, ((overallMaxTemperature + overallMinTemperature) / 2f) * ParamsRange.ParameterTemp.getSendBits());

            if (isSupportT664()) {
                // A missing mark parameter or file note leaves an empty note rather than null.
                if (irDescriptionData.mark_param != null && irDescriptionData.mark_param.file_note != null) {
                    pdfModel.setNote(irDescriptionData.mark_param.file_note);
                } else {
                    pdfModel.setNote("");
                }

                // These row and column counts must match the data arrays below: 9 rows times 2
                // columns is the 18 label/value strings in each of the two top tables.
                pdfModel.setPdfModeOneTopLeftInfoTableRow(9);
                pdfModel.setPdfModeOneTopLeftInfoTableCol(2);
                pdfModel.setTopRightInfoTableRow(9);
                pdfModel.setTopRightInfoTableCol(2);
                pdfModel.setHeaderTitle("");

                // With no stored date, 0 is used, which the top-right table formats as the epoch
                // day.
                if (irDescriptionData.guideMedia != null && irDescriptionData.guideMedia.getDate() != null) {
                    mGuideMedia.setDate(irDescriptionData.guideMedia.getDate());
                } else {
                    mGuideMedia.setDate(0L);
                }
                if (irDescriptionData.guideMedia != null && irDescriptionData.guideMedia.getName() != null) {
                    mGuideMedia.setName(irDescriptionData.guideMedia.getName());
                } else {
                    // Falls back to the file name after the last "/"; for "dir/IMG_01.jpg" that is
                    // "IMG_01.jpg", and a path ending in "/" gives "".
                    if (!TextUtils.isEmpty(path.substring(path.lastIndexOf("/") + 1))) {
                        mGuideMedia.setName(path.substring(path.lastIndexOf("/") + 1));
                    } else {
                        mGuideMedia.setName("");
                    }

                }

                pdfModel.setHumidity(tempMeasureParameterBean.getCurrentHumidity() + "%");
                pdfModel.setEmiss(tempMeasureParameterBean.getCurrentEmiss() + "");
                pdfModel.setMaxT(mMaxTemperatureStr + mPdfBean.temperatureUnit);
                pdfModel.setMinT(mMinTemperatureStr + mPdfBean.temperatureUnit);

                // Sixteen strings as label/value pairs, matching the 8 rows and 2 columns set at
                // the start of the method.
                pdfModel.setBaseImgInfoTableDataArray(new String[]{
                        getString(R.string.pdf_table_base_info),//测量信息
                        getString(R.string.pdf_table_detail),//详细数据
                        getString(R.string.temperature_unit),//温度单位
                        mPdfBean.temperatureUnit + "",
                        getString(R.string.max),//最高温
                        mMaxTemperatureStr,
                        getString(R.string.min),//最低温
                        mMinTemperatureStr,
                        getString(R.string.center),//中心温
                        mCenterPointTempStr,
                        getString(R.string.parameter_emissivity),//发射率
                        tempMeasureParameterBean.getCurrentEmiss() + "",//emiss
                        getString(R.string.reflecttemp),//反射温度
                        ((int) OtherUtils.Companion.convertTemperatureToRightUnit(this, tempMeasureParameterBean.getCurrentReflectT())) + mPdfBean.temperatureUnit,
                        getString(R.string.humidity),//湿度
                        tempMeasureParameterBean.getCurrentHumidity() + "%",
                });

                pdfModel.setPdfModeOneTopLeftInfoTableDataArray(new String[]{
                        getString(R.string.pdf_create_testing_condition),//测试条件
                        "",
                        getString(R.string.pdf_create_unit_station_tracks),//单位站线
                        "",
                        getString(R.string.pdf_create_device_name),//设备型号
                        "",
                        getString(R.string.pdf_create_iamge_number),//图像编号
                        "",
                        getString(R.string.parameter_emissivity),//发射率
                        tempMeasureParameterBean.getCurrentEmiss() + "",//emiss
                        getString(R.string.distance),//距离
                        tempMeasureParameterBean.getCurrentDistance() + mPdfBean.distanceUnit,
                        getString(R.string.humidity),//湿度
                        tempMeasureParameterBean.getCurrentHumidity() + "%",
                        getString(R.string.reflecttemp),//反射温度
                        ((int) OtherUtils.Companion.convertTemperatureToRightUnit(this, tempMeasureParameterBean.getCurrentReflectT())) + mPdfBean.temperatureUnit,
                        getString(R.string.ratmospherictemperature),//大气温度
                        tempMeasureParameterBean.getCurrentAtmosphericTemp() + mPdfBean.temperatureUnit,
                });

                pdfModel.setTopRightInfoTableDataArray(new String[]{
                        getString(R.string.area_code),//区域编号
                        TimeUtils.millis2String(mGuideMedia.getDate(), "yyyy-MM-dd"),//时间
                        getString(R.string.pdf_create_device_number),//设备编号
                        "",
                        getString(R.string.pdf_create_test_instrument),//测试仪器
                        pdfModel.getVersionName(),
                        getString(R.string.pdf_create_load_current),//负载电流
                        "",
                        getString(R.string.pdf_create_rated_current),//额定电流
                        "",
                        getString(R.string.pdf_create_weather),//天气
                        "",
                        getString(R.string.pdf_create_wind_speed),//风速
                        "",
                        getString(R.string.pdf_create_environment_tm),//环境温度
                        ((int) OtherUtils.Companion.convertTemperatureToRightUnit(this, ambientTemperature)) + mPdfBean.temperatureUnit,
                        getString(R.string.pdf_create_gps),
                        getGpsInfo(irParams.latitude, irParams.longtitude, pdfModel.getVersionName())
                });

            } else {
                // Also sixteen strings; here the unit is appended to each temperature and the
                // average row replaces the unit and humidity rows.
                pdfModel.setBaseImgInfoTableDataArray(new String[]{
                        getString(R.string.pdf_table_base_info),//测量信息
                        getString(R.string.pdf_table_detail),//详细数据
                        getString(R.string.max),//最高温
                        mMaxTemperatureStr + mPdfBean.temperatureUnit,
                        getString(R.string.min),//最低温
                        mMinTemperatureStr + mPdfBean.temperatureUnit,
                        getString(R.string.avg),//平均温
                        mAvgTemperatureStr + mPdfBean.temperatureUnit,
                        getString(R.string.center),//中心温
                        mCenterPointTempStr + mPdfBean.temperatureUnit,
                        getString(R.string.parameter_emissivity),//发射率
                        tempMeasureParameterBean.getCurrentEmiss() + "",//emiss
                        getString(R.string.reflecttemp),//反射温度
                        ((int) OtherUtils.Companion.convertTemperatureToRightUnit(this, tempMeasureParameterBean.getCurrentReflectT())) + mPdfBean.temperatureUnit,
                        getString(R.string.distance),//距离
                        tempMeasureParameterBean.getCurrentDistance() + mPdfBean.distanceUnit,
                });
                Logger.d(TAG, "use old measure param way...");
            }
            pdfModel.setGuideMedia(mGuideMedia);
            // The analyser table is built last and uses the same truncated original range as the
            // overall temperatures.
            constructAnalyser(irParams, pdfModel, originalMaxTemp, originalMinTemp);
        }
    }

    /**
     * Returns the scale for raw distance values: 100 when the lens value is 10, and 10 for any
     * other lens.
     */
    private float getDistanceSendBits(TempMeasureParameterBean mParameterBean) {
        return mParameterBean.getLens() == 10 ? 100f : 10f;
    }

    /**
     * Builds the analyser table: one header row and one row per stored region, each with a name
     * and max, min and average cells. For example, two regions give 3 rows and 12 strings. If the
     * file has no regions, or an empty list, no analyser table is set.
     */
    private void constructAnalyser(T664IrParams mIrParams, PdfModel pdfModel, float originalMaxTemp, float originalMinTemp) {
        if (mIrParams.getDescriptionData().analyser_param != null) {
            List<T664IrDescriptionData.AnalyserParam> analyserParams = mIrParams.getDescriptionData().analyser_param;
            final int size = analyserParams.size();
            if (size > 0) {
                // 分析
                pdfModel.setAnalyserInfoTableRow(size + 1);
                pdfModel.setAnalyserInfoTableCol(4);

                String[] mAnalyserInfoDatas = new String[(size + 1) * 4];

                int currentIndex = 0;
                mAnalyserInfoDatas[currentIndex++] = getString(R.string.pdf_table_analysis);//分析区
                mAnalyserInfoDatas[currentIndex++] = getString(R.string.max);
                mAnalyserInfoDatas[currentIndex++] = getString(R.string.min);
                mAnalyserInfoDatas[currentIndex++] = getString(R.string.avg);

                for (int i = 0; i < size; i++) {
                    T664IrDescriptionData.AnalyserParam analyserParam = analyserParams.get(i);
                    int analyserShapeType = analyserParam.getAnalyser_type();
                    String analyserTypeName = analyserParam.getName();
                    // Unnamed regions get a shape letter plus a running counter such as "P0",
                    // "R1"; shape 5 is always plain "S" with no number.
                    if (TextUtils.isEmpty(analyserTypeName)) {
                        switch (analyserShapeType) {
                            case 1://P
                                mAnalyserInfoDatas[currentIndex++] = "P" + (pCount++);
                                break;
                            case 5://S
                                mAnalyserInfoDatas[currentIndex++] = "S";
                                break;
                            case 2://R
                                mAnalyserInfoDatas[currentIndex++] = "R" + (rCount++);
                                break;
                            case 3://C
                                mAnalyserInfoDatas[currentIndex++] = "C" + (cCount++);
                                break;
                            case 4://L
                                mAnalyserInfoDatas[currentIndex++] = "L" + (lCount++);
                                break;
                            case 7://O
                                mAnalyserInfoDatas[currentIndex++] = "O" + (oCount++);
                                break;
                            default:
                                break;
                        }
                    } else {
                        mAnalyserInfoDatas[currentIndex++] = analyserTypeName;
                    }

                    float analyserMaxTemp = (float) analyserParam.getMax_temp();
                    float analyserMinTemp = (float) analyserParam.getMin_temp();
                    float analyserAvgTemp = (float) analyserParam.getAvg_temp();

                    // For shape type 1 the max temperature is used for all three cells.
                    if (analyserShapeType == 1) {
                        analyserMaxTemp = (float) analyserParam.getMax_temp();
                        analyserMinTemp = (float) analyserParam.getMax_temp();
                        analyserAvgTemp = (float) analyserParam.getMax_temp();
                    }

                    int markType = analyserParam.getMark_type();
                    Logger.d(TAG, "analyserMaxTemp===>" + analyserMaxTemp + " analyserMinTemp===>" + analyserMinTemp + "  analyserAvgTemp===>" + analyserAvgTemp);
                    // The mark type decides which cells show a value and which show "--": 1 max
                    // only, 2 min only, 3 avg only, 4 max and min, 5 max and avg, 6 min and avg, 0
                    // none, and 7 or any other value all three.
                    switch (markType) {
                        case 0:
                            mAnalyserInfoDatas[currentIndex++] = "--";
                            mAnalyserInfoDatas[currentIndex++] = "--";
                            mAnalyserInfoDatas[currentIndex++] = "--";
                            break;
                        case 1:
                            // Region temperatures are passed without send-bit scaling; a value
                            // outside the file's range shows as "<" or ">" plus the range limit.
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserMaxTemp);
                            mAnalyserInfoDatas[currentIndex++] = "--";
                            mAnalyserInfoDatas[currentIndex++] = "--";
                            break;
                        case 2:
                            mAnalyserInfoDatas[currentIndex++] = "--";
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserMinTemp);
                            mAnalyserInfoDatas[currentIndex++] = "--";
                            break;
                        case 3:
                            mAnalyserInfoDatas[currentIndex++] = "--";
                            mAnalyserInfoDatas[currentIndex++] = "--";
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserAvgTemp);
                            break;
                        case 4:
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserMaxTemp);
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserMinTemp);
                            mAnalyserInfoDatas[currentIndex++] = "--";
                            break;
                        case 5:
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserMaxTemp);
                            mAnalyserInfoDatas[currentIndex++] = "--";
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserAvgTemp);
                            break;
                        case 6:
                            mAnalyserInfoDatas[currentIndex++] = "--";
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserMinTemp);
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserAvgTemp);
                            break;
                        case 7:
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserMaxTemp);
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserMinTemp);
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserAvgTemp);
                            break;
                        default:
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserMaxTemp);
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserMinTemp);
                            mAnalyserInfoDatas[currentIndex++] = getTemperatureStrByCheck((int) originalMaxTemp, (int) originalMinTemp, analyserAvgTemp);
                            break;
                    }
                }
                pdfModel.setAnalyserInfoTableDataArray(mAnalyserInfoDatas);
            }
        }
    }

    /**
     * Prepares per-file measurement state: it records the device version on the model, looks up
     * the device config for it, and for T664 files creates a fresh ITAHelper sized to the file's
     * IR dimensions, with its curve data built. The fields are replaced on each call, so they
     * describe the most recent file.
     */
    private void initMeasureHelper(T664IrParams mIrParams, PdfModel pdfModel) {
        mVersionName = mIrParams.getProductorType();
        mCameraConfig = DeviceFactory.Companion.getVersionConfig(mVersionName);
        Logger.d(TAG, "mVersionName  :" + mVersionName);
        Logger.d(TAG, "mCameraConfig :" + mCameraConfig);
        pdfModel.setVersionName(mVersionName);

        if (isSupportT664()) {
            T664IrDescriptionData irDescriptionData = mIrParams.descriptionData;
            if (irDescriptionData != null && irDescriptionData.getY16HeadData() != null) {
                // A header of 512 bytes gives 256 shorts; the array is only allocated here, not
                // filled.
                y16HeadShorts = new short[irDescriptionData.getY16HeadData().length / 2];
            }
            // Working directory for the helper, under the app's external DCIM files folder.
            String testPath = getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "test_path" + File.separator;
            mITAHelper = new ITAHelper(mIrParams.getIrWidth(), mIrParams.getIrHeight(), testPath);
            // Auto-rpbdps runs only when the device config enables it, and it runs before the
            // curve data is created.
            if (mCameraConfig.getSupportAutoRpbdps()) {
                mITAHelper.autoRpbdps(0);
            }
            mITAHelper.createCurvData(mIrParams.descriptionData.measure_param);
        }
    }

    private void operateInitView() {
        setListener();
    }

    /**
     * Posting to the Done button's queue delays saving each page's chart data until the pending
     * layout pass has run.
     */
    protected void init() {
        mBinding.done.post(() -> {
            for (int i = 0; i < mPdfPageLayoutList.size(); i++) {
                mPdfPageLayoutList.get(i).saveChardata();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds; the comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom);
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Formats a temperature in tenths of a degree. Inside the range it is divided by 10, converted
     * to the user's unit and shown with one decimal. Below the range it shows "<" plus the
     * converted minimum, and above it ">" plus the maximum. For example, with bounds 1500 and
     * -200, an input of 253 shows 25.3 in Celsius and 1600 shows ">150.0".
     */
    private String getTemperatureStrByCheck(final int maxTemp /* Unit: 0.1℃ */, final int minTemp /* Unit: 0.1℃ */, final float strTemp /* Unit: 0.1℃ */) {
        final String showTemp;
        if (strTemp >= minTemp && strTemp <= maxTemp) {
            showTemp = (BaseDataTypeConvertUtils.Companion.float2StrWithOneDecimal(OtherUtils.Companion.convertTemperatureToRightUnit(this
                    , strTemp / 10f)));
        } else if (strTemp < minTemp) {//小于最小值
            showTemp = ("<" + OtherUtils.Companion.convertTemperatureToRightUnit(this, minTemp / (10f)));
        } else {//大于最大值
            showTemp = (">" + OtherUtils.Companion.convertTemperatureToRightUnit(this, maxTemp / (10f)));
        }

        return showTemp;
    }

    private void setListener() {
        mBinding.back.setOnClickListener(v -> {
            finish();
        });
        // The output file name is the current time in milliseconds under the app test path, so
        // each press writes a new file.
        mBinding.done.setOnClickListener(v -> {
            long currentTimeMillis = System.currentTimeMillis();
            String pdfName = "" + currentTimeMillis;
            String mSaveIRPDFPath = AppFilePathManager.Companion.getAppTestPath(1, this) + pdfName;
            analyserInfoCellHeights = new int[mPdfModelList.size()];
            // Only the currently visible page's layout is passed, together with all models, so the
            // helper renders every page from the model list.
            PdfPageLayout pdfPageLayout = mPdfViewList.get(mBinding.buildPdfViewpager.getCurrentItem()).findViewById(R.id.pdfPageLayout);
            mCreatePdfHelper.buildPdf(mSaveIRPDFPath, mPdfModelList, pdfPageLayout, analyserInfoCellHeights, this);

            //设置跳转
            Intent intent = new Intent(this, BrowsePdfActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.fromFile(new File(mSaveIRPDFPath)));
            startActivity(intent);
        });
        mBinding.buildPdfViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions are 0-based, so 1 is added for the "now of total" title.
                changePdfTitle(position + 1, mPathList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void changePdfTitle(int now, int total) {
        String pdfTitle = getString(R.string.pdf_edit, now, total);
        mBinding.title.setText(pdfTitle);
    }

    @Override
    protected void onDestroy() {
        // The helper from the most recent T664 file is released before the activity is torn down;
        // it is null when no T664 file was opened.
        if (mITAHelper != null) {
            mITAHelper.uninit();
        }
        super.onDestroy();
    }

    /**
     * 解析头信息中指定位段的参数值
     */
    private int parseParamLine(int index, int from, int to) {
        // Requires y16HeadShorts to be allocated and index to be within its length; it then
        // extracts bits from..to of that short.
        short pData;
        pData = y16HeadShorts[index];
        return parseKeyValue(pData, from, to);
    }


    /**
     * Masks bits from..to and shifts them down to bit 0. For example, data 0xA5 with from 4 and to
     * 7 uses mask 0xF0, giving 0xA0, and then 10 after the shift. When bit 15 is in the range, the
     * masked short is negative and the shift extends the sign.
     */
    private int parseKeyValue(short data, int from, int to) {
        return (short) (data & (short) Integer.parseInt(int2Struct(from, to), 2)) >> from;
    }

    /**
     * 将16位转换为结构数组
     */
    private String int2Struct(int from, int to) {
        // Index 15 is appended first, so the string is most-significant bit first: from 4 and to 7
        // give "0000000011110000", which parses in base 2 to 240.
        byte[] bytes1 = new byte[16];
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 15; i >= 0; i--) {
            if ((i > from - 1) && (i < to + 1)) {
                bytes1[i] = 1;
            } else {
                bytes1[i] = 0;
            }
            stringBuilder.append(bytes1[i]);
        }
        return stringBuilder.toString();
    }


    /**
     * Writes hemisphere letter, degrees, minutes and seconds for latitude and then longitude, with
     * seconds divided back from thousandths and shown with two decimals. A reference value other
     * than 0 or 1 writes no hemisphere letter.
     */
    private StringBuilder appendLocationStr(GpsParameter gpsParameter, StringBuilder locationStr, String testInstrument) {
        if (locationStr == null) {
            locationStr = new StringBuilder();
        }

        if (gpsParameter.getGpsLatitudeRef() == 0) {
            locationStr.append("N ");
        } else if (1 == (gpsParameter.getGpsLatitudeRef())) {
            locationStr.append("S ");
        }
        locationStr.append(gpsParameter.getGpsLatitudeD());
        locationStr.append("°");
        locationStr.append(gpsParameter.getGpsLatitudeM());
        locationStr.append("′");
        locationStr.append(ConvertUtils.float2StrWithTwoDecimal(gpsParameter.getGpsLatitudeS() / 1000f, true));
        locationStr.append("″");
        if (gpsParameter.getGpsLongitudeRef() == 0) {
            locationStr.append("E ");
        } else if (1 == (gpsParameter.getGpsLongitudeRef())) {
            locationStr.append("W ");
        }
        locationStr.append(gpsParameter.getGpsLongitudeD());
        locationStr.append("°");
        locationStr.append(gpsParameter.getGpsLongitudeM());
        locationStr.append("′");
        locationStr.append(ConvertUtils.float2StrWithTwoDecimal(gpsParameter.getGpsLongitudeS() / 1000f, true));
        locationStr.append("″ ");

        return locationStr;
    }

    /**
     * Function: 将经纬度类型的GPS坐标，转换为EXIF中对应的格式[EXIF中的经纬度格式为D/1,M/1,S/1000]
     *
     * @param latitude   纬度
     * @param longitude  经度
     * @param productVer 机型版本
     * @return
     */
    public String getGpsInfo(double latitude, double longitude, String productVer) {
        // Splits each signed decimal coordinate into hemisphere, whole degrees, whole minutes and
        // fractional seconds. For example, -33.8688 becomes S, 33°, 52′ and about 7.68″, stored as
        // 7680 thousandths for appendLocationStr.
        GpsParameter gpsParameter = new GpsParameter();
        ExifParameter eParams = new ExifParameter();
        if (latitude < 0) {
            eParams.GPSLatitudeRef = "s";
            gpsParameter.setGpsLatitudeRef(1);
        } else {
            eParams.GPSLatitudeRef = "n";
            gpsParameter.setGpsLatitudeRef(0);
        }
        // The sign has already been recorded as the hemisphere, so the rest of the split works on
        // the absolute value.
        latitude = Math.abs(latitude);
        eParams.GPSLatitudeD = (int) latitude;
        double d_latitudeM = (latitude - eParams.GPSLatitudeD) * 60;
        eParams.GPSLatitudeM = (int) d_latitudeM;
        eParams.GPSLatitudeS = (d_latitudeM - eParams.GPSLatitudeM) * 60;
        gpsParameter.setGpsLatitudeD(eParams.GPSLatitudeD);
        gpsParameter.setGpsLatitudeM(eParams.GPSLatitudeM);
        gpsParameter.setGpsLatitudeS((int) (eParams.GPSLatitudeS * 1000));
        if (longitude < 0) {
            eParams.GPSLongitudeRef = "w";
            gpsParameter.setGpsLongitudeRef(1);
        } else {
            eParams.GPSLongitudeRef = "e";
            gpsParameter.setGpsLongitudeRef(0);
        }
        longitude = Math.abs(longitude);
        eParams.GPSLongitudeD = (int) longitude;
        double d_longitudeM = (longitude - eParams.GPSLongitudeD) * 60;
        eParams.GPSLongitudeM = (int) d_longitudeM;
        eParams.GPSLongitudeS = (d_longitudeM - eParams.GPSLongitudeM) * 60;
        gpsParameter.setGpsLongitudeD(eParams.GPSLongitudeD);
        gpsParameter.setGpsLongitudeM(eParams.GPSLongitudeM);
        gpsParameter.setGpsLongitudeS((int) (eParams.GPSLongitudeS * 1000));

        return appendLocationStr(gpsParameter, null, productVer).toString();
    }


    /**
     * Maps a template index to an XML template base name; index 0 gives "pdf_Acoustics0" and any
     * other index gives an empty name.
     */
    private String getAcousticsPdfTemplateXmlName(int pdfTemplateIndex) {
        String pdfTemplateName;
        switch (pdfTemplateIndex) {
            case 0:
                pdfTemplateName = "pdf_Acoustics0";
                break;
            default:
                pdfTemplateName = "";
                break;
        }
        return pdfTemplateName;
    }

    /**
     * Maps indices 0 to 2 to the three "pdf_A4_D_" templates and any other index to an empty name.
     */
    private String getDseriesPdfTemplateXmlName(int pdfTemplateIndex) {
        String pdfTemplateName;
        switch (pdfTemplateIndex) {
            case 0:
                pdfTemplateName = "pdf_A4_D_1";
                break;
            case 1:
                pdfTemplateName = "pdf_A4_D_2";
                break;
            case 2:
                pdfTemplateName = "pdf_A4_D_3";
                break;
            default:
                pdfTemplateName = "";
                break;
        }
        return pdfTemplateName;
    }


    /*
    获取模版的xml的名称
     */
    private String getNextPdfTemplateXmlName(int pdfTemplateIndex) {
        // Only index 1 selects "pdf_A4_3"; every other index, including negative ones, falls back
        // to "pdfwight0", so this lookup never returns an empty name.
        String pdfTemplateName;
        switch (pdfTemplateIndex) {
            case 1:
                pdfTemplateName = "pdf_A4_3";
                break;
            default:
                pdfTemplateName = "pdfwight0";
                break;
        }
        return pdfTemplateName;
    }

    /**
     * Maps indices 0 to 2 to "pdf_A4_1" through "pdf_A4_3" and any other index to an empty name.
     */
    private String getPdfTemplateXmlName(int pdfTemplateIndex) {
        String pdfTemplateName;
        switch (pdfTemplateIndex) {
            case 0:
                pdfTemplateName = "pdf_A4_1";
                break;
            case 1:
                pdfTemplateName = "pdf_A4_2";
                break;
            case 2:
                pdfTemplateName = "pdf_A4_3";
                break;
            default:
                pdfTemplateName = "";
                break;
        }
        return pdfTemplateName;
    }

}
