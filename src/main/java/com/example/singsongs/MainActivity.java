/*
 * Hosts the Flutter UI and wires the native side to it: configureFlutterEngine builds method
 * channels for links, the classroom radio, screen wake, app updates, audio export, frame editing
 * and segment recording, plus a gesture camera view factory. System callbacks are routed back into
 * that state: a chooser result with request code 1423 passes the picked Uri to a RecordingTask on
 * a new thread or answers the pending call with false. Permission results 7193 and 7194 are fanned
 * out to every controller in cameraViewFactory's views. openShopApp, isHttpUri and signatureHashes
 * are standalone helpers for opening links and hashing signing certificates.
 */
package com.example.singsongs;


import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;

import tasks.RecordingTask;

import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import platform.HostContext;

import flutter.engine.FlutterEngine;

import app.bridge.MultiChannelHandler;
import app.channel.PlatformCallHandler;

import app.channel.RecordingController;
import app.channel.GestureController;
import app.channel.PendingResult;
import app.channel.RecordingFiles;
import app.channel.RecordingViewFactory;

import common.CallResult;
import channels.MethodEventChannel;

public final class MainActivity extends HostContext {
    public static final int STABLE = 0;
    public final String screenAwakeChannel = "singsongs/screen_awake";
    public final String appUpdateChannel = "singsongs/app_update";
    public final String externalLinkChannel = "singsongs/external_link";
    /**
     * Holds the pending channel call that onActivityResult answers after the chooser returns.
     */
    public final RecordingFiles fileChooser = new RecordingFiles(this);
    /**
     * Null until configureFlutterEngine runs; permission results arriving earlier are ignored.
     */
    public RecordingViewFactory cameraViewFactory;

