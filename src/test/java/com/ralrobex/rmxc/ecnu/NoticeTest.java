/*
 * Drives the home tab's notices page and the notice screen through Robolectric, reusing
 * HomeTabTest's helpers to reach the page and find rows by title. notices and open are static so
 * other tests can reach a loaded list and an opened notice the same way. Calendar is an in-memory
 * content provider that the reminder test registers under the calendar authority, so the app's
 * event writes can be counted by title.
 */
package com.ralrobex.rmxc.ecnu;

import static com.ralrobex.rmxc.ecnu.HomeTabTest.await;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.channels;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.later;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.page;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.result;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.NoticeActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.TentFileActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The notices page of the home tab, a notice, its reminder and its attachments. */
public class NoticeTest extends AppTest {

    /**
     * Takes page 3 of the home tab's channel pager and waits on its notice list before returning
     * it.
     */
    static RecyclerView notices(MainActivity main) {
        RecyclerView list = page(channels(main), 3).requireView().findViewById(R.id.rv_notice);
        await(list, 4);
        return list;
    }

    /**
     * Clicks the row with this title, then waits until the opened NoticeActivity shows that same
     * title, so the detail has loaded before the caller inspects it.
     */
    static NoticeActivity open(RecyclerView notices, String title) {
        click(rowWith(notices, title));
        NoticeActivity notice = next(NoticeActivity.class);
        waitFor("the notice", () -> title.contentEquals(((TextView) notice.findViewById(R.id.tv_title)).getText()));
        later();
        idle();
        return notice;
    }

    /**
     * Robolectric records the resource a drawable was built from; tests compare it with R.mipmap
     * ids to tell which icon is shown.
     */
    static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The device's calendar, as the system's provider keeps it: calendars, events and reminders. */
    public static class Calendar extends ContentProvider {
        /**
         * One database per provider instance, made in onCreate and holding all three tables.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so nothing outlives the test.
            db = SQLiteDatabase.create(null);
            // join puts " NUMERIC, " between the names, and the CREATE statement appends the last
            // " NUMERIC", giving "name NUMERIC, account_name NUMERIC, …". Every column therefore
            // gets numeric affinity, and the calendars, events and reminders tables all share this
            // one column set.
            String columns = String.join(" NUMERIC, ", "name", "account_name", "account_type", "calendar_displayName", "visible",
                    "calendar_color", "calendar_access_level", "sync_events", "calendar_timezone", "ownerAccount", "calendar_id", "title",
                    "description", "eventLocation", "dtstart", "dtend", "hasAlarm", "eventTimezone", "rrule", "event_id", "minutes", "method");
            for (String table : new String[]{"calendars", "events", "reminders"}) {
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, " + columns + " NUMERIC)");
            }
            return true;
        }

        /**
         * A URI with a table and an id, such as …/events/7, has two segments and names one row; a
         * table URI has one segment.
         */
        static boolean one(Uri uri) {
            return uri.getPathSegments().size() > 1;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The first segment is the table. For an item URI the row is chosen by _id and the
            // caller's selection is dropped.
            return one(uri) ? db.query(uri.getPathSegments().get(0), columns, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, order)
                    : db.query(uri.getPathSegments().get(0), columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Query parameters are cleared before the new row id is appended, so the result is a
            // plain table/id URI. SQLiteDatabase.insert gives -1 on failure, which then becomes
            // the appended id.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return one(uri) ? db.delete(uri.getPathSegments().get(0), "_id = ?", new String[]{uri.getLastPathSegment()})
                    : db.delete(uri.getPathSegments().get(0), where, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            // Always matches _id against the last segment, so only an item URI updates a row.
            return db.update(uri.getPathSegments().get(0), values, "_id = ?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Counts events with exactly this title; this is how the tests see a reminder added or
         * removed.
         */
        int events(String title) {
            try (Cursor c = db.query("events", null, "title = ?", new String[]{title}, null, null, null)) {
                return c.getCount();
            }
        }
    }

    @Test
    public void noticeFeedShowsStickyTagsPublisherAndNoAlarm() {
        // The sticky notice shows its sticky icon, its publisher, one tag and no alarm. The plain
        // notice has no sticky icon and no tag row.
        RecyclerView list = notices(launchToMain());
        View first = rowWith(list, "关于清明节放假安排的通知");
        assertTrue(first.findViewById(R.id.iv_sticky).isShown());
        assertEquals("校长办公室", ((TextView) first.findViewById(R.id.tv_source)).getText().toString());
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.flow_layout)).getChildCount());
        assertFalse(first.findViewById(R.id.iv_alarm).isShown());
        View plain = rowWith(list, "教学楼电梯检修通知");
        assertFalse(plain.findViewById(R.id.iv_sticky).isShown());
        assertFalse("no tags", plain.findViewById(R.id.flow_layout).isShown());
        assertEquals("后勤处", ((TextView) plain.findViewById(R.id.tv_source)).getText().toString());
    }

