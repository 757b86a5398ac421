/*
 * Builds its only view, a WebView, in code and fills it from the stored HTML string when created.
 */
package silent.casephotocover.com.SplashExit.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import common.AppState;

/**
 * Shows the privacy content that the promotion server sent (AppState.privacyAppContent).
 */
public class WebActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // With a null base URL, relative links and resources in the content have nothing to
        // resolve against.
        webView.loadDataWithBaseURL(null, AppState.privacyAppContent, "text/html", "UTF-8", null);
    }
}
