/*
 * onCreate reads the extras, defaulting status to "market" and the icon to empty, then maps
 * gameChoiceId to a bet fragment placed in replaceContainer. Double Digit and Half Sangam receive
 * only the market and game values; the other four also receive status and bettingTimeStarLine.
 */
package com.pelvedor.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelvedor.BettingFramgnet.DoubleDigitFragment;
import com.pelvedor.BettingFramgnet.DoublePanaFragment;
import com.pelvedor.BettingFramgnet.HalfSangamFragment;
import com.pelvedor.BettingFramgnet.SingleDigitFragment;
import com.pelvedor.BettingFramgnet.SinglePanaFragment;
import com.pelvedor.BettingFramgnet.TriplePanaFragment;
import com.pelvedor.R;

/**
 * Hosts the chosen game's bet screen; the screen finishes this activity when its bet is done.
 * Extras: gameChoiceId ("1" Single Digit, "2" Double Digit, "3" Single Pana, "4" Double Pana,
 * "5" Triple Pana, "6" Half Sangam), marketId, gameId, marketName, marketStatus, gameIcon, and
 * status ("market", or "starLineMarket" with bettingTimeStarLine).
 */
public class ReplaceActivity extends AppCompatActivity {
    /**
     * The chosen game's icon path, relative to AppConfig.BASE_URL.
     */
    public static String gameicon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace);
        Intent intent = getIntent();
        String marketId = intent.getStringExtra("marketId");
        String gameId = intent.getStringExtra("gameId");
        String gameChoiceId = intent.getStringExtra("gameChoiceId");
        String marketName = intent.getStringExtra("marketName");
        String marketStatus = intent.getStringExtra("marketStatus");
        // Example: an intent from a regular market with no status extra yields "market".
        String status = intent.getStringExtra("status") == null ? "market" : intent.getStringExtra("status");
        // This stays null when the extra is absent, and it is passed on as null.
        String bettingTimeStarLine = intent.getStringExtra("bettingTimeStarLine");
        gameicon = intent.getStringExtra("gameIcon") == null ? "" : intent.getStringExtra("gameIcon");

        Fragment fragment = null;
        // Putting the literal first means a null gameChoiceId matches no branch and falls through
        // to finish.
        if ("1".equals(gameChoiceId)) {
            fragment = new SingleDigitFragment(marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine);
        } else if ("2".equals(gameChoiceId)) {
            fragment = new DoubleDigitFragment(marketId, gameId, gameChoiceId, marketName, marketStatus);
        } else if ("3".equals(gameChoiceId)) {
            fragment = new SinglePanaFragment(marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine);
        } else if ("4".equals(gameChoiceId)) {
            fragment = new DoublePanaFragment(marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine);
        } else if ("5".equals(gameChoiceId)) {
            fragment = new TriplePanaFragment(marketId, gameId, gameChoiceId, marketName, marketStatus, status, bettingTimeStarLine);
        } else if ("6".equals(gameChoiceId)) {
            fragment = new HalfSangamFragment(marketId, gameId, gameChoiceId, marketName, marketStatus);
        }
        if (fragment == null) {
            // The return stops the transaction from running with a null fragment while the
            // activity finishes.
            finish();
            return;
        }
        // This runs on every onCreate, so after recreation a new fragment built from the same
        // extras replaces any restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceContainer, fragment).commit();
    }
}
