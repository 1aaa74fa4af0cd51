package app.channel;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.example.singsongs.AdWebViewActivity;
import com.example.singsongs.ClassroomRadioService;
import com.example.singsongs.MainActivity;

import radio.RadioController;

import java.io.File;
import java.util.Locale;

/**
 * kind selects which group of methods this instance serves: 0 for web and ad links, 1 for the
 * radio, 2 for the window flag, and any other value for app info and APK install.
 */
public final class PlatformCallHandler implements w8.o_2 {

    public final int kind;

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
    public void g(u4.a_2 call, v7.i_2 result) throws PackageManager.NameNotFoundException {
        switch (kind) {
            case 0: {
                switch ((String) call.n) {
                    case "openInAppWebView": {
                        final var url = (String) call.k("url");
                        if ((url == null) || y9.h_2.h0(url)) {
                            result.d(Boolean.FALSE);
                            return;
                        }
                        final var uri = Uri.parse(url);
                        // Non-http links are handed to openShopApp with an empty target type, and
                        // its result becomes the reply.
                        if (!MainActivity.isHttpUri(uri)) {
                            result.d(activity.openShopApp(uri, ""));
                            return;
                        }
                        final var intent = new Intent(activity, AdWebViewActivity.class);
                        intent.putExtra("url", url);
                        try {
                            activity.startActivity(intent);
                            result.d(Boolean.TRUE);
                        } catch (Exception ignored) {
                            result.d(Boolean.FALSE);
                        }
                        break;
                    }
                    case "openAdTarget": {
                        final var rawTargetType = (String) call.k("targetType");
                        final var targetType = (rawTargetType == null) ? null : y9.h_2.k0(rawTargetType).toString();
                        final var normalizedTargetType = (targetType == null) ? "" : targetType;
                        final var rawTargetUrl = (String) call.k("targetUrl");
                        final var targetUrl = (rawTargetUrl == null) ? null : y9.h_2.k0(rawTargetUrl).toString();
                        final var normalizedTargetUrl = (targetUrl == null) ? "" : targetUrl;
                        final var rawAppUrl = (String) call.k("appUrl");
                        final var appUrl = (rawAppUrl == null) ? null : y9.h_2.k0(rawAppUrl).toString();
                        final var normalizedAppUrl = (appUrl == null) ? "" : appUrl;
                        final var rawFallbackUrl = (String) call.k("fallbackUrl");
                        final var fallbackUrl = (rawFallbackUrl == null) ? null : y9.h_2.k0(rawFallbackUrl).toString();
                        // Candidates are tried in order, fallbackUrl before targetUrl, and only a
                        // non-empty http URI qualifies. If neither does, the web step is skipped.
                        final var actualFallback = h9.i_2.U(new String[]{(fallbackUrl == null) ? "" : fallbackUrl, normalizedTargetUrl}).stream()
                                .filter(url -> {
                                    if (url.length() > 0) return MainActivity.isHttpUri(Uri.parse(url));
                                    return false;
                                }).findFirst().orElse(null);
                        final var validWebUrl = (actualFallback == null) ? "" : actualFallback;
                        // 优先尝试打开应用链接
                        if (normalizedAppUrl.length() > 0) {
                            if (activity.openShopApp(Uri.parse(normalizedAppUrl), normalizedTargetType)) {
                                result.d(Boolean.TRUE);
                                return;
                            }
                        }
                        // 后备用打开网页的形式
                        if (validWebUrl.length() > 0) {
                            try {
                                final var intent = new Intent(activity, AdWebViewActivity.class);
                                intent.putExtra("url", validWebUrl);
                                activity.startActivity(intent);
                                result.d(Boolean.TRUE);
                                return;
                            } catch (Exception ignored) {
                                // fallthrough to false
                            }
                        }
                        // 全部失败，返回 false
                        result.d(Boolean.FALSE);
                        break;
                    }
                    default: {
                        // Method names not handled here are left unimplemented.
                        result.b();
                        break;
                    }
                }
                break;
            }
            case 1: {
                try {
                    switch ((String) call.n) {
                        case "status": {
                            final var service = ClassroomRadioService.instance;
                            // When the service is not running, the last recorded state is
                            // returned.
                            result.d((service != null) ? service.snapshotState() : ClassroomRadioService.lastState);
                            break;
                        }
                        case "start": {
                            final var service = ClassroomRadioService.instance;
                            String streamUrl = (String) call.k("source");
                            String title = (String) call.k("title");
                            Integer count = (Integer) call.k("count");
                            // The duration is read as Number because the message codec delivers
                            // small integers as Integer and larger ones as Long.
                            Number number2 = (Number) call.k("durationMs");
                            RadioController.start(
                                    activity,
                                    (streamUrl == null) ? "" : streamUrl,
                                    (title == null) ? "课堂收音机" : title,
                                    (count == null) ? 0 : count.intValue(),
                                    (number2 == null) ? 0 : number2.longValue()
                            );
                            // Starting the radio clears the same window flag that setEnabled adds,
                            // and setEnabled will not add it back while the radio is active.
                            activity.getWindow().clearFlags(128);
                            result.d(null);
                            break;
                        }
                        case "pause":
                        case "resume":
                        case "stop": {
                            final var service = ClassroomRadioService.instance;
                            final var action = (String) call.n;
                            RadioController.sendCommand(action);
                            // Only stop also shuts the service down. Pause and resume just forward
                            // the command.
                            if (action.equals("stop")) {
                                activity.stopService(new Intent(activity, ClassroomRadioService.class));
                            }
                            result.d(null);
                            break;
                        }
                        default: {
                            result.b();
                            break;
                        }
                    }
                } catch (Exception e) {
                    result.a("radio_error", e.getMessage(), null);
                }
                break;
            }
            case 2: {
                if (((String) call.n).equals("setEnabled")) {
                    // Anything other than a Boolean true clears the flag.
                    final var enabled = (call.R instanceof Boolean) ? (Boolean) call.R : null;
                    // 仅在收音机未运行时保持屏幕常亮
                    if (((enabled != null) && enabled)
                            && ((ClassroomRadioService.instance == null) &&
                            !s9.h_2.a(ClassroomRadioService.lastState.get("active"), Boolean.TRUE))) {
                        activity.getWindow().addFlags(128);
                    } else {
                        activity.getWindow().clearFlags(128);
                    }
                    result.d(null);
                } else {
                    result.b();
                }
                break;
            }
            default: {
                switch ((String) call.n) {
                    case "getAppInfo": {
                        final var packageInfo = (Build.VERSION.SDK_INT >= 33) ?
                                activity.getPackageManager()
                                        .getPackageInfo(activity.getPackageName(),
                                                io.flutter.embedding.engine.renderer.c_2.d()) :
                                activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                        // getLongVersionCode exists from API 28. Earlier releases fall back to the
                        // int versionCode.
                        final var buildNumber = (Build.VERSION.SDK_INT >= 28) ?
                                packageInfo.getLongVersionCode() :
                                packageInfo.versionCode;
                        result.d(h9.s_2.h0(new g9.c_2[]{
                                new g9.c_2("platform", "android"),
                                new g9.c_2("packageName", activity.getPackageName()),
                                new g9.c_2("versionName",
                                        ((packageInfo.versionName == null) ? "1.0.0" : packageInfo.versionName)),
                                new g9.c_2("buildNumber", buildNumber),
                                new g9.c_2("buildTimeMs", 1796481838709L)
                        }));
                        break;
                    }
                    case "canInstallPackages": {
                        // Before API 26 there is no per-app permission for installing packages, so
                        // the answer is always true.
                        result.d((Build.VERSION.SDK_INT < 26) ?
                                Boolean.TRUE : activity.getPackageManager().canRequestPackageInstalls());
                        break;
                    }
                    case "openInstallPermissionSettings": {
                        // Below API 26 this opens nothing but still completes normally.
                        if (Build.VERSION.SDK_INT >= 26) {
                            activity.startActivity(new Intent(
                                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:" + activity.getPackageName())
                            ));
                        }
                        result.d(null);
                        break;
                    }
                    case "installApk": {
                        var path = (String) call.k("path");
                        // Path problems are rejected before any package parsing.
                        if ((path == null) || y9.h_2.h0(path)) {
                            result.a("missing_path", "APK path is required", null);
                            return;
                        }
                        var file = new File(path);
                        if (!file.exists() || !file.isFile()) {
                            result.a("missing_file", "APK file not found", null);
                            return;
                        }
                        try {
                            // From API 28 the signer set comes from GET_SIGNING_CERTIFICATES.
                            // Older releases only support GET_SIGNATURES. Both the archive and the
                            // installed app are read with the same flag so their hash sets compare
                            // alike.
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
                            final var expectedBuildNumber = (Number) call.k("buildNumber");
                            final var expectedPackageName = (String) call.k("packageName");
                            final var rawCertificate = (String) call.k("certificateSha256");
                            // Lower-casing with Locale.ROOT keeps the digest comparison
                            // independent of the device language.
                            final var expectedCertificate =
                                    ((rawCertificate != null) ? rawCertificate : "").toLowerCase(Locale.ROOT);
                            final var apkVersionCode = (Build.VERSION.SDK_INT >= 28) ?
                                    apkPackageInfo.getLongVersionCode() :
                                    apkPackageInfo.versionCode;
                            // The update must keep this app's package name, match the package name
                            // the caller expects, and carry exactly the build number the caller
                            // announced. A missing buildNumber is rejected, not skipped.
                            if (!s9.h_2.a(apkPackageInfo.packageName, activity.getPackageName()) ||
                                    !s9.h_2.a(expectedPackageName, activity.getPackageName()) ||
                                    (expectedBuildNumber == null) ||
                                    (apkVersionCode != expectedBuildNumber.longValue())) {
                                throw new IllegalArgumentException("APK 包名或 Build 与当前升级任务不一致");
                            }
                            final var currentVersionCode = (Build.VERSION.SDK_INT >= 28) ?
                                    currentPackageInfo.getLongVersionCode() :
                                    currentPackageInfo.versionCode;
                            // Only a strictly newer version code passes, so a reinstall of the
                            // same build or a downgrade is refused before the installer is
                            // reached.
                            if (apkVersionCode <= currentVersionCode) {
                                throw new IllegalArgumentException("APK 包名或 Build 与当前升级任务不一致");
                            }
                            final var apkCertificates = MainActivity.signatureHashes(apkPackageInfo);
                            // The archive must have exactly one signing hash, the same set as the
                            // installed app, and, when a certificate digest was sent, that digest
                            // must be among them.
                            if ((apkCertificates.size() != 1) ||
                                    !apkCertificates.equals(MainActivity.signatureHashes(currentPackageInfo)) ||
                                    (!y9.h_2.h0(expectedCertificate) && !apkCertificates.contains(expectedCertificate))) {
                                throw new IllegalArgumentException("APK 签名与已安装应用或发布信息不一致");
                            }
                        } catch (Exception e) {
                            result.a("invalid_apk", e.getMessage(), null);
                            return;
                        }
                        final var uri =
                                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                        final var intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // The URI is set as both data and clip data so the read grant below
                        // reaches the installer through either.
                        intent.setClipData(ClipData.newUri(activity.getContentResolver(), "APK", uri));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                        // Checking for a handler first turns "no installer" into a
                        // missing_installer error instead of an exception from startActivity.
                        if (intent.resolveActivity(activity.getPackageManager()) == null) {
                            result.a("missing_installer", "No APK installer found", null);
                            return;
                        }
                        activity.startActivity(intent);
                        result.d(null);
                        break;
                    }
                    default: {
                        result.b();
                        break;
                    }
                }
                break;
            }
        }
    }

}
