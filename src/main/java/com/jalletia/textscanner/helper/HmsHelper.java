/*
 * Runs three HMS ML Kit image analyses: face counting, image segmentation and document skew
 * detection. The asynchronous methods do the analysis in doInBackground on ThreadUtil's IO
 * executor and report through a listener from onSuccess or onFail. documentSkew runs the skew step
 * on the calling thread and returns the result. Each method keeps its analyzer in a static field,
 * creates it when the field is null, and stops and clears it once a result or failure is handled.
 */
package com.jalletia.textscanner.helper;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzer;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerFactory;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewCorrectionAnalyzerSetting;
import com.huawei.hms.mlsdk.dsc.MLDocumentSkewDetectResult;
import com.huawei.hms.mlsdk.face.MLFace;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.jalletia.textscanner.utils.ThreadUtil;

import java.io.IOException;

public class HmsHelper {

    /**
     * Because each analyzer is stopped and cleared after every result, calls normally build a
     * fresh one; if stop throws, the field keeps the old analyzer and the next call reuses it.
     */
    private static MLFaceAnalyzer mMLFaceAnalyzer;

    private static MLImageSegmentationAnalyzer mMLImageSegmentationAnalyzer;

    private static MLDocumentSkewCorrectionAnalyzer mMLDocumentSkewCorrectionAnalyzer;

