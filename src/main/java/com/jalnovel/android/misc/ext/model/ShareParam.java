/*
 * Share content assembled by a fluent Builder whose setters each fill one public field. build
 * returns the object itself, so any field that was not set stays null.
 */
package com.jalnovel.android.misc.ext.model;

import android.net.Uri;

/**
 * What to share, built with {@link Builder}: text, an image, a web page (target uri and thumbnail)
 * or a mix of them.
 */
public class ShareParam {
    public String title;
    public String content;
    /**
     * shareBizId and shareBizType are carried along as opaque strings; nothing here validates
     * them.
     */
    public String shareBizId;
    public String shareBizType;
    public String from;
    public Uri targetUri;
    public ShareFileImage image;
    /**
     * Both image and thumbnail are ShareFileImage, so each one refers to a local file.
     */
    public ShareFileImage thumbnail;

    public static class Builder {
        /**
         * There is one ShareParam per Builder, and repeated build calls return that same object,
         * so setters used after build change it too.
         */
        private final ShareParam param = new ShareParam();

        public Builder setTitle(String title) {
            param.title = title;
            return this;
        }

        public Builder setContent(String content) {
            param.content = content;
            return this;
        }

        public Builder setShareBizId(String shareBizId) {
            param.shareBizId = shareBizId;
            return this;
        }

        public Builder setShareBizType(String shareBizType) {
            param.shareBizType = shareBizType;
            return this;
        }

        public Builder setFrom(String from) {
            param.from = from;
            return this;
        }

        public Builder setTargetUri(Uri targetUri) {
            param.targetUri = targetUri;
            return this;
        }

        public Builder setImage(ShareFileImage image) {
            param.image = image;
            return this;
        }

        public Builder setThumbnail(ShareFileImage thumbnail) {
            param.thumbnail = thumbnail;
            return this;
        }

        public ShareParam build() {
            return param;
        }
    }
}
