// Stand-in for com.google.firebase:firebase-dynamic-links (FirebaseDynamicLinks). The library is
// served, but its link-shortening service can't be reached from here and needs a Firebase
// project, so this stand-in makes the short link locally (see DynamicLink.Builder). Only the
// members the app calls.
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    /**
     * Needs no initialised FirebaseApp here, unlike the library, which throws without one.
     */
    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
