/*
 * Offers two connectivity checks. One is a cheap local query asking the system whether an active
 * network is connected. The other is a real request to the score page, whose outcome isOnline
 * reports as a code.
 */
package com.valdemex.mamun.worldcup2018.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionChecker {
    /**
     * The score page that isOnline asks; a test or a run may point it elsewhere.
     */
    public static String scorePageUrl = "https://www.livescore.bz/webmasters.asp?lang=";

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A device with no active network yields null, which counts as offline instead of
        // throwing.
        return info != null && info.isConnected();
    }

    /**
     * 1 when the score page answers 200, 2 when it answers another status, 0 when it can't be
     * reached.
     */
    public Integer isOnline() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(scorePageUrl).openConnection();
            // Any status other than 200, such as 404, gives 2. Reading the status is what sends
            // the request, so a refused connection lands in the catch.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? 1 : 2;
        } catch (IOException e) {
            return 0;
        }
    }
}
