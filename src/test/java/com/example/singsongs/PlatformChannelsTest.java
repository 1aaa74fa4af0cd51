/*
 * Drives MainActivity's platform channels as Dart would, through DartSide.call, and checks the
 * Android side effects with Robolectric shadows. Areas covered are handler registration, the
 * keep-screen-on flag, app info and the unknown-sources settings screen, APK validation before the
 * install intent, and link handling that opens AdWebViewActivity or an external app. Started
 * activities are read back in order with getNextStartedActivity, so each read consumes the intent
 * from the call just before it.
 */
package com.example.singsongs;

import static com.example.singsongs.DartSide.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PlatformChannelsTest {
  private static final String LINKS = "singsongs/external_link";
  private static final String UPDATE = "singsongs/app_update";
  private static final String PKG = "com.example.singsongs";

  @Test
  public void startRegistersEveryChannelAndTheCameraView() {
    MainActivity app = DartSide.launch();
    // These are the channels the app must register at start; a missing handler fails with its name
    // as the message.
    String[] names = {LINKS, UPDATE, "singsongs/screen_awake", "singsongs/classroom_radio",
        "singsongs/audio_export", "singsongs/frame_editor", "singsongs/segment"};
    for (String name : names) {
      assertTrue(name, app.engine.dartExecutor.hasHandler(name));
    }
    assertSame(app.cameraViewFactory, app.engine.platformViewsController.i.getFactory("singsongs/gesture_camera"));
    System.out.println("SingSongs started. Channels: " + String.join(", ", names) + ". View type: singsongs/gesture_camera");
  }

  @Test
  public void screenAwakeUnlessTheRadioIsActive() {
    MainActivity app = DartSide.launch();
    int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    call(app, "singsongs/screen_awake", "setEnabled", true);
    assertEquals(keepOn, app.getWindow().getAttributes().flags & keepOn);
    // A non-null static instance marks the classroom radio as running. While it is set, enabling
    // is expected to clear the flag instead. It is reset at once so later steps see no radio.
    ClassroomRadioService.instance = Robolectric.buildService(ClassroomRadioService.class).get();
    call(app, "singsongs/screen_awake", "setEnabled", true);
    ClassroomRadioService.instance = null;
    assertEquals(0, app.getWindow().getAttributes().flags & keepOn);
    call(app, "singsongs/screen_awake", "setEnabled", true);
    // The previous call switched the flag back on, and the string "yes" is expected to switch it
    // off again, so a non-Boolean argument counts as disabled.
    call(app, "singsongs/screen_awake", "setEnabled", "yes");
    assertEquals(0, app.getWindow().getAttributes().flags & keepOn);
  }

  @Test
  public void appInfoAndInstallPermission() {
    MainActivity app = DartSide.launch();
    Map<?, ?> info = (Map<?, ?>) call(app, UPDATE, "getAppInfo", null).value;
    assertEquals("android", info.get("platform"));
    assertEquals(PKG, info.get("packageName"));
    assertEquals(1796481838709L, info.get("buildTimeMs"));
    assertTrue(info.containsKey("versionName") && info.containsKey("buildNumber"));
    shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    assertEquals(true, call(app, UPDATE, "canInstallPackages", null).value);
    assertTrue(call(app, UPDATE, "openInstallPermissionSettings", null).done);
    // The settings intent must name this package through a package: URI, so the screen is the one
    // for this app's own unknown-sources permission.
    Intent settings = shadowOf(app).getNextStartedActivity();
    assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
    assertEquals("package:" + PKG, settings.getDataString());
  }

  /**
   * Fills a PackageInfo with a package name, a long version code and one signature made from the
   * bytes of cert, so installed and archive packages can be compared by name, version and signer.
   */
  private static PackageInfo signed(String name, long versionCode, String cert, PackageInfo info) {
    info.packageName = name;
    info.setLongVersionCode(versionCode);
    info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
    shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature(cert.getBytes())});
    return info;
  }

  @Test
  public void installApkChecksTheArchiveBeforeTheInstaller() throws Exception {
    MainActivity app = DartSide.launch();
    ShadowPackageManager pm = shadowOf(app.getPackageManager());
    // The installed app is version 5, signed "release"; updates are judged against these values.
    signed(PKG, 5, "release", pm.getInternalMutablePackageInfo(PKG));
    File apk = new File(app.getCacheDir(), "update.apk");
    Files.write(apk.toPath(), new byte[] {1, 2, 3});
    Map<String, Object> args = new HashMap<>(Map.of("path", apk.getPath(), "buildNumber", 6, "packageName", PKG));
    assertEquals("missing_path", call(app, UPDATE, "installApk", Map.of("path", " ")).code);
    assertEquals("missing_file", call(app, UPDATE, "installApk", Map.of("path", apk.getPath() + "x")).code);
    // package, archive version, announced build, signer: each breaks one rule.
    Object[][] bad = {{"other.pkg", 6, 6, "release"}, {PKG, 6, 7, "release"}, {PKG, 5, 5, "release"}, {PKG, 6, 6, "debug"}};
    // Each row is checked against the installed 5/release. other.pkg is the wrong package. An
    // archive of 6 announced as 7 disagrees. An archive of 5 announced as 5 is no newer than the
    // installed 5. debug is the wrong signer. All four must give invalid_apk.
    for (Object[] b : bad) {
      pm.setPackageArchiveInfo(apk.getPath(), signed((String) b[0], (Integer) b[1], (String) b[3], new PackageInfo()));
      args.put("buildNumber", b[2]);
      assertEquals("invalid_apk", call(app, UPDATE, "installApk", args).code);
    }
    pm.setPackageArchiveInfo(apk.getPath(), signed(PKG, 6, "release", new PackageInfo()));
    args.put("buildNumber", 6);
    // An announced certificate digest of "00" alone is enough to make this otherwise valid archive
    // invalid_apk.
    args.put("certificateSha256", "00");
    assertEquals("invalid_apk", call(app, UPDATE, "installApk", args).code);
    args.remove("certificateSha256");
    // Validation now passes, but no activity handles the install intent yet, so the call reports
    // missing_installer.
    assertEquals("missing_installer", call(app, UPDATE, "installApk", args).code);

    // Registers an installer whose filter matches the intent the channel builds: install action,
    // default category, content scheme and the APK MIME type. With it, the call succeeds with no
    // error code.
    ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallActivity");
    pm.addActivityIfNotPresent(installer);
    IntentFilter filter = new IntentFilter(Intent.ACTION_INSTALL_PACKAGE);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme("content");
    filter.addDataType("application/vnd.android.package-archive");
    pm.addIntentFilterForActivity(installer, filter);
    DartSide reply = call(app, UPDATE, "installApk", args);
    assertTrue(reply.done && reply.code == null);
    Intent install = shadowOf(app).getNextStartedActivity();
    // The APK in the cache directory is exposed through the app's fileprovider authority as a
    // content URI. Read permission is granted so the installer can open it.
    assertEquals("content://" + PKG + ".fileprovider/cache/update.apk", install.getDataString());
    assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
  }

  @Test
  public void linksOpenTheWebPageOrTheStoreApp() {
    MainActivity app = DartSide.launch();
    assertEquals(true, call(app, LINKS, "openInAppWebView", Map.of("url", "https://ad.example/a")).value);
    Intent page = shadowOf(app).getNextStartedActivity();
    assertEquals(AdWebViewActivity.class.getName(), page.getComponent().getClassName());
    assertEquals("https://ad.example/a", page.getStringExtra("url"));
    assertEquals(true, call(app, LINKS, "openInAppWebView", Map.of("url", "weixin://dl")).value);
    assertEquals("weixin://dl", shadowOf(app).getNextStartedActivity().getDataString());
    assertEquals(false, call(app, LINKS, "openInAppWebView", Map.of("url", "  ")).value);

    // targetType has surrounding spaces, so the test expects it to be trimmed before taobao is
    // recognized.
    Map<String, Object> ad = Map.of("targetType", " taobao ", "appUrl", "taobao://item/1",
        "fallbackUrl", "ftp://x", "targetUrl", "https://shop.example/1");
    assertEquals(true, call(app, LINKS, "openAdTarget", ad).value);
    assertEquals("com.taobao.taobao", shadowOf(app).getNextStartedActivity().getPackage());
    // From here, starting an activity that nothing resolves throws. The taobao app is then treated
    // as absent, and the https targetUrl opens in the ad page rather than the ftp fallbackUrl.
    shadowOf(app.getApplication()).checkActivities(true);
    assertEquals(true, call(app, LINKS, "openAdTarget", ad).value);
    assertEquals("https://shop.example/1", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    assertEquals(false, call(app, LINKS, "openAdTarget", Map.of("appUrl", "jd://x", "targetUrl", "mailto:a")).value);
  }

  @Test
  public void adWebPageNavigation() {
    MainActivity app = DartSide.launch();
    call(app, LINKS, "openInAppWebView", Map.of("url", "https://ad.example/a"));
    AdWebViewActivity page =
        Robolectric.buildActivity(AdWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    assertEquals("https://ad.example/a", shadowOf(page.webView).getLastLoadedUrl());
    shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "  限时优惠 ");
    assertEquals("限时优惠", page.titleView.getText().toString());
    shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 40);
    assertEquals(40, page.progressBar.getProgress());
    assertEquals(View.VISIBLE, page.progressBar.getVisibility());
    shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 100);
    assertEquals(View.GONE, page.progressBar.getVisibility());

    // An http link stays in the WebView (false), while a custom scheme is handed to an external
    // activity carrying that URI (true).
    assertFalse(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://ad.example/b"));
    assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "taobao://item/2"));
    assertEquals("taobao://item/2", shadowOf(page).getNextStartedActivity().getDataString());

    ViewGroup bar = (ViewGroup) page.titleView.getParent();
    shadowOf(page.webView).pushEntryToHistory("https://ad.example/a");
    shadowOf(page.webView).pushEntryToHistory("https://ad.example/b");
    // Child 0 is back and child 2 is close. With two history entries, back moves the WebView back
    // once instead of finishing the page; close then finishes it.
    bar.getChildAt(0).performClick();
    assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
    assertFalse(page.isFinishing());
    bar.getChildAt(2).performClick();
    assertTrue(page.isFinishing());
  }
}
