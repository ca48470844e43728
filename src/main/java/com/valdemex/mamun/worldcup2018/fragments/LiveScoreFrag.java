/*
 * Shows a live-score page in a WebView, or a bundled HTML page when that page cannot be reached.
 * onCreateView sets up the WebView, then checkConnection asks ConnectionChecker whether a network
 * is present; if not, it shows a red snackbar and the local not-connected page. If so,
 * RetrieveFeedTask calls isOnline off the UI thread, and onPostExecute picks the page from the
 * returned code: 1 embeds the remote page in an iframe, 2 loads the not-found page, anything else
 * the not-connected page. The WebView and the snackbar anchor are fields set in onCreateView and
 * shared by all these steps.
 */
package com.valdemex.mamun.worldcup2018.fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.valdemex.mamun.worldcup2018.R;
import com.valdemex.mamun.worldcup2018.util.ConnectionChecker;

import java.net.URL;

public class LiveScoreFrag extends Fragment {

    View myView;
    WebView webview;
    View snackbarView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myView = inflater.inflate(R.layout.fragment_live_score,container,false);
        webview=myView.findViewById(R.id.liveScoreView);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webview.setWebViewClient(new WebViewClient());

        // The activity's content view is the anchor every snackbar here attaches to.
        snackbarView = getActivity().findViewById(android.R.id.content);
        checkConnection();


        return myView;
    }


    private boolean checkConnection(){
        boolean isConnect = ConnectionChecker.isConnectingToInternet(getActivity());
        if(isConnect){
            Log.i("yes", "connected : " );
            try {
                new RetrieveFeedTask().execute("www.google.com");


            }catch(Exception e){

            }

        }else{
            Log.i("not", "not connected : " );

            showSnack(isConnect);
            displayLocalFile("file:///android_asset/resources/notConnected.html");
        }

        return isConnect;

    }

    private void displayLocalFile(String url) {

        webview.loadUrl(url);

    }


    /**
     * Acts only when isConnected is false, so the call with true after code 1 shows nothing.
     */
    private void showSnack(boolean isConnected){
        String message;
        int color;
        if (!isConnected) {
            message = "Sorry! Not connected to internet";
            color = Color.RED;

            Snackbar snackbar = Snackbar
                    .make(snackbarView, message, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            // Gets the snackbar's own text view through the design library's id so the message can
            // be coloured.
            TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(color);
            snackbar.show();

        }
    }


    class RetrieveFeedTask extends AsyncTask<String, Void, Integer> {
/**
 * Holds the code from isOnline, or 0 when the check throws.
 */
Integer result =0;
        protected Integer doInBackground(String... urls) {

            ConnectionChecker connectionChecker= new ConnectionChecker();
            try {

                URL url = new URL("https://www.livescore.bz/webmasters.asp?lang=");
                result = connectionChecker.isOnline();



            } catch (Exception e) {
                try{
                    // Toasts must be shown on the UI thread, so the message is posted there from
                    // this background thread.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(myView.getContext(), "oops! webpage is not available!", Toast.LENGTH_SHORT).show();
                        }
                    });
                // Any failure, even while posting the toast, leaves the code at 0, which
                // onPostExecute treats as not connected.
                result=0;}catch(Exception e1){result=0;}
            }
            return result;
        }
        protected void onPostExecute(Integer feed) {
            Log.i("Id","Ip post address is : "+feed);

            // For example, 1 loads the iframe, while 0 from a thrown check falls through to the
            // else branch.
            if(feed == 1){
                String myPage = "<iframe style=\"min-height:1000px; min-weight:10000px;\" height=\"100%\" weight=\"100%\" style=\"background: #B11016;\" src=\"https://www.livescore.bz/webmasters.asp?lang=\"></iframe>";
                // A null base URL loads the markup as given, and the iframe's src then fetches the
                // remote page.
                webview.loadDataWithBaseURL(null,myPage,"text/html",null,null);
                showSnack(true);
            }else if(feed == 2){
                displayLocalFile("file:///android_asset/resources/notFound.html");
            }
            else{
                displayLocalFile("file:///android_asset/resources/notConnected.html");
                showSnack(false);
            }



        }
    }
}