    @Test
    public void noticeShowsItsDetailCollectsPraisesExpandsAndFolds() {
        // Collecting and praising need a logged-in user.
        login("13900000014");
        NoticeActivity notice = open(notices(launchToMain()), "奖学金评审结果公示");
        assertEquals("学生处", ((TextView) notice.findViewById(R.id.tv_source)).getText().toString());
        TextView content = notice.findViewById(R.id.tv_content);
        assertEquals("公示期为五个工作日。", content.getText().toString());
        click(notice.findViewById(R.id.ll_collect));
        waitFor("the collect", () -> "收藏成功".equals(toast()));
        click(notice.findViewById(R.id.ll_praise));
        waitFor("the praise", () -> image(notice.findViewById(R.id.iv_praise)) == R.mipmap.praise_1);
        assertEquals(R.mipmap.yishoucang, image(notice.findViewById(R.id.iv_collect)));

        TextView show = notice.findViewById(R.id.tv_show);
        // Expanding lifts the line limit to Integer.MAX_VALUE and folding sets it back to 6. The
        // button text switches each time.
        click(show);
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        assertEquals("收起", show.getText().toString());
        later();
        click(show);
        assertEquals(6, content.getMaxLines());
        assertEquals("展开全文", show.getText().toString());

        // A new NoticeActivity started with the same intent must show the collected and praised
        // icons again.
        NoticeActivity again = start(NoticeActivity.class, notice.getIntent());
        waitFor("the kept state", () -> image(again.findViewById(R.id.iv_collect)) == R.mipmap.yishoucang
                && image(again.findViewById(R.id.iv_praise)) == R.mipmap.praise_1);
    }

    @Test
    public void reminderIsAddedWithTheTimePickerAndRemovedAndTheListShowsTheAlarm() {
        // Registers Calendar under CalendarContract.AUTHORITY so the app's calendar writes land in
        // its in-memory tables and can be counted.
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        MainActivity main = launchToMain();
        RecyclerView list = notices(main);
        String title = "关于清明节放假安排的通知";
        NoticeActivity notice = open(list, title);
        click(notice.findViewById(R.id.ll_notice));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the time picker with the time it opens on.
        click(withText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("添加成功", toast());
        assertTrue(notice.findViewById(R.id.tv_time_release).isShown());
        assertFalse(notice.findViewById(R.id.tv_time_tip).isShown());
        // Exactly one event carries the notice's title.
        assertEquals(1, calendar.events(title));
        click(notice.findViewById(R.id.iv_back));
        result(notice, main);
        // Polls, advancing 50 each round, until the row shows the alarm icon and its
        // SmartRefreshLayout is back in RefreshState.None, so the list is no longer refreshing.
        waitFor("the alarm", () -> {
            advance(50);
            return rowWith(list, title).findViewById(R.id.iv_alarm).isShown()
                    && ((SmartRefreshLayout) list.getParent()).getState() == RefreshState.None;
        });

        // Reopening the same notice shows the release time again, and a second click on ll_notice
        // removes the reminder.
        notice = open(list, title);
        assertTrue(notice.findViewById(R.id.tv_time_release).isShown());
        later();
        click(notice.findViewById(R.id.ll_notice));
        assertEquals("已删除", toast());
        assertTrue(notice.findViewById(R.id.tv_time_tip).isShown());
        // Removing the reminder deletes its calendar event.
        assertEquals(0, calendar.events(title));
        click(notice.findViewById(R.id.iv_back));
        result(notice, main);
        waitFor("no alarm", () -> {
            advance(50);
            return !rowWith(list, title).findViewById(R.id.iv_alarm).isShown();
        });
    }

    @Test
    public void attachmentDownloadsAndOpensInTheReaderAndAFailedDownloadSaysSo() throws Exception {
        NoticeActivity notice = open(notices(launchToMain()), "关于清明节放假安排的通知");
        RecyclerView files = notice.findViewById(R.id.rv_file);
        // Waits until the attachment list has its one row.
        waitFor("the attachments", () -> count(files) == 1);
        assertEquals("附件1：放假安排.pdf", ((TextView) row(files, 0).findViewById(R.id.tv_file_name)).getText().toString());
        click(row(files, 0));
        TentFileActivity reader = awaitNext(TentFileActivity.class);
        // The reader gets the downloaded file's path and its type as extras, and the file must not
        // be empty.
        File file = new File(reader.getIntent().getStringExtra("file"));
        assertTrue(file.getName(), file.length() > 0);
        assertEquals("pdf", reader.getIntent().getStringExtra("type"));
        assertEquals("放假安排.pdf", ((TextView) reader.findViewById(R.id.title)).getText().toString());

        // With the server stopped, the download fails and shows the failure toast. The server is
        // then started again on the same port, which the client still points at.
        int port = server.getPort();
        server.stop();
        click(row(files, 0));
        waitFor("the failure", () -> "下载失败，请稍后重试".equals(toast()));
        server.start(port);
    }
}
