/*
 * Checks the passenger's drawer pages, the sign-up terms links, feedback with an attached photo
 * and the contact screen against the test server. main signs a user in and waits until AS.website
 * equals the server's url plus a slash, so the pages expected afterwards are built from that url.
 * page checks that the next started WebActivity has the given title and that its WebView last
 * loaded the given url; link taps one clickable span of a sign-up screen's terms text.
 */
package me.taltetra.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import javax.imageio.ImageIO;

import me.taltetra.android.BackendTestBase;
import me.taltetra.android.R;
import me.taltetra.android.helper.AS;
import me.taltetra.android.view.activity.ContactActivity;
import me.taltetra.android.view.activity.FeedbackActivity;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.SignupFirstActivity;
import me.taltetra.android.view.activity.SignupSecondActivity;
import me.taltetra.android.view.activity.WebActivity;
import me.taltetra.sharedjava.model.FeedbackAPI;
import me.taltetra.sharedjava.model.base.UserDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test registers its own user with a distinct email and phone.
 */
public class InformationTest extends BackendTestBase {

    /** The main screen of a signed-in passenger, once the server's settings have arrived. */
    private MainActivity main(UserDetail user) throws Exception {
        signIn(user);
        AS.isPassenger = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // AS.website is set only once the server's settings arrive, so waiting on it tells the
        // test they have been received.
        waitUntil(() -> (server.url() + "/").equals(AS.website));
        return main;
    }

    private static void drawer(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Checks that the app opened the web page with its title and url. */
    private void page(String title, String url) {
        WebActivity web = startNext(WebActivity.class);
        assertEquals(title, web.getSupportActionBar().getTitle());
        // The WebView is expected to be the activity's content view, the first child of
        // android.R.id.content.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    /** Taps the link span of the sign-up screen's terms text. */
    private static void link(Activity signup, int index) {
        TextView terms = signup.findViewById(R.id.tv_privacy);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[index].onClick(terms);
    }

    @Test
    public void aboutFaqTermsAndPrivacyOpenAsTitledPages() throws Exception {
        MainActivity main = main(register("Lan", "lan@example.com", "+84900000050"));
        drawer(main, R.id.nav_about);
        page("About TalteTra", server.url() + "/");
        drawer(main, R.id.nav_faq);
        page("FAQ", server.url() + "/faq/passenger/en/");

        // The sign-up screens are opened with a fresh AS.signupInfo.
        AS.signupInfo = new AS.SignupInfo();
        link(Robolectric.buildActivity(SignupFirstActivity.class).setup().get(), 0);
        page("Terms and privacy", AS.termsLink + "/en/");
        link(Robolectric.buildActivity(SignupSecondActivity.class).setup().get(), 1);
        page("Terms and privacy", AS.privacyLink + "/en/");
    }

    @Test
    public void feedbackWithAnImageIsKeptByTheServer() throws Exception {
        UserDetail user = register("Minh", "minh@example.com", "+84900000051");
        drawer(main(user), R.id.nav_feedback);
        FeedbackActivity feedback = startNext(FeedbackActivity.class);
        ((TextView) feedback.findViewById(R.id.edt_feedback_text)).setText("Drivers are friendly");
        // takePhoto attaches an image through the attach button; the label then counts the images
        // attached.
        takePhoto(feedback, feedback.findViewById(R.id.btn_attach));
        TextView attached = feedback.findViewById(R.id.tv_img);
        waitUntil(() -> attached.getText().toString().equals("Đã đính kèm (1)"));
        feedback.findViewById(R.id.tv_finish).performClick();
        // Sending closes the screen once the server has answered.
        waitUntil(feedback::isFinishing);

        assertEquals(app.getString(R.string.Send_successfully), ShadowToast.getTextOfLatestToast());
        synchronized (server.state) {
            FeedbackAPI.Request kept = server.state.feedback.get(0);
            assertEquals(user.userId, kept.userId);
            assertEquals("minh@example.com", kept.email);
            assertEquals("Drivers are friendly", kept.feedbackContent);
            // The stored url must load as an image, so the upload reached the server and is served
            // back.
            assertNotNull(ImageIO.read(new URL(kept.imageUrls.get(0))));
        }
    }

    @Test
    public void contactUsCallsTheHotlineAndOpensTheWebsiteFanPageAndFeedback() throws Exception {
        drawer(main(register("Nam", "nam@example.com", "+84900000052")), R.id.nav_info);
        ContactActivity contact = startNext(ContactActivity.class);
        contact.findViewById(R.id.cvPhone).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The phone card starts a direct call to AS.assistantNumber.
        assertEquals("tel:" + AS.assistantNumber, call.getDataString());
        contact.findViewById(R.id.cvWebsite).performClick();
        page("About TalteTra", server.url() + "/");
        contact.findViewById(R.id.cvFacebook).performClick();
        // The fan page opens in the same web screen, titled like the website, at the server's
        // /fanpage url.
        page("About TalteTra", server.url() + "/fanpage");
        contact.findViewById(R.id.cvFeedback).performClick();
        startNext(FeedbackActivity.class);
    }
}
