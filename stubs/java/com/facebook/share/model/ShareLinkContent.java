// Stand-in for the Facebook SDK's link content: title, description, link and image.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    /**
     * Public fields here; the Facebook SDK's class exposes getters such as getContentTitle
     * instead.
     */
    public final String title;
    public final String description;
    public final Uri contentUrl;
    public final Uri imageUrl;

    private ShareLinkContent(Builder b) {
        title = b.title;
        description = b.description;
        contentUrl = b.contentUrl;
        imageUrl = b.imageUrl;
    }

    public static final class Builder {
        private String title;
        private String description;
        private Uri contentUrl;
        private Uri imageUrl;

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
