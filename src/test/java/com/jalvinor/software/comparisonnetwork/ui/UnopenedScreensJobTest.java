/*
 * Starts manifest screens that no in-app navigation reaches and checks what each shows or does.
 * They are an account list, a refresh list with load-more, a looping pager, a status-bar page, an
 * empty compare page, a line chart, and the recovery and registration modes of
 * RegistOrForgeitActivity. Touch input is simulated: drag sends a down, five moves and an up, and
 * pullUpAtEnd scrolls to the last row and drags upward. swipe fake-drags a ViewPager by one width,
 * and frame advances the main looper 100 ms so layout and posted work run between gestures.
 * askCode and submit drive the form against the test server, reading the code it recorded for the
 * phone.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import com.jalvinor.software.comparisonnetwork.constant.Constants;

import com.jalvinor.software.comparisonnetwork.ui.activity.DuiGongAccountsActivity1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.stockChart.view.CoustomDayView;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.activity.CompairHuagong;
import com.jalvinor.software.comparisonnetwork.ui.activity.CompleteInforActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.MyTwoClass;
import com.jalvinor.software.comparisonnetwork.ui.activity.RegistOrForgeitActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SmartRefreshActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.TestZheXianOne;
import com.jalvinor.software.comparisonnetwork.ui.custom.TestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The screens declared in the manifest that no screen of the app opens, started as Android would. */
public class UnopenedScreensJobTest extends JobTestBase {

    @Test
    public void theSingleAccountListShowsTheCallersAccountAndOpensItsPage() {
        signIn(BUYER, PASSWORD);
        DuiGongAccountsActivity1 screen = start(DuiGongAccountsActivity1.class, (Bundle) null);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Rows arrive from the server asynchronously, so the wait comes before the layout.
        await("the account row", () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // A tall layout makes the list bind its first row; without it there is no view holder to
        // click.
        list.layout(0, 0, 480, 2000);
        shadowOf(screen).clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row opens a page whose initValues bundle carries a webUrl with the caller's token
        // appended.
        assertTrue(shadowOf(screen).getNextStartedActivity().getBundleExtra("initValues").getString("webUrl")
                .contains("corporate_account?token=" + Constants.token));
    }

    @Test
    public void refreshListAppendsARowPerLoadMoreUntilTwentyOneAndARefreshReopensIt() {
        SmartRefreshActivity screen = start(SmartRefreshActivity.class, (Bundle) null);
        RecyclerView list = screen.findViewById(R.id.rv);
        View refresh = screen.findViewById(R.id.refreshLayout);
        // On start the window shows its header, then rows numbered from 0.
        assertTrue(texts(screen.getWindow().getDecorView()).startsWith("首页\n小明0\n小明1\n"));
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The size expected after the first pull is 11, so each load-more appends one row. The
        // pulls for n = 11 to 21 reach 21 rows, and the pull for n = 22 adds none because the list
        // stops at 21.
        for (int n = 11; n <= 22; n++) {
            pullUpAtEnd(list, refresh);
            assertEquals(Math.min(n, 21), rows.getData().size());
        }
        // The appended rows carry the bare name without a number.
        assertTrue(texts(list).endsWith("\n小明\n小明\n"));
        // Pull down at the top: the refresh ends at once and load-more works again.
        list.scrollToPosition(0);
        frame();
        // Dragging down from 100 to 400 at the top pulls to refresh. The next load-more then adds
        // a 22nd row, so the refresh reopens load-more without clearing the 21 rows.
        drag(refresh, 100, 400);
        pullUpAtEnd(list, refresh);
        assertEquals(22, rows.getData().size());
    }

    @Test
    public void loopingPagerShowsFourPagesAndWrapsBothWays() {
        TestActivity screen = start(TestActivity.class, (Bundle) null);
        ViewPager pager = screen.findViewById(R.id.looperpager);
        // The page texts run and0 to and3 in order.
        assertEquals("and0", shownPage(pager));
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            swipe(pager, -1);
            seen.append(shownPage(pager)).append(' ');
        }
        // Four forward swipes pass and1, and2 and and3, then wrap back to and0.
        assertEquals("and1 and2 and3 and0 ", seen.toString());
        // One backward swipe from and0 wraps the other way to and3, with the pager's current item
        // at 3.
        swipe(pager, 1);
        assertEquals("and3", shownPage(pager));
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void otherPageTurnsTheStatusBarRed() {
        MyTwoClass screen = start(MyTwoClass.class, (Bundle) null);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("其它页面"));
        screen.findViewById(R.id.btnchange).performClick();
        assertEquals(ContextCompat.getColor(screen, R.color.red), screen.getWindow().getStatusBarColor());
    }

