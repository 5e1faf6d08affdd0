/*
 * Robolectric tests that sign in, open the information screens, and check both what they show and
 * what the in-memory server store holds afterwards. The helpers cover the steps each test repeats:
 * list waits for a fragment's RecyclerView to fill, clickRow taps a laid-out row, comment types
 * into the input and taps send, webView digs the page out of a view tree, and toast reads the
 * newest toast whatever view it uses. Server answers arrive asynchronously, so each test awaits
 * the visible result before it asserts on the store.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Commont.NewsActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.HuikeTingDetailAcitivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.InforMationActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.InfromationDetail;
import com.jalvinor.software.comparisonnetwork.ui.activity.InfromationDetailB;
import com.jalvinor.software.comparisonnetwork.ui.activity.TestNewWorkActivity;
import com.jalvinor.software.comparisonnetwork.ui.fragments.InfroMationHuikeTingFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.InfroMationSubOneFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The information lists, articles with their comments, the reception room, the news test screens. */
public class InformationJobTest extends JobTestBase {

    /** The list of the first fragment of this type, once it holds rows. */
    private static RecyclerView list(FragmentActivity screen, Class<? extends Fragment> type, int id) {
        // Fragments whose view is not created yet are skipped, so a later instance of the same
        // type can be the one returned.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(id);
                // Returns only after the adapter holds at least one row, so callers can look up
                // view holders straight away.
                await("rows of " + type.getSimpleName(), () -> list.getAdapter().getItemCount() > 0);
                return list;
            }
        }
        // Reached when no fragment of that type has a view.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void clickRow(RecyclerView list, int position) {
        // Runs pending main-looper work first, because findViewHolderForAdapterPosition yields
        // null for a row that has not been laid out and the click would then fail.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Searches depth-first in child order. The first WebView met wins, and null comes back when
     * the tree holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // For a view that is not a ViewGroup the condition is false at once, so a leaf ends the
        // loop without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Builds the extras the article detail screens read: the article id, a type label and an empty
     * cover image.
     */
    private static Bundle article(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("type", "新闻资讯");
        bundle.putString("coverimg", "");
        return bundle;
    }

    /**
     * Fills the input and taps send. The post is answered later, so callers await its effect.
     */
    private static void comment(Activity detail, String text) {
        ((TextView) detail.findViewById(R.id.et_content)).setText(text);
        detail.findViewById(R.id.iv_comment).performClick();
    }

    @Test
    public void newsListOpensAnArticleWhereAPostedCommentIsListed() {
        signIn(BUYER, PASSWORD);
        InforMationActivity info = start(InforMationActivity.class, (Bundle) null);
        RecyclerView news = list(info, InfroMationSubOneFragment.class, R.id.rv_list);
        // The first row must be the newest headline, and the announcement must not appear in this
        // tab.
        assertTrue(texts(news).startsWith("国内成品油价格迎来年内第五次下调"));
        assertFalse(texts(news).contains("关于平台系统升级维护的公告"));

        clickRow(news, 0);
        // The row tap starts the detail screen, and startNext hands back that started activity.
        Activity detail = startNext(info);
        assertTrue(detail instanceof InfromationDetail);
        await("the article", () -> texts(detail.getWindow().getDecorView()).contains("汽、柴油价格每吨分别降低105元和100元"));
        comment(detail, "下周还会降吗");
        await("the new comment", () -> texts(detail.findViewById(R.id.rv_comment)).contains("下周还会降吗"));
        // Checked only after the comment appears, so the toast is the post's answer rather than
        // one from loading.
        assertEquals("评论成功", toast());
        // The last stored comment is taken as the one just posted. articleId 1 is the article
        // behind row 0.
        JSONObject stored = last(server.store().all("articleComments"));
        assertEquals(1, stored.getIntValue("articleId"));
        // trim allows whitespace around the stored text.
        assertEquals("下周还会降吗", stored.getString("articleCommentContent").trim());
    }

    @Test
    public void aReplyOnTheSecondArticleScreenNamesTheCommentItAnswers() {
        signIn(BUYER, PASSWORD);
        InfromationDetailB detail = start(InfromationDetailB.class, article(1));
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        await("the comments", () -> texts(comments).contains("降价利好下游。"));
        // Lets the web page fragment load before its tree is searched.
        idle();
        // the article's HTML is shown in the web page fragment
        WebView page = webView(detail.findViewById(R.id.fm_content));
        // The WebView must have been handed exactly the server's HTML through loadDataWithBaseURL.
        assertEquals(server.store().find("articles", 1).getString("articleContent"),
                shadowOf(page).getLastLoadDataWithBaseURL().data);
        // Tapping reply on the first comment turns the input's hint into a reply prompt and makes
        // the next post answer that comment.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_repay).performClick();
        assertTrue(((TextView) detail.findViewById(R.id.et_content)).getHint().toString().startsWith("回复"));
        comment(detail, "同意");
        await("the reply", () -> texts(comments).contains("回复@赵敏:同意"));
        // The reply is stored with parent id 1, the comment it answers.
        assertEquals(1, last(server.store().all("articleComments")).getIntValue("articleCommentParentId"));
    }

    @Test
    public void commentRules() {
        signIn(BUYER, PASSWORD);
        InfromationDetail detail = start(InfromationDetail.class, article(1));
        int before = server.store().all("articleComments").size();
        // An empty comment is refused on the device: a prompt toast appears and no new row reaches
        // the store.
        comment(detail, "");
        assertEquals("请输入评论内容", toast());
        assertEquals(before, server.store().all("articleComments").size());

        // An article the server does not hold: its message is shown.
        InfromationDetail missing = start(InfromationDetail.class, article(99));
        await("the detail's answer", () -> "文章不存在".equals(toast()));
        // Clears the loading toast so the next await can only pass on a toast raised by the
        // comment post itself.
        ShadowToast.reset();
        comment(missing, "有人吗");
        await("the server's message", () -> "文章不存在".equals(toast()));
        // The refused post leaves the comment count where it was.
        assertEquals(before, server.store().all("articleComments").size());
    }

    @Test
    public void receptionRoomOpensItsArticle() {
        // Runs without signing in.
        InforMationActivity info = start(InforMationActivity.class, (Bundle) null);
        info.findViewById(R.id.ll_about).performClick();
        // Lets the tab switch finish so the reception room fragment has a view before list looks
        // for it.
        idle();
        RecyclerView lounge = list(info, InfroMationHuikeTingFragment.class, R.id.rc_type);
        assertTrue(texts(lounge).contains("会客厅：对话炼厂负责人"));
        clickRow(lounge, 0);
        Activity detail = startNext(info);
        assertTrue(detail instanceof HuikeTingDetailAcitivity);
        await("the lounge article", () -> texts(detail.getWindow().getDecorView()).contains("谈地炼转型与市场化定价。"));
    }

    @Test
    public void newsTestScreensShowTheHotProductsTheServerFound() {
        NewsActivity news = start(NewsActivity.class, (Bundle) null);
        TextView result = news.findViewById(R.id.tv_result);
        await("the presenter's answer", () -> result.getText().length() > 0);
        assertTrue(result.getText().toString().contains("50立方不锈钢储罐"));

        TestNewWorkActivity test = start(TestNewWorkActivity.class, (Bundle) null);
        // onPost is called directly to send the request. The assert then expects the same text the
        // first screen showed.
        test.onPost();
        TextView shown = test.findViewById(R.id.tv_result);
        await("the answer", () -> shown.getText().length() > 0);
        assertEquals(result.getText().toString(), shown.getText().toString());
    }

    /** The latest toast's text (utilcode's toasts put it in their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // When there is no toast, or Robolectric recorded the toast's text, that text is returned.
        // Only a toast drawn through its own view falls through to the next line.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // Gathers the texts of the toast's own view, or returns null when it has none.
        return toast.getView() == null ? null : texts(toast.getView()).trim();
    }

    private static JSONObject last(List<JSONObject> rows) {
        // rows.size() - 1 is -1 for an empty list, which makes get throw
        // IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }
}
