/*
 * Bundles a content URI, its ClipDescription and a link URI for passing content into an editor,
 * and picks the storage once in the constructor by API level. From API 25 (N_MR1) up, the values
 * live in a platform InputContentInfo and the getters read them back from it. Below that, they sit
 * in plain fields. Every public getter forwards to the chosen delegate, so callers see the same
 * three values either way, except that getInputContentInfo yields null on older devices.
 */
package com.jallelin.dark.keyboard.textstickers;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentCompat {
    private ContentInfoDelegate delegate;

    public InputContentCompat(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.delegate = new InputContentInfoWrapper(contentUri, clipDescription, linkUri);
        } else {
            this.delegate = new LegacyContentInfo(contentUri, clipDescription, linkUri);
        }
    }

    public Uri getContentUri() {
        return this.delegate.getContentUri();
    }

    public ClipDescription getDescription() {
        return this.delegate.getDescription();
    }

    public Uri getLinkUri() {
        return this.delegate.getLinkUri();
    }

    /**
     * Returns Object, which is the platform InputContentInfo from API 25 up and null on older
     * devices, so callers check for null before casting.
     */
    public Object getInputContentInfo() {
        return this.delegate.getInputContentInfo();
    }

    // Chooses between the platform object and the holder for devices below API 25.
    private interface ContentInfoDelegate {
        ClipDescription getDescription();

        Object getInputContentInfo();

        Uri getContentUri();

        Uri getLinkUri();
    }

    private static final class LegacyContentInfo implements ContentInfoDelegate {
        private final Uri contentUri;
        private final ClipDescription description;
        private final Uri linkUri;

        LegacyContentInfo(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = clipDescription;
            this.linkUri = linkUri;
        }

        @Override
        public ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public Object getInputContentInfo() {
            // Null here is what the outer getInputContentInfo reports on devices below API 25.
            return null;
        }

        @Override
        public Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public Uri getLinkUri() {
            return this.linkUri;
        }
    }

    private static final class InputContentInfoWrapper implements ContentInfoDelegate {
        final InputContentInfo inputContentInfo;

        InputContentInfoWrapper(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
            // The constructor reaches this branch only on API 25 or later, so InputContentInfo is
            // built only there.
            inputContentInfo = new InputContentInfo(contentUri, clipDescription, linkUri);
        }

        @Override
        public ClipDescription getDescription() {
            return this.inputContentInfo.getDescription();
        }

        @Override
        public Object getInputContentInfo() {
            return this.inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return this.inputContentInfo.getContentUri();
        }

        @Override
        public Uri getLinkUri() {
            return this.inputContentInfo.getLinkUri();
        }
    }
}