    @Test
    public void chemicalCompareOpensItsEmptyPageUnderATitleBarWhoseArrowCloses() {
        CompairHuagong screen = start(CompairHuagong.class, (Bundle) null);
        // The first child of the content root holds the title bar, and its ImageButton is the
        // navigation arrow pressed below.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The page shows no text anywhere in its window.
        assertEquals("", texts(screen.getWindow().getDecorView()));
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lineChartTestScreenDrawsItsHundredAndOnePoints() {
        TestZheXianOne screen = start(TestZheXianOne.class, (Bundle) null);
        CoustomDayView chart = screen.findViewById(R.id.coustomday);
        // The chart's data is checked rather than its drawing: 101 entries whose values span -5 to
        // 99.
        assertEquals(101, chart.getData().getEntryCount());
        assertEquals(-5f, chart.getData().getYMin(), 0f);
        assertEquals(99f, chart.getData().getYMax(), 0f);
    }

    @Test
    public void passwordRecoverySetsTheNewPasswordOnTheServer() {
        Bundle values = new Bundle();
        // type 2 puts the form in password recovery, shown by the confirm label on its button;
        // with no extras it registers instead, as the next test shows.
        values.putInt("type", 2);
        RegistOrForgeitActivity screen = start(RegistOrForgeitActivity.class, values);
        assertEquals("确定", ((TextView) screen.findViewById(R.id.btn_next)).getText().toString());
        String code = askCode(screen, BUYER);
        // The checks run in this order on one form and one code. They are mismatched passwords,
        // then a three-letter password below the six-character minimum, then a wrong code, and
        // finally the right one.
        assertEquals("两次密码输入不一致，请重新输入", submit(screen, code, "newpass1", "newpass2"));
        assertEquals("请输入密码(6~16位字母或数字)", submit(screen, code, "abc", "abc"));
        assertEquals("验证码错误", submit(screen, "000000", "newpass1", "newpass1"));
        assertEquals("修改成功，请用新密码登录！", submit(screen, code, "newpass1", "newpass1"));
        assertTrue(screen.isFinishing());
        // The new password must now sign in and yield a token.
        assertTrue(!signIn(BUYER, "newpass1").isEmpty());
    }

    @Test
    public void registrationModeGoesOnToCompleteTheCompanyDetails() {
        // With no extras the form registers, which its title, second-password hint and next-step
        // label show.
        RegistOrForgeitActivity screen = start(RegistOrForgeitActivity.class, (Bundle) null);
        assertEquals("注册", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("请再次输入密码", ((TextView) screen.findViewById(R.id.et_input_password_again)).getHint().toString());
        assertEquals("下一步", ((TextView) screen.findViewById(R.id.btn_next)).getText().toString());
        String code = askCode(screen, BUYER);
        type(screen, R.id.et_input_vercode, code);
        type(screen, R.id.et_input_password, "newpass1");
        type(screen, R.id.et_input_password_again, "newpass1");
        screen.findViewById(R.id.btn_next).performClick();
        await("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // The inherited startNext starts the screen the form launched; here that is the company
        // details form.
        Activity details = startNext(screen);
        assertTrue(details instanceof CompleteInforActivity);
        // The logo opens the album to pick a picture.
        details.findViewById(R.id.iv_logo).performClick();
        idle();
        // Pressing the logo starts the album library's picker activity.
        assertEquals("com.yanzhenjie.album.app.album.AlbumActivity",
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Types the phone, asks for a code and waits until the server has recorded one for that phone,
     * then returns it.
     */
    private String askCode(Activity screen, String phone) {
        type(screen, R.id.et_input_phone, phone);
        screen.findViewById(R.id.bt_get_vercode).performClick();
        await("the code", () -> server.lastCode(phone) != null);
        return server.lastCode(phone);
    }

    /** Fills the form and presses the button; returns the toast it ends with (after the answer, if one is sent). */
    private String submit(final Activity screen, String code, String password, String again) {
        type(screen, R.id.et_input_vercode, code);
        type(screen, R.id.et_input_password, password);
        type(screen, R.id.et_input_password_again, again);
        // Clearing toasts first ties the awaited toast to this press. Checks the screen makes
        // before any request also end in a toast, so the wait ends either way.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_next).performClick();
        await("the answer", () -> toastText() != null);
        return toastText();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Lets the main looper run a few frames (layout after a data or scroll change). */
    private static void frame() {
        // 100 ms on the main looper's clock runs posted and delayed work, such as layout and
        // scroll settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void pullUpAtEnd(RecyclerView list, View refresh) {
        // Scrolling to the last row first makes the upward drag a pull at the end, which is what
        // triggers load-more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frame();
        drag(refresh, 400, 100);
        frame();
    }

    /** A finger drag on the view from one height to another, in a few moves. */
    private static void drag(View view, float fromY, float toY) {
        // Every event shares the down time t. Each move is 10 ms later than the one before, and
        // the up comes at t + 60.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            // Five equal steps: from 400 to 100 the moves land at 340, 280, 220, 160 and 100.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, toY, 0));
        // idle runs the work the gesture posted.
        idle();
    }

    /** A swipe of one page width: -1 to the next page, 1 to the previous. */
    private static void swipe(ViewPager pager, int direction) {
        pager.beginFakeDrag();
        // A negative offset of one width drags the content left, toward the next page; ending the
        // fake drag lets the pager settle there.
        pager.fakeDragBy(direction * pager.getWidth());
        pager.endFakeDrag();
        frame();
    }

    /** The text of the page that fills the pager now. */
    private static String shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one filling it.
            // When none lines up, such as mid-scroll, the method returns null.
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page.findViewById(R.id.tv_content)).getText().toString();
            }
        }
        return null;
    }
}
