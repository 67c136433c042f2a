// Stand-in for com.google.firebase:firebase-dynamic-links (DynamicLink and its Builder). The real
// builder sends the long link to the Firebase service, which can't be reached from here; this one
// shortens it locally: the short link keeps the long link's scheme and host, and its path is a
// code taken from the SHA-256 of the whole long link. The preview link is the short link with
// d=1, as the service gives it. A long link without a scheme and host fails the Task, as the
// service refuses it. Only the members the app calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private Uri longLink;

        Builder() {
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        /**
         * The returned Task is already complete, unlike the library's, which completes only after
         * the Firebase service answers.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (longLink == null || longLink.getScheme() == null || longLink.getHost() == null) {
                return Tasks.forException(new IllegalArgumentException("Invalid long link: " + longLink));
            }
            Uri shortLink = longLink.buildUpon().encodedPath("/" + code(longLink.toString()))
                    .encodedQuery(null).encodedFragment(null).build();
            Uri previewLink = shortLink.buildUpon().appendQueryParameter("d", "1").build();
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return previewLink;
                }
            });
        }

        private static String code(String link) {
            try {
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(link.getBytes(StandardCharsets.UTF_8));
                return Base64.encodeToString(Arrays.copyOf(hash, 9),
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
