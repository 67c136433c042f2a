/*
 * Pairs two Android View references passed in at construction. Holding them keeps those views and
 * their Context reachable for as long as this object lives.
 */
package com.pelvedor.Models;

import android.view.View;

public class JantariViewmodel {
    View viewtext;
    View viewetxt;

    public JantariViewmodel(View viewtext,View viewetxt){
        this.viewtext = viewtext;
        this.viewetxt = viewetxt;

    }

    public View getViewtext() {
        return viewtext;
    }

    public View getViewetxt() {
        return viewetxt;
    }
}