    /**
     * Checks that the bitmap holds exactly one face and tells the listener with a readable
     * message.
     */
    public static void photoFaceIdentify(final Bitmap bitmap, final OnFaceIdentifyListener listener) {

        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<Integer>() {
            @Override
            public Integer doInBackground() throws Throwable {
                if (mMLFaceAnalyzer == null) {
                    //创建人脸检测引擎
                    mMLFaceAnalyzer = MLAnalyzerFactory.getInstance().getFaceAnalyzer();
                }
                //创建MLFrame 对象用于检测
                MLFrame mlFrame = MLFrame.fromBitmap(bitmap);
                SparseArray<MLFace> faces = mMLFaceAnalyzer.analyseFrame(mlFrame);
                // Counts collapse to 0 for none, 1 for exactly one and 2 for two or more, so
                // onSuccess needs only three cases; three faces, for example, return 2.
                if (faces.size() == 0) return 0;
                if (faces.size() > 1) return 2;
                return 1;
            }

            @Override
            public void onSuccess(Integer result) {
                // Success means exactly one face; other counts give the message for multiple faces
                // or for no face.
                if (result == 1) {
                    listener.onResult(true, "成功");
                } else if (result > 1) {
                    listener.onResult(false, "检测到多个人脸");
                } else {
                    listener.onResult(false, "未检测到人脸");
                }
                if (mMLFaceAnalyzer != null) {
                    try {
                        mMLFaceAnalyzer.stop();
                        mMLFaceAnalyzer = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                // A failed analysis is reported the same way as finding no face.
                listener.onResult(false, "未检测到人脸");

                if (mMLFaceAnalyzer != null) {
                    try {
                        mMLFaceAnalyzer.stop();
                        mMLFaceAnalyzer = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Segments the bitmap on an IO thread and hands the foreground bitmap, or a failure with null,
     * to the listener.
     */
    public static void imageSegmentation(final Bitmap bitmap, final OnImageSegmentationListener listener) {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<MLImageSegmentation>() {

            @Override
            public MLImageSegmentation doInBackground() throws Throwable {
                if (mMLImageSegmentationAnalyzer == null) {
                    MLImageSegmentationSetting setting =
                            new MLImageSegmentationSetting.Factory()
                                    // 分割类型与场景均取0
                                    .setAnalyzerType(0)
                                    .setScene(0)
                                    .create();
                    mMLImageSegmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
                }
                MLFrame mlFrame = new MLFrame.Creator()
                        .setBitmap(bitmap)
                        .create();

                SparseArray<MLImageSegmentation> segmentationSparseArray = mMLImageSegmentationAnalyzer.analyseFrame(mlFrame);
                // Only the entry at key 0 is used; a missing entry is null and reaches the
                // listener as a failure with a null bitmap.
                MLImageSegmentation segmentation = segmentationSparseArray.get(0);
                return segmentation;
            }

            @Override
            public void onSuccess(MLImageSegmentation result) {
                if (result != null) {
                    // On success the listener gets the segmentation's foreground bitmap.
                    listener.onResult(true, result.foreground);
                } else {
                    listener.onResult(false, null);
                }
                if (mMLImageSegmentationAnalyzer != null) {
                    try {
                        mMLImageSegmentationAnalyzer.stop();
                        mMLImageSegmentationAnalyzer = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                listener.onResult(false, null);

                if (mMLImageSegmentationAnalyzer != null) {
                    try {
                        mMLImageSegmentationAnalyzer.stop();
                        mMLImageSegmentationAnalyzer = null;
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs document skew detection on an IO thread and passes the entry at key 0, or a failure
     * with null, to the listener.
     */
    public static void asyncDocumentSkew(final Bitmap bitmap, final OnDocumentSkewListener listener) {
        ThreadUtil.executeByIo(new ThreadUtil.SimpleTask<MLDocumentSkewDetectResult>() {

            @Override
            public MLDocumentSkewDetectResult doInBackground() throws Throwable {
                if (mMLDocumentSkewCorrectionAnalyzer == null) {
                    MLDocumentSkewCorrectionAnalyzerSetting setting
                            = new MLDocumentSkewCorrectionAnalyzerSetting.Factory().create();

                    mMLDocumentSkewCorrectionAnalyzer
                            = MLDocumentSkewCorrectionAnalyzerFactory.getInstance().getDocumentSkewCorrectionAnalyzer(setting);
                }
                MLFrame mlFrame = MLFrame.fromBitmap(bitmap);
                SparseArray<MLDocumentSkewDetectResult> mlDocumentSkewDetectResultSpareArray
                        = mMLDocumentSkewCorrectionAnalyzer.analyseFrame(mlFrame);
                // A missing key 0 gives null, which onSuccess reports as failure.
                return mlDocumentSkewDetectResultSpareArray.get(0);
            }

            @Override
            public void onSuccess(MLDocumentSkewDetectResult result) {
                if (result != null) {
                    listener.onResult(true, result);
                } else {
                    listener.onResult(false, null);
                }
                if (mMLDocumentSkewCorrectionAnalyzer != null) {
                    try {
                        mMLDocumentSkewCorrectionAnalyzer.stop();
                        mMLDocumentSkewCorrectionAnalyzer = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                listener.onResult(false, null);

                if (mMLDocumentSkewCorrectionAnalyzer != null) {
                    try {
                        mMLDocumentSkewCorrectionAnalyzer.stop();
                        mMLDocumentSkewCorrectionAnalyzer = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Blocking form of asyncDocumentSkew that shares the same analyzer field. It prints any
     * exception and returns null, and the finally block stops and clears the analyzer whether or
     * not detection worked.
     */
    public static MLDocumentSkewDetectResult documentSkew(Bitmap bitmap) {

        MLDocumentSkewDetectResult result = null;
        try {
            if (mMLDocumentSkewCorrectionAnalyzer == null) {
                MLDocumentSkewCorrectionAnalyzerSetting setting
                        = new MLDocumentSkewCorrectionAnalyzerSetting.Factory().create();

                mMLDocumentSkewCorrectionAnalyzer
                        = MLDocumentSkewCorrectionAnalyzerFactory.getInstance().getDocumentSkewCorrectionAnalyzer(setting);
            }
            MLFrame mlFrame = MLFrame.fromBitmap(bitmap);
            SparseArray<MLDocumentSkewDetectResult> mlDocumentSkewDetectResultSpareArray
                    = mMLDocumentSkewCorrectionAnalyzer.analyseFrame(mlFrame);
            result = mlDocumentSkewDetectResultSpareArray.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mMLDocumentSkewCorrectionAnalyzer != null) {
                try {
                    mMLDocumentSkewCorrectionAnalyzer.stop();
                    mMLDocumentSkewCorrectionAnalyzer = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * The face listener gets a readable message in both the success and failure cases.
     */
    public interface OnFaceIdentifyListener {
        void onResult(boolean success, String errorMsg);
    }

    public interface OnImageSegmentationListener {
        void onResult(boolean success, Bitmap bitmap);
    }

    public interface OnDocumentSkewListener {
        void onResult(boolean success, MLDocumentSkewDetectResult result);
    }
}
