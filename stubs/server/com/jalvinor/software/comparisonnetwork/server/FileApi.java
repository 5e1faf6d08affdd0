// Stands in for the app's backend service (no such service can be reached here): uploads.
package com.jalvinor.software.comparisonnetwork.server;

import com.alibaba.fastjson.JSONObject;

/** /upload: keeps the posted file, records it in "files" and answers {id, name, url}. */
class FileApi extends Api {
    FileApi(BackendStandIn server) {
        super(server);
    }

    @Override
    void register(Router router) {
        router.on("/upload", this::upload);
    }

    private Object upload(Request request) throws ApiError {
        Request.Part part = request.part("file");
        if (part == null) {
            part = request.firstPart();
        }
        if (part == null || part.bytes.length == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择要上传的文件");
        }
        String original = part.fileName == null ? "file" : part.fileName;
        JSONObject record = new JSONObject(true);
        record.put("name", original);
        record.put("contentType", part.contentType);
        record.put("size", part.bytes.length);
        store.add("files", record);
        String stored = record.getIntValue("id") + "-" + original.replaceAll("[^A-Za-z0-9._-]", "_");
        store.putFile(stored, part.bytes);
        record.put("url", server.fileUrl(stored));
        return copy(record);
    }

    /** The URL of an uploaded file by its id, or null. */
    static String urlOf(Store store, Object fileId) {
        if (fileId == null) {
            return null;
        }
        JSONObject file = store.findBy("files", "id", fileId);
        return file == null ? null : file.getString("url");
    }
}
