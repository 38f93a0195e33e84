/*
 * Robolectric tests of the downloads grid. Each test points external storage at one temporary
 * path, refills the downloads folder with two small files, and opens the home screen with the
 * intent from the privacy screen's get-started path. It then taps views inside grid rows found by
 * their name label. Assertions read started intents, toasts, preferences and media-scanner paths
 * from Robolectric shadows. settle runs after opening and after each scroll so that posted work,
 * such as the deferred page load, is done before counts are checked.
 */
package com.ds.reelvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.utils.Constants;
import com.ds.utils.MyPrefFunctions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private File folder;
    private Activity home;
    private RecyclerView list;

    @Before
    public void fillDownloads() throws IOException {
        // One storage path for all tests, as on a device: FileProvider keeps the roots it first read.
        File storage = new File(System.getProperty("java.io.tmpdir"), "external-storage");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        folder = new File(Environment.getExternalStorageDirectory() + Constants.FOLDER_NAME);
        // The storage path is shared across tests, so files left by an earlier test are removed
        // before the two standard files are written.
        emptyFolder();
        folder.mkdirs();
        download("profile.jpg");
        download("clip.mp4");
    }

    private void emptyFolder() {
        // listFiles returns null when the folder does not exist, and the loop then runs over an
        // empty array.
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
    }

    private File download(String name) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes are enough, because the tests below use only the file names and
            // extensions.
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /** Accepts the privacy screen from the start and opens the home screen it asks for. */
    private void openHome() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, PrivacyPolicyActivityTest.acceptAndGetStarted()).setup().get();
        list = home.findViewById(R.id.rv_downloads);
        settle();
    }

    private void settle() {
        // idleFor advances the paused main looper by one second, running posted tasks such as the
        // loadNextPage that the load-more listener posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows show the name after a leading space, hence the match on " " + name; only rows
            // laid out as children of the list can be found.
            if (((TextView) row.findViewById(R.id.tv_row_username)).getText().toString().equals(" " + name)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + name);
    }

    private void tap(String name, int view) {
        row(name).findViewById(view).performClick();
    }

    private Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and null means nothing started since the last read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsEachDownloadInHalfWidthRowsOfTwoColumns() throws Exception {
        openHome();

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Expected card height is the display width split over the two columns in whole pixels,
        // e.g. 1080 px wide gives 540.
        int half = home.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, row("profile.jpg").findViewById(R.id.cv_row_viewsize).getLayoutParams().height);
        // The play button shows for the .mp4 file and stays invisible for the .jpg one.
        assertEquals(View.VISIBLE, row("clip.mp4").findViewById(R.id.iv_row_playbutton).getVisibility());
        assertEquals(View.INVISIBLE, row("profile.jpg").findViewById(R.id.iv_row_playbutton).getVisibility());
    }

    @Test
    public void missingFolderListsNothing() throws Exception {
        emptyFolder();
        // File.delete removes a directory only when it is empty, hence emptyFolder first.
        assertTrue(folder.delete());
        openHome();

        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void thumbnailTapOpensViewerExceptOnMultiplesOfThree() throws Exception {
        openHome();

        // A thumbnail tap opens nothing when the saved view counter is a multiple of three before
        // the tap: 0 on this first tap and 3 on the fourth, while the second and third taps open
        // viewers.
        tap("profile.jpg", R.id.iv_row_image);
        assertNull(started());
        assertEquals(1, (int) MyPrefFunctions.getViewCounter(home));

        tap("profile.jpg", R.id.iv_row_image);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The viewer receives a content Uri from the app's FileProvider authority, with read and
        // write grants, rather than a file Uri.
        assertEquals("com.ds.reelvideodownloader.provider", view.getData().getAuthority());
        assertEquals("profile.jpg", view.getData().getLastPathSegment());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);

        tap("clip.mp4", R.id.iv_row_image);
        assertEquals("video/*", started().getType());
        tap("clip.mp4", R.id.iv_row_image);
        assertNull(started());
    }

    @Test
    public void repostSendsToInstagramThroughChooser() throws Exception {
        openHome();
        tap("clip.mp4", R.id.iv_row_menu_respost);

        // started() returns the chooser, and the send intent is wrapped inside its EXTRA_INTENT.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The repost stream is expected under the authority equal to the package name, while the
        // viewer uses the .provider authority.
        assertEquals("com.ds.reelvideodownloader", stream.getAuthority());
        assertEquals("clip.mp4", stream.getLastPathSegment());
    }

    @Test
    public void shareSendsStreamAndTextThroughChooser() throws Exception {
        openHome();
        tap("profile.jpg", R.id.iv_row_menu_share);

        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // No package is set on share, so any app may handle it, unlike repost, which names one
        // target package.
        assertNull(send.getPackage());
        assertEquals("image/*", send.getType());
        assertEquals("profile.jpg", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.ds.reelvideodownloader"));
    }

    @Test
    public void deleteRemovesFileAndRowAndScansIt() throws Exception {
        openHome();
        File file = new File(folder, "profile.jpg");
        tap("profile.jpg", R.id.iv_row_menu_delete);

        assertFalse(file.exists());
        // One row remains after the delete, so the adapter dropped the deleted entry.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("File was Deleted", ShadowToast.getTextOfLatestToast());
        // The removed path must have been passed to MediaScannerConnection.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
    }

    @Test
    public void deleteOfFileAlreadyGoneLeavesRow() throws Exception {
        openHome();
        // Deleting the file first makes the row's delete fail, so the row stays and no toast
        // appears.
        assertTrue(new File(folder, "profile.jpg").delete());
        tap("profile.jpg", R.id.iv_row_menu_delete);

        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingHandlerShowsToast() throws Exception {
        openHome();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, and the code under test turns that into the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A counter of 1 is not a multiple of three, so the thumbnail tap tries to open the
        // viewer.
        MyPrefFunctions.setViewCounter(home, 1);

        tap("profile.jpg", R.id.iv_row_image);
        assertEquals("No application found to open this file.", ShadowToast.getTextOfLatestToast());
        // Clearing the toast keeps the second assertion from passing on the first toast's text.
        ShadowToast.reset();
        tap("clip.mp4", R.id.iv_row_menu_respost);
        assertEquals("No application found to open this file.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherExtensionsAreNeitherViewedNorSent() throws Exception {
        // A .png is outside the extensions handled here (.jpg and .mp4), so view, repost and share
        // all start nothing and no play button shows.
        download("note.png");
        openHome();
        MyPrefFunctions.setViewCounter(home, 1);

        tap("note.png", R.id.iv_row_image);
        tap("note.png", R.id.iv_row_menu_respost);
        tap("note.png", R.id.iv_row_menu_share);
        assertNull(started());
        assertEquals(View.INVISIBLE, row("note.png").findViewById(R.id.iv_row_playbutton).getVisibility());
    }

    @Test
    public void pagingAddsNextPageAndStopsAtFolderEnd() throws Exception {
        // The 23 extra reels and the two standard files make 25, so the first page holds 20 and
        // the second holds the other 5.
        for (int i = 0; i < 23; i++) {
            download("reel" + i + ".mp4");
        }
        openHome();
        assertEquals(20, list.getAdapter().getItemCount());

        // Each scroll to the last row lets the adapter ask for more, and settle runs the posted
        // load; the rounds after the second page show that loading stops at the folder's end.
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
        }
        assertEquals(25, list.getAdapter().getItemCount());
    }
}
