/*
 * Routes method-channel calls from the Flutter side to Android features, with one handler instance
 * per channel and the integer kind choosing which set of methods it answers. Kind 0 opens links:
 * http(s) links go to the in-app web view and other links go to MainActivity.openShopApp. Kind 1
 * drives the classroom radio through RadioController and ClassroomRadioService. Kind 2 toggles
 * keep-screen-on, and any other kind reports app info and installs an update APK after checking
 * it. Each branch answers through the CallResult exactly once, then returns or breaks.
 */
package app.channel;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.example.singsongs.AdWebViewActivity;
import com.example.singsongs.ClassroomRadioService;
import com.example.singsongs.MainActivity;

import radio.RadioController;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

import calls.ChannelCall;
import channel.CallHandler;
import common.CallResult;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class PlatformCallHandler implements CallHandler {

    /**
     * Fixed at construction; 0, 1 and 2 pick a method group, and every other value falls to the
     * app-info and install group.
     */
    public final int kind;

    /**
     * Supplies the context for intents, the window whose keep-screen-on flag is changed, and the
     * package manager lookups.
     */
    public final MainActivity activity;

    public PlatformCallHandler(final MainActivity activity, final int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * 处理来自 Flutter 端的平台方法调用。
     * 该方法会根据方法名（method）的不同，将调用分发到对应的处理逻辑中，
     * 涉及功能包括：打开应用内WebView、控制课堂电台音频、设置屏幕常亮、获取应用信息以及处理APK安装等。
     *
     * @param call   用于获取调用的方法名（method）及携带的参数（arguments）
     * @param result 用于将处理结果返回给 Flutter 端
     */
    @Override
    public void handleCall(ChannelCall call, CallResult result) throws PackageManager.NameNotFoundException {
        // A method name is only looked up within the group for this kind, so a name from another
        // group gets notImplemented.
        switch (kind) {
            case 0: {
                switch (call.method) {
                    case "openInAppWebView": {
                        final var url = (String) call.argument("url");
                        // Null or blank URLs answer false without an error, so the Dart caller
                        // only needs to check a boolean.
                        if ((url == null) || StringsKt.isBlank(url)) {
                            result.success(Boolean.FALSE);
                            return;
                        }
                        final var uri = Uri.parse(url);
                        if (!MainActivity.isHttpUri(uri)) {
                            // Non-http URIs are handed to openShopApp with an empty target type,
                            // and its boolean is passed straight back.
                            result.success(activity.openShopApp(uri, ""));
                            return;
                        }
                        final var intent = new Intent(activity, AdWebViewActivity.class);
                        intent.putExtra("url", url);
                        try {
                            activity.startActivity(intent);
                            result.success(Boolean.TRUE);
                        } catch (Exception ignored) {
                            result.success(Boolean.FALSE);
                        }
                        break;
                    }
                    case "openAdTarget": {
                        final var rawTargetType = (String) call.argument("targetType");
                        // Each of the four arguments is trimmed, then null becomes an empty
                        // string, so the later checks only need to test length.
                        final var targetType = (rawTargetType == null) ? null : StringsKt.trim(rawTargetType).toString();
                        final var normalizedTargetType = (targetType == null) ? "" : targetType;
                        final var rawTargetUrl = (String) call.argument("targetUrl");
                        final var targetUrl = (rawTargetUrl == null) ? null : StringsKt.trim(rawTargetUrl).toString();
                        final var normalizedTargetUrl = (targetUrl == null) ? "" : targetUrl;
                        final var rawAppUrl = (String) call.argument("appUrl");
                        final var appUrl = (rawAppUrl == null) ? null : StringsKt.trim(rawAppUrl).toString();
                        final var normalizedAppUrl = (appUrl == null) ? "" : appUrl;
                        final var rawFallbackUrl = (String) call.argument("fallbackUrl");
                        final var fallbackUrl = (rawFallbackUrl == null) ? null : StringsKt.trim(rawFallbackUrl).toString();
                        final var actualFallback = CollectionsKt.listOf(new String[]{(fallbackUrl == null) ? "" : fallbackUrl, normalizedTargetUrl}).stream()
                                .filter(url -> {
                                    // Empty strings are rejected before parsing, so Uri.parse
                                    // never sees "".
                                    if (url.length() > 0) return MainActivity.isHttpUri(Uri.parse(url));
                                    return false;
                                }).findFirst().orElse(null);
                        final var validWebUrl = (actualFallback == null) ? "" : actualFallback;
                        // 优先尝试打开应用链接
                        if (normalizedAppUrl.length() > 0) {
                            // If openShopApp returns false, control drops through to the web
                            // fallback instead of answering false.
                            if (activity.openShopApp(Uri.parse(normalizedAppUrl), normalizedTargetType)) {
                                result.success(Boolean.TRUE);
                                return;
                            }
                        }
                        // 后备用打开网页的形式
                        if (validWebUrl.length() > 0) {
                            try {
                                final var intent = new Intent(activity, AdWebViewActivity.class);
                                intent.putExtra("url", validWebUrl);
                                activity.startActivity(intent);
                                result.success(Boolean.TRUE);
                                return;
                            } catch (Exception ignored) {
                                // fallthrough to false
                            }
                        }
                        // 全部失败，返回 false
                        result.success(Boolean.FALSE);
                        break;
                    }
                    default: {
                        result.notImplemented();
                        break;
                    }
                }
                break;
            }
            case 1: {
                // Any exception from the radio calls becomes a "radio_error" result carrying its
                // message, so nothing escapes this kind.
                try {
                    switch (call.method) {
                        case "status": {
                            final var service = ClassroomRadioService.instance;
                            // When no service instance exists, the last recorded state is
                            // returned, so a status call still gets a value after the service has
                            // stopped.
                            result.success((service != null) ? service.snapshotState() : ClassroomRadioService.lastState);
                            break;
                        }
                        case "start": {
                            // Missing arguments fall back to an empty source, the default title, a
                            // count of 0 and a duration of 0. durationMs is read as any Number, so
                            // it takes both int and long values from the codec.
                            String streamUrl = call.argument("source");
                            String title = call.argument("title");
                            Integer count = call.argument("count");
                            Number number2 = call.argument("durationMs");
                            RadioController.start(
                                    activity,
                                    (streamUrl == null) ? "" : streamUrl,
                                    (title == null) ? "课堂收音机" : title,
                                    (count == null) ? 0 : count.intValue(),
                                    (number2 == null) ? 0 : number2.longValue()
                            );
                            // Starting playback clears keep-screen-on, which matches the
                            // setEnabled rule below that only keeps the screen on while the radio
                            // is not running.
                            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            result.success(null);
                            break;
                        }
                        case "pause":
                        case "resume":
                        case "stop": {
                            final var action = call.method;
                            // pause and resume only send the command, while stop also stops the
                            // service so that ClassroomRadioService is not left running.
                            RadioController.sendCommand(action);
                            if (action.equals("stop")) {
                                activity.stopService(new Intent(activity, ClassroomRadioService.class));
                            }
                            result.success(null);
                            break;
                        }
                        default: {
                            result.notImplemented();
                            break;
                        }
                    }
                } catch (Exception e) {
                    result.error("radio_error", e.getMessage(), null);
                }
                break;
            }
            case 2: {
                if (call.method.equals("setEnabled")) {
                    // The argument must be a bare Boolean. Anything else, such as a map or null,
                    // counts as disabled and clears the flag.
                    final var enabled = (call.arguments instanceof Boolean) ? (Boolean) call.arguments : null;
                    // 仅在收音机未运行时保持屏幕常亮
                    if (((enabled != null) && enabled)
                            && ((ClassroomRadioService.instance == null) &&
                            !Objects.equals(ClassroomRadioService.lastState.get("active"), Boolean.TRUE))) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    result.success(null);
                } else {
                    result.notImplemented();
                }
                break;
            }
            default: {
                switch (call.method) {
                    case "getAppInfo": {
                        // API 33 and above needs the PackageInfoFlags overload. A
                        // NameNotFoundException from either call is not caught here and leaves
                        // handleCall.
                        final var packageInfo = (Build.VERSION.SDK_INT >= 33) ?
                                activity.getPackageManager()
                                        .getPackageInfo(activity.getPackageName(),
                                                PackageManager.PackageInfoFlags.of(0)) :
                                activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        // On API 28 and above the value is a long from getLongVersionCode, and
                        // below that it is the int versionCode, so the map holds a Long or an
                        // Integer depending on the device.
                        final var buildNumber = (Build.VERSION.SDK_INT >= 28) ?
                                packageInfo.getLongVersionCode() :
                                packageInfo.versionCode;
                        result.success(MapsKt.mapOf(new Pair[]{
                                new Pair("platform", "android"),
                                new Pair("packageName", activity.getPackageName()),
                                new Pair("versionName",
                                        ((packageInfo.versionName == null) ? "1.0.0" : packageInfo.versionName)),
                                new Pair("buildNumber", buildNumber),
                                new Pair("buildTimeMs", 1796481838709L)
                        }));
                        break;
                    }
                    case "canInstallPackages": {
                        // canRequestPackageInstalls only exists from Android O, so older devices
                        // are answered true without asking.
                        result.success((Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ?
                                Boolean.TRUE : activity.getPackageManager().canRequestPackageInstalls());
                        break;
                    }
                    case "openInstallPermissionSettings": {
                        // Below O nothing is opened, but the call still succeeds with null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            activity.startActivity(new Intent(
                                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:" + activity.getPackageName())
                            ));
                        }
                        result.success(null);
                        break;
                    }
                    case "installApk": {
                        var path = (String) call.argument("path");
                        // Checks run in a fixed order: path present, file exists, archive
                        // readable, identity and build checks, then signature checks. The first
                        // failure answers an error and returns.
                        if ((path == null) || StringsKt.isBlank(path)) {
                            result.error("missing_path", "APK path is required", null);
                            return;
                        }
                        var file = new File(path);
                        if (!file.exists() || !file.isFile()) {
                            result.error("missing_file", "APK file not found", null);
                            return;
                        }
                        try {
                            // The APK and the installed app are read with the same flag so that
                            // their signature hashes can be compared.
                            final var packageInfoFlags = (Build.VERSION.SDK_INT >= 28) ?
                                    PackageManager.GET_SIGNING_CERTIFICATES :
                                    PackageManager.GET_SIGNATURES;
                            final var apkPackageInfo =
                                    activity.getPackageManager().getPackageArchiveInfo(file.getPath(), packageInfoFlags);
                            if (apkPackageInfo == null) {
                                throw new IllegalArgumentException("无法读取 APK");
                            }
                            final var currentPackageInfo =
                                    activity.getPackageManager().getPackageInfo(activity.getPackageName(), packageInfoFlags);
                            final var expectedBuildNumber = (Number) call.argument("buildNumber");
                            final var expectedPackageName = (String) call.argument("packageName");
                            final var rawCertificate = (String) call.argument("certificateSha256");
                            final var expectedCertificate =
                                    ((rawCertificate != null) ? rawCertificate : "").toLowerCase(Locale.ROOT);
                            final var apkVersionCode = (Build.VERSION.SDK_INT >= 28) ?
                                    apkPackageInfo.getLongVersionCode() :
                                    apkPackageInfo.versionCode;
                            // Both the APK's package name and the caller's expected packageName
                            // must equal the running app. buildNumber is required and must equal
                            // the APK's version code exactly.
                            if (!Objects.equals(apkPackageInfo.packageName, activity.getPackageName()) ||
                                    !Objects.equals(expectedPackageName, activity.getPackageName()) ||
                                    (expectedBuildNumber == null) ||
                                    (apkVersionCode != expectedBuildNumber.longValue())) {
                                throw new IllegalArgumentException("APK 包名或 Build 与当前升级任务不一致");
                            }
                            final var currentVersionCode = (Build.VERSION.SDK_INT >= 28) ?
                                    currentPackageInfo.getLongVersionCode() :
                                    currentPackageInfo.versionCode;
                            // The APK must also be strictly newer than the installed app. For
                            // example, installed 41 with APK 42 passes, while APK 41 is rejected
                            // even if it matches buildNumber.
                            if (apkVersionCode <= currentVersionCode) {
                                throw new IllegalArgumentException("APK 包名或 Build 与当前升级任务不一致");
                            }
                            final var apkCertificates = MainActivity.signatureHashes(apkPackageInfo);
                            // The APK must carry exactly one signer hash, its hashes must equal
                            // the installed app's, and a non-blank certificateSha256, lowercased,
                            // must be among them. An empty expected value skips only that last
                            // check.
                            if ((apkCertificates.size() != 1) ||
                                    !apkCertificates.equals(MainActivity.signatureHashes(currentPackageInfo)) ||
                                    (!StringsKt.isBlank(expectedCertificate) && !apkCertificates.contains(expectedCertificate))) {
                                throw new IllegalArgumentException("APK 签名与已安装应用或发布信息不一致");
                            }
                        } catch (Exception e) {
                            result.error("invalid_apk", e.getMessage(), null);
                            return;
                        }
                        // The authority must match a FileProvider declared for this package. If
                        // the file lies outside that provider's paths, getUriForFile throws
                        // outside the try, so the exception leaves handleCall.
                        final var uri =
                                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                        final var intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // The clip data carries the URI alongside the read-grant flag, so the
                        // installer is given access to the content URI.
                        intent.setClipData(ClipData.newUri(activity.getContentResolver(), "APK", uri));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                        // The intent is resolved first so that a device with no installer gets
                        // "missing_installer" instead of an exception from startActivity.
                        if (intent.resolveActivity(activity.getPackageManager()) == null) {
                            result.error("missing_installer", "No APK installer found", null);
                            return;
                        }
                        activity.startActivity(intent);
                        // Success only means the installer was launched. The installation outcome
                        // is not reported back.
                        result.success(null);
                        break;
                    }
                    default: {
                        result.notImplemented();
                        break;
                    }
                }
                break;
            }
        }
    }

}
