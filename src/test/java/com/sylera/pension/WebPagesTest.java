/*
 * Opens web pages from the My tab and checks what they load. The agreements come from About us,
 * with a title and URL per link. The banner's activity page gets the user's token in its URL, and
 * its script bridge is called directly to share and to close. assertPage follows the latest
 * WebViewActivity and reads the last URL from the shadow of its WebView.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.view.web.ProgressWebViewWrap;
import com.sylera.pension.ui.activity.AboutUsActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.WebActActivity;
import com.sylera.pension.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Web pages: the agreements by type (from About us) and the activity page of the My tab's banner,
 * with the page's share and close calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class WebPagesTest extends AppTestBase {

    @Test
    public void agreementPagesByType() throws Exception {
        MainActivity main = (MainActivity) StartApp.startToMain("13700003020", null).get();
        // Row 8 of the My tab opens About us.
        tapMyRow(main, 8);
        AboutUsActivity about = follow(AboutUsActivity.class).get();
        click(about.findViewById(R.id.tvAgreement));
        assertPage("用户协议", "https://h5.app.example/privacy-parent.html");
        click(about.findViewById(R.id.tvLicense));
        assertPage("证照信息", "https://h5.app.example/zhengjian.html");
    }

    private static void assertPage(String title, String url) {
        WebViewActivity page = follow(WebViewActivity.class).get();
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_web_title)).getText().toString());
        // getLastLoadedUrl is the URL the page passed to loadUrl.
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void activityPageSharesAndCloses() throws Exception {
        MainActivity main = (MainActivity) StartApp.startToMain("13700003021", null).get();
        // Row 16 is the banner, which starts WebActActivity with the page URL as the extra "url".
        tapMyRow(main, 16);
        Intent intent = nextStarted(WebActActivity.class.getName());
        String url = intent.getStringExtra("url");
        // The URL must carry the access token of the user just logged in, followed by a deviceId
        // parameter.
        assertTrue(url, url.startsWith("https://h5.app.example/activity/spring.html?token="
                + UserManager.getInstance().getAccessToken() + "&deviceId="));
        // Built with the same intent, so the page loads the URL checked above.
        WebActActivity page = Robolectric.buildActivity(WebActActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());

        // The page's share call fetches what to share (type 4) and hands it to WeChat.
        ProgressWebViewWrap.JsBridge js = (ProgressWebViewWrap.JsBridge) shadowOf(web(page))
                .getJavascriptInterface(ProgressWebViewWrap.JS_NAME);
        js.share("spring");
        waitFor("share data", () -> page.shareMsgBean != null);
        // The backend builds shareUrl from the type and the code it receives, so the share call
        // must have sent type 4 and the code "spring".
        assertTrue(page.shareMsgBean.shareUrl, page.shareMsgBean.shareUrl.endsWith("type=4&code=spring"));
        // The page's close call finishes the activity.
        js.onClose();
        waitFor("closed", page::isFinishing);
    }

    private static WebView web(android.app.Activity page) {
        return ((ProgressWebViewWrap) page.findViewById(R.id.web_view)).getWebView();
    }
}