    /**
     * The app's start: registers every channel handler on the engine's messenger and the gesture
     * camera view factory.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine engine) {
        super.configureFlutterEngine(engine);
        // The four PlatformCallHandler channels are given this activity; the others get handlers
        // wrapping fileChooser or newly built editor and recorder objects.
        new MethodEventChannel(engine.dartExecutor, externalLinkChannel, 1).b(new PlatformCallHandler(this, 0));
        new MethodEventChannel(engine.dartExecutor, "singsongs/classroom_radio", 1).b(new PlatformCallHandler(this, 1));
        new MethodEventChannel(engine.dartExecutor, screenAwakeChannel, 1).b(new PlatformCallHandler(this, 2));
        new MethodEventChannel(engine.dartExecutor, appUpdateChannel, 1).b(new PlatformCallHandler(this, 3));
        new MethodEventChannel(engine.dartExecutor, "singsongs/audio_export", 1).b(new MultiChannelHandler(24, fileChooser));
        new MethodEventChannel(engine.dartExecutor, "singsongs/frame_editor", 1).b(new MultiChannelHandler(22, new camera.EditHandler()));
        new MethodEventChannel(engine.dartExecutor, "singsongs/segment", 1).b(new MultiChannelHandler(2, new recording.SegmentRecorder()));
        // The factory keeps this activity and the messenger; its views map is what
        // onRequestPermissionsResult walks.
        cameraViewFactory = new RecordingViewFactory(this, engine.dartExecutor);
        engine.platformViewsController.i.registerViewFactory("singsongs/gesture_camera", cameraViewFactory);
    }

    /** 打开链接：淘宝、京东先尝试交给对应应用，失败后交给系统处理。 */
    public final boolean openShopApp(Uri uri, String store) {
        // Only the two recognized store values get a package-targeted intent; any other value goes
        // straight to the generic view intent.
        String targetPkg = null;
        if ("taobao".equals(store)) targetPkg = "com.taobao.taobao";
        else if ("jd".equals(store)) targetPkg = "com.jingdong.app.mall";

        if (targetPkg != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setPackage(targetPkg);
            // If the target app is missing, startActivity throws and the code falls back to
            // letting the system choose a handler; false is returned only when that also fails.
            try {
                startActivity(intent);
                return true;
            } catch (Exception ignored) {}
        }

        Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, uri);
        fallbackIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            startActivity(fallbackIntent);
            return true;
        } catch (Exception ignored) {}
        return false;
    }

    public static boolean isHttpUri(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme != null) {
            scheme = scheme.toLowerCase(Locale.ROOT);
        }
        if (scheme == null) {
            scheme = "";
        }
        return scheme.equals("http") || scheme.equals("https");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file-chooser request code is handled here.
        if (requestCode != 1423) {
            return;
        }
        PendingResult pending = fileChooser.pending;
        if (pending == null) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        // A picked Uri is processed off the main thread; a cancelled or empty result clears the
        // pending call and answers it with false so the channel caller still gets a reply.
        if (resultCode == RESULT_OK && uri != null) {
            new Thread(new RecordingTask(fileChooser, pending, uri, 18)).start();
            return;
        }
        fileChooser.pending = null;
        pending.result.success(Boolean.FALSE);
    }

    public static Set signatureHashes(PackageInfo info) throws IOException,
                NoSuchAlgorithmException
    {
        Signature[] signatures;
        // API 28+ reads the signers from signingInfo, older releases the signatures array; null in
        // either case yields an empty set.
        if (Build.VERSION.SDK_INT >= 28) {
            SigningInfo signingInfo = info.signingInfo;
            if (signingInfo != null) {
                signatures = signingInfo.getApkContentsSigners();
            } else {
                signatures = null;
            }
        } else {
            signatures = info.signatures;
        }

        if (signatures == null) {
            signatures = new Signature[0];
        }

        ArrayList hashes = new ArrayList(signatures.length);
        for (Signature signature : signatures) {
            // Each signer becomes lowercase hex of its SHA-256 digest, 64 characters for the 32
            // bytes, with %02x keeping leading zeros.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            hashes.add(builder.toString());
        }

        // Identical signers collapse into one entry in the set.
        return CollectionsKt.toSet(hashes);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RecordingViewFactory registry = this.cameraViewFactory;
        if (registry != null) {
            if (requestCode == 7193) {
                // Views are copied to a list first, so the loop never iterates the live map.
                Iterator iterator = CollectionsKt.toList(registry.views.values()).iterator();
                while (iterator.hasNext()) {
                    GestureController controller = (GestureController) iterator.next();
                    // Only bound, active, undisposed controllers are retried; isBound is cleared
                    // first, so a later result of the same code skips this controller.
                    if (controller.isBound && controller.isActive && !controller.isDisposed) {
                        controller.isBound = false;
                        // The grant is checked afresh rather than read from grantResults; on
                        // denial the controller's session token receives an error.
                        int permission = controller.hostContext.checkSelfPermission("android.permission.CAMERA");
                        int token = controller.sessionToken;
                        if (permission == PackageManager.PERMISSION_GRANTED) {
                            controller.startGesture(token);
                        } else {
                            controller.reportError(token, "未获得摄像头权限，请在系统设置中允许后重试", null);
                        }
                    }
                }
            }

            if (requestCode == 7194) {
                // Views are again copied to a list before iterating.
                Iterator iterator = CollectionsKt.toList(registry.views.values()).iterator();
                while (iterator.hasNext()) {
                    GestureController controller = (GestureController) iterator.next();
                    RecordingController recorder = controller.recordingController;
                    // Every recorder with a waiting result is answered from galleryWriter, whatever
                    // the grant outcome. The result is then cleared so it is answered only once.
                    if (recorder != null) {
                        CallResult pendingResult = recorder.pendingPermissionReply;
                        if (pendingResult != null) {
                            pendingResult.success(recorder.galleryWriter.hasStoragePermission());
                        }
                        recorder.pendingPermissionReply = null;
                    }
                }
            }
        }
    }
}
