/*
 * Covers the message a user leaves for a doctor after an unanswered call. An event posted through
 * EventUtils makes the open screen show a popup. Its yes button starts LeaveMessageAct for the
 * event's doctor id, and its no button sends a record without a message. pick stands in for the
 * system picker by handing LeaveMessageAct JPEG files written to a temporary folder. Sending
 * uploads the remaining pictures and the text. Results are checked through the server's
 * missed-call list, which missed reads for u1011, the user the rule logs in.
 */
package com.hospital.civil.appui.interrogation;

import static com.hospital.civil.MainScreen.popup;
import static com.hospital.civil.appui.interrogation.Consult.await;
import static com.hospital.civil.appui.interrogation.Consult.call;
import static com.hospital.civil.appui.interrogation.Consult.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.hospital.civil.MainActivity;
import com.hospital.civil.MainScreen;
import com.hospital.civil.R;
import com.hospital.civil.appui.interrogation.ui.FeaturedDetailAct;
import com.hospital.civil.appui.interrogation.ui.InterFragment;
import com.hospital.civil.appui.interrogation.ui.LeaveMessageAct;
import com.hospital.civil.event.EventUtils;
import com.hospital.civil.event.XMessageEvent;
import com.hospital.civil.widget.LoadingDialog;
import com.lxj.xpopup.core.ImageViewerPopupView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * After an unanswered call the user leaves the doctor a message with pictures, against
 * the stand-in server and storage. The call screen's event is posted as TRTCActivity posts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageTest {
    /**
     * A fresh folder for each test holds the picture files that pick writes.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    @Rule
    public final TestRule server = Consult.rule("u1011");

    @Test
    public void unansweredCallLeadsToAMessageWithPictures() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The event carries the doctor id the popup passes on to LeaveMessageAct.
        EventUtils.onPost(new XMessageEvent<>(InterFragment.LEAVE_MSG, "d6")); // the call from the consult tab went unanswered
        popup().findViewById(R.id.yes_do).performClick();
        Intent leaveFor = next(main);
        assertEquals("d6", leaveFor.getStringExtra("doctorId"));
        LeaveMessageAct leave = Robolectric.buildActivity(LeaveMessageAct.class, leaveFor).setup().get();
        RecyclerView grid = leave.findViewById(R.id.leave_rv);
        // Three pictures plus the trailing add cell make four grid children.
        File[] picked = pick(leave, 3);
        assertEquals(4, grid.getChildCount()); // 3 pictures and the add cell

        grid.getChildAt(0).findViewById(R.id.item_leave_img).performClick(); // full screen
        ViewGroup decor = (ViewGroup) leave.getWindow().getDecorView();
        // The viewer is attached as the decor view's last child, and its first child is the pager
        // that holds the picture.
        ViewGroup pager = (ViewGroup) ((ImageViewerPopupView) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0);
        await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick(); // a tap closes it
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof ImageViewerPopupView);
        // Removing the second of the three pictures leaves the first and the third, and the grid
        // drops to three children.
        grid.getChildAt(1).findViewById(R.id.item_leave_ld).performClick(); // the second goes
        await(() -> grid.getChildCount() == 3);

        ((TextView) leave.findViewById(R.id.leave_et)).setText("头疼三天了");
        leave.findViewById(R.id.leave_ok).performClick();
        // A loading dialog shows while the send runs and is hidden by the time the activity
        // finishes.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(leave::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("留言成功！", ShadowToast.getTextOfLatestToast());

        JsonObject message = newestMessage();
        assertEquals("头疼三天了", message.get("message").getAsString());
        // The stored record takes the doctor's name from the server's data for d6.
        assertEquals("吴刚", message.get("doctorName").getAsString());
        assertEquals(2, message.getAsJsonArray("imageUrlList").size());
        for (int i = 0; i < 2; i++) { // uploaded in their order: the first and the third picked
            try (InputStream stored = new URL(message.getAsJsonArray("imageUrlList").get(i).getAsString()).openStream()) {
                // The stored images match picked[0] and picked[2], in that order.
                assertArrayEquals(Files.readAllBytes(picked[i * 2].toPath()), stored.readAllBytes());
            }
        }
    }

    @Test
    public void atMostFivePicturesAndTextIsRequired() throws Exception {
        LeaveMessageAct leave = Robolectric.buildActivity(LeaveMessageAct.class,
                new Intent().putExtra("doctorId", "d6")).setup().get();
        RecyclerView grid = leave.findViewById(R.id.leave_rv);
        pick(leave, 3);
        // The second pick of four adds only two, because five pictures is the limit. With the
        // limit reached, no child shows the add cell.
        pick(leave, 4); // the picker lets 2 more through
        assertEquals(5, grid.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.item_leave_add).getVisibility());
        }
        // A send without text must be refused before reaching the server, so the missed-call count
        // must not change.
        int before = missedCount();
        leave.findViewById(R.id.leave_ok).performClick();
        assertEquals("请描述您的具体情况！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(leave.isFinishing());
        assertEquals(before, missedCount());
    }

    @Test
    public void givingUpOrDecliningSendsTheBareRecord() throws Exception {
        LeaveMessageAct leave = Robolectric.buildActivity(LeaveMessageAct.class,
                new Intent().putExtra("doctorId", "d6")).setup().get();
        int before = missedCount();
        // Giving up still sends a record, with a null message and no images.
        leave.findViewById(R.id.leave_drop).performClick(); // 放弃
        await(leave::isFinishing);
        assertEquals(before + 1, missedCount());
        assertTrue(newestMessage().get("message").isJsonNull());
        assertEquals(0, newestMessage().getAsJsonArray("imageUrlList").size());

        // Declining in the main screen's popup is the second path, and it too adds a bare record.
        Robolectric.setupActivity(MainActivity.class);
        EventUtils.onPost(new XMessageEvent<>(InterFragment.LEAVE_MSG, "d6"));
        popup().findViewById(R.id.no_thanks).performClick();
        await(() -> missedCount() == before + 2);
        assertTrue(newestMessage().get("message").isJsonNull());
    }

    @Test
    public void givingUpAfterAFailedSendLeavesOutItsText() throws Exception {
        LeaveMessageAct leave = Robolectric.buildActivity(LeaveMessageAct.class,
                new Intent().putExtra("doctorId", "d6")).setup().get();
        ((TextView) leave.findViewById(R.id.leave_et)).setText("头疼三天了");
        // With u0 as the stored sender, the server refuses the send and its error text comes back
        // as the toast.
        SPUtils.getInstance().put("EUId", "u0"); // a sender the server refuses
        leave.findViewById(R.id.leave_ok).performClick();
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Restoring the sender before giving up means the bare record is stored under u1011, where
        // newestMessage reads it.
        SPUtils.getInstance().put("EUId", "u1011");
        leave.findViewById(R.id.leave_drop).performClick();
        await(leave::isFinishing);
        // The text typed before the failed send is not included when the user gives up afterwards.
        assertTrue(newestMessage().get("message").isJsonNull());
    }

    @Test
    public void unansweredCallFromADepartmentAlsoOffersTheMessage() throws Exception {
        // The detail page needs no extras here, because only its popup for FEAT_LEAVE is checked.
        FeaturedDetailAct depart = Robolectric.setupActivity(FeaturedDetailAct.class);
        EventUtils.onPost(new XMessageEvent<>(FeaturedDetailAct.FEAT_LEAVE, "d5"));
        popup().findViewById(R.id.yes_do).performClick();
        Intent leaveFor = next(depart);
        assertEquals(LeaveMessageAct.class.getName(), leaveFor.getComponent().getClassName());
        assertEquals("d5", leaveFor.getStringExtra("doctorId"));
    }

    /** Taps the add cell and picks count new pictures in the system picker; their files. */
    private File[] pick(LeaveMessageAct leave, int count) throws Exception {
        RecyclerView grid = leave.findViewById(R.id.leave_rv);
        // The add cell is always the grid's last child while fewer than five pictures are shown.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_leave_add).performClick();
        // The picker intent is kept so that the result below can be delivered against it.
        ShadowActivity.IntentForResult picker = shadowOf(leave).getNextStartedActivityForResult();
        File[] files = new File[count];
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            files[i] = pictures.newFile();
            // Each file has a different width, so its bytes differ, and the upload order can be
            // checked by content.
            ImageIO.write(new BufferedImage(40 + i, 30, BufferedImage.TYPE_INT_RGB), "jpg", files[i]);
            Uri uri = Uri.fromFile(files[i]);
            // The first file creates the ClipData and the rest are added to it, as a multi-select
            // picker returns them.
            if (clip == null) clip = ClipData.newRawUri("", uri);
            else clip.addItem(new ClipData.Item(uri));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // The picked files come back with RESULT_OK, and the await then lets the grid update.
        shadowOf(leave).receiveResult(picker.intent, Activity.RESULT_OK, data);
        await(() -> true);
        return files;
    }

    /** The user's missed calls as the Me tab reads them: the count and the newest. */
    private static JsonObject missed() {
        // A page size of 1 returns only the newest missed call, along with totalCount for all of
        // them.
        return call("message/missed", "userId", "u1011", "page", "1", "size", "1").getAsJsonObject();
    }

    private static int missedCount() {
        return missed().get("totalCount").getAsInt();
    }

    private static JsonObject newestMessage() {
        return missed().getAsJsonArray("missedCallVoList").get(0).getAsJsonObject();
    }
}
