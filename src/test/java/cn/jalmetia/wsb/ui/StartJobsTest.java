/*
 * Exercises MainActivity's launch, back-to-exit and update flows in Robolectric against the local
 * API server. JarSignedArchives replaces the package manager's archive parsing so that a
 * downloaded APK reports its real signers. setUp signs the installed package with the certificate
 * in stubs/update.crt and tearDown clears the server's forced-upgrade flag, which is shared static
 * state. awaitUpdateDialog waits for a new update dialog to appear, and runDownload runs the
 * started DownloadService until its end toast. The update tests chain these: wait for the dialog,
 * accept it, run the download, then check the progress dialog and the install intent.
 */
package cn.jalmetia.wsb.ui;

import android.app.ApplicationPackageManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.jalmetia.wsb.App;
import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.TestServers;
import cn.jalmetia.wsb.fragment.HomeFragment;
import cn.jalmetia.wsb.services.DownloadService;
import cn.jalmetia.wsb.views.ChooseShowDialog;
import cn.jalmetia.wsb.views.DownloadProgressDialog;
import cn.jalmetia.wsb.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Permission;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.Callable;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import static cn.jalmetia.wsb.TestServers.idle;
import static cn.jalmetia.wsb.TestServers.text;
import static cn.jalmetia.wsb.TestServers.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, exit and update, from MainActivity against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartJobsTest.JarSignedArchives.class)
public class StartJobsTest {

