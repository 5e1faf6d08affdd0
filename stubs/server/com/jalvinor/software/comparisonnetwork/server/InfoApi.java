// Stands in for the app's backend service (no such service can be reached here): news,
// notices, the crude oil column, the reception room and article comments.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of "articles" {kind: news, notice, crudeoil or lounge, articleTitle, articleContent,
 * articleCoverUrl, createTime} and "articleComments" {articleId, articleCommentUserId,
 * articleCommentContent, articleCommentParentId, articleCommentParentUserId, createTime}.
 */
class InfoApi extends Api {
    InfoApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/information/inforPage", r -> page(r, "news"));
        router.on("/notice/noticePage", r -> page(r, "notice"));
        router.on("/crudeoil/page", r -> page(r, "crudeoil"));
        router.on("/receptionroom/loungePage", r -> page(r, "lounge"));
        router.on("/notice/get", r -> copy(get("articles", r.id(), "文章")));
        router.on("/receptionroom/articlebyid", r -> copy(get("articles", r.id(), "文章")));
        router.on("/articleComment/articlePage", this::comments);
        router.on("/articleComment/addArticle", this::addComment);
    }

    /** Articles of a kind whose title holds the posted articleTitle, newest first. */
    private Object page(Request request, String kind) {
        String title = request.str("articleTitle");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject article : store.all("articles")) {
            if (kind.equals(article.getString("kind")) && matches(article, title, "articleTitle")) {
                rows.add(copy(article));
            }
        }
        rows.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return request.page(rows);
    }

    /** The comments of an article (CommentItem: with the writer's name and head image, and the name replied to), newest first. */
    private Object comments(Request request) throws ApiError {
        int articleId = request.requiredInt("articleId", "文章");
        get("articles", articleId, "文章");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject comment : store.all("articleComments")) {
            if (comment.getIntValue("articleId") == articleId) {
                JSONObject row = copy(comment);
                JSONObject writer = store.find("customers", comment.getIntValue("articleCommentUserId"));
                row.put("shortName", nameOf(writer));
                row.put("headImgUrl", writer == null ? null : FileApi.urlOf(store, writer.getString("headImg")));
                JSONObject replied = store.find("customers", comment.getIntValue("articleCommentParentUserId"));
                row.put("replyName", replied == null ? "" : nameOf(replied));
                rows.add(0, row);
            }
        }
        return request.page(rows);
    }

    private static String nameOf(JSONObject customer) {
        if (customer == null) {
            return "";
        }
        return Request.blank(customer.getString("shortName")) ? customer.getString("realName") : customer.getString("shortName");
    }

    /** Comments an article, or replies to a comment (articleCommentParentId). */
    private Object addComment(Request request) throws ApiError {
        JSONObject user = request.user();
        int articleId = request.requiredInt("articleId", "文章");
        get("articles", articleId, "文章");
        String content = request.required("articleCommentContent", "评论内容");
        Integer parentId = request.integer("articleCommentParentId");
        if (parentId != null && parentId > 0) {
            get("articleComments", parentId, "评论");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("articleId", articleId);
        comment.put("articleCommentUserId", user.getIntValue("id"));
        comment.put("articleCommentContent", content);
        comment.put("articleCommentParentId", parentId == null ? 0 : parentId);
        comment.put("articleCommentParentUserId", request.integer("articleCommentParentUserId") == null ? 0 : request.integer("articleCommentParentUserId"));
        comment.put("createTime", now());
        store.add("articleComments", comment);
        JSONObject out = new JSONObject();
        out.put("id", comment.getIntValue("id"));
        return out;
    }
}
