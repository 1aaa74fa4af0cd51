/*
 * Throttles camera frames, turns each accepted frame into an upright bitmap for the controller's
 * gesture recognizer, and builds a per-frame map from the result for the main thread. analyze
 * reads and updates lastTimestamp on the shared GestureController, and checks the session token
 * before doing any work. It posts the map to mainHandler as a DeferredRunnable. Failures go to
 * reportError with the same token. onChanged watches camera status events and reports camera
 * errors only while the session is still active. Every path through analyze closes the camera
 * frame and recycles any bitmaps it created.
 */
package app.channel;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import camera.CameraFrame;
import camera.CameraStatus;
import camera.FrameAnalyzer;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import handdata.GestureScore;
import handdata.WorldPoint;
import recognition.RecognitionOutput;
import tasks.DeferredRunnable;
import util.CollectionSupportKt;
import com.google.mediapipe.tasks.vision.gesturerecognizer.GestureRecognizer;
import com.google.mediapipe.framework.image.BitmapImageContainer;
import com.google.mediapipe.framework.image.MPImage;

/**
 * One instance serves one session token, so results and errors from a finished session are tagged
 * with its own token.
 */
public final class FrameCallback
        implements Observer, FrameAnalyzer {
    public final GestureController view;

    public final int sessionToken;

    public FrameCallback(GestureController view, int sessionToken) {
        this.view = view;
        this.sessionToken = sessionToken;
    }

    @Override
    public void analyze(CameraFrame image) {
        GestureController recordingPlatformView = this.view;
        Bitmap bitmap = null;
        Bitmap output = null;
        try {
            long start = SystemClock.uptimeMillis();

            // Frames are processed at most once every 100 ms of uptime. With a last accepted frame
            // at 1000 ms, a frame at 1080 ms is skipped and a frame at 1100 ms is processed.
            // Skipped frames still reach the outer finally, so the image is closed.
            if (recordingPlatformView.isSessionActive(this.sessionToken)
                    && start - recordingPlatformView.lastTimestamp >= 100L) {
                // The timestamp is updated before the slow work starts, so frames arriving while
                // this one is being recognized are throttled against it.
                recordingPlatformView.lastTimestamp = start;
                // Wall-clock capture time goes into the payload, while `start` (uptime) is used
                // for throttling, for the recognizer call and for the inferenceMs measurement.
                long capturedEpochMillis = System.currentTimeMillis();
                bitmap = image.toBitmap();
                int rotation = image.imageInfo.rotationDegrees();
                if (rotation == 0) {
                    output = bitmap;
                } else {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    // Rotating creates a new bitmap, so output differs from bitmap here. The
                    // finally block relies on that to recycle both without recycling one twice.
                    output = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            width,
                            height,
                            matrix,
                            true
                    );
                }
                MPImage mpImage = new MPImage(
                        new BitmapImageContainer(output),
                        output.getWidth(),
                        output.getHeight()
                );

                // This inner try ensures mpImage is closed even on the early returns below, which
                // happen before anything is posted.
                try {
                    GestureRecognizer recognizer;
                    RecognitionOutput aResult;
                    recognizer = view.gestureRecognizer;
                    // A missing recognizer silently drops the frame; nothing is reported to the
                    // view.
                    if (recognizer == null) {
                        return;
                    }
                    aResult = recognizer.g(
                            mpImage,
                            start
                    );

                    if (aResult == null) {
                        return;
                    }

                    List results = aResult.hands;
                    // The extractors read each hand's score and its index. The result is used as a
                    // position into the gestures and world-landmark lists, or is null when no hand
                    // is chosen.
                    Number priorityResult = CollectionSupportKt.selectIndex(
                            results,
                            new KeyExtractor(2),
                            new KeyExtractor(3)
                    );
                    GestureScore bestGesture = null;

                    if (priorityResult != null) {
                        int index = priorityResult.intValue();
                        List aResultsList = null;
                        {
                            List categories;
                            categories = aResult.gestures;
                            // The chosen index is bounds-checked against the gesture lists, so an
                            // index with no matching entry leaves bestGesture null instead of
                            // throwing.
                            if (index >= 0 && index < categories.size()) {
                                aResultsList = (List) categories.get(index);
                            }
                        }
                        List gestures = aResultsList;
                        if (gestures != null) {
                            // This picks the highest-scoring gesture for the chosen hand. The
                            // comparison is strict, so ties keep the earlier entry: scores 0.4,
                            // 0.7, 0.7 select the second element. An empty list yields null.
                            Iterator iterator = gestures.iterator();
                            if (!iterator.hasNext()) {
                                bestGesture = null;
                            } else {
                                bestGesture = (GestureScore) iterator.next();
                                if (iterator.hasNext()) {
                                    float bestScore = bestGesture.score;

                                    do {
                                        GestureScore wrapper = (GestureScore) iterator.next();
                                        float score = wrapper.score;
                                        if (Float.compare(bestScore, score) < 0) {
                                            bestGesture = wrapper;
                                            bestScore = score;
                                        }
                                    } while (iterator.hasNext());
                                }
                            }
                        }
                    }

                    Iterable resultsVector = null;

                    if (priorityResult != null) {
                        int index = priorityResult.intValue();

                        List worldResults = aResult.worldLandmarks;
                        // The world landmarks are looked up with the same bounds check. When there
                        // is no chosen hand, or its index is out of range, the payload gets an
                        // empty list.
                        if (index >= 0 && index < worldResults.size()) {
                            resultsVector = (List) worldResults.get(index);
                        } else {
                            resultsVector = null;
                        }
                    }
                    // The array is filled at slots 0 through 9 in order, and the map is built from
                    // them, so adding a key means enlarging the array and adding a slot.
                    Pair[] keyValue = new Pair[10];
                    Pair keyVal = new Pair(
                            "type",
                            "frame"
                    );
                    keyValue[0] = keyVal;

                    Pair keyVal2 = new Pair(
                            "timestampMs",
                            start
                    );

                    keyValue[1] = keyVal2;

                    Pair keyVal3 = new Pair(
                            "capturedAtEpochMs",
                            capturedEpochMillis
                    );
                    keyValue[2] = keyVal3;

                    keyVal = new Pair(
                            "completedAtEpochMs",
                            System.currentTimeMillis()
                    );

                    keyValue[3] = keyVal;

                    int handCount;

                    // 1 means a hand was chosen, 0 means none was detected, and -1 means hands
                    // were detected but none was chosen. For example, two detections with no
                    // selected index give handCount -1 and detectedHandCount 2.
                    if (priorityResult != null) {
                        handCount = 1;
                    } else if (results.isEmpty()) {
                        handCount = 0;
                    } else {
                        handCount = -1;
                    }
                    keyVal2 = new Pair(
                            "handCount",
                            handCount
                    );
                    keyValue[4] = keyVal2;
                    Pair keyVal4 = new Pair(
                            "detectedHandCount",
                            results.size()
                    );
                    keyValue[5] = keyVal4;
                    Object worldLandmarks;
                    if (resultsVector != null) {
                        ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(resultsVector, 10));
                        worldLandmarks = destination;

                        // Each landmark becomes a three-element list of doubles [x, y, z], in the
                        // order the landmarks come in.
                        for (Object element : resultsVector) {
                            WorldPoint item = (WorldPoint) element;
                            destination.add(CollectionsKt.listOf(
                                    new Double[]{(double) item.x, (double) item.y, (double) item.z}));
                        }
                    } else {
                        worldLandmarks = CollectionsKt.emptyList();
                    }
                    Pair keyVal5 = new Pair(
                            "worldLandmarks",
                            worldLandmarks
                    );
                    keyValue[6] = keyVal5;
                    // With no best gesture, the payload carries "None" and confidence 0.0, so the
                    // receiver always gets both keys.
                    String category = bestGesture != null ? bestGesture.label : null;
                    if (category == null) {
                        category = "None";
                    }
                    Pair keyVal6 = new Pair(
                            "gesture",
                            category
                    );
                    keyValue[7] = keyVal6;
                    double confidence = bestGesture != null ? bestGesture.score : 0.0;
                    Pair keyVal7 = new Pair(
                            "confidence",
                            confidence
                    );
                    keyValue[8] = keyVal7;
                    // This measures uptime elapsed since `start`, so it covers bitmap conversion
                    // and rotation as well as recognition, not just the recognizer call.
                    Pair keyVal8 = new Pair(
                            "inferenceMs",
                            SystemClock.uptimeMillis() - start
                    );
                    keyValue[9] = keyVal8;
                    Map payload = MapsKt.mapOf(keyValue);
                    // The payload is delivered on the main handler's thread, tagged with this
                    // callback's session token.
                    recordingPlatformView.mainHandler.post(
                            new DeferredRunnable(
                                    sessionToken,
                                    6,
                                    this.view,
                                    payload
                                    )
                    );
                } finally {
                    mpImage.close();
                }
            }
        } catch (Exception e) {
            // Any exception thrown during conversion, recognition or payload building, or by an
            // unchecked cast, is reported with the same fixed user message and the exception
            // itself.
            recordingPlatformView.reportError(
                    this.sessionToken,
                    "手势识别中断，请关闭后重试",
                    e
            );
        } finally {
            // Recycling happens only after mpImage is closed in the inner finally. When no
            // rotation was needed, output and bitmap are the same object and are recycled once.
            if (output != bitmap && output != null) {
                output.recycle();
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
            image.close();
        }
    }

    @Override
    public void onChanged(Object event) {
        // The event is cast without checking, so this observer is only fit for sources that emit
        // CameraStatus.
        CameraStatus recordingErrorEvent = (CameraStatus) event;

            GestureController recordingPlatformView = this.view;
            int recordId = this.sessionToken;
            String message;

            // Status events without an error are ignored. An error is reported only while this
            // callback's session is active, so stale callbacks stay quiet.
            if (recordingErrorEvent.error != null) {
                if (recordingPlatformView.isSessionActive(recordId)) {
                    message = "摄像头暂不可用，请关闭其他相机应用后重试";
                    recordingPlatformView.reportError(recordId, message, null);
                }
            }


        }


    }