    /**
     * Robolectric's archive parser reads no JAR signatures (its StrictJarFile natives are empty),
     * so the signers of a parsed archive are read here with the JDK's JarFile, which verifies them.
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class JarSignedArchives extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected PackageInfo getPackageArchiveInfo(String path, int flags) {
            // The parent parses the archive without GET_SIGNATURES; signers are filled in
            // afterwards only if the caller asked for them.
            PackageInfo info = super.getPackageArchiveInfo(path, flags & ~PackageManager.GET_SIGNATURES);
            if (info != null && (flags & PackageManager.GET_SIGNATURES) != 0) {
                // Opening with verification on makes JarFile check the signature files against the
                // entries it reads.
                try (JarFile jar = new JarFile(path, true)) {
                    JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
                    try (InputStream in = jar.getInputStream(entry)) {
                        // The JDK sets an entry's certificates only after the entry has been read
                        // to its end, so the stream is drained.
                        while (in.read(new byte[4096]) != -1) {
                        }
                    }
                    Certificate[] certs = entry.getCertificates();
                    // An unsigned entry has no certificates, and then the signatures are left as
                    // the parent returned them.
                    if (certs != null) {
                        info.signatures = new Signature[certs.length];
                        for (int i = 0; i < certs.length; i++) {
                            info.signatures[i] = new Signature(certs[i].getEncoded());
                        }
                    }
                } catch (Exception e) {
                    // Any read or verification failure reports the archive as unparsable, just as
                    // a null from the parent would.
                    return null;
                }
            }
            return info;
        }
    }

    private App app;
    private PackageInfo installed;

    @Before
    public void setUp() throws Exception {
        TestServers.start();
        app = (App) RuntimeEnvironment.getApplication();
        // The mutable package info lets tests change the installed signatures and version code.
        installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The installed app is signed with the key of the update the stand-in serves.
        try (InputStream in = new FileInputStream("stubs/update.crt")) {
            // Since the installed app carries this certificate, an update signed with it matches
            // the installed signer.
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
            installed.signatures = new Signature[] {new Signature(cert.getEncoded())};
        }
    }

    @After
    public void tearDown() throws Exception {
        // Resets the server's forced-upgrade flag so that it does not carry over into the next
        // test.
        ApiServer.needUpgrade(0);
    }

    /**
     * Waits for a shown ChooseShowDialog other than before; passing null accepts any such dialog.
     */
    private static ChooseShowDialog awaitUpdateDialog(final Dialog before) throws Exception {
        TestServers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != before && d instanceof ChooseShowDialog && d.isShowing();
            }
        });
        ChooseShowDialog dialog = (ChooseShowDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本更新！\n", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        return dialog;
    }

    /** Runs the DownloadService that the app started until its toast says how the download ended. */
    private void runDownload(String endToast) throws Exception {
        // Consumes the next started service, so it must be the one the update dialog's OK started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run services itself; the service is built from the recorded intent
        // and given start id 1.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        // Blocks until the download's end toast appears, then runs the looper so the UI can react.
        toast(endToast);
        idle();
    }

    private static FragmentTabHost tabs(MainActivity main) {
        return (FragmentTabHost) main.findViewById(android.R.id.tabhost);
    }

    @Test
    public void startShowsThreeTabsAndStoreNeedsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        FragmentTabHost tabHost = tabs(main);
        // The tab with tag tag3 is expected to be labelled 我的.
        View mine = shadowOf(shadowOf(tabHost).getSpecByTag("tag3")).getIndicatorAsView();
        assertEquals("我的", text(mine, R.id.item_tabhost_text));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.host_content) instanceof HomeFragment);

        TestServers.tapStoreTab(main);
        // Without a login, the store tab starts LoginActivity and the current tab stays 0.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, tabHost.getCurrentTab());

        tabHost.setCurrentTab(2);
        idle();
        assertEquals("个人中心", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SecurityManager old = System.getSecurityManager();
        // The manager allows every permission but turns System.exit into a SecurityException
        // carrying the status, so the test survives the exit call.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            assertEquals("再按一次退出应用程序", ShadowToast.getTextOfLatestToast());
            // A second press after more than 2 s only warns again.
            Thread.sleep(2100);
            // Clears the recorded toasts so that the next check sees a newly shown one.
            ShadowToast.reset();
            main.onBackPressed();
            assertEquals("再按一次退出应用程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            try {
                // This third press falls within 2 s of the second, so the app calls
                // System.exit(0).
                main.onBackPressed();
                fail("no exit");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
        } finally {
            // Restores the previous security manager even if an assertion fails.
            System.setSecurityManager(old);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void forcedUpdateFromMineTabDownloadsAndStartsInstaller() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At launch the stand-in offers version 3 (this app is 2); the user declines.
        ChooseShowDialog atLaunch = awaitUpdateDialog(null);
        TestServers.click(atLaunch.findViewById(R.id.button_cancel));
        assertFalse(atLaunch.isShowing());

        // From now on the server marks the update as forced.
        ApiServer.needUpgrade(1);
        tabs(main).setCurrentTab(2);
        idle();
        TestServers.click(main.findViewById(R.id.tv_check_update));
        // Passing the launch dialog makes the wait ignore it and require a new one.
        ChooseShowDialog forced = awaitUpdateDialog(atLaunch);
        TestServers.click(forced.findViewById(R.id.button_ok));
        DownloadProgressDialog progress = (DownloadProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        runDownload("下载完成");
        // The progress dialog reached 100% and has closed.
        assertEquals("100%", ((TextView) progress.findViewById(R.id.download_percent)).getText().toString());
        assertFalse(progress.isShowing());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is started with ACTION_VIEW and the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A finished forced update closes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void mineTabUpdateAfterFailedLaunchCheckAndDestroyedScreen() throws Exception {
        // A screen that had the launch's offer, then was destroyed (as on rotation).
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        ChooseShowDialog atLaunch = awaitUpdateDialog(null);
        TestServers.click(atLaunch.findViewById(R.id.button_cancel));
        // Destroying the first screen lets the test check that it no longer holds a progress
        // dialog once the second screen's download ends.
        gone.pause().stop().destroy();
        // The next screen's launch check fails; its mine tab finds the forced update.
        ApiServer.failNext("/system/version");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(500);
        idle();
        // The latest dialog is still the first screen's dialog, which proves no new offer was
        // shown.
        assertSame(atLaunch, ShadowDialog.getLatestDialog());
        ApiServer.needUpgrade(1);
        tabs(main).setCurrentTab(2);
        idle();
        TestServers.click(main.findViewById(R.id.tv_check_update));
        TestServers.click(awaitUpdateDialog(atLaunch).findViewById(R.id.button_ok));
        runDownload("下载完成");
        // The destroyed screen's progress dialog field is null after the download.
        assertNull(gone.get().progressDialog);
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateSignedOtherwiseFailsAndCurrentVersionIsLatest() throws Exception {
        // The installed signer no longer matches the update's certificate, so the downloaded
        // archive is rejected.
        installed.signatures = new Signature[] {new Signature("0102030405")};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServers.click(awaitUpdateDialog(null).findViewById(R.id.button_ok));
        // the mine tab, open while the launch's download runs, leaves it to MainActivity
        tabs(main).setCurrentTab(2);
        idle();
        // The download started from the launch dialog ends with the failure toast; opening the
        // mine tab does not start a second one.
        runDownload("下载失败");
        // A failed download starts no installer and leaves the screen open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(main.isFinishing());

        // Once the installed version code is 3, the update check reports that the app is already
        // current.
        installed.versionCode = 3;
        TestServers.click(main.findViewById(R.id.tv_check_update));
        toast("已是最新版本");
    }
}
