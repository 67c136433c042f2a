// Stand-in for com.google.firebase:firebase-dynamic-links (ShortDynamicLink): the result of
// DynamicLink.Builder.buildShortDynamicLink(), made locally by that stand-in. Only the members
// the app calls.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();
}
